/*
 * Forwards each inbound Netty channel event to a RequestMessageInterceptor, then passes the same
 * event on to the next handler in the pipeline. Each callback wraps the channel in a new Context
 * under the key "channel" before calling the matching interceptor method. The interceptor
 * therefore sees the Channel but not the ChannelHandlerContext, and cannot stop or reroute the
 * event except by throwing. With a null interceptor the handler only propagates events.
 */
package com.huawei.csc.remoting.common.handler.impl;

import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.handler.RequestMessageInterceptor;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class RequestMessageInterceptorHandler extends ChannelInboundHandlerAdapter {

	/**
	 * Context key under which the interceptor finds the Netty Channel.
	 */
	private static final String CHANNEL = "channel";

	private RequestMessageInterceptor requestMsgInterceptor = null;

	/**
	 * A null interceptor is accepted; every callback then only propagates the event.
	 */
	public RequestMessageInterceptorHandler(RequestMessageInterceptor requestMsgInterceptor) {
		this.requestMsgInterceptor = requestMsgInterceptor;
	}

	/**
	 * Calls actual requestMsgInterceptor.onChannelRegistered()
	 * 
	 * @param ctx
	 * @throws Exception
	 */
	@Override
	public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
		if (null != requestMsgInterceptor) {
			// A new Context is built for each event; nothing is kept between callbacks.
			Context pfCtx = getContext(ctx);
			requestMsgInterceptor.onChannelRegistered(pfCtx);
		}
		// The interceptor runs before propagation, so if it throws, later handlers never see this
		// event.
		super.channelRegistered(ctx);
	}

	/**
	 * Calls actual requestMsgInterceptor.onChannelUnregistered()
	 * 
	 * @param ctx
	 * @throws Exception
	 */
	@Override
	public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {

		if (null != requestMsgInterceptor) {
			Context pfCtx = getContext(ctx);
			requestMsgInterceptor.onChannelUnregistered(pfCtx);
		}
		super.channelUnregistered(ctx);
	}

	/**
	 * Calls actual requestMsgInterceptor.onChannelActive()
	 * 
	 * @param ctx
	 * @throws Exception
	 */
	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		if (null != requestMsgInterceptor) {
			Context pfCtx = getContext(ctx);
			requestMsgInterceptor.onChannelActive(pfCtx);
		}
		super.channelActive(ctx);
	}

	/**
	 * Calls actual requestMsgInterceptor.onChannelInactive()
	 * 
	 * @param ctx
	 * @throws Exception
	 */
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		if (null != requestMsgInterceptor) {
			Context pfCtx = getContext(ctx);
			requestMsgInterceptor.onChannelInactive(pfCtx);
		}
		super.channelInactive(ctx);
	}

	/**
	 * Calls actual requestMsgInterceptor.onChannelRead()
	 * 
	 * @param ctx
	 * @param msg
	 * @throws Exception
	 */
	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		if (null != requestMsgInterceptor) {
			Context pfCtx = getContext(ctx);
			requestMsgInterceptor.onChannelRead(pfCtx, msg);
		}
		// The same msg goes on to the next handler and is not released here, so the interceptor
		// must not release or consume it.
		super.channelRead(ctx, msg);
	}

	/**
	 * Calls actual requestMsgInterceptor.onChannelReadComplete()
	 * 
	 * @param ctx
	 * @throws Exception
	 */
	@Override
	public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
		if (null != requestMsgInterceptor) {
			Context pfCtx = getContext(ctx);
			requestMsgInterceptor.onChannelReadComplete(pfCtx);
		}
		super.channelReadComplete(ctx);
	}

	/**
	 * Calls actual requestMsgInterceptor.onUserEventTriggered()
	 * 
	 * @param ctx
	 * @param evt
	 * @throws Exception
	 */
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		if (null != requestMsgInterceptor) {
			Context pfCtx = getContext(ctx);
			requestMsgInterceptor.onUserEventTriggered(pfCtx, evt);
		}
		super.userEventTriggered(ctx, evt);
	}

	/**
	 * Calls actual requestMsgInterceptor.onChannelWritabilityChanged()
	 * 
	 * @param ctx
	 * @throws Exception
	 */
	@Override
	public void channelWritabilityChanged(ChannelHandlerContext ctx) throws Exception {
		if (null != requestMsgInterceptor) {
			Context pfCtx = getContext(ctx);
			requestMsgInterceptor.onChannelWritabilityChanged(pfCtx);
		}
		super.channelWritabilityChanged(ctx);
	}

	/**
	 * Calls actual requestMsgInterceptor.onExceptionCaught()
	 * 
	 * @param ctx
	 * @param cause
	 * @throws Exception
	 */
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		if (null != requestMsgInterceptor) {
			Context pfCtx = getContext(ctx);
			requestMsgInterceptor.onExceptionCaught(pfCtx, cause);
		}
		// Passing the cause on lets handlers further down the pipeline still see the exception
		// after the interceptor has seen it.
		super.exceptionCaught(ctx, cause);
	}

	private Context getContext(ChannelHandlerContext ctx) {
		Context pfCtx = new Context();
		pfCtx.addContext(CHANNEL, ctx.channel());
		return pfCtx;
	}
}
