/*
 * Adds receipt, notification status, timeout handling and last-activity time to a Transaction.
 */
package com.huawei.csc.remoting.common.connection;

import com.huawei.csc.remoting.common.transaction.Transaction;

public interface InternalTransaction extends Transaction{

	void receive(Object object);

	boolean isNotified();

	void onTimeout();

	long getLastActivityTime();

}
