/*
 * Writes the encoded buffer through the pipeline of a fixed channel handler context and returns
 * Netty's write future as it is.
 */
package com.huawei.csc.remoting.common.encode.impl;

import com.huawei.csc.remoting.common.EncodeInfo;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.buf.impl.NettyBuffer;
import com.huawei.csc.remoting.common.encode.ChannelWritter;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ResponseFutureImpl;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;

public class DefaultChannelWritter implements ChannelWritter {
	private ChannelHandlerContext channelHandlerContext;

	public DefaultChannelWritter(ChannelHandlerContext channelHandlerContext) {
		this.channelHandlerContext = channelHandlerContext;
	}

	public ChannelFuture writeMessage(EncodeInfo encodeInfo, FrameworkMessage message, ResponseFutureImpl responseFuture) throws RemotingException {
		if (null == channelHandlerContext) {
			throw new RemotingException("Channel conext is null, cannot send message through the channel ");
		}
		ChannelPipeline pipeline = channelHandlerContext.pipeline();

		// The encoded buffer must be a NettyBuffer, otherwise this cast throws ClassCastException.
		NettyBuffer nettyBuffer = (NettyBuffer) encodeInfo.getEncodedBuf();
		// Writing on the pipeline rather than the context starts at the pipeline tail, so the
		// buffer passes through every outbound handler. Flushing sends it at once.
		return pipeline.writeAndFlush(nettyBuffer.getNettyBuf());
	}
}
