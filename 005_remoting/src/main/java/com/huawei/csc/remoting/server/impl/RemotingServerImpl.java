package com.huawei.csc.remoting.server.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.AsyncMessageProcessor;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.MessageProcessor;
import com.huawei.csc.remoting.common.MessageProcessorType;
import com.huawei.csc.remoting.common.OneWayMessageProcessor;
import com.huawei.csc.remoting.common.SyncMessageProcessor;
import com.huawei.csc.remoting.common.connection.InternalTransaction;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ConnectFuture;
import com.huawei.csc.remoting.common.impl.ResponseFuture;
import com.huawei.csc.remoting.common.impl.ResponseFutureImpl;
import com.huawei.csc.remoting.common.iostatistics.IOStatisticsLogTimer;
import com.huawei.csc.remoting.common.iostatistics.IOStatisticsTimerTask;
import com.huawei.csc.remoting.common.iostatistics.ServerIOStatisticsLogTask;
import com.huawei.csc.remoting.common.util.AssertUtil;
import com.huawei.csc.remoting.event.RemotingEventListener;
import com.huawei.csc.remoting.server.ClientConnectionListener;
import com.huawei.csc.remoting.server.ClientInfo;
import com.huawei.csc.remoting.server.RemotingServer;
import com.huawei.csc.remoting.server.ServerConfig;

/**
 * Server facade. A single ServerConnection holds every accepted client, and operations look the
 * client up by its ID.
 */
public class RemotingServerImpl implements RemotingServer
{
    
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(RemotingServerImpl.class);

    private ServerConfig serverConfig;
    
    private ServerConnection connection;
    
    private IOStatisticsLogTimer timer;

    private IOStatisticsTimerTask serverIOStatisticsLogTask;

    /**
     * Without a timer, no IO statistics task is ever scheduled.
     */
    public RemotingServerImpl(ServerConfig config)
    {
        this.serverConfig = config;
        this.connection = new ServerConnection();
    }

    public RemotingServerImpl(ServerConfig config, IOStatisticsLogTimer timer)
    {
        this.serverConfig = config;
        // IO statistics are enabled on the connection exactly when a timer is supplied.
        boolean isIOStatisticsEnabled = (null != timer);
        this.timer = timer;
        this.connection = new ServerConnection(isIOStatisticsEnabled);
    }

    public ConnectFuture start()
        throws RemotingException
    {
        ConnectFuture future = connection.start(serverConfig);
        
        if(null != timer)
        {
            // The task is kept in a field so that stop can cancel it.
            serverIOStatisticsLogTask = new ServerIOStatisticsLogTask(connection);
            timer.schedule(serverIOStatisticsLogTask);
        }
        
        return future;
    }
    
    @Override
    public void addClientConnectionListener(ClientConnectionListener clientConnectionListener)
        throws RemotingException
    {
        AssertUtil.assertForNullInputAndLog(clientConnectionListener, "clientConnectionListener",
            "addClientConnectionListener", serverConfig.getConnectionID());
        connection.addClientConnectionListener(clientConnectionListener);
    }

    @Override
    public void removeClientConnectionListener(ClientConnectionListener clientConnectionListener)
        throws RemotingException
    {
        AssertUtil.assertForNullInputAndLog(clientConnectionListener, "clientConnectionListener",
            "removeClientConnectionListener", serverConfig.getConnectionID());
        connection.removeClientConnectionListener(clientConnectionListener);
    }

    @Override
    public void setMessageProcessor(Long clientID, MessageProcessor messageProcessor, MessageProcessorType messageProcessorType)
        throws RemotingException
    {
        // Any type other than ONEWAY or ASYNC, including null, is treated as sync. The processor
        // must implement the matching interface, or the cast throws ClassCastException.
        if(MessageProcessorType.ONEWAY.equals(messageProcessorType))
        {
            setOneWayMessageProcessor(clientID, (OneWayMessageProcessor)messageProcessor);
        }
        else if(MessageProcessorType.ASYNC.equals(messageProcessorType))
        {
            setAsyncMessageProcessor(clientID, (AsyncMessageProcessor)messageProcessor);
        }
        else 
        {
            setSyncMessageProcessor(clientID, (SyncMessageProcessor)messageProcessor);
        }
    }

