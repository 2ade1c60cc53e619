package com.huawei.csc.remoting.message.dispatchers;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.AsyncMessageProcessor;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.connection.Connection;
import com.huawei.csc.remoting.common.decode.DecodeInfo;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.CommonAsyncCallBack;
import com.huawei.csc.remoting.common.transaction.Transaction;
import com.huawei.csc.remoting.event.RemotingEventType;

/**
 * Implementation of {@link MessageDispatcher} which dispatches asynchronous request messages
 * to the configured {@link AsyncMessageProcessor}.
 */

public class CommonAsyncMessageDispatcher implements MessageDispatcher {

    /**
     * Reference to the logger for this class.
     */
    private static final DebugLog LOGGER = LogFactory
            .getDebugLog(CommonAsyncMessageDispatcher.class);

    /**
     * Reference to the AsyncMessageProcessor configured of type
     * {@link AsyncMessageProcessor AsyncMessageProcessor}.
     */
    private AsyncMessageProcessor messageProcessor;

    /**
     * Reference to the Connection.
     */
    private Connection connection;

    /**
     * {@inheritDoc} <br>
     * <b>Validations while dispatching the message:</b>
     * <ul>
     * <li>Message can be null.</li>
     * </ul>
     * <br>
     * NOTE: The transaction is not closed here. It is handed to a {@link CommonAsyncCallBack},
     * so the response is only posted to the {@link Transaction Transaction} if the
     * {@link AsyncMessageProcessor AsyncMessageProcessor} uses that callback.
     */
    @Override
    public void dispatchMessage(final Transaction transaction, final DecodeInfo decodedInfo,
            final Context context) throws RemotingException {
        // With no transaction a reply cannot be posted, so the message is ignored without a log.
        if (null == transaction) {
            return;
        }
        if (LOGGER.isInfoEnable()) {
            LOGGER.info("Message[Sequence ID=" + decodedInfo.getSequenceID() + " , Transaction ID="
                    + transaction.getTransactionID()
                    + "] has been handed over to CommonAsyncMessageDispatcher");
        }
        if (null != messageProcessor) {
            // The processor may reply after this method returns. The callback is its only way back
            // to the transaction.
            CommonAsyncCallBack asyncCallBack = new CommonAsyncCallBack(transaction);
            FrameworkMessage frameworkMessage = decodedInfo.getFrameworkMessage();
            if (LOGGER.isInfoEnable()) {
                LOGGER.info("Invoking async messageprocessor");
            }

            // Events are raised only when a connection was set. END marks the return of onMessage,
            // not the end of any work the processor continues asynchronously.
            if (null != connection) {
                connection.raiseEvent(frameworkMessage,
                        RemotingEventType.INVOKE_MESSAGE_PROCESSOR_BEGIN, context);
            }
            // An exception from onMessage propagates to the caller, and END is then not raised.
            messageProcessor.onMessage(frameworkMessage, asyncCallBack);
            if (null != connection) {
                connection.raiseEvent(frameworkMessage,
                        RemotingEventType.INVOKE_MESSAGE_PROCESSOR_END, context);
            }
            if (LOGGER.isInfoEnable()) {
                LOGGER.info("Invoked async messageprocessor");
            }
        } else {
            // Without a processor the message is dropped with a warning and no reply is posted.
            if (LOGGER.isWarnEnable()) {
                LOGGER.warn("Message[Sequence ID=" + decodedInfo.getSequenceID()
                        + " , Transaction ID=" + transaction.getTransactionID()
                        + "] is not processed since async message processor configured is null.");
            }
        }
    }

    /**
     * This method sets the reference to {@link AsyncMessageProcessor AsyncMessageProcessor}.
     * 
     * @param messageProcessor
     *            {@link AsyncMessageProcessor AsyncMessageProcessor}.
     */

    public void setAsyncMessageProcessor(final AsyncMessageProcessor messageProcessor) {
        this.messageProcessor = messageProcessor;
    }

    /**
     * Optional. While it is null no processor events are raised.
     */
    public void setConnection(final Connection connection) {
        this.connection = connection;

    }
}
