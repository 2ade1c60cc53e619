/*
 * Runs a Netty NIO server and tracks the clients it accepts. start validates the configuration,
 * creates and initializes the access controller, builds a bootstrap whose channel initializer
 * points back to this object, starts an asynchronous bind and initializes the optional encoder and
 * decoder pools. Accepted clients are kept in a concurrent map keyed by client ID. Event listeners
 * registered here are applied both to current clients and to clients added later. close closes
 * every client, shuts down both event loop groups, clears the shared collections and shuts down
 * the pools and callback service, then returns one composite future. start must run before close,
 * toString or getAccessController, since the fields those methods use are set only in start.
 */
package com.huawei.csc.remoting.server.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.AsyncMessageProcessor;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.ExecutorPool;
import com.huawei.csc.remoting.common.OneWayMessageProcessor;
import com.huawei.csc.remoting.common.SyncMessageProcessor;
import com.huawei.csc.remoting.common.exception.InvalidArgumentException;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.CompositeConnectFutureImpl;
import com.huawei.csc.remoting.common.impl.ConnectFuture;
import com.huawei.csc.remoting.common.impl.ConnectFutureImpl;
import com.huawei.csc.remoting.common.util.AssertUtil;
import com.huawei.csc.remoting.event.RemotingEventListener;
import com.huawei.csc.remoting.handler.RequestMessageInterceptor;
import com.huawei.csc.remoting.handler.ResponseMessageInterceptor;
import com.huawei.csc.remoting.server.ClientConnectionListener;
import com.huawei.csc.remoting.server.ServerConfig;
import com.huawei.csc.remoting.server.ServerSSLConfig;
import com.huawei.csc.remoting.services.CallbackService;
import com.huawei.csc.remoting.services.impl.CallbackServiceImpl;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBufAllocator;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.concurrent.Future;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * This class is representation of the NIO server.
 */
