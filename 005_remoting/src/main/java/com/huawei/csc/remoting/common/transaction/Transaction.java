package com.huawei.csc.remoting.common.transaction;

import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ResponseFuture;

/**
 * This interface provides functionality to send the message to the connection and and to obtain the response from the
 * connection. and also can used to close the transaction.
 * <p>
 * 
 */
public interface Transaction {

    /**
     * method to get the transaction id
     * 
     * @return String
     */
    String getTransactionID();

    /**
     * method to send request
     * 
     * @param message object
     * @return ResponseFuture
     * @throws RemotingException exception
     */
    ResponseFuture send(Object message) throws RemotingException;

    /**
     * Method to send the messge to the remote end system along with context. Context is used by the flow to skip certain
     * flow modules for certain operations.
     * 
     * @param message Object to be sent
     * @param context specificationContext
     * @return ResponseFuture
     * @throws RemotingException exception
     */
    ResponseFuture send(Object message, Context context) throws RemotingException;

    /**
     * method to close transaction
     */
    void close();
}
