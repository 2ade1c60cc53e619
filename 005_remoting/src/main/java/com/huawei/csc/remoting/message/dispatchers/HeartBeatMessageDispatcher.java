/*
 * Answers heartbeat requests that arrive on a connection. dispatchMessage passes the request
 * payload to the configured HeartBeatHandler. When the handler returns a reply, sendMessage writes
 * it back through the transaction, but only if the dispatcher was built for TWO_WAY heartbeats.
 * With ONE_WAY the handler still runs, but its reply is dropped. Every non-null transaction is
 * closed once dispatching ends, whether the request was answered, discarded or failed.
 */
package com.huawei.csc.remoting.message.dispatchers;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.decode.DecodeInfo;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.transaction.Transaction;
import com.huawei.csc.remoting.handler.HeartBeatHandler;
import com.huawei.csc.remoting.heartbeat.HeartBeatType;

/**
 * Implementation of {@link MessageDispatcher} which dispatches Heart Beat request message
 * ({@link HeartBeatHandler#processHeartBeatRequest(Object)}).
 */

public class HeartBeatMessageDispatcher implements MessageDispatcher {

    /**
     * Reference to the logger for this class.
     */
    private static final DebugLog LOGGER = LogFactory
            .getDebugLog(HeartBeatMessageDispatcher.class);

    /**
     * Reference to the HeartBeatHandler configured of type {@link HeartBeatHandler HeartBeatHandler}
     * .
     */
    private HeartBeatHandler heartBeatHandler;

    /**
     * Reference to the HeartBeatType.
     */
    private HeartBeatType heartBeatType;

    /**
     * Constructs HeartBeatMessageDispatcher.
     * 
     * @param heartBeatHandler
     *            heartBeatHandler.
     * @param heartBeatType
     *            heartBeatType.
     */
    public HeartBeatMessageDispatcher(final HeartBeatHandler heartBeatHandler,
            HeartBeatType heartBeatType) {
        // Either argument may be null. A null handler makes every request be discarded with a
        // warning, and a null type behaves like ONE_WAY, because only TWO_WAY sends.
        this.heartBeatHandler = heartBeatHandler;
        this.heartBeatType = heartBeatType;
    }

    /**
     * {@inheritDoc} <br>
     * <b>Validations while dispatching the message:</b>
     * <ul>
     * <li>Message can be null.</li>
     * </ul>
     * <br>
     * <br>
     * NOTE: No exception should happen while heart beat request message processing through
     * processHeartBeatRequest
     */
    @Override
    public void dispatchMessage(final Transaction transaction, final DecodeInfo object,
            final Context context) throws RemotingException {

        // Checked before logging, since the log line reads the transaction ID.
        if (null == transaction) {
            return;
        }
        if (LOGGER.isInfoEnable()) {
            LOGGER.info("Message[Sequence ID=" + object.getSequenceID() + " , Transaction ID="
                    + transaction.getTransactionID()
                    + "] has been handed over to HeartBeatMessageDispatcher");
        }
        try {
            // The handler is checked on every call, so a dispatcher built without one still closes
            // each transaction it receives.
            if (null != heartBeatHandler) {
                if (LOGGER.isInfoEnable()) {
                    LOGGER.info("Processing of heartbeat request from the heartbeat handler started");
                }
                // The handler sees only the decoded payload, not the sequence ID or the context.
                Object message = heartBeatHandler.processHeartBeatRequest(object.getMessage());
                if (LOGGER.isInfoEnable()) {
                    LOGGER.info("Processed heartbeat request from the heartbeat handler");
                }
                // A null reply is treated as nothing to send rather than as an error.
                if (null != message) {
                    sendMessage(transaction, object, message);
                } else {
                    if (LOGGER.isDebugEnable()) {
                        LOGGER.debug("Message[Sequence ID=" + object.getSequenceID()
                                + " , Transaction ID=" + transaction.getTransactionID()
                                + "] has been discarded. Message is null");
                    }
                }
            } else {
                if (LOGGER.isWarnEnable()) {
                    LOGGER.warn("Message[Sequence ID=" + object.getSequenceID()
                            + " , Transaction ID=" + transaction.getTransactionID()
                            + "] has been discarded. HeartbeatHandler is not configured.");
                }
            }
        } catch (RemotingException e) {
            // Only RemotingException is caught, logged and rethrown unchanged. Unchecked
            // exceptions from the handler pass through without this log line, though the finally
            // block still closes the transaction.
            LOGGER.error("Exception while dispatching heart beat Request Message[Sequence ID="
                    + object.getSequenceID() + " , Transaction ID=" + transaction.getTransactionID()
                    + "]", e);
            throw e;
        } finally {
            if (null != transaction) {
                transaction.close();
            }
        }

    }

    /**
     * Method used to send heart beat Request.
     * 
     * @param transaction
     *            : Transaction
     * @param object
     *            : DecodeInfo
     * @param message
     *            : Object
     * @throws RemotingException
     *             RemotingException
     */
    private void sendMessage(final Transaction transaction, final DecodeInfo object,
            final Object message) throws RemotingException {
        // A dispatcher built with ONE_WAY reaches the else branch: the reply is logged at debug
        // level and dropped, and dispatchMessage then closes the transaction.
        if (heartBeatType == HeartBeatType.TWO_WAY) {
            // Any RemotingException from send propagates to dispatchMessage, which logs and
            // rethrows it.
            transaction.send(message);
            if (LOGGER.isDebugEnable()) {
                LOGGER.debug("Message[Sequence ID=" + object.getSequenceID() + " , Transaction ID="
                        + transaction.getTransactionID() + "] sent.");
            }
        } else {
            if (LOGGER.isDebugEnable()) {
                LOGGER.debug("Message[Sequence ID=" + object.getSequenceID() + " , Transaction ID="
                        + transaction.getTransactionID()
                        + "] has been discarded. Heat beat type was not TWO_WAY");
            }
        }

    }

}