public class ServerConnection {
    
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ServerConnection.class);
    
    /**
     * Created fresh in each call to initializeServerBootstrap; holds the groups, options and child
     * handler used by bind.
     */
    private ServerBootstrap serverBootloader;
    
    /**
     * Client ID to accepted connection, filled by addClientConnection and read concurrently by
     * lookups, listener registration and close.
     */
    private Map<Long, AcceptedClientConnection> connectionMap = new ConcurrentHashMap<Long, AcceptedClientConnection>(8);
    
    /**
     * Synchronized for single operations; getClientConnectionListenerList hands out a copy, so
     * callers can iterate without holding the list's lock.
     */
    private List<ClientConnectionListener> clientConnectionListenerList = Collections
        .synchronizedList(new ArrayList<ClientConnectionListener>(8));
    
    /**
     * Event loop group for the listening socket; close shuts it down gracefully.
     */
    private EventLoopGroup bossGroup;
    
    /**
     * Event loop group for accepted channels; it uses the configured thread factory when one is
     * given.
     */
    private EventLoopGroup workerGroup;
    
    private AccessController accessController;
    
    private ExecutorPool encoderThreadPool;
    
    private ExecutorPool decoderThreadPool;
    
    private CallbackService callbackService;
    
    private ServerConfig serverConfig;
    
    /**
     * When true, removeClientConnection logs a connection's IO statistics before closing it.
     */
    private boolean isIOStatisticsEnabled = false;
    
    /**
     * Listeners kept here are applied to every client added after registration, in addition to the
     * clients present when the listener was registered.
     */
    private List<RemotingEventListener> remotingEventListeners = Collections
        .synchronizedList(new ArrayList<RemotingEventListener>(8));
    
    /**
     * Default constructor.
     */
    public ServerConnection() {
        
    }
    
    /**
     * Constructor with IO statistics parameter
     * @param isIOStatisticsEnabled information whether IO statistics required 
     */
    public ServerConnection(boolean isIOStatisticsEnabled) {
        // Fixed at construction; no setter changes it later.
        this.isIOStatisticsEnabled = isIOStatisticsEnabled;
    }
    
    /**
     * This method add the client connection.
     * @param clientID provide the client id for the connection 
     * @param connection provide the client connection
     */
    public void addClientConnection(Long clientID, AcceptedClientConnection connection) {
        // A second connection with an existing client ID replaces the earlier entry in the map,
        // and the earlier connection is not closed here.
        this.connectionMap.put(clientID, connection);
        
        // Gives the new connection every listener already registered on the server, so it matches
        // connections that were present when registerEventListener ran.
        if(false == this.remotingEventListeners.isEmpty()){
            connection.getRemotingEventService().registerAll(this.remotingEventListeners);
        }
    }
    
    /**
     * This method removes the client connection.
     * @param clientID provide the client id to remove
     */
    public void removeClientConnection(Long clientID) {
        // Removing first means a repeated call with the same ID finds nothing and does nothing; an
        // unknown ID is likewise a no-op.
        AcceptedClientConnection connection = this.connectionMap.remove(clientID);
        if (null != connection) {
            if (isIOStatisticsEnabled) {
                connection.logIOStatisticsWhileClose();
            }
            connection.closeConnection();
        }
    }
    
    /**
     * This method starts the server with the configaration.
     * @param serverConfig to start the server
     * @return ConnectFuture after the server is started
     * @throws RemotingException if any errors occurred
     */
    public ConnectFuture start(ServerConfig serverConfig) throws RemotingException {
        
        // The config is stored before validation, so it stays assigned even when validation
        // throws.
        this.serverConfig = serverConfig;
        
        // Validation runs before any thread group is created, so invalid input fails without
        // starting threads.
        validateInputParameters(serverConfig);
        
        // The controller must be initialized before the bind, because initChannel asks it to
        // authorise every accepted host.
        this.accessController = new AccessController(serverConfig);
        this.accessController.init();
        
        initializeServerBootstrap(serverConfig);
        
        // bind is asynchronous; start returns as soon as the bind has begun, and the wrapping
        // ConnectFuture reports whether it succeeded.
        ChannelFuture channelFuture = this.serverBootloader
            .bind(new InetSocketAddress(serverConfig.getHost(), serverConfig.getPort()));
        
        if (DEBUGGER.isInfoEnable()) {
            DEBUGGER.info(this.serverConfig.getConnectionID() + " start up is initiated");
        }
        
        ConnectFuture connectFuture = new ConnectFutureImpl(channelFuture);
        // Both pools are optional options; each is initialized with the server config only when
        // present.
        this.encoderThreadPool = this.serverConfig.getOption(ConfigOption.ENCODER_THREAD_POOL);
        this.decoderThreadPool = this.serverConfig.getOption(ConfigOption.DECODER_THREAD_POOL);
        
        if (null != this.encoderThreadPool) {
            this.encoderThreadPool.initilize(serverConfig);
        }
        
        if (null != this.decoderThreadPool) {
            this.decoderThreadPool.initilize(serverConfig);
        }
        
        return connectFuture;
    }
    
    private void validateInputParameters(ServerConfig serverConfig) throws InvalidArgumentException {
        String host = serverConfig.getHost();
        AssertUtil.assertForNullOrEmptyInputAndLog(host, "host", "ServerStart");
        
        int port = serverConfig.getPort();
        // Port validity is checked by the utility; host must be non-null and non-empty.
        AssertUtil.assertForServerPortAndLog(port, "port", "ServerStart");
        
        int bossThreadCount = serverConfig.getBossThreadCount();
        // Boss and worker counts must be positive, because they size the two NIO event loop
        // groups.
        AssertUtil.assertForPositiveIntegerAndLog(bossThreadCount, "bossThreadCount", "ServerStart");
        
        int workerThreadCount = serverConfig.getWorkerThreadCount();
        AssertUtil.assertForPositiveIntegerAndLog(workerThreadCount, "workerThreadCount", "ServerStart");
        
        // Heartbeat interval and no-response count may be zero but not negative.
        AssertUtil.assertForPostiveIntAndZeroAndLog(
            serverConfig.getOption(ConfigOption.HEARTBEAT_INTERVEL),
            "HEARTBEAT_INTERVEL",
            "add HEARTBEAT_INTERVEL to configuration");
        
        AssertUtil.assertForPostiveIntAndZeroAndLog(
            serverConfig.getOption(ConfigOption.HEARTBEAT_NO_RESP_COUNT),
            "HEARTBEAT_NO_RESP_COUNT",
            "add HEARTBEAT_NO_RESP_COUNT to configuration");
        
        AssertUtil.validateTimeOuts(serverConfig, "ServerStart");
        
        validateSSLConfiguration(serverConfig);
    }
    
    private void validateSSLConfiguration(ServerConfig serverConfig) throws InvalidArgumentException {
        
        // The option is cast and unboxed, so IS_SSL_ENABLED must hold a Boolean value here.
        if (((Boolean)serverConfig.getOption(ConfigOption.IS_SSL_ENABLED)).booleanValue()) {
            ServerSSLConfig sslConfig = (ServerSSLConfig)serverConfig.getOption(ConfigOption.SERVER_SSL_CONFIG);
            
            // With SSL enabled, the SSL config, certificate chain file and key file must all be
            // non-null; only nullness is checked, not whether the files exist.
            AssertUtil.assertForNullInputAndLog(sslConfig,
                "SSL Configuration",
                "enabling SSL in server",
                serverConfig.getConnectionID());
            
            File certificateChainFile = sslConfig.getCertificateChainFile();
            AssertUtil.assertForNullInputAndLog(certificateChainFile,
                "SSL Certificate Chain file",
                "enabling SSL in server",
                serverConfig.getConnectionID());
            
            File keyFile = sslConfig.getKeyFile();
            AssertUtil.assertForNullInputAndLog(keyFile, "SSL Key File", "enabling SSL in server", serverConfig.getConnectionID());
        }
    }
    
    private void initializeServerBootstrap(ServerConfig serverConfig) {
        
        this.serverBootloader = new ServerBootstrap();
        // The thread factory, when set, applies only to the worker group; the boss group always
        // uses Netty's default.
        ThreadFactory threadFactory = serverConfig.getThreadFactory();
        if (null != threadFactory) {
            this.bossGroup = new NioEventLoopGroup(serverConfig.getBossThreadCount());
            this.workerGroup = new NioEventLoopGroup(serverConfig.getWorkerThreadCount(), threadFactory);
        } else {
            this.bossGroup = new NioEventLoopGroup(serverConfig.getBossThreadCount());
            this.workerGroup = new NioEventLoopGroup(serverConfig.getWorkerThreadCount());
        }
        
        // The initializer is built before the groups are attached; building it also creates the
        // callback service shared by all channel handlers.
        ServerChannelInitializer channelInitializer = createServerChannelInitializer(serverConfig);
        
        this.serverBootloader.group(this.bossGroup, this.workerGroup);
        this.serverBootloader.channel(NioServerSocketChannel.class);
        
        // Server options, child options and then shared options are applied in that order;
        // addOptions only sets keys that the earlier two do not.
        addServerOptions(serverConfig);
        addChildOptions(serverConfig);
        
        addOptions(serverConfig);
        
        this.serverBootloader.childHandler(channelInitializer);
    }
    
    private void addChildOptions(ServerConfig serverConfig) {
        // Reads the field rather than the parameter; both refer to the same object only because
        // start assigns the field before building the bootstrap.
        Integer so_rcvbuf = (Integer)this.serverConfig.getOption(ConfigOption.SO_RCVBUF);
        if (null != so_rcvbuf) {
            // SO_RCVBUF is set here for accepted channels and in addServerOptions for the
            // listening socket, so both use the same value.
            this.serverBootloader.childOption(ChannelOption.SO_RCVBUF, so_rcvbuf);
        }
        
        Integer so_sndbuf = (Integer)this.serverConfig.getOption(ConfigOption.SO_SNDBUF);
        if (null != so_sndbuf) {
            this.serverBootloader.childOption(ChannelOption.SO_SNDBUF, so_sndbuf);
        }
        
        // Keep-alive and no-delay are applied without a null check; in Netty, a null option value
        // removes the option instead of setting it.
        this.serverBootloader
            .childOption(ChannelOption.SO_KEEPALIVE, this.serverConfig.getOption(ConfigOption.SO_KEEPALIVE));
        this.serverBootloader.childOption(ChannelOption.TCP_NODELAY, this.serverConfig.getOption(ConfigOption.TCP_NODELAY));
        
        Integer so_linger = (Integer)this.serverConfig.getOption(ConfigOption.SO_LINGER);
        
        // Linger is set only when configured, so accepted sockets otherwise keep the platform
        // default.
        if (null != so_linger) {
            this.serverBootloader.childOption(ChannelOption.SO_LINGER, so_linger);
        }
    }
    
    private void addServerOptions(ServerConfig serverConfig) {
        
        Integer so_rcvbuf = (Integer)this.serverConfig.getOption(ConfigOption.SO_RCVBUF);
        if (null != so_rcvbuf) {
            this.serverBootloader.option(ChannelOption.SO_RCVBUF, so_rcvbuf);
        }
        
        // Address reuse and backlog apply only to the listening socket.
        Boolean so_reUse_Addr = (Boolean)this.serverConfig.getOption(ConfigOption.SO_REUSEADDR);
        if (null != so_reUse_Addr) {
            this.serverBootloader.option(ChannelOption.SO_REUSEADDR, so_reUse_Addr);
        }
        
        Integer so_backlog = (Integer)this.serverConfig.getOption(ConfigOption.SO_BACKLOG);
        if (null != so_backlog) {
            this.serverBootloader.option(ChannelOption.SO_BACKLOG, so_backlog);
        }
        
    }
    
    private ServerChannelInitializer createServerChannelInitializer(ServerConfig serverConfig) {
        
        // Stored in the field so close can shut the callback service down later.
        this.callbackService = createCallbackService(serverConfig);
        
        // The interceptor lists are passed through unchanged; the initializer installs them in
        // every new pipeline.
        List<RequestMessageInterceptor> requestInterceptorList = (List<RequestMessageInterceptor>)serverConfig
            .getOption(ConfigOption.REQUEST_MESSAGE_INTERCEPTORS);
        
        List<ResponseMessageInterceptor> responseInterceptorList = (List<ResponseMessageInterceptor>)serverConfig
            .getOption(ConfigOption.RESPONSE_MESSAGE_INTERCEPTORS);
        
        ServerChannelInitializer channelInitializer = new ServerChannelInitializer(serverConfig, this.callbackService);
        // Links the initializer back to this server so each new channel can reach the access
        // controller and the client registry.
        channelInitializer.setConnection(this);
        channelInitializer.setRequestInterceptorList(requestInterceptorList);
        channelInitializer.setResponseInterceptorList(responseInterceptorList);
        
        return channelInitializer;
    }
    
    private CallbackService createCallbackService(ServerConfig serverConfig) {
        // Each of these four options is unboxed, so all of them must be set; a missing value
        // throws NullPointerException during start.
        int queueSize = ((Integer)serverConfig.getOption(ConfigOption.EVENT_CALLBACK_THREADPOOL_QUEUE_SIZE)).intValue();
        
        int coreThreads = ((Integer)serverConfig.getOption(ConfigOption.EVENT_CALLBACK_THREADPOOL_CORE_THREADS)).intValue();
        
        int maxThreads = ((Integer)serverConfig.getOption(ConfigOption.EVENT_CALLBACK_THREADPOOL_MAX_THREADS)).intValue();
        
        long timeout = ((Long)serverConfig.getOption(ConfigOption.EVENT_CALLBACK_THREADPOOL_TIMEOUT)).longValue();
        
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor)serverConfig
            .getOption(ConfigOption.NOTIFICATION_CALLBACK_THREADPOOL_EXECUTOR);
        
        // The pool name embeds the server name; a server named "orders" gets
        // "protocolframework_server[orders]_threadpool". The configured executor, possibly null,
        // is handed to the service as well.
        CallbackService callbackService = new CallbackServiceImpl(queueSize, coreThreads, maxThreads, timeout,
            "protocolframework_server[" + serverConfig.getName() + "]_threadpool", threadPoolExecutor);
        return callbackService;
    }
    
    private void addOptions(ServerConfig serverConfig) {
        // Each option in this method is applied to both the listening socket and the accepted
        // channels, and only when it is configured.
        Integer connectionTimeout = (Integer)serverConfig.getOption(ConfigOption.CONNECT_TIMEOUT);
        if (null != connectionTimeout) {
            this.serverBootloader.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectionTimeout);
            this.serverBootloader.childOption(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectionTimeout);
        }
        
        Integer maxMessagesPerRead = (Integer)serverConfig.getOption(ConfigOption.MAX_MESSAGES_PER_READ);
        
        if (null != maxMessagesPerRead) {
            this.serverBootloader.option(ChannelOption.MAX_MESSAGES_PER_READ, maxMessagesPerRead);
            this.serverBootloader.childOption(ChannelOption.MAX_MESSAGES_PER_READ, maxMessagesPerRead);
        }
        
        Integer writeSpinCount = (Integer)serverConfig.getOption(ConfigOption.WRITE_SPIN_COUNT);
        if (null != writeSpinCount) {
            this.serverBootloader.option(ChannelOption.WRITE_SPIN_COUNT, writeSpinCount);
            this.serverBootloader.childOption(ChannelOption.WRITE_SPIN_COUNT, writeSpinCount);
        }
        
        ByteBufAllocator allocator = (ByteBufAllocator)serverConfig.getOption(ConfigOption.ALLOCATOR);
        if (null != allocator) {
            this.serverBootloader.option(ChannelOption.ALLOCATOR, allocator);
            this.serverBootloader.childOption(ChannelOption.ALLOCATOR, allocator);
        }
        
        // High and low write-buffer water marks are set independently; the config must keep low at
        // or below high for Netty to accept them.
        Integer write_buffer_high_water_mark = (Integer)serverConfig.getOption(ConfigOption.WRITE_BUFFER_HIGH_WATER_MARK);
        if (null != write_buffer_high_water_mark) {
            this.serverBootloader.option(ChannelOption.WRITE_BUFFER_HIGH_WATER_MARK, write_buffer_high_water_mark);
            this.serverBootloader.childOption(ChannelOption.WRITE_BUFFER_HIGH_WATER_MARK, write_buffer_high_water_mark);
        }
        
        Integer write_buffer_low_water_mark = (Integer)serverConfig.getOption(ConfigOption.WRITE_BUFFER_LOW_WATER_MARK);
        if (null != write_buffer_low_water_mark) {
            this.serverBootloader.option(ChannelOption.WRITE_BUFFER_LOW_WATER_MARK, write_buffer_low_water_mark);
            this.serverBootloader.childOption(ChannelOption.WRITE_BUFFER_LOW_WATER_MARK, write_buffer_low_water_mark);
        }
        
        Integer so_timeout = (Integer)serverConfig.getOption(ConfigOption.SO_TIMEOUT);
        if (null != so_timeout) {
            this.serverBootloader.option(ChannelOption.SO_TIMEOUT, so_timeout);
            this.serverBootloader.childOption(ChannelOption.SO_TIMEOUT, so_timeout);
        }
    }
    
    /**
     * This method returns the client connection represented by the client id.
     * @param clientID client id to get the client connection
     * @return connection AcceptedClientConnection for the client id
     */
    public AcceptedClientConnection getClientConnection(long clientID) {
        // The primitive ID is boxed to look up the Long key, so IDs stored as Long match.
        return this.connectionMap.get(clientID);
    }
    
    /**
     * This method returns the connected client list.
     * @return ClientConnectionList
     */
    public Collection<AcceptedClientConnection> getClientConnectionList() {
        // Returns the map's live values view rather than a copy, so later additions and removals
        // show through.
        return this.connectionMap.values();
    }
    
    /**
     * This method adds ClientConnectionListener.
     * @param listener instance of ClientConnectionListener that needs to be added 
     */
    public void addClientConnectionListener(ClientConnectionListener listener) {
        this.clientConnectionListenerList.add(listener);
    }
    
    /**
     * This method removes ClientConnectionListener.
     * @param listener that needs to be removed
     */
    public void removeClientConnectionListener(ClientConnectionListener listener) {
        this.clientConnectionListenerList.remove(listener);
    }
    
    /**
     * This method returns the list of ClientConnectionListener.
     * @return LsitclientConnectionListenerList 
     */
    public List<ClientConnectionListener> getClientConnectionListenerList() {
        // A copy, so changes made by the caller do not affect the registered listeners.
        return new ArrayList<ClientConnectionListener>(this.clientConnectionListenerList);
    }
    
    /**
     * This method adds the SyncMessageProcessor.
     * @param syncMessageProcessor instance of SyncMessageProcessor that needs to be added
     * @param clientID client id of the connection to add SyncMessageProcessor
     * @throws RemotingException if any errors occurred 
     */
    public void addSyncMessageProcessor(SyncMessageProcessor syncMessageProcessor, Long clientID)
        throws RemotingException {
        // clientID must not be null because it is unboxed; an unknown ID is logged and reported as
        // a RemotingException.
        AcceptedClientConnection clientConnection = getClientConnection(clientID.longValue());
        if (null != clientConnection) {
            clientConnection.setSyncMessageProcessor(syncMessageProcessor);
        } else {
            String exceptionMessage = "Failed to add message Processor."
                + "Connection doesn't exist with client id "
                + clientID;
            DEBUGGER.error(exceptionMessage);
            throw new RemotingException(exceptionMessage);
        }
    }
    
    /**
     * This message removes the associated message processor for the client id.
     * @param clientID for which the message processor is to be removed
     */
    public void removeMessageProcessor(Long clientID) {
        AcceptedClientConnection clientConnection = getClientConnection(clientID.longValue());
        if (null != clientConnection) {
            // Each processor type is cleared only when set; an unknown client ID leaves everything
            // unchanged without an error.
            if (null != clientConnection.getSyncMessageProcessor()) {
                clientConnection.setSyncMessageProcessor(null);
            }
            if (null != clientConnection.getAsyncMessageProcessor()) {
                clientConnection.setAsyncMessageProcessor(null);
            }
            if (null != clientConnection.getOneWayMessageProcessor()) {
                clientConnection.setOneWayMessageProcessor(null);
            }
        }
    }
    
    /**
     * This method returns the list of clinet ids for the connected clients.
     * @return Array of clinet ids of the connected clients
     */
    public Long[] getClientIDsForConnectedClients() {
        // Copies the current keys into an array, so callers iterate a snapshot instead of the live
        // map.
        Set<Long> keySet = this.connectionMap.keySet();
        Long[] clientIDs = new Long[keySet.size()];
        clientIDs = keySet.toArray(clientIDs);
        return clientIDs;
    }
    
    /**
     * This method closes the server connection.
     * @return Future after the server connection is closed
     */
    public ConnectFuture close() {
        if (DEBUGGER.isInfoEnable()) {
            DEBUGGER.info("Stopping the " + this.serverConfig.getConnectionID());
        }
        
        // Closing works from a snapshot of IDs; the null check skips any client removed after the
        // snapshot was taken.
        Long[] clientIDs = getClientIDsForConnectedClients();
        CompositeConnectFutureImpl compositeFuture = new CompositeConnectFutureImpl();
        Future<?> bossGroupShutdownFuture = null;
        Future<?> workerGroupShutdownFuture = null;
        for (int i = 0; i < clientIDs.length; i++) {
            AcceptedClientConnection clientConnection = getClientConnection(clientIDs[i].longValue());
            if (null != clientConnection) {
                // Each client's close future joins the composite, so the returned future covers
                // client shutdown as well as group shutdown.
                ChannelFuture chFuture = clientConnection.closeConnection();
                compositeFuture.addFuture(chFuture);
            }
        }
        
        // Graceful shutdown starts on both groups without blocking; their futures are added to the
        // composite below.
        bossGroupShutdownFuture = this.bossGroup.shutdownGracefully();
        workerGroupShutdownFuture = this.workerGroup.shutdownGracefully();
        
        compositeFuture.addFuture(bossGroupShutdownFuture);
        compositeFuture.addFuture(workerGroupShutdownFuture);
        
        // Listeners, event listeners and the client map are emptied after shutdown has begun, and
        // the access controller is destroyed.
        this.clientConnectionListenerList.clear();
        this.remotingEventListeners.clear();
        this.connectionMap.clear();
        this.accessController.destroy();
        
        if (null != this.encoderThreadPool) {
            this.encoderThreadPool.shutdown();
        }
        if (null != this.decoderThreadPool) {
            this.decoderThreadPool.shutdown();
        }
        
        // The callback service exists only after start has built the channel initializer, hence
        // the null check.
        if (null != this.callbackService) {
            this.callbackService.shutdown();
        }
        
        return compositeFuture;
    }
    
    /**
     * This method adds the OneWayMessageProcessor.
     * @param oneWayMessageProcessor that needs to be added
     * @param clientId clientid of the client connection for which the
     * one way message precessor needs to be added.
     * @throws RemotingException if any errors occurred while adding the 
     * one way message processor
     */
    public void addOneWayMessageProcessor(OneWayMessageProcessor oneWayMessageProcessor, Long clientId)
        throws RemotingException {
        // Same contract as addSyncMessageProcessor: clientId must not be null, and an unknown ID
        // throws a RemotingException.
        AcceptedClientConnection clientConnection = getClientConnection(clientId.longValue());
        if (null != clientConnection) {
            clientConnection.setOneWayMessageProcessor(oneWayMessageProcessor);
        } else {
            String exceptionMessage = "Failed to add One Way Message Processor."
                + " Connection doesn't exist with client id "
                + clientId;
            DEBUGGER.error(exceptionMessage);
            throw new RemotingException(exceptionMessage);
        }
    }
    
    /**
     * This method returns the AccessController.
     * @return AccessController associated with connection
     */
    public AccessController getAccessController() {
        // Null until start runs; initChannel calls authorise on it for each accepted host.
        return this.accessController;
    }
    
    /**
     * This message added the Async message processor.
     * @param asyncMessageProcessor Async Message Processor that need to be added
     * @param clientId client id of the connection to add AsyncMessageProcessor
     * @throws RemotingException if any errors occurred while add the Async message Procesor
     */
    public void addAsyncMessageProcessor(AsyncMessageProcessor asyncMessageProcessor, Long clientId)
        throws RemotingException {
        // Same contract as the other add methods: the processor replaces any existing one on that
        // connection, and an unknown ID throws.
        AcceptedClientConnection clientConnection = getClientConnection(clientId.longValue());
        if (null != clientConnection) {
            clientConnection.setAsyncMessageProcessor(asyncMessageProcessor);
        } else {
            String exceptionMessage = "Failed to add Async Message Processor."
                + " Connection doesn't exist with client id "
                + clientId;
            DEBUGGER.error(exceptionMessage);
            throw new RemotingException(exceptionMessage);
        }
    }
    
    /**
     * This method returns whether IO statistics were enabled during connection
     * creation. Default is false. 
     * @return isIOStatisticsEnabled value 
     */
    public boolean isIOStatisticsEnabled() {
        return this.isIOStatisticsEnabled;
    }
    
    /**
     * This method returns the string representation of the connection.
     * @return toString value of the connection
     */
    @Override
    public String toString() {
        // Reads serverConfig, which only start assigns, so calling this before start throws
        // NullPointerException.
        return "Server[Server Name=" + this.serverConfig.getName() + "]";
        
    }
    
    /**
     * This method registeres the RemotingEventListener for the connection.
     * @param eventListener RemotingEventListener to register to the connection.
     * @throws RemotingException if any errors occurred 
     */
    public void registerEventListener(RemotingEventListener eventListener) throws RemotingException {
        // Registers with every client present now, then stores the listener so addClientConnection
        // applies it to later clients.
        Collection<AcceptedClientConnection> values = this.connectionMap.values();
        for (AcceptedClientConnection acceptedClientConnection : values) {
            acceptedClientConnection.registerEventListener(eventListener);
        }
        this.remotingEventListeners.add(eventListener);
    }
    
    /**
     * This method Unregisteres the RemotingEventListener for the connection.
     * @param eventListener RemotingEventListener to unregister from the connection.
     * @throws RemotingException if any errors occurred
     */
    public void unRegisterEventListener(RemotingEventListener eventListener) throws RemotingException {
        // Removes the listener from each current client and from the stored list, so clients added
        // afterwards do not receive it.
        Collection<AcceptedClientConnection> values = this.connectionMap.values();
        for (AcceptedClientConnection acceptedClientConnection : values) {
            acceptedClientConnection.unRegisterEventListener(eventListener);
        }
        this.remotingEventListeners.remove(eventListener);
    }
    
}
