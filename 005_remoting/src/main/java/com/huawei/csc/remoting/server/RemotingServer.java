/*
 * Contract for a server that accepts client connections, identifies each by a Long client id and
 * exchanges messages with them. Starting and stopping return a ConnectFuture, and sends return a
 * ResponseFuture. Per-client message processors, connection listeners and event listeners are
 * registered and removed through paired methods, and client details are looked up by the same id.
 */
package com.huawei.csc.remoting.server;

import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.MessageProcessor;
import com.huawei.csc.remoting.common.MessageProcessorType;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ConnectFuture;
import com.huawei.csc.remoting.common.impl.ResponseFuture;
import com.huawei.csc.remoting.event.RemotingEventListener;

public interface RemotingServer {

	ConnectFuture start() throws RemotingException ;
	void addClientConnectionListener(ClientConnectionListener clientConnectionListener) throws RemotingException;
	void removeClientConnectionListener(ClientConnectionListener clientConnectionListener) throws RemotingException;
	void setMessageProcessor(Long clientId, MessageProcessor messageProcessor, MessageProcessorType MessageProcessorType) throws RemotingException;
	void removeMessageProcessor(Long clientId) throws RemotingException;
	/**
	 * Only send takes a Context on every call; sendOneWay has one overload without a Context and
	 * one with it.
	 */
	ResponseFuture send(Object msg, Context message, Long clientId) throws RemotingException;
	ResponseFuture sendOneWay(Object msg, Long clientId) throws RemotingException;
	ResponseFuture sendOneWay(Object msg, Long clientId, Context message)throws RemotingException;
	ClientInfo getClientInfo(Long clientId) throws RemotingException;
	Long[] getClientIDsForConnectedClients();
	ServerConfig getConfig();
	ConnectFuture stop() throws RemotingException;
	void registerEventListener(RemotingEventListener remotingEventListener) throws RemotingException;
	void unRegisterEventListener(RemotingEventListener remotingEventListener) throws RemotingException;
	String getClientAddress(Long clientId);
	String getAddress();

}
