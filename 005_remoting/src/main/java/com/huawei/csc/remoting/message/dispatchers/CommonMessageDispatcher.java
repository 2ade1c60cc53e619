/*
 * Runs request-response messages. dispatchMessage hands the framework message to the configured
 * SyncMessageProcessor and, when a connection is set, raises begin and end events around the call.
 * Any non-null result is sent back through the transaction. The processor and the connection are
 * injected by setters; without a processor, requests are logged and dropped. A non-null
 * transaction is always closed before the method returns or throws.
 */
package com.huawei.csc.remoting.message.dispatchers;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.SyncMessageProcessor;
import com.huawei.csc.remoting.common.connection.Connection;
import com.huawei.csc.remoting.common.decode.DecodeInfo;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.transaction.Transaction;
import com.huawei.csc.remoting.event.RemotingEventType;

/**
 * Implementation of {@link MessageDispatcher} which dispatches synchronous request messages
 * to the configured {@link SyncMessageProcessor} and sends back its result.
 */
public class CommonMessageDispatcher implements MessageDispatcher {

    /**
     * Reference to the logger for this class.
     */
    private static final DebugLog LOGGER = LogFactory.getDebugLog(CommonMessageDispatcher.class);

    /**
     * Reference to the SyncMessageProcessor configured of type
     * {@link SyncMessageProcessor SyncMessageProcessor}.
     */
    private SyncMessageProcessor syncMessageProcessor;

    /**
     * Optional; when it is null no processor begin or end events are raised, but messages are
     * still processed.
     */
    private Connection connection;

    /**
     * {@inheritDoc} <br>
     * <b>Validations while dispatching the message:</b>
     * <ul>
     * <li>Message can be null.</li>
     * <li>Exception will be thrown if any other error happens while dispatching the message.</li>
     * </ul>
     * <br>
     * 
     */
    @Override
    public void dispatchMessage(final Transaction transaction, final DecodeInfo decodedInfo,
            final Context context) throws RemotingException {
        // A null transaction ends the call before logging, so nothing is processed or closed.
        if (null == transaction) {
            return;
        }
        if (LOGGER.isInfoEnable()) {
            LOGGER.info("Message[Sequence ID=" + decodedInfo.getSequenceID() + " , Transaction ID="
                    + transaction.getTransactionID()
                    + "] has been handed over to CommonMessageDispatcher");
        }
        // Closing in finally releases the transaction on every path after the null check,
        // including the no-processor warning and a failing processor.
        try {
            if (null != syncMessageProcessor) {
                Object onMessage;
                FrameworkMessage frameworkMessage = decodedInfo.getFrameworkMessage();
                if (LOGGER.isInfoEnable()) {
                    LOGGER.info("Invoking sync messageprocessor");
                }
                if (null != connection) {
                    connection.raiseEvent(frameworkMessage,
                            RemotingEventType.INVOKE_MESSAGE_PROCESSOR_BEGIN, context);
                }
                onMessage = syncMessageProcessor.onMessage(frameworkMessage);
                // The end event is raised only when onMessage returns normally; if the processor
                // throws, the catch below runs and no end event fires for that message.
                if (null != connection) {
                    connection.raiseEvent(frameworkMessage,
                            RemotingEventType.INVOKE_MESSAGE_PROCESSOR_END, context);
                }
                if (LOGGER.isInfoEnable()) {
                    LOGGER.info("Invoked sync messageprocessor");
                }
                // A null result sends nothing; the transaction is still closed in finally.
                if (null != onMessage) {
                    transaction.send(onMessage);
                } else {
                    if (LOGGER.isDebugEnable()) {
                        LOGGER.debug("Message[Sequence ID=" + decodedInfo.getSequenceID()
                                + " , Transaction ID=" + transaction.getTransactionID()
                                + "] has been discarded. Message is null");
                    }
                }
            } else {
                if (LOGGER.isWarnEnable()) {
                    LOGGER.warn("Message[Sequence ID=" + decodedInfo.getSequenceID()
                            + " , Transaction ID=" + transaction.getTransactionID()
                            + "] is not processed since sync message processor configured is null.");
                }
            }
        } catch (Throwable e) {
            // Every throwable, including unchecked errors from the processor or from send, is
            // logged and rethrown as a RemotingException with this text as its message.
            String errorMsg =
                    "Exception while dispatching Request Message[Sequence ID="
                            + decodedInfo.getSequenceID() + " , Transaction ID="
                            + transaction.getTransactionID() + "] ";
            LOGGER.error(errorMsg, e);
            throw new RemotingException(errorMsg, e);
        } finally {
            if (null != transaction) {
                transaction.close();
            }
        }
    }

    /**
     * This method sets the reference to {@link SyncMessageProcessor SyncMessageProcessor}.
     * 
     * @param syncMessageProcessor
     *            {@link SyncMessageProcessor SyncMessageProcessor}.
     */
    public void setSyncMessageProcessor(final SyncMessageProcessor syncMessageProcessor) {
        // Passing null makes later requests be logged with a warning and dropped.
        this.syncMessageProcessor = syncMessageProcessor;
    }

    /**
     * Used only to raise the processor begin and end events; replies go through the transaction,
     * not through this connection.
     */
    public void setConnection(final Connection connection) {
        this.connection = connection;

    }

}