    private void setSyncMessageProcessor(Long clientID, SyncMessageProcessor messageProcessor)
        throws RemotingException
    {
        // Both the processor and the client ID are checked before anything is registered.
        AssertUtil.assertForNullInputAndLog(messageProcessor, "messageProcessor", "setMessageProcessor",
            serverConfig.getConnectionID());
        AssertUtil.assertForNullInputAndLog(clientID, "clientID", "setMessageProcessor", serverConfig.getConnectionID());

        connection.addSyncMessageProcessor(messageProcessor, clientID);
    }
    
    @Override
    public void removeMessageProcessor(Long clientID)
        throws RemotingException
    {
        AssertUtil.assertForNullInputAndLog(clientID, "clientID", "removeMessageProcessor",
            serverConfig.getConnectionID());
        connection.removeMessageProcessor(clientID);
    }
    
    /**
     * Request path: a new transaction is created on the client's connection, and the returned
     * future belongs to that transaction. ctx is passed on as given.
     */
    public ResponseFuture send(Object message, Context ctx, Long clientID)
        throws RemotingException
    {
        if (DEBUGGER.isInfoEnable())
        {
            DEBUGGER.info("Initiating the send operation from server[" + serverConfig.getConnectionID()
                + "] to client " + clientID);
        }

        AssertUtil.assertForNullInputAndLog(message, "message", "send", serverConfig.getConnectionID());

        AcceptedClientConnection clientConnection = connection.getClientConnection(clientID);

        // An ID with no accepted connection is logged and raised as RemotingException rather than
        // dropped.
        if (null == clientConnection)
        {
            StringBuffer errorMessage = new StringBuffer(10);
            errorMessage = errorMessage.append("Failed to send message.Invalid connection status, ")
                .append("Client [" + clientID + "]")
                .append(" is not connected to " + serverConfig.getConnectionID());

            DEBUGGER.error(errorMessage.toString());
            throw new RemotingException(errorMessage.toString());
        }

        InternalTransaction transaction = clientConnection.createTransaction();

        ResponseFuture remotingFuture = transaction.send(message, ctx);
        return remotingFuture;
    }

    @Override
    public ResponseFuture sendOneWay(Object message, Long clientID)
        throws RemotingException 
    {
        // Each call gets a fresh, empty Context.
        return sendOneWay(message, clientID, new Context());
    }

    @Override
    public ResponseFuture sendOneWay(Object message, Long clientID, Context context)
        throws RemotingException 
    {
        if (DEBUGGER.isInfoEnable()) {
            DEBUGGER.info("Initiating the sendOneWay operation from server[" + serverConfig.getConnectionID()
                    + "] to client " + clientID);
        }

        AssertUtil.assertForNullInputAndLog(message, "message", "sendOneWay", serverConfig.getConnectionID());

        AcceptedClientConnection clientConnection = connection.getClientConnection(clientID);

        if (null == clientConnection) {
            StringBuffer errorMessage = new StringBuffer(10);
            errorMessage = errorMessage.append("Failed to send OneWay message.Invalid connection status, ")
                    .append("Client [" + clientID + "]")
                    .append(" is not connected to " + serverConfig.getConnectionID());

            DEBUGGER.error(errorMessage.toString());
            throw new RemotingException(errorMessage.toString());
        }

        // The raw message is wrapped before encoding. The returned future is created fresh for
        // this send.
        FrameworkMessage wrappedMessage = new FrameworkMessage();
        wrappedMessage.setMessage(message);

        ResponseFutureImpl responseFuture = new ResponseFutureImpl();

        clientConnection.sendOneWay(wrappedMessage, responseFuture, context);

        return responseFuture;
    }

