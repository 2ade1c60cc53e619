package com.huawei.csc.remoting.common.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * This class implements the ResponseFuture interface and provides the implementation for monitoring for a response.
 * <p>
 */
public class ResponseFutureImpl implements ResponseFuture {
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ResponseFutureImpl.class);

    private final Object RESPONSE_LOCK = new Object();

    private final Object EXCEPTION_LOCK = new Object();

    private Object receiveMessage;

    private volatile boolean isNotify;

    private long transactionTimeOut;

    private Object requestMessage;

    private ResponseFutureListener responseFutureListener;

    private Throwable expCause;

    private boolean isCauseSet;

    /**
     * Method to get the request message.
     * 
     * @return Object
     */
    public Object getRequestMessage() {
        return requestMessage;
    }

    /**
     * Set the request and response message
     * 
     * @param requestMessage Object
     * @param receiveMessage Object
     */
    public void setMessage(Object requestMessage, Object receiveMessage) {
        this.requestMessage = requestMessage;
        this.receiveMessage = receiveMessage;
        notifyResponse();
    }
    
    public void setCause(Throwable cause) {
        this.expCause = cause;
        this.isCauseSet = true;
        if (null != cause) {
            this.isNotify = true;
            synchronized (RESPONSE_LOCK) {
                RESPONSE_LOCK.notifyAll();
            }
        }
        notifyException();
    }

    /**
     * Cause of failure
     * 
     * @return Throwable exception
     */
    @Override
    public Throwable cause() {
        long timeToWait = 3000;
        synchronized (EXCEPTION_LOCK) {
            long startTime = System.currentTimeMillis();
            long actualWaittime = timeToWait;
            while (!isCauseSet && actualWaittime > 0 ) {
                try {
                    EXCEPTION_LOCK.wait(actualWaittime);
                } catch (InterruptedException ex) {
                    if (DEBUGGER.isWarnEnable()) {
                        String msg = ": The thread waiting to get response message is interrupted" + ex.getMessage();
                        DEBUGGER.warn(msg.replaceAll("null", ""));
                    }
                    break;
                }
                actualWaittime = timeToWait - (System.currentTimeMillis() - startTime);
            }
        }
        return expCause; 
    }

    /**
     * Not supported
     * 
     * @param mayInterruptIfRunning boolean
     * @return boolean
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    /**
     * method to find whether the transaction is cancelled
     * 
     * @return boolean
     */
    public boolean isCancelled() {
        return false;
    }

    /**
     * Return true if notified
     * 
     * @return boolean
     */
    public boolean isDone() {
        return isNotify;
    }

    /**
     * Returns the installed response message
     * 
     * @return Object
     * @throws InterruptedException exception
     * @throws ExecutionException exception
     */
    public Object get() throws InterruptedException, ExecutionException {
        try {
            return get(transactionTimeOut, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            throw new ExecutionException(e);
        }
    }

    /**
     * Returns the installed response message, until it is timeout
     * 
     * @param timeout long
     * @param unit TimeUnit
     * @return Object
     * @throws InterruptedException exception
     * @throws ExecutionException exception
     * @throws TimeoutException exception
     */
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, 
                ExecutionException, TimeoutException {
        synchronized (RESPONSE_LOCK) {
            if (!((null != receiveMessage) || isNotify)) {
                long timeToWait = unit.toMillis(timeout);
                long startTime = System.currentTimeMillis();
                long actualWaittime = timeToWait;
                while (receiveMessage == null && !isNotify && actualWaittime > 0) {
                    try {
                        RESPONSE_LOCK.wait(actualWaittime);
                    } catch (InterruptedException ex) {
                        if (DEBUGGER.isWarnEnable()) {
                            String msg = ": The thread waiting to get response message is interrupted" + ex.getMessage();
                            DEBUGGER.warn(msg.replaceAll("null", ""));
                        }
                        break;
                    }
                    actualWaittime = timeToWait - (System.currentTimeMillis() - startTime);
                }
            }
        }
        if (null != expCause) {
            throw new ExecutionException(expCause);
        }
        if (null == receiveMessage) {
            throw new TimeoutException();
        }
        
        return receiveMessage;
    }

    /**
     * Marks the response as notified, wakes up waiting threads and invokes the call back listener
     */
    private void notifyResponse() {
        this.isNotify = true;
        synchronized (RESPONSE_LOCK) {
            RESPONSE_LOCK.notifyAll();
            notifyCallbackListener();
        }
    }
    
    private void notifyException() {
        synchronized (EXCEPTION_LOCK) {
            EXCEPTION_LOCK.notifyAll();
            notifyCallbackListener();
        }
    }

    private void notifyCallbackListener() {
        if (null != responseFutureListener) {
            try {
                responseFutureListener.operationComplete(this);
            } catch (Exception e) {
                DEBUGGER.error("Exception  Occured while notifying the repsonse future callback");
            }
        }
    }

    /**
     * Setting timeout for transaction.
     * 
     * @param transactionTimeOut setTransactionTimeOut
     */
    public void setTransactionTimeOut(long transactionTimeOut) {
        this.transactionTimeOut = transactionTimeOut;
    }

    /**
     * Setting call back listener.
     * 
     * @param responseFutureListener ResponseFutureListener
     */
    public void addResponseCallBackListener(ResponseFutureListener responseFutureListener) {
        this.responseFutureListener = responseFutureListener;
    }

    /**
     * Removing the call back listener.
     */
    public void removeResponseCallBackListener() {
        this.responseFutureListener = null;
    }

    @Override
    public boolean isSuccess() {
        return null == expCause;
    }
}
