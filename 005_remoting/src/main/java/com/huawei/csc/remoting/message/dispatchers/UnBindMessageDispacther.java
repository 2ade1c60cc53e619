/*
 * Handles an unbind request by passing the decoded message to a BindHandler and sending back
 * whatever response it builds over the request's transaction. The handler is fixed at construction
 * and may be null; in that case requests are only logged and dropped. Apart from a null
 * transaction, every path closes the transaction before returning or throwing.
 */
package com.huawei.csc.remoting.message.dispatchers;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.decode.DecodeInfo;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.transaction.Transaction;
import com.huawei.csc.remoting.handler.BindHandler;
import com.huawei.csc.remoting.handler.UnBindResponseMessage;

/**
 * 解绑消息处理器
 */
public class UnBindMessageDispacther implements MessageDispatcher {

	private static final DebugLog LOGGER = LogFactory
			.getDebugLog(HeartBeatMessageDispatcher.class);

	/**
	 * 绑定消息处理句柄
	 */
	private BindHandler bindHandler;

	/**
	 * 构造函数
	 * @param bindHandler 绑定关系处理器
	 */
	public UnBindMessageDispacther(BindHandler bindHandler) {
		super();
		this.bindHandler = bindHandler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispatchMessage(Transaction transaction, DecodeInfo request,
			Context context) throws RemotingException {
		// A null transaction returns at once, with nothing logged, sent or closed.
		if (null == transaction) {
			return;
		}
		if (LOGGER.isInfoEnable()) {
			LOGGER.info("Message[Sequence ID=" + request.getSequenceID()
					+ " , Transaction ID=" + transaction.getTransactionID()
					+ "] has been handed over to UnBindMessageDispacther");
		}
		try {
			if (null != bindHandler) {
				if (LOGGER.isInfoEnable()) {
					LOGGER.info("Processing of Unbind message from the bind handler started");
				}
				// The handler's result wraps the payload. Only a non-null inner message is sent,
				// and a null inner message is dropped without a log entry.
				UnBindResponseMessage message = bindHandler
						.processUnBindMessage(request.getMessage());
				if (LOGGER.isInfoEnable()) {
					LOGGER.info("Processed Unbind message from the bind handler");
				}
				if (null != message) {
					Object respMsg = message.getMessage();
					if (null != respMsg) {
						transaction.send(respMsg);
					}
				} else {
					if (LOGGER.isErrorEnable()) {
						LOGGER.error("UnBind Response Message[Sequence ID="
								+ request.getSequenceID() + " , Transaction ID="
								+ transaction.getTransactionID()
								+ "] has been discarded. UnBind Response Message is null");
					}
				}
			} else {
				if (LOGGER.isWarnEnable()) {
					LOGGER.warn("Message[Sequence ID="
							+ request.getSequenceID() + " , Transaction ID="
							+ transaction.getTransactionID()
							+ "] has been discarded. bindhandler is not configured.");
				}
			}
		} catch (Throwable e) {
			// Any failure, including an Error, is logged with its stack trace and rethrown as a
			// RemotingException carrying only the text, so callers see one exception type.
			String errorMsg = "Exception while dispatching unbind Request Message[Sequence ID="
					+ request.getSequenceID()
					+ " , Transaction ID="
					+ transaction.getTransactionID() + "]";
			LOGGER.error(errorMsg, e);
			throw new RemotingException(errorMsg);
		} finally {
			// Runs after a send, a discard or the rethrow, so the transaction is closed in each
			// case once dispatch gets past the null check.
			if (null != transaction) {
				transaction.close();
			}
		}
	}
}
