/*
 * Extends Connection with what a connection implementation needs for its lifecycle and
 * bookkeeping: connecting, reconnecting and closing, holding the Netty ChannelHandlerContext and
 * the client connect future, and keeping status listeners. connect, shutdown and reconnect each
 * return a ConnectFuture. Reconnection is tracked by a flag and a counter. The counter can be
 * incremented, reset through setReconnectTimes and compared with a maximum supplied by the caller
 * in reachedMaxReconnectTimes.
 */
package com.huawei.csc.remoting.common.connection;

import com.huawei.csc.remoting.client.ConnectionStatus;
import com.huawei.csc.remoting.client.ConnectionStatusListener;
import com.huawei.csc.remoting.client.connection.impl.ClientConnectFutureImpl;
import com.huawei.csc.remoting.client.connection.impl.Operation;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ConnectFuture;

import io.netty.channel.ChannelHandlerContext;

import java.util.List;

/**
 * <p>
 * This class is responsible for operations on Connection
 * <p>
 * Examples of these operations are:
 * <ul>
 * <li>Make Connection
 * <li>Close Connection
 * </ul>
 *
 */

public interface InternalConnection extends Connection{

	/**
	 * the context for a channel to connect
	 * 
	 */
	ConnectFuture connect() throws RemotingException;

	@Override
	ConnectionStatus getConnectionStatus();

	@Override
	ConnectFuture shutdown() throws RemotingException;

	ConnectFuture reconnect() throws RemotingException;

	void setChannelHandlerContext(ChannelHandlerContext channelHandlerContext);
	
	void setConnectFuture(ClientConnectFutureImpl connectFuture);

	/**
	 * Takes a message the server sent on its own initiative and returns a FrameworkMessage.
	 */
	FrameworkMessage processServerInitiatedMessage(FrameworkMessage serverInitiatedMessage);

	void addConnectionStatusListener(ConnectionStatusListener connectionStatusListener);
	
	void removeConnectionStatusListener(ConnectionStatusListener connectionStatusListener) throws RemotingException; 
	
	long getConnectionTimeOut();
	
	/**
	 * Takes an Operation, unlike setStatus inherited from Connection, which takes the
	 * ConnectionStatus itself.
	 */
	void changeState(Operation operations);
	
	void close();
	
	List<ConnectionStatusListener> getConnectionStatusListeners();
	
	boolean isIOStatisticsEnabled();
	
	boolean isReconnectInitiated();
	
	void setReconnectInitiated(boolean reconnectInitiated);
	
	void addReconnectTimes();
	
	void setReconnectTimes(int reconnectTimes);
	
	int getReconnectTimes();
	
	boolean reachedMaxReconnectTimes(int maxReconnectionTime);
}
