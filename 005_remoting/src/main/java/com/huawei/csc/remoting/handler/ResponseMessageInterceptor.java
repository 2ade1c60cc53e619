package com.huawei.csc.remoting.handler;

import com.huawei.csc.remoting.common.Context;

/**
 * Sees the outbound operations of a channel: the encoded messages written to
 * it, its flushes and its close. The context holds the channel under the key
 * {@code channel}.
 */
public interface ResponseMessageInterceptor {

    void onWrite(Context context, Object message);

    void onFlush(Context context);

    void onClose(Context context);
}
