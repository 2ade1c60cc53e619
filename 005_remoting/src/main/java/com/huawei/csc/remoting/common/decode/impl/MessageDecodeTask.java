/*
 * Decodes one received buffer as a Runnable. It raises begin events on the connection, decodes
 * with the supplied decoder or passes the raw buffer through, and raises the end event. It then
 * hands the result to the connection's onReceive. Any failure, including one thrown by onReceive,
 * is only logged, so nothing reaches the thread that runs the task.
 */
package com.huawei.csc.remoting.common.decode.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.buf.ProtoBuf;
import com.huawei.csc.remoting.common.connection.Connection;
import com.huawei.csc.remoting.common.decode.DecodeInfo;
import com.huawei.csc.remoting.common.decode.MessageDecoder;
import com.huawei.csc.remoting.event.RemotingEventType;

public class MessageDecodeTask implements java.lang.Runnable {
	private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(MessageDecodeTask.class);

	private ProtoBuf message;

	private Connection connection;

	private MessageDecoder decoder;

	private Context context;

	public MessageDecodeTask(ProtoBuf msg, Connection connection, MessageDecoder decoder, Context context) {
		this.message = msg;
		this.connection = connection;
		this.decoder = decoder;		
		this.context = context;
	}
	
	public ProtoBuf getMessage(){
		return message;
	}
	
	public void run() {
		try {
			connection.raiseEvent(message, RemotingEventType.DECODE_EXECUTE_BEGIN, context);
			
			DecodeInfo decodeInfo = decode();						//解码

			// If the decoder returns null, delivery is skipped entirely.
			if (null != decodeInfo) {
				// The input buffer is released only when a decoder produced a separate result.
				// Without a decoder the buffer itself is the delivered message, so it must stay
				// alive for onReceive.
				if (null != decoder) {
					message.release();
				}
				connection.onReceive(decodeInfo, context);					//调用下一层的虚函数
			}
		} catch (Throwable e) {
			DEBUG_LOGGER.error("Decoding of the message failed at " + connection.toString() + '.', e);
		}
	}

	private DecodeInfo decode() throws Throwable {
		DecodeInfo decodeInfo = null;
		connection.raiseEvent(message, RemotingEventType.DECODE_BEGIN, context);

		if (null != decoder) {
			decodeInfo = decoder.decode(message);							//调用解码器解码
		} else {
			decodeInfo = new DecodeInfo();
			decodeInfo.setMessage(message);
		}

		connection.raiseEvent(decodeInfo, RemotingEventType.DECODE_END, context);
		if (DEBUG_LOGGER.isDebugEnable()) {
			DEBUG_LOGGER.debug("Decoding of the message successful at " + connection.toString());
		}
		
		return decodeInfo;
	}
}