    @Override
    public ClientInfo getClientInfo(Long clientID) throws RemotingException {
        AssertUtil.assertForNullInputAndLog(clientID, "clientID", "getClientInfo", serverConfig.getConnectionID());

        AcceptedClientConnection clientConnection = connection.getClientConnection(clientID);
        // Unlike getClientAddress, an unknown ID here throws instead of returning null.
        if (null == clientConnection) {
            String exceptionMessage = "Client [" + clientID + "] is not connected to " + serverConfig.getConnectionID();
            DEBUGGER.error(exceptionMessage);
            throw new RemotingException(exceptionMessage);
        }
        return clientConnection.getClientInfo();
    }

    @Override
    public Long[] getClientIDsForConnectedClients() {
        return connection.getClientIDsForConnectedClients();
    }

    @Override
    public ServerConfig getConfig() {
        return serverConfig;
    }

    @Override
    public ConnectFuture stop()
        throws RemotingException {
        // The statistics task is cancelled before the connection closes. It is null when no timer
        // was given.
        if(null != serverIOStatisticsLogTask)
        {
            serverIOStatisticsLogTask.cancel();
        }
        return connection.close();
    }

    private void setOneWayMessageProcessor(Long clientId, OneWayMessageProcessor oneWayMessageProcessor)
        throws RemotingException {
        AssertUtil.assertForNullInputAndLog(oneWayMessageProcessor, "oneWayMessageProcessor",
            "setOneWayMessageProcessor", serverConfig.getConnectionID());
        AssertUtil.assertForNullInputAndLog(clientId, "clientId", "setOneWayMessageProcessor",
            serverConfig.getConnectionID());
        connection.addOneWayMessageProcessor(oneWayMessageProcessor, clientId);
    }

    private void setAsyncMessageProcessor(Long clientId, AsyncMessageProcessor asyncMessageProcessor)
        throws RemotingException {
        AssertUtil.assertForNullInputAndLog(asyncMessageProcessor, "asyncMessageProcessor",
            "setAsyncMessageProcessor", serverConfig.getConnectionID());
        AssertUtil.assertForNullInputAndLog(clientId, "clientId", "setAsyncMessageProcessor",
            serverConfig.getConnectionID());
        connection.addAsyncMessageProcessor(asyncMessageProcessor, clientId);
    }
    
    @Override
    public void registerEventListener(RemotingEventListener eventListener) throws RemotingException
    {
        if (null != connection) {
            AssertUtil.assertForNullInputAndLog(eventListener, "remotingEventListener",
                    "registerEventListener", serverConfig.getConnectionID());
            connection.registerEventListener(eventListener);
            return;
        }
        
        String exceptionMessage = "Remoting server has been not connected, register after connectin established " + serverConfig.getConnectionID();
        DEBUGGER.error(exceptionMessage);
        throw new RemotingException(exceptionMessage);
    }
    
    @Override
    public void unRegisterEventListener(RemotingEventListener eventListener) throws RemotingException
    {
        if (null != connection) {
            AssertUtil.assertForNullInputAndLog(eventListener, "remotingEventListener",
                    "unregisterEventListener", serverConfig.getConnectionID());
            connection.unRegisterEventListener(eventListener);
            return;
        }
        
        String exceptionMessage = "Remoting server has been not connected, unregister after connectin established " + serverConfig.getConnectionID();
        DEBUGGER.error(exceptionMessage);
        throw new RemotingException(exceptionMessage);
    }

    @Override
    public String getClientAddress(Long clientID) {
        // A null or unknown ID is logged and returns null instead of throwing.
        if (clientID == null) {
            DEBUGGER.error("can't get client address, because the clientID is null");
            return null;
        }

        AcceptedClientConnection clientConnection = connection.getClientConnection(clientID);
        if (null == clientConnection) {
            DEBUGGER.error("can't get client address, because the client " + clientID + " is not connected");
            return null;
        }
        return clientConnection.getClientInfo().getClientAddress();
    }

    @Override
    public String getAddress() {
        return this.serverConfig.getAddress();
    }
}
