/*
 * Declares the contract for one remoting connection: sending framework messages either with an
 * expected reply or one-way, taking in decoded input, tracking status and I/O statistics, and
 * passing events to registered listeners. Requests and responses are matched through transactions
 * made by createTransaction, and onConnectionTimeout is the hook for when a request transaction's
 * time runs out. Both send variants take a ResponseFutureImpl and a Context along with the
 * message.
 */
package com.huawei.csc.remoting.common.connection;

import com.huawei.csc.remoting.client.ConnectionStatus;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.MessageDiscardHandler;
import com.huawei.csc.remoting.common.decode.DecodeInfo;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ChannelInfo;
import com.huawei.csc.remoting.common.impl.ConnectFuture;
import com.huawei.csc.remoting.common.impl.ResponseFutureImpl;
import com.huawei.csc.remoting.common.iostatistics.IOStatistics;
import com.huawei.csc.remoting.event.RemotingEventListener;
import com.huawei.csc.remoting.event.RemotingEventType;

/**
 * Connection Interface
 */
public interface Connection extends Cloneable {
	/**
	 * This method is used to create a new transaction object This object is used to correlate requests and response
	 * 
	 */
	InternalTransaction createTransaction();
	
	/**
	 * Completion of the shutdown is reported through the returned ConnectFuture.
	 */
	ConnectFuture shutdown() throws RemotingException;

	void send(FrameworkMessage frameworkMessage, ResponseFutureImpl responseFuture, Context context) throws RemotingException;

	void sendOneWay(FrameworkMessage frameworkMessage, ResponseFutureImpl responseFuture, Context context) throws RemotingException;
	
	/**
	 * This method is invoked when Req Trans time is completed. 
	 * 
	 */
	void onConnectionTimeout() throws RemotingException;
	
	/**
	 * Entry point for inbound data that has already been decoded into a DecodeInfo, together with
	 * its Context.
	 */
	void onReceive(DecodeInfo decodeInfo, Context context) throws RemotingException;
	
	void setStatus(ConnectionStatus cs);
	
	IOStatistics getIoStatistics();

	ConnectionStatus getConnectionStatus();
	
	void setChannelInfo(ChannelInfo channelInfo);
	
	MessageDiscardHandler getMessageDiscardHandler();

	/**
	 * Registering and removing listeners can both fail with a RemotingException.
	 */
	void registerEventListener(RemotingEventListener remotingEventListener) throws RemotingException;
	
	void unRegisterEventListener(RemotingEventListener remotingEventListener) throws RemotingException;
	
	void raiseEvent(Object remotingEventSource, RemotingEventType remotingEventType, Context context);
}
