/*
 * Client-side facade over one connection object, which the constructor builds from the client
 * configuration. connect initialises and starts that connection and stores the returned future on
 * it. When a statistics timer was given, connect also schedules an I/O statistics task that
 * shutdown later cancels. Both kinds of send first check that the connection is in the BINDED
 * state, and they wrap any failure from the connection layer in a RemotingException that includes
 * the message. Listener, processor and event-listener setters forward to the connection after a
 * null check, and a set keeps request ids for callers.
 */
package com.huawei.csc.remoting.client.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ClientConfig;
import com.huawei.csc.remoting.client.ConnectionStatus;
import com.huawei.csc.remoting.client.ConnectionStatusListener;
import com.huawei.csc.remoting.client.RemotingClient;
import com.huawei.csc.remoting.client.connection.impl.ClientConnectFutureImpl;
import com.huawei.csc.remoting.client.connection.impl.ConnectionImpl;
import com.huawei.csc.remoting.common.AsyncMessageProcessor;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.MessageProcessor;
import com.huawei.csc.remoting.common.MessageProcessorType;
import com.huawei.csc.remoting.common.OneWayMessageProcessor;
import com.huawei.csc.remoting.common.SyncMessageProcessor;
import com.huawei.csc.remoting.common.connection.InternalTransaction;
import com.huawei.csc.remoting.common.exception.InvalidArgumentException;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ConnectFuture;
import com.huawei.csc.remoting.common.impl.ResponseFuture;
import com.huawei.csc.remoting.common.impl.ResponseFutureImpl;
import com.huawei.csc.remoting.common.iostatistics.ClientIOStatisticsLogTask;
import com.huawei.csc.remoting.common.iostatistics.IOStatisticsLogTimer;
import com.huawei.csc.remoting.common.iostatistics.IOStatisticsTimerTask;
import com.huawei.csc.remoting.common.util.AssertUtil;
import com.huawei.csc.remoting.common.util.ConcurrentHashSet;
import com.huawei.csc.remoting.event.RemotingEventListener;

import java.util.Set;

/**
 * This class represents a client perspective of framework. A connection is established between the
 * client and server when <code>connect()</code> is called. Messages can be send to
 * server using <code>RemotingClientImpl</code>
 *
 */
public class RemotingClientImpl implements RemotingClient {

    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(RemotingClientImpl.class);

    private final ClientConfig clientConfig;

    /**
     * Assigned in each constructor and never reassigned in this class, so one client object drives
     * one connection across connect and shutdown.
     */
    private ConnectionImpl connection;

    /**
     * Null when the one-argument constructor is used; whether it is present is the only thing that
     * turns I/O statistics on.
     */
    private IOStatisticsLogTimer timer;

    /**
     * Set by connect when a timer exists, and cancelled by shutdown.
     */
    private IOStatisticsTimerTask ioStatisticsTask;

    /**
     * Holds the request ids added and removed through insertReqID and removeReqID.
     */
    private Set<Long> reqIDSet = new ConcurrentHashSet<Long>();

    public RemotingClientImpl(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
        //We pass the client config so  the framework parametes which was set will be referred inside.
        connection = new ConnectionImpl(clientConfig);
    }

    public RemotingClientImpl(ClientConfig clientConfig, IOStatisticsLogTimer timer) {
        this.clientConfig = clientConfig;
        //We pass the client config so  the framework parametes which was set will be referred inside.
        connection = new ConnectionImpl(clientConfig);
        this.timer = timer;
        // Any non-null timer enables statistics on the connection; a null timer leaves them off.
        boolean isIOStatisticsEnabled = (null != timer) ? true : false;
        connection.setIOStatisticsEnabled(isIOStatisticsEnabled);
    }

    @Override
    public synchronized ConnectFuture connect() throws RemotingException {
        // init runs on the connection before connect, on every call to this method.
        connection.init();

        // The cast assumes the connection returns a ClientConnectFutureImpl; any other type would
        // throw ClassCastException.
        ClientConnectFutureImpl connectFuture = (ClientConnectFutureImpl) connection.connect();
        // The same future is stored on the connection and also returned to the caller.
        connection.setConnectFuture(connectFuture);

        if (null != timer) {
            ioStatisticsTask = new ClientIOStatisticsLogTask(connection);
            // Each connect call creates and schedules a new task, and the field keeps only the
            // latest one for shutdown to cancel.
            timer.schedule(ioStatisticsTask);
        }

        return connectFuture;
    }

