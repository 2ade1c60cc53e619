/*
 * Inbound handler that ties Netty channel events to the connection's state machine. channelActive
 * stores channel info and the context on the connection, switches it to BINDING and starts a
 * BindHandlerThread. channelInactive stops that thread and moves the connection to DISCONNECTED or
 * ERROR, depending on a channel attribute. channelRead hands each non-empty buffer to a
 * MessageDecodeTask, on the configured decoder pool or inline, and raises events around the read.
 * setConnection must be called before any channel event, because every callback uses the
 * connection.
 */
package com.huawei.csc.remoting.client.connection.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ClientConfig;
import com.huawei.csc.remoting.client.ConnectionStatus;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.ExecutorPool;
import com.huawei.csc.remoting.common.buf.impl.NettyBuffer;
import com.huawei.csc.remoting.common.connection.InternalConnection;
import com.huawei.csc.remoting.common.decode.MessageDecoder;
import com.huawei.csc.remoting.common.decode.impl.MessageDecodeTask;
import com.huawei.csc.remoting.common.impl.ChannelInfo;
import com.huawei.csc.remoting.event.RemotingEventType;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.util.Attribute;

public class ClientReceiveHandler extends ChannelInboundHandlerAdapter {

	private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(ClientReceiveHandler.class);

	private ClientConfig clientConfig;

	private ExecutorPool decoderThreadPool;

	private MessageDecoder decoder;

	protected InternalConnection connection;
	
	private BindHandlerThread bindHandlerThread;

	public ClientReceiveHandler(ClientConfig clientConfig) {
		this.clientConfig = clientConfig;
		// Either option may be null. A null pool makes channelRead decode on the calling I/O
		// thread.
		this.decoderThreadPool = this.clientConfig.getOption(ConfigOption.DECODER_THREAD_POOL);
		this.decoder = this.clientConfig.getOption(ConfigOption.MESSAGE_DECODER);
	}

	/**
	 * 
	 * channelActive
	 *
	 * @param ctx ctx
	 * 
	 * @throws Exception Exception
	 */
	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {

		// Relies on the connection being a ConnectionImpl, which setConnection already enforces.
		ChannelInfo channelInfo = ((ConnectionImpl)this.connection).createChannelInfo(ctx);
		
		this.connection.setChannelInfo(channelInfo);

		if (DEBUG_LOGGER.isDebugEnable()) {
			DEBUG_LOGGER.debug("Channel is activated for " + this.connection.toString() + '.');
		}

		super.channelActive(ctx);

		this.connection.setChannelHandlerContext(ctx);
		
		// Change connection status into BINDING, as channel is active
		this.connection.changeState(Operation.BINDING);
		// BINDING is set before the thread starts, so the thread's final BINDING check can pass
		// unless another event changes the status first.
		this.bindHandlerThread = new BindHandlerThread(this.clientConfig, this.connection, ctx);
		this.bindHandlerThread.start();
	}

	@Override
	public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
		// Uses a fresh Context for each call, separate from the one created in channelRead.
		Context context = new Context();

		this.connection.raiseEvent(null, RemotingEventType.CHANNEL_READ_END, context);
		super.channelReadComplete(ctx);
	}

	/**
	 * 
	 * channelRead
	 * 
	 * @param ctx ctx
	 * @param msg msg
	 * @throws Exception e
	 */
	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {

		Context context = new Context();

		this.connection.raiseEvent(msg, RemotingEventType.CHANNEL_READ_BEGIN, context);

		if (DEBUG_LOGGER.isDebugEnable()) {
			DEBUG_LOGGER.debug("Message[" + msg + "] received at " + this.connection.toString() + '.');
		}

		ByteBuf byteBuf = (ByteBuf) msg;

		// retain adds a reference, so the buffer stays valid for the decode task after
		// fireChannelRead passes it downstream.
		byteBuf.retain();

		int readableBytes = byteBuf.readableBytes();
		// An empty buffer creates no decode task and raises no DECODE_PUT_QUEUE_BEGIN event.
		if (readableBytes > 0) {
			NettyBuffer protoBuf = new NettyBuffer(byteBuf);
			// assign to DecodeTask
			MessageDecodeTask task = new MessageDecodeTask(protoBuf, this.connection, this.decoder, context);

			this.connection.raiseEvent(msg, RemotingEventType.DECODE_PUT_QUEUE_BEGIN, context);

			// assign task to the executor
			if (null != this.decoderThreadPool) {
				// The buffer is passed to the pool together with the task.
				this.decoderThreadPool.execute(task, protoBuf);
			} else {
				task.run();
			}
		}
		
		// Passes the same message on to the handlers added after this one, such as the response
		// interceptors.
		ctx.fireChannelRead(msg);
	}

	/**
	 * 
	 * channelInactive
	 *
	 * @param ctx ctx
	 * 
	 * @throws Exception Exception
	 */
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {

		// channelInActive happened
		DEBUG_LOGGER.error("Channel became inactive for " + this.connection.toString() + '.');
		
		// Null if the channel never became active. Otherwise, the cleared flag plus the interrupt
		// end the thread's writability polling and any sleep in progress.
		if (null != this.bindHandlerThread) {
			this.bindHandlerThread.setRunnable(false);
			this.bindHandlerThread.interrupt();
		}
		
		Attribute<Boolean> attr = ctx.channel().attr(((ConnectionImpl)this.connection).getIsDisconnectedAttributeKey());

		ConnectionImpl connectionImpl = (ConnectionImpl) this.connection;

		// The attribute set to true marks a requested disconnect. Any other value, or no value, is
		// treated as a failure and leads to ERROR unless the connection is already in ERROR.
		if (null != attr && Boolean.TRUE.equals(attr.get())) {

			// change status to DISCONNECTED, and notify other listeners
			this.connection.changeState(Operation.DISCONNECT);

			// recycle resources
			connectionImpl.releaseResources();
		} else if (ConnectionStatus.ERROR != this.connection.getConnectionStatus()) {

			// Update status to ERROR
			this.connection.changeState(Operation.ERROR);

		}
		super.channelInactive(ctx);
	}

	/**
	 * 
	 * exceptionCaught
	 *
	 * @param ctx ctx
	 * @param cause cause
	 * @throws Exception Exception
	 */
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {

		// Add exception log
		DEBUG_LOGGER.error("Exception occured in channel for " + this.connection.toString() + '.', cause);

		// Every exception moves the connection to ERROR before it is passed on down the pipeline.
		this.connection.changeState(Operation.ERROR);
		super.exceptionCaught(ctx, cause);
	}

	/**
	 * setConnection
	 *
	 * @param connection connection
	 * 
	 */
	public void setConnection(InternalConnection connection) {
		// The cast makes a non-ConnectionImpl argument fail here with ClassCastException, rather
		// than later inside a channel callback.
		this.connection = (ConnectionImpl) connection;
	}

}
