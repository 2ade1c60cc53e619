/*
 * Represents one client connection that the server accepted on a Netty channel. The constructor
 * reads the encoder, the optional encoder thread pool and the optional discard listener from the
 * server config. sendOneWay wraps each outgoing message in an encode task, which runs on that pool
 * or on the caller's thread. Incoming decoded messages pass through onReceive, which closes the
 * connection when a bind handler is configured and the client has not logged in. Closing clears
 * inherited state, flushes pending discards and closes the channel. Remoting events go to a
 * per-connection event service.
 */
package com.huawei.csc.remoting.server.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ConnectionStatus;
import com.huawei.csc.remoting.common.Config;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.ExecutorPool;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.MessageDiscardHandler;
import com.huawei.csc.remoting.common.MessageDiscardListener;
import com.huawei.csc.remoting.common.MessageType;
import com.huawei.csc.remoting.common.connection.Connection;
import com.huawei.csc.remoting.common.connection.TransactionContainer;
import com.huawei.csc.remoting.common.decode.DecodeInfo;
import com.huawei.csc.remoting.common.encode.ChannelWritter;
import com.huawei.csc.remoting.common.encode.MessageEncoder;
import com.huawei.csc.remoting.common.encode.impl.DefaultChannelWritter;
import com.huawei.csc.remoting.common.encode.impl.DiscardChannelWritter;
import com.huawei.csc.remoting.common.encode.impl.MessageEncodeTask;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ChannelInfo;
import com.huawei.csc.remoting.common.impl.ResponseFutureImpl;
import com.huawei.csc.remoting.common.iostatistics.IOStatistics;
import com.huawei.csc.remoting.common.iostatistics.ServerIOStatisticsLogTask;
import com.huawei.csc.remoting.event.RemotingEventListener;
import com.huawei.csc.remoting.event.RemotingEventType;
import com.huawei.csc.remoting.handler.BindHandler;
import com.huawei.csc.remoting.server.ClientInfo;
import com.huawei.csc.remoting.server.ServerConfig;
import com.huawei.csc.remoting.services.impl.RemotingEventService;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;

public class AcceptedClientConnection extends TransactionContainer implements Connection {
    
    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(AcceptedClientConnection.class);
    
    /**
     * Byte counters for reads and writes; logIOStatisticsWhileClose drains them.
     */
    protected IOStatistics ioStatistics = new IOStatistics();

    private ChannelHandlerContext channelHandlerContext;

    private ClientInfo clientInfo;
    
    private ChannelInfo channelInfo;

    private ServerConfig serverConfig;
    
    private ExecutorPool encoderThreadPool;
    
    private MessageEncoder encoder;
    
    private MessageDiscardHandler discardHandler;
    
    private ChannelWritter channelWritter;
    
    /**
     * Login state, set from outside through setClientConnectionStatus. It starts as null, which
     * onReceive treats the same as not logged in.
     */
    private ClientConnectionStatus clientConnectionStatus;
    
    /**
     * Each connection owns its own event service, so listeners registered here only receive this
     * connection's events.
     */
    private RemotingEventService remotingEventService = new RemotingEventService();

    public AcceptedClientConnection(ChannelHandlerContext ctx, ClientInfo clientInfo, ServerConfig config)
        throws RemotingException {
        this.channelHandlerContext = ctx;
        this.clientInfo = clientInfo;
        this.serverConfig = config;
        // onReceive later looks up the bind handler through getConfig, so the server config is
        // handed over here.
        setConfig(serverConfig);
        String clientName = String.valueOf(clientInfo.getId());
        setName(clientName);

        // A null pool means sendOneWay encodes and writes on the caller's thread.
        encoderThreadPool =
            serverConfig.getOption(ConfigOption.ENCODER_THREAD_POOL);
        
        encoder = serverConfig.getOption(ConfigOption.MESSAGE_ENCODER);
        
        // Must run after channelHandlerContext and clientInfo are assigned, because the writer
        // wraps the context and the debug messages read the client id.
        prepareMessageDiscard();
        
        initInternalMessageDispatcher(this);
        
        init();

        // toString and raiseEvent both read channelInfo, which is only assigned at this last step.
        channelInfo = createChannelInfo(ctx);
    }
    
    /**
     * Chooses the channel writer. When a discard listener is configured, a DiscardChannelWritter
     * is used, backed by a handler registered with that listener, and closeConnection later calls
     * discard on that handler. Otherwise a DefaultChannelWritter is used and discardHandler stays
     * null, which is what getMessageDiscardHandler then returns.
     */
    private void prepareMessageDiscard()
    {
        MessageDiscardListener discardListener = serverConfig.getOption(ConfigOption.MESSAGE_DISCARD_LISTENER);
        
        if(null != discardListener)
        {
            discardHandler = new MessageDiscardHandler();
            discardHandler.register(discardListener);
            
            channelWritter = new DiscardChannelWritter(channelHandlerContext, discardHandler);
            
            if(DEBUG_LOGGER.isDebugEnable())
            {
                DEBUG_LOGGER.debug("DiscardChannelWritter is configured with Discardhandler and DiscardListener for client [" + clientInfo.getId() + "]");
            }
        }
        else
        {
            channelWritter = new DefaultChannelWritter(channelHandlerContext);
            
            if(DEBUG_LOGGER.isDebugEnable())
            {
                DEBUG_LOGGER.debug("DefaultChannelWritter is configured for client [" + clientInfo.getId() + "]");
            }
        }
    }