    @Override
    public boolean isConnected() {

        // Only BINDED counts as connected, so BINDING, UNBINDED, ERROR and every other status
        // return false; both send methods rely on this check.
        if (null != connection && connection.getConnectionStatus() == ConnectionStatus.BINDED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void addConnectionStatusListener(ConnectionStatusListener listner)
            throws RemotingException {
        AssertUtil.assertForNullInputAndLog(listner, "connectionStatusListener",
                "addConnectionStatusListener", connection.toString());
        connection.addConnectionStatusListener(listner);
    }

    @Override
    public void removeConnectionStatusListner(ConnectionStatusListener listner)
            throws RemotingException {
        AssertUtil.assertForNullInputAndLog(listner, "connectionStatusListener",
                "removeConnectionStatusListner", connection.toString());

        connection.removeConnectionStatusListener(listner);
    }

    @Override
    public ResponseFuture send(Object message, Context ctx) throws RemotingException {

        // Logged before validation, so a null message still produces this info line.
        if (DEBUG_LOGGER.isInfoEnable()) {
            DEBUG_LOGGER.info("Started sending the message[" + message + "] from the "
                    + connection.toString());
        }

        AssertUtil.assertForNullInputAndLog(message, "message", "send", connection.toString());

        // Checked after the null test, so a null message fails on the argument check even when the
        // client is disconnected.
        boolean isConnected = isConnected();
        if (false == isConnected) {
            StringBuffer errorMessage = new StringBuffer(10);
            errorMessage = errorMessage
                    .append("Failed to send message.Invalid connection status, "
                            + connection.toString() + " is not connected to server.");
            DEBUG_LOGGER.error(errorMessage.toString());
            throw new RemotingException(errorMessage.toString());
        }
        ResponseFuture remotingFuture = null;
        try {
            // Each send makes a new transaction from the connection and returns that transaction's
            // future.
            InternalTransaction transaction = connection.createTransaction();
            remotingFuture = transaction.send(message, ctx);
            return remotingFuture;

        } catch (Throwable e) {
            StringBuffer errorMessage = new StringBuffer(10);
            errorMessage = errorMessage.append("Exception occured while sending message [").append(
                                     message).append("],for the ").append(connection.toString())
                         .append(" with the context [").append(ctx).append("].");
            DEBUG_LOGGER.error(errorMessage.toString());
            RemotingException remotingException = new RemotingException(errorMessage.toString(), e);
            throw remotingException;
        }
    }

    @Override
    public synchronized ConnectFuture shutdown() throws RemotingException {

        ConnectFuture disconnectFuture = null;

        try {
            // The method is synchronized with connect, so a shutdown cannot interleave with a
            // connect on the same client.
            disconnectFuture = connection.shutdown();
        } catch (Throwable throwable) {
            StringBuffer errorMessage = new StringBuffer(10);
            errorMessage = errorMessage.append("Error in closing the connection for ")
                    .append(connection.toString()).append('.');
            DEBUG_LOGGER.error(errorMessage.toString(), throwable);
            RemotingException remotingException = new RemotingException(errorMessage.toString(),
                    throwable);
            throw remotingException;
        } finally {
            // In finally, so the statistics task is cancelled whether the connection closes
            // normally or throws.
            if (null != ioStatisticsTask) {
                ioStatisticsTask.cancel();
            }
        }

        return disconnectFuture;
    }

    @Override
    public ClientConfig getConfig() {
        return clientConfig;
    }

    @Override
    public ConnectionStatus getConnectionStatus() {
        return connection.getConnectionStatus();
    }

    @Override
    public ResponseFuture sendOneWay(Object message) throws RemotingException {
        // Delegates with a new empty Context, so both overloads share the same checks.
        return sendOneWay(message, new Context());
    }

    @Override
    public ResponseFuture sendOneWay(Object message, Context context) throws RemotingException {

        if (DEBUG_LOGGER.isInfoEnable()) {
            DEBUG_LOGGER.info("Started sending the one way message [" + message + "] from the "
                    + connection.toString() + '.');
        }

        // Checked inline rather than through AssertUtil, and raises InvalidArgumentException with
        // a message naming the connection.
        if (message == null) {
            String exceptionMessage = "send failed for " + connection.toString()
                    + " due to the parameter value passed for message is null.";
            DEBUG_LOGGER.error(exceptionMessage);
            InvalidArgumentException invalidArgumentException = new InvalidArgumentException(
                    exceptionMessage);
            throw invalidArgumentException;
        }

        boolean isConnected = isConnected();
        if (false == isConnected) {
            StringBuffer errorMessage = new StringBuffer(10);
            errorMessage = errorMessage.append("Failed to send OneWay message.Invalid connection status, ")
                    .append(connection.toString()).append(" is not connected to server");
            DEBUG_LOGGER.error(errorMessage.toString());
            throw new RemotingException(errorMessage.toString());
        }

        try {
            // The caller gets back the same ResponseFutureImpl that is handed to the connection
            // along with the wrapped message.
            FrameworkMessage wrappedMessage = new FrameworkMessage();
            wrappedMessage.setMessage(message);
            ResponseFutureImpl responseFuture = new ResponseFutureImpl();
            connection.sendOneWay(wrappedMessage, responseFuture, context);
            return responseFuture;
        } catch (Throwable e) {
            StringBuffer errorMessage = new StringBuffer(10);
            errorMessage = errorMessage.append("Exception occured while sending One Way message [")
                    .append(message).append("],for the ").append(connection.toString()).append('.');
            DEBUG_LOGGER.error(errorMessage.toString());
            RemotingException remotingException = new RemotingException(errorMessage.toString(), e);
            throw remotingException;
        }

    }

    @Override
    public void setMessageProcessor(MessageProcessor messageProcessor,
                                    MessageProcessorType messageProcessorType)
            throws RemotingException {
        // Example: ONEWAY casts to OneWayMessageProcessor and ASYNC to AsyncMessageProcessor. Any
        // other type, including null (equals on a constant returns false for null), is treated as
        // sync. A processor whose class does not match the chosen type throws ClassCastException.
        if (MessageProcessorType.ONEWAY.equals(messageProcessorType)) {
            setOneWayMessageProcessor((OneWayMessageProcessor) messageProcessor);
        } else if (MessageProcessorType.ASYNC.equals(messageProcessorType)) {
            setAsyncMessageProcessor((AsyncMessageProcessor) messageProcessor);
        } else {
            setSyncMessageProcessor((SyncMessageProcessor) messageProcessor);
        }
    }

    private void setSyncMessageProcessor(SyncMessageProcessor syncMessageProcessor)
            throws RemotingException {
        AssertUtil.assertForNullInputAndLog(syncMessageProcessor, "messageProcessor",
                "setMessageProcessor", clientConfig.getConnectionID());
        // connection is set in both constructors, so this branch forwards the processor; the error
        // path below runs only if connection is null.
        if (null != connection) {
            connection.setSyncMessageProcessor(syncMessageProcessor);
            return;
        }
        String exceptionMessage = "Remoting client has been not connected, add after connection established "
                + clientConfig.getConnectionID();
        DEBUG_LOGGER.error(exceptionMessage);
        throw new RemotingException(exceptionMessage);
    }

    private void setOneWayMessageProcessor(OneWayMessageProcessor oneWayMessageProcessor)
            throws RemotingException {
        AssertUtil.assertForNullInputAndLog(oneWayMessageProcessor, "oneWayMessageProcessor",
                "setOneWayMessageProcessor", clientConfig.getConnectionID());
        if (null != connection) {
            connection.setOneWayMessageProcessor(oneWayMessageProcessor);
            return;
        }
        String exceptionMessage = "Remoting client has been not connected, add after connectin established "
                + clientConfig.getConnectionID();
        DEBUG_LOGGER.error(exceptionMessage);
        throw new RemotingException(exceptionMessage);
    }

    private void setAsyncMessageProcessor(AsyncMessageProcessor asyncMessageProcessor)
            throws RemotingException {
        AssertUtil.assertForNullInputAndLog(asyncMessageProcessor, "asyncMessageProcessor",
                "setAsyncMessageProcessor", clientConfig.getConnectionID());
        if (null != connection) {
            connection.setAsyncMessageProcessor(asyncMessageProcessor);
            return;
        }
        String exceptionMessage = "Remoting client has been not connected, add after connectin established "
                + clientConfig.getConnectionID();
        DEBUG_LOGGER.error(exceptionMessage);
        throw new RemotingException(exceptionMessage);
    }

    @Override
    public void registerEventListener(RemotingEventListener eventListener)
            throws RemotingException {
        // The null check on the listener runs only inside this branch, after confirming that a
        // connection exists.
        if (null != connection) {
            AssertUtil
                    .assertForNullInputAndLog(eventListener, "remotingEventListener",
                            "registerEventListener", connection.toString());
            connection.registerEventListener(eventListener);
            return;
        }
        String exceptionMessage = "Remoting client has been not connected, register after connectin established "
                + clientConfig.getConnectionID();
        DEBUG_LOGGER.error(exceptionMessage);
        throw new RemotingException(exceptionMessage);

    }

    @Override
    public void unRegisterEventListener(RemotingEventListener eventListener)
            throws RemotingException {
        if (null != connection) {
            AssertUtil.assertForNullInputAndLog(eventListener, "remotingEventListener",
                    "unregisterEventListener", connection.toString());
            connection.unRegisterEventListener(eventListener);
            return;
        }
        String exceptionMessage = "Remoting client has been not connected, unregister after connectin established "
                + clientConfig.getConnectionID();
        DEBUG_LOGGER.error(exceptionMessage);
        throw new RemotingException(exceptionMessage);
    }

    /**
     * The long is boxed to Long; adding an id that is already present leaves the set unchanged.
     */
    public void insertReqID(long iReqID) {
        reqIDSet.add(iReqID);
    }

    /**
     * Removing an id that is not present does nothing.
     */
    public void removeReqID(long iReqID) {
        reqIDSet.remove(iReqID);
    }

    /**
     * Returns the field itself, not a copy, so callers see later inserts and removals and can
     * change the set directly.
     */
    public Set<Long> getReqIDs() {
        return reqIDSet;
    }
}
