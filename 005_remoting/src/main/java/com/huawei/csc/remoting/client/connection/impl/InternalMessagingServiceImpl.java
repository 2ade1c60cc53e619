package com.huawei.csc.remoting.client.connection.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.connection.Connection;
import com.huawei.csc.remoting.common.connection.InternalMessagingService;
import com.huawei.csc.remoting.common.connection.InternalTransaction;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ResponseFuture;
import com.huawei.csc.remoting.common.impl.ResponseFutureImpl;
import com.huawei.csc.remoting.common.transaction.impl.TransactionImpl;

/**
 * This class provides service in sending internal messages over the given connection.
 *
 */
public class InternalMessagingServiceImpl implements InternalMessagingService {
    private Connection connection;

    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(InternalMessagingServiceImpl.class);

    public InternalMessagingServiceImpl(Connection connection) {
        this.connection = connection;
    }

    /**
     * Sends the message one way over the connection, wrapped in a framework message.
     *
     * @param message the message to send
     * @return <code>ResponseFuture</code> which indicates send request status.
     * @throws <code>RemotingException</code> if any error while sending one way message.
     */
    @Override
    public ResponseFuture sendOneWay(Object message) throws RemotingException {
        // Uses a fresh empty Context and returns the future at once without waiting for the send
        // to finish.
        FrameworkMessage wrappedMessage = new FrameworkMessage();
        wrappedMessage.setMessage(message);
        ResponseFutureImpl responseFuture = new ResponseFutureImpl();
        connection.sendOneWay(wrappedMessage, responseFuture,new Context());
        return responseFuture;
    }


    /**
     * This method sends messages that are understand by the framework internally.
     *
     * @param message the message to send
     * @return <code>ResponseFuture</code> object which represents the send request status.
     * @throws RemotingException
     */
    @Override
    public ResponseFuture send(Object message) throws RemotingException {

        InternalTransaction internalTransaction = connection.createTransaction();
        ResponseFuture responseFuture = internalTransaction.send(message);

        // Assumes createTransaction() returns a TransactionImpl. Any other type throws
        // ClassCastException after the message has already been sent.
        TransactionImpl transaction = (TransactionImpl) internalTransaction;
        // Every send whose transaction is not enabled starts its own thread, which closes the
        // transaction once its timeout passes. The thread is non-daemon, so the JVM will not exit
        // until that wait ends.
        if (false == transaction.isTransactionEnabled()) {
            //Create transaction remover thread.
            Thread transactionRemover = new Thread(new TransactionRemover(transaction));
            transactionRemover.setName("ProtocolFramework_TransactionRemover_Thread");
            transactionRemover.setDaemon(false);
            transactionRemover.start();
        }

        return responseFuture;
    }


    /**
     * This is a worker thread which closes the transaction once the transaction time out
     * specified has elapsed or the wait is interrupted. <br>
     * <b>Note: </b>This is a safety operation to remove the transaction object, so that it wont
     * remain in transaction map forever.
     *
     */
    private class TransactionRemover implements Runnable {

        /**
         * This lock is private to one remover and never notified. The wait therefore ends only on
         * timeout, a spurious wakeup or an interrupt.
         */
        private Object LOCK = new Object();

        private TransactionImpl transaction;

        public TransactionRemover(TransactionImpl transaction) {
            this.transaction = transaction;
        }

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            // The timeout is read once at start; later changes to it do not affect this remover.
            long timeToWait = transaction.getCurrentTransactionTimeOut();
            long actualWaittime = timeToWait;

            // Remaining time is recomputed after each wake, so an early wakeup does not shorten
            // the total wait. For example, a 5000 ms timeout woken after 1200 ms waits 3800 ms
            // more. A timeout of 0 or less skips waiting and closes at once, avoiding wait(0),
            // which would block with no limit.
            while (actualWaittime > 0) {
                try {
                    synchronized (LOCK) {
                        if (actualWaittime > 0) {
                            LOCK.wait(actualWaittime);
                        }
                    }
                } catch (InterruptedException e) {
                    DEBUG_LOGGER.error("Exception while trying to reomve the transaction for internal message " + connection.toString());
                    // An interrupt ends the wait early, but the transaction is still closed below.
                    break;
                }
                actualWaittime = (timeToWait - (System.currentTimeMillis() - startTime));
            }

            //Once the wait ends the transaction is closed and removed.
            transaction.close();
        }

    }
}
