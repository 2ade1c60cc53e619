/*
 * Sends one outbound FrameworkMessage as a Runnable and raises an event on the connection at each
 * stage. It encodes with the supplied encoder or, without one, takes the payload as an already
 * encoded ProtoBuf. It then hands the result to the ChannelWritter and raises a final event when
 * the channel write completes. Any failure while encoding or handing off is logged and stored on
 * the response future instead of being thrown, so callers waiting on that future see the cause.
 */
package com.huawei.csc.remoting.common.encode.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.EncodeInfo;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.buf.ProtoBuf;
import com.huawei.csc.remoting.common.connection.Connection;
import com.huawei.csc.remoting.common.encode.ChannelWritter;
import com.huawei.csc.remoting.common.encode.MessageEncoder;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ResponseFutureImpl;
import com.huawei.csc.remoting.event.RemotingEventType;

import io.netty.channel.ChannelFuture;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

public class MessageEncodeTask implements Runnable {
    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(MessageEncodeTask.class);

    private FrameworkMessage message;

    private MessageEncoder encoder;

    private ResponseFutureImpl responseFuture;

    private ChannelWritter channelWritter;

    private Connection connection;

    private Context ctx;

    public MessageEncodeTask(FrameworkMessage message, MessageEncoder encoder, ResponseFutureImpl responseFuture,
                             ChannelWritter channelWritter, Connection connection, Context ctx) {
        this.message = message;
        this.encoder = encoder;
        this.responseFuture = responseFuture;
        this.channelWritter = channelWritter;
        this.connection = connection;
        this.ctx = ctx;
    }

    /**
     * Events for each message come in this order: ENCODE_EXECUTE_BEGIN, ENCODING_BEGIN,
     * ENCODING_END, CHANNEL_WRITE_BEGIN, and later CHANNEL_WRITE_END from the channel future.
     */
    public void run() {
        try {
            connection.raiseEvent(this.message, RemotingEventType.ENCODE_EXECUTE_BEGIN, ctx);
            EncodeInfo encodeInfo = encode();

            // If the encoding result is null, nothing is written and the response future is left
            // untouched.
            if (null != encodeInfo) {                                //若有编码信息
                writeMessage(encodeInfo);                            //调用hander方法发送数据
            }
        } catch (Throwable e) {
            DEBUG_LOGGER.error("Encoding of the message failed at " + connection.toString() + '.', e);
            // Only failures thrown synchronously reach here. A write that fails later inside Netty
            // completes its channel future instead.
            responseFuture.setCause(e);
        }
    }

    private void writeMessage(final EncodeInfo encodeInfo) throws RemotingException {
        // This exception is thrown into run, where it becomes the response future's cause.
        if (null == channelWritter) {
            throw new RemotingException("ChannelWriter is null, cannot send other type through the channel for " + connection.toString());
        }

        connection.raiseEvent(encodeInfo, RemotingEventType.CHANNEL_WRITE_BEGIN, ctx);
        ChannelFuture channelFuture = channelWritter.writeMessage(encodeInfo, message, responseFuture);
        // Netty calls this listener once the write finishes, whether it succeeded, failed or was
        // cancelled. CHANNEL_WRITE_END therefore fires in every case and says nothing about
        // success.
        channelFuture.addListener(new GenericFutureListener<Future<? super Void>>() {
            public void operationComplete(Future<? super Void> future) throws Exception {
                connection.raiseEvent(encodeInfo, RemotingEventType.CHANNEL_WRITE_END, ctx);
            }
        });
    }

    private EncodeInfo encode() throws Throwable {
        EncodeInfo encodeInfo = null;
        connection.raiseEvent(this.message, RemotingEventType.ENCODING_BEGIN, ctx);

        if (null != encoder) {
            encodeInfo = encoder.encode(message);
        } else {
            encodeInfo = prepareDefaultMessage();
        }

        connection.raiseEvent(encodeInfo, RemotingEventType.ENCODING_END, ctx);

        if (DEBUG_LOGGER.isDebugEnable()) {
            DEBUG_LOGGER.debug("Encoding of the message successful at " + connection.toString());
        }
        return encodeInfo;
    }

    /**
     * A message whose payload is a ProtoBuf is sent as it is. A String payload, for example, makes
     * this throw RemotingException, which run then records on the response future.
     */
    private EncodeInfo prepareDefaultMessage() throws RemotingException {
        EncodeInfo encodeInfo = new EncodeInfo();
        Object protoBufMessage = message.getMessage();
        if (protoBufMessage instanceof ProtoBuf) {
            encodeInfo.setEncodedBuf((ProtoBuf) protoBufMessage);
            return encodeInfo;
        }
        throw new RemotingException("message type is not com.huawei.csc.remoting.common.buf.ProtoBuf" +
                ", cannot send other type through the channel at " + connection.toString());
    }
}
