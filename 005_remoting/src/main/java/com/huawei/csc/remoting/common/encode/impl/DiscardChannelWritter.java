/*
 * Writes encoded buffers like the default writer, but also registers each outgoing message with a
 * MessageDiscardHandler. Each write gets its own promise. The promise first receives a listener
 * from the discard handler that knows the message and its response future. It is then recorded in
 * the handler and finally passed to writeAndFlush, so the handler learns when that write
 * completes.
 */
package com.huawei.csc.remoting.common.encode.impl;

import com.huawei.csc.remoting.common.EncodeInfo;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.MessageDiscardHandler;
import com.huawei.csc.remoting.common.buf.impl.NettyBuffer;
import com.huawei.csc.remoting.common.encode.ChannelWritter;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ResponseFutureImpl;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ChannelPromise;
import io.netty.channel.DefaultChannelPromise;

public class DiscardChannelWritter implements ChannelWritter {

    private ChannelHandlerContext channelHandlerContext;

    private MessageDiscardHandler discardHandler;

    public DiscardChannelWritter(ChannelHandlerContext channelHandlerContext, MessageDiscardHandler discardHandler) {
        this.channelHandlerContext = channelHandlerContext;
        this.discardHandler = discardHandler;
    }


    public ChannelFuture writeMessage(EncodeInfo encodeInfo, FrameworkMessage message, ResponseFutureImpl responseFuture) throws RemotingException {
        if (null == channelHandlerContext) {
            throw new RemotingException("Channel conext is null, cannot send message through the channel ");
        }
        ChannelPipeline pipeline = channelHandlerContext.pipeline();

        NettyBuffer nettyBuffer = (NettyBuffer) encodeInfo.getEncodedBuf();

        ChannelPromise promise = newPromise(message, responseFuture);

        // Registration happens before writeAndFlush, so the message is already recorded in the
        // handler by the time the write is queued.
        discardHandler.add(message, promise);

        // Passing the promise makes Netty complete it, and fire its listener, when this write
        // succeeds or fails. The future returned here is that same promise.
        return pipeline.writeAndFlush(nettyBuffer.getNettyBuf(), promise);
    }

    private ChannelPromise newPromise(FrameworkMessage message, ResponseFutureImpl responseFuture) {
        // The promise is bound to the context's channel, so its listeners run on that channel's
        // event loop.
        ChannelPromise defaultChannelPromise = new DefaultChannelPromise(channelHandlerContext.channel());
        defaultChannelPromise.addListener(discardHandler.newFutureListener(message, responseFuture));
        return defaultChannelPromise;
    }

}
