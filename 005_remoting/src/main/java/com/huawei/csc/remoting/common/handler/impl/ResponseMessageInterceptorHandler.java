/*
 * Shows each outbound write, flush and close of a channel to a ResponseMessageInterceptor, then
 * passes the operation on unchanged down the pipeline. Without an interceptor, each operation is
 * only forwarded.
 */
package com.huawei.csc.remoting.common.handler.impl;

import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.handler.ResponseMessageInterceptor;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;

public class ResponseMessageInterceptorHandler extends ChannelOutboundHandlerAdapter {

	private static final String CHANNEL = "channel";

	private ResponseMessageInterceptor responseMsgInterceptor = null;

	public ResponseMessageInterceptorHandler(ResponseMessageInterceptor responseMsgInterceptor) {
		this.responseMsgInterceptor = responseMsgInterceptor;
	}

	@Override
	public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
		if (null != responseMsgInterceptor) {
			// The interceptor runs first; if it throws, the exception leaves this method and the
			// message is never passed on.
			responseMsgInterceptor.onWrite(getContext(ctx), msg);
		}
		super.write(ctx, msg, promise);
	}

	@Override
	public void flush(ChannelHandlerContext ctx) throws Exception {
		if (null != responseMsgInterceptor) {
			responseMsgInterceptor.onFlush(getContext(ctx));
		}
		super.flush(ctx);
	}

	@Override
	public void close(ChannelHandlerContext ctx, ChannelPromise promise) throws Exception {
		if (null != responseMsgInterceptor) {
			responseMsgInterceptor.onClose(getContext(ctx));
		}
		super.close(ctx, promise);
	}

	private Context getContext(ChannelHandlerContext ctx) {
		// Builds a new Context on every call, holding only the channel under the key "channel", so
		// interceptors get no state carried over from one call to the next.
		Context pfCtx = new Context();
		pfCtx.addContext(CHANNEL, ctx.channel());
		return pfCtx;
	}
}
