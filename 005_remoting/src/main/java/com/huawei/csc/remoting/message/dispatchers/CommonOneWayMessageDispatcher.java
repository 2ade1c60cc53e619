/*
 * Delivers fire-and-forget messages. dispatchMessage attaches the dispatch context to the
 * framework message and passes it to the configured OneWayMessageProcessor, raising begin and end
 * events on the connection if one is set. No reply is sent. The transaction argument is never
 * read, so a null transaction does not stop processing and nothing here closes one.
 */
package com.huawei.csc.remoting.message.dispatchers;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.OneWayMessageProcessor;
import com.huawei.csc.remoting.common.connection.Connection;
import com.huawei.csc.remoting.common.decode.DecodeInfo;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.transaction.Transaction;
import com.huawei.csc.remoting.event.RemotingEventType;

/**
 * Implementation of {@link MessageDispatcher} which dispatches one way request messages
 * to the configured {@link OneWayMessageProcessor}.
 */

public class CommonOneWayMessageDispatcher implements MessageDispatcher {

    /**
     * Reference to the logger for this class.
     */
    private static final DebugLog DEBUG_LOGGER = LogFactory
            .getDebugLog(CommonOneWayMessageDispatcher.class);

    /**
     * Reference to the OneWayMessageProcessor configured of type
     * {@link OneWayMessageProcessor OneWayMessageProcessor}.
     */
    private OneWayMessageProcessor messageProcessor;

    /**
     * Optional; used only to raise the processor begin and end events.
     */
    private Connection connection;

    /**
     * {@inheritDoc} <br>
     * <b>Validations while dispatching the message:</b>
     * <ul>
     * <li>Message can be null.</li>
     * </ul>
     * <br>
     */
    @Override
    public void dispatchMessage(final Transaction transaction, final DecodeInfo decodedInfo,
            final Context context) throws RemotingException {
        // Only the sequence ID is logged, because no transaction is consulted in this dispatcher.
        if (DEBUG_LOGGER.isInfoEnable()) {
            DEBUG_LOGGER.info("Message[Sequence ID=" + decodedInfo.getSequenceID()
                    + "] has been handed over to CommonOneWayMessageDispatcher");
        }
        if (null != messageProcessor) {
            FrameworkMessage frameworkMessage = decodedInfo.getFrameworkMessage();
            // The context is stored on the message itself because the processor's onMessage takes
            // only the message.
            frameworkMessage.setContext(context);
            if (DEBUG_LOGGER.isInfoEnable()) {
                DEBUG_LOGGER.info("Invoking oneway messageprocessor");
            }

            // The begin event is raised after the context is attached, so event listeners see the
            // message together with its context.
            if (null != connection) {
                connection.raiseEvent(frameworkMessage,
                        RemotingEventType.INVOKE_MESSAGE_PROCESSOR_BEGIN, context);
            }

            // Exceptions from the processor are not caught here; they propagate to the caller, and
            // the end event is skipped.
            messageProcessor.onMessage(frameworkMessage);

            if (null != connection) {
                connection.raiseEvent(frameworkMessage,
                        RemotingEventType.INVOKE_MESSAGE_PROCESSOR_END, context);
            }
            if (DEBUG_LOGGER.isInfoEnable()) {
                DEBUG_LOGGER.info("Invoked oneway messageprocessor");
            }
        } else {
            if (DEBUG_LOGGER.isWarnEnable()) {
                DEBUG_LOGGER.warn("Message[Sequence ID=" + decodedInfo.getSequenceID()
                        + "] is not processed since "
                        + "one way message processor configured is null.");
            }
        }
    }

    /**
     * This method sets the reference to {@link OneWayMessageProcessor OneWayMessageProcessor}.
     * 
     * @param messageProcessor
     *            {@link OneWayMessageProcessor OneWayMessageProcessor}.
     */

    public void setOneWayMessageProcessor(final OneWayMessageProcessor messageProcessor) {
        // Passing null makes later messages be logged with a warning and dropped.
        this.messageProcessor = messageProcessor;
    }

    /**
     * May be left unset; events are then skipped, but processing still happens.
     */
    public void setConnection(final Connection connection) {
        this.connection = connection;

    }

}
