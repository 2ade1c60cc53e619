package com.huawei.csc.remoting.common.transaction.impl;

import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.connection.InternalTransaction;
import com.huawei.csc.remoting.common.connection.TransactionContainer;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ResponseFuture;
import com.huawei.csc.remoting.common.impl.ResponseFutureImpl;
import com.huawei.csc.remoting.common.util.Clock;

/**
 * This class implements the Transaction interface and provides the functionality to send the request and returns the
 * response to observer.
 * <p>
 * 
 */
public class TransactionImpl implements InternalTransaction {

    private final TransactionContainer transactionContainer;

    private String transactionId;

    private ResponseFutureImpl responseFuture;

    protected long lastActivityTime;

    private Object requestMessage;

    private long transactionTimeOut;

    private String sequenceId;

    /**
     * Registering with the container produces the transaction id; the sequence id defaults to that
     * id.
     */
    public TransactionImpl(TransactionContainer connection) {
        this.transactionContainer = connection;
        this.transactionTimeOut = this.transactionContainer.getTransactionTimeout();
        this.transactionId = this.transactionContainer.addChildNode(this);
        this.sequenceId = transactionId;
    }

    /**
     * method to set the sequison id
     * 
     * @param id string
     */
    public void setSequenceID(String id) {
        // Only affects messages sent after this call, since send copies sequenceId into each
        // wrapped message.
        sequenceId = id;
    }

    /**
     * method to get the transaction id
     * 
     * @return string
     */
    public String getTransactionID() {
        return transactionId;
    }

    /**
     * method to send request
     * 
     * @param message object
     * @return ResponseFuture
     * @throws RemotingException exception
     */
    public ResponseFuture send(Object message) throws RemotingException {
        return send(message, new Context());
    }

    /**
     * method to sned rquest
     * 
     * @param message object
     * @param context Context
     * @return ResponseFuture
     * @throws RemotingException exception
     */
    @Override
    public ResponseFuture send(Object message, Context context) throws RemotingException {
        // Each send replaces the future, so receive and onTimeout complete only the latest one.
        this.requestMessage = message;
        this.responseFuture = new ResponseFutureImpl();
        this.responseFuture.setTransactionTimeOut(this.transactionTimeOut);
        FrameworkMessage wrappedMessage = new FrameworkMessage();
        wrappedMessage.setMessage(message);
        wrappedMessage.setSequenceID(this.sequenceId);
        // The future is created and given its timeout before the container send, so it is ready if
        // completed during the send.
        this.transactionContainer.send(wrappedMessage, responseFuture, context);
        this.responseFuture.setTransactionTimeOut(this.transactionTimeOut);
        // Activity time is stamped after the send returns, and the timer starts only then.
        this.lastActivityTime = Clock.getInstance().getCurrentTime();
        scheduleTransaction();
        return responseFuture;
    }

    /**
     * Scheduling transaction.
     */
    protected void scheduleTransaction() {
        this.transactionContainer.startTimer(this, transactionId);
    }

    /**
     * method to close the transaction
     */
    public void close() {
        this.transactionContainer.removeChildNode(transactionId);
    }

    /**
     * Method to set message to response future.
     * 
     * @param message Object
     */
    public void receive(Object message) {
        // Valid only after send; before it, responseFuture is null.
        responseFuture.setMessage(requestMessage, message);
    }

    /**
     * Timeout for transaction.
     */
    public void onTimeout() {
        // A timeout completes the future with a null response, not a cause, so get returns null
        // rather than throwing. The transaction is then removed from its container.
        responseFuture.setMessage(requestMessage, null);
        this.close();
    }

    /**
     * Return notification status.
     * 
     * @return boolean.
     */
    public boolean isNotified() {
        // Requires a prior send, like receive.
        return this.responseFuture.isDone();
    }

    /**
     * Last Activity time
     * 
     * @return long
     */
    public long getLastActivityTime() {
        return lastActivityTime;
    }

    /**
     * getting the transaction status.
     * 
     * @return boolean
     */
    public Boolean isTransactionEnabled() {
        return transactionContainer.isTransactionEnabled();
    }

    /**
     * Method to get the configured transaction timeout.
     * 
     * @return long
     */
    public final long getCurrentTransactionTimeOut() {
        return transactionTimeOut;
    }

}
