/*
 * Completes outstanding requests when their responses arrive. dispatchMessage takes the
 * transaction matched to a response, passes the response payload to it through
 * InternalTransaction.receive and then closes it. A null transaction means no waiting request
 * matched, and only an error naming the application and the sequence ID is logged. The two
 * protected helpers can be overridden to change the logging or the delivery.
 */
package com.huawei.csc.remoting.message.dispatchers;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.connection.InternalTransaction;
import com.huawei.csc.remoting.common.decode.DecodeInfo;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.transaction.Transaction;

/**
 * Implementation of {@link MessageDispatcher} which hands response messages over to the
 * waiting {@link InternalTransaction}.
 */
public class CommonResponseMessageDispatcher implements MessageDispatcher {

    /**
     * Reference to the logger for this class.
     */
    private static final DebugLog DEBUG_LOGGER = LogFactory
            .getDebugLog(CommonResponseMessageDispatcher.class);

    /**
     * Reference to the Application name.
     */
    private String appName;

    /**
     * Constructs CommonResponseMessageDispatcher.
     * 
     * @param appName
     *            appName
     */
    public CommonResponseMessageDispatcher(String appName) {
        // Used only as a label in log messages.
        this.appName = appName;
    }

    /**
     * {@inheritDoc} <br>
     * If no transaction exists for the message, an error is logged.
     */
    @Override
    public void dispatchMessage(final Transaction transaction, final DecodeInfo message,
            final Context context) throws RemotingException {
        if (DEBUG_LOGGER.isInfoEnable()) {
            DEBUG_LOGGER.info("Message[Sequence ID=" + message.getSequenceID()
                    + "] has been handed over to CommonResponseMessageDispatcher");
        }
        if (null != transaction) {
            // The transaction must be an InternalTransaction; any other type throws a
            // ClassCastException, which this method does not catch.
            logAndNotifyResposeFuture(message, transaction.getTransactionID(),
                    ((InternalTransaction) transaction));
            // Release the transaction
            transaction.close();
        } else {
            // The sequence ID is passed as the identifier here because there is no transaction ID
            // to report.
            String errorMsg =
                    getMessageWhenTransactionDoesNotExist(message.getSequenceID(), message);
            DEBUG_LOGGER.error(errorMsg);
        }
    }

    protected void logAndNotifyResposeFuture(final DecodeInfo message,
            final String childIdentifier, final InternalTransaction child) {
        if (DEBUG_LOGGER.isDebugEnable()) {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append("Container [");
            buffer.append(appName);
            buffer.append("] Response received for request message with transactionID: ");
            buffer.append(childIdentifier);
            DEBUG_LOGGER.debug(buffer.toString());
        }
        // Delivery happens at every log level; only the debug message above depends on the level.
        child.receive(message.getMessage());
    }

    protected String getMessageWhenTransactionDoesNotExist(final String childIdentifier,
            final DecodeInfo message) {
        // The second argument is not used in building the text; the output looks like "Container
        // [app] No transaction exist for transactionID: 42".
        StringBuffer buf = new StringBuffer(512);
        buf.append("Container [");
        buf.append(appName);
        buf.append("] No transaction exist for transactionID: ");
        buf.append(childIdentifier);
        return buf.toString();
    }

}
