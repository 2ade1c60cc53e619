package com.huawei.csc.remoting.common.impl;

import com.huawei.csc.remoting.common.AsyncCallBack;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.transaction.Transaction;

/**
 * It is a callback class handles the receiving the response in asyn mode and sending the same asynchronously.
 * 
 */
public class CommonAsyncCallBack implements AsyncCallBack {

	private Transaction transaction;
	
	/**
	 * It constructs the callback for the given transaction
	 * 
	 * @param transaction
	 */
	public CommonAsyncCallBack(Transaction transaction) {
		this.transaction = transaction;
	}
	
	/**
	 * It takes the response and exception objects, sends the exception if there is one, else the response, and
	 * closes the transaction
	 * 
	 * @param response
	 * @param exception
	 */
	@Override
	public void callBack(Object response, Object exception)
			throws RemotingException {
		try {
            	// A non-null exception takes precedence over the response, so exactly one object
            	// is sent.
            	transaction.send(exception != null ? exception : response);
        } finally{
              // Runs even when send throws, so the transaction is never left open.
              transaction.close();
		}
	}

}