    public void setStatus(ConnectionStatus connectionStatus) {
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    /**
     * Sends from the server side are one-way at this level; the response future is only passed on
     * to the encode task.
     */
    public void send(FrameworkMessage message, ResponseFutureImpl responseFuture, Context ctx) {
        sendOneWay(message, responseFuture, ctx);
    }
    
    @Override
    public long getTransactionTimeout() {
        // The configured value is widened to long. It must be present, since intValue is called on
        // it directly.
        return serverConfig.getOption(ConfigOption.TRANSACTION_TIMEOUT).intValue();
    }

    /**
     * Inherited transaction state is closed first, then pending discards are flushed if a discard
     * handler exists, and finally the Netty channel close is started. The returned future
     * completes once the channel has closed.
     */
    public ChannelFuture closeConnection()
    {
        super.close();
        
        if(null != discardHandler)
        {
            discardHandler.discard();
        }
        
        ChannelFuture cf = channelHandlerContext.channel().close();
        return cf;
    }
    
    public void logIOStatisticsWhileClose()
    {
        // Both counters are read and reset together, so a later call logs only the bytes counted
        // since this one.
        long readBytes = ioStatistics.getAndResetReadBytes();
        long writtenBytes = ioStatistics.getAndResetWritableBytes();
        ServerIOStatisticsLogTask.logIoStatistics(this, readBytes, writtenBytes);
    }
    
    public void onConnectionTimeout()
        throws RemotingException {
        closeConnection();
    }

    @Override
    public ConnectionStatus getConnectionStatus() {
        // The status depends only on whether the Netty channel is active, not on the login state
        // or on setStatus.
        if (true == channelHandlerContext.channel().isActive()) {
            return ConnectionStatus.BINDED;
        } else {
            return ConnectionStatus.UNBINDED;
        }
    }

    @Override
    public void sendOneWay(FrameworkMessage message, ResponseFutureImpl responseFuture, Context ctx) {
        // The task carries the encoder, the writer, this connection and the context, so encoding
        // and writing can happen away from the caller's thread.
        MessageEncodeTask task = new MessageEncodeTask(message, encoder, responseFuture, 
                channelWritter, this, ctx);
        // The event is raised before the task is queued or run, so listeners see it even when
        // encoding happens inline.
        raiseEvent(message, RemotingEventType.ENCODE_PUT_QUEUE_BEGIN, ctx);
        if (null != encoderThreadPool) {
            encoderThreadPool.execute(task);
        } else {
            task.run();
        }
    }
    
    @Override
    public void setChannelInfo(ChannelInfo channelInfo)
    {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo()
    {
        return channelInfo;
    }
    
    @Override
    public MessageDiscardHandler getMessageDiscardHandler()
    {
        return discardHandler;
    }

    @Override
    public String toString()
    {
        return "Server[Client ID=" + clientInfo.getId() + ',' + channelInfo.toString() + "]";
    }
    
    public ChannelHandlerContext getChannelHandlerContext()
    {
        return channelHandlerContext;
    }

    public IOStatistics getIoStatistics()
    {
        return ioStatistics;
    }

    public final ClientConnectionStatus getClientConnectionStatus()
    {
        return clientConnectionStatus;
    }

    public final void setClientConnectionStatus(ClientConnectionStatus clientConnectionStatus)
    {
        this.clientConnectionStatus = clientConnectionStatus;
    }
    
    /**
     * Login gate, active only when a bind handler is configured. Any message other than
     * BIND_REQUEST that arrives while the status is not CONNECTION_LOGGED_IN (including the
     * initial null) closes the connection and is not passed on. For example, a data message sent
     * before login is dropped, while a bind request goes through to the superclass.
     */
    @Override
    public void onReceive(DecodeInfo decodeInfo, Context context)
        throws RemotingException
    {
        
        Config config = getConfig();
        
        BindHandler bindHandler = config.getOption(ConfigOption.BIND_HANDLER);
        if(null != bindHandler)
        {
            MessageType messageType = decodeInfo.getMessageType();
            if(false == MessageType.BIND_REQUEST.equals(messageType) 
                && false == ClientConnectionStatus.CONNECTION_LOGGED_IN.equals(clientConnectionStatus))
            {
                DEBUG_LOGGER.error("Client is not logged in, hence closing the connection");
                closeConnection();
                return;
            }
        }

        super.onReceive(decodeInfo, context);
    }
    
    
    @Override
    public void registerEventListener(RemotingEventListener eventListener) throws RemotingException
    {
        if(DEBUG_LOGGER.isDebugEnable())
        {
            StringBuffer logMessage = new StringBuffer(10);
            logMessage = logMessage.append("Invoked register remoting event listener for the ").append(this.toString()).append(" with listener [").append(eventListener).append(']');
            DEBUG_LOGGER.debug(logMessage.toString());
        }
        
        // A null listener is logged but otherwise ignored.
        if (eventListener != null)
        {
            getRemotingEventService().register(eventListener);
        }
    }
    
    @Override
    public void unRegisterEventListener(RemotingEventListener eventListener) throws RemotingException
    {
        if(DEBUG_LOGGER.isDebugEnable())
        {
            StringBuffer logMessage = new StringBuffer(10);
            logMessage = logMessage.append("Invoked unregister remoting event listener for the ").append(this.toString()).append(" with listener [").append(eventListener).append(']');
            DEBUG_LOGGER.debug(logMessage.toString());
        }
        
        if (eventListener != null)
        {
            getRemotingEventService().unRegister(eventListener);
        }
    }
    
    @Override
    public void raiseEvent(Object message, RemotingEventType eventType, Context ctx)
    {
        try
        {
            remotingEventService.raiseEvent(message, eventType, ctx, channelInfo);
        }
        catch(Throwable e)
        {
            String exceptionMessage = "Exception occurred from Remoting event listener for the "+channelInfo.toString();
            DEBUG_LOGGER.error(exceptionMessage, e);
        }
    }
    
    public RemotingEventService getRemotingEventService()
    {
        return remotingEventService;
    }
}
