package com.huawei.csc.remoting.handler;

import com.huawei.csc.remoting.common.Context;

/**
 * Sees the inbound events of a channel before the framework handles them. The
 * context holds the channel under the key {@code channel}.
 */
public interface RequestMessageInterceptor {

    void onChannelRegistered(Context context);

    void onChannelUnregistered(Context context);

    void onChannelActive(Context context);

    void onChannelInactive(Context context);

    void onChannelRead(Context context, Object message);

    void onChannelReadComplete(Context context);

    void onUserEventTriggered(Context context, Object event);

    void onChannelWritabilityChanged(Context context);

    void onExceptionCaught(Context context, Throwable cause);
}
