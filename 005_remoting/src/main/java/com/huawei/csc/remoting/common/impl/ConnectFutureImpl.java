/*
 * Exposes one Netty ChannelFuture as a ConnectFuture by passing each call straight to it, so
 * waiting, cancelling and the outcome all follow the channel operation's own future.
 */
package com.huawei.csc.remoting.common.impl;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.netty.channel.ChannelFuture;

/**
 * {@link ConnectFuture} of one channel operation (bind of a server, close of a
 * connection).
 */
public class ConnectFutureImpl implements ConnectFuture {

    /**
     * Every method dereferences this future, so it must not be null.
     */
    private final ChannelFuture channelFuture;

    public ConnectFutureImpl(ChannelFuture channelFuture) {
        this.channelFuture = channelFuture;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return channelFuture.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return channelFuture.isCancelled();
    }

    @Override
    public boolean isDone() {
        return channelFuture.isDone();
    }

    @Override
    public Void get() throws InterruptedException, ExecutionException {
        // A ChannelFuture yields Void, so get returns null on success and throws
        // ExecutionException carrying the cause on failure.
        return channelFuture.get();
    }

    @Override
    public Void get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
            TimeoutException {
        return channelFuture.get(timeout, unit);
    }

    @Override
    public boolean isSuccess() {
        return channelFuture.isSuccess();
    }

    @Override
    public Throwable cause() {
        return channelFuture.cause();
    }
}
