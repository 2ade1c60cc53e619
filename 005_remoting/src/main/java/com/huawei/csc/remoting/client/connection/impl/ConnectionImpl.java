/*
 * Manages one client-side Netty connection to a remote host, from configuration through connect,
 * send, reconnect and shutdown. init builds the state machine service, the optional encoder and
 * decoder pools, and the reconnect handler and connect future, which it registers as status
 * listeners. connect then validates the configuration, builds a Bootstrap and hands the
 * asynchronous channel future to that connect future. Once setChannelHandlerContext supplies a
 * context, a channel writer is built for it, and sendOneWay wraps each message in an encode task
 * that runs on the encoder pool or on the caller's thread. Every state transition goes through
 * changeState and the FSM service, so init must run before connect, any send or any transition.
 */
package com.huawei.csc.remoting.client.connection.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ClientConfig;
import com.huawei.csc.remoting.client.ConnectionStatus;
import com.huawei.csc.remoting.client.ConnectionStatusListener;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.ExecutorPool;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.MessageDiscardHandler;
import com.huawei.csc.remoting.common.MessageDiscardListener;
import com.huawei.csc.remoting.common.RemotingEventLoopGroup;
import com.huawei.csc.remoting.common.connection.InternalConnection;
import com.huawei.csc.remoting.common.connection.TransactionContainer;
import com.huawei.csc.remoting.common.encode.ChannelWritter;
import com.huawei.csc.remoting.common.encode.MessageEncoder;
import com.huawei.csc.remoting.common.encode.impl.DefaultChannelWritter;
import com.huawei.csc.remoting.common.encode.impl.DiscardChannelWritter;
import com.huawei.csc.remoting.common.encode.impl.MessageEncodeTask;
import com.huawei.csc.remoting.common.exception.InvalidArgumentException;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ChannelInfo;
import com.huawei.csc.remoting.common.impl.ConnectFuture;
import com.huawei.csc.remoting.common.impl.ConnectFutureImpl;
import com.huawei.csc.remoting.common.impl.ResponseFutureImpl;
import com.huawei.csc.remoting.common.iostatistics.IOStatistics;
import com.huawei.csc.remoting.common.util.AssertUtil;
import com.huawei.csc.remoting.event.RemotingEventListener;
import com.huawei.csc.remoting.event.RemotingEventType;
import com.huawei.csc.remoting.handler.BindHandler;
import com.huawei.csc.remoting.services.FSMService;
import com.huawei.csc.remoting.services.impl.RemotingEventService;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.Attribute;
import io.netty.util.AttributeKey;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * ConnectionImpl class establishes connection with the server, creates various objects with the provided tuning
 * parameters. It takes care of sending messages to the server based on the configuration through {@link ChannelWritter}
 * and can also receives the response for the {@link RequestMessage} sent to the server end point.
 */
public class ConnectionImpl extends TransactionContainer implements InternalConnection {
    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(ConnectionImpl.class);

    /**
     * Netty's AttributeKey.valueOf returns the same key for the same name, so any code asking for
     * "isDisconnected" on this channel reads the flag that shutdown sets.
     */
    private static final AttributeKey<Boolean> ISDISCONNECTED_ATTR_KEY = AttributeKey.valueOf("isDisconnected");

    /**
     * This is used to store all the statistics if IO statistics are enabled for the client.
     */
    protected IOStatistics ioStatistics = new IOStatistics();

    /**
     * Source of every option read here; connect, init and the bootstrap all read it again on each
     * call rather than caching values.
     */
    private ClientConfig clientConfig;

    /**
     * Starts INACTIVE and is replaced only through setStatus; the guards in shutdown,
     * sendUnBindRequest and the connect-failure listener compare against it.
     */
    private ConnectionStatus status = ConnectionStatus.INACTIVE;

    /**
     * Wrapped as a synchronized list because add and remove can run on any thread while
     * getConnectionStatusListeners copies it; initial capacity 8 with no upper bound.
     */
    private List<ConnectionStatusListener> connectionStatusListeners =
            Collections.synchronizedList(new ArrayList<ConnectionStatusListener>(8));

    /**
     * Volatile because it is written by setChannelHandlerContext and close while sending threads
     * read it in sendOneWay; null means no channel is usable yet.
     */
    protected volatile ChannelHandlerContext channelHandlerContext;

    /**
     * Created in init; changeState dereferences it directly, so any transition before init fails.
     */
    private FSMService fsmService;

    private AutoReconnectHandler reconnectHandler;

    private boolean isReconnectInitiated;

    /**
     * Optional; when null, encoding runs on the thread that calls sendOneWay.
     */
    private ExecutorPool encoderThreadPool;

    /**
     * Assigned in validateInputParameters, so it is only set once connect has run at least once.
     */
    private MessageEncoder messageEncoder;

    private ExecutorPool decoderThreadPool;

    /**
     * Holds only a reactor that this class created itself; when a shared group is configured it is
     * not set, so clearResources never shuts a shared group down.
     */
    private NioEventLoopGroup nioEventLoopGroup = null;

    /**
     * Replaced on each init and through setConnectFuture; connect returns whichever instance is
     * current.
     */
    private ClientConnectFutureImpl connectFuture;

    private ChannelInfo channelInfo;

    /**
     * Stays null unless a discard listener is configured when a channel context is set.
     */
    private MessageDiscardHandler discardHandler;

    /**
     * Rebuilt on every setChannelHandlerContext, so it always writes to the most recent context.
     */
    private ChannelWritter channelWritter;

    private boolean ioStatisticsEnabled;

    private RemotingEventService remotingEventService = new RemotingEventService();

    /**
     * Cached text for toString and error messages; it is only set in the constructor.
     */
    private String channelInfoString = "";

    /**
     * Counts reconnect attempts; reset to 0 by init, raised by addReconnectTimes and compared in
     * reachedMaxReconnectTimes.
     */
    private int reconnectTimes;

    public ConnectionImpl(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
        setName(clientConfig.getName());
        setConfig(clientConfig);
        // Passes this connection to the inherited dispatcher setup before channel info is derived.
        initInternalMessageDispatcher(this);
        // The context field is still null at this point because nothing has assigned it yet, so
        // the channel info is derived without a live channel.
        channelInfo = createChannelInfo(channelHandlerContext);
        if (null != channelInfo) {
            channelInfoString = channelInfo.toString();
        }
    }

    /**
     * Initializes the thread pools, the FSM service, the status listeners and the container.
     * 
     * @throws RemotingException
     */
    @Override
    public void init() throws RemotingException {
        // The four event-callback settings size the pool inside the FSM service built below.
        int queueSize = clientConfig.getOption(ConfigOption.EVENT_CALLBACK_THREADPOOL_QUEUE_SIZE);
        int coreThreads = clientConfig.getOption(ConfigOption.EVENT_CALLBACK_THREADPOOL_CORE_THREADS);
        int maxThreads = clientConfig.getOption(ConfigOption.EVENT_CALLBACK_THREADPOOL_MAX_THREADS);
        long timeout = clientConfig.getOption(ConfigOption.EVENT_CALLBACK_THREADPOOL_TIMEOUT);
        encoderThreadPool = clientConfig.getOption(ConfigOption.ENCODER_THREAD_POOL);
        decoderThreadPool = clientConfig.getOption(ConfigOption.DECODER_THREAD_POOL);
        String clientThreadName = clientConfig.getThreadName();
        // Must run after both pool fields are read, since it initializes only the pools that are
        // configured.
        initializeThreadPool();

        ThreadPoolExecutor threadPoolExecutor =
                clientConfig.getOption(ConfigOption.NOTIFICATION_CALLBACK_THREADPOOL_EXECUTOR);
        fsmService =
                new FSMServiceImpl(queueSize, coreThreads, maxThreads, timeout, clientThreadName, threadPoolExecutor);
        // The reconnect handler is added as a status listener before the connect future, so it is
        // registered first in the list.
        reconnectHandler = new AutoReconnectHandler(clientConfig, this);
        addConnectionStatusListener(reconnectHandler);
        // A fresh future with no channel yet; connect attaches the channel future later, and it
        // listens for status changes until then.
        connectFuture = new ClientConnectFutureImpl(null, clientConfig.getOption(ConfigOption.CONNECT_TIMEOUT), this);
        addConnectionStatusListener(connectFuture);
        super.init();
        // Reset after super.init so that a re-initialized connection starts counting reconnects
        // from zero.
        reconnectTimes = 0;
    }

    /**
     * Chooses the writer for the current context: when a discard listener is configured, a
     * DiscardChannelWritter with a new handler that reports to it; otherwise a
     * DefaultChannelWritter. Without a listener the old discardHandler is left as it was.
     */
    private void prepareMessageDiscard() {
        MessageDiscardListener discardListener =
                clientConfig.getOption(ConfigOption.MESSAGE_DISCARD_LISTENER);
        if (null != discardListener) {
            discardHandler = new MessageDiscardHandler();
            discardHandler.register(discardListener);
            if (DEBUG_LOGGER.isDebugEnable()) {
                DEBUG_LOGGER.debug(
                        "DiscardChannelWritter is configured with Discardhandler and DiscardListener for client ["
                                + clientConfig.getConnectionID() + "]");
            }
            channelWritter = new DiscardChannelWritter(channelHandlerContext, discardHandler);
        } else {
            channelWritter = new DefaultChannelWritter(channelHandlerContext);
            if (DEBUG_LOGGER.isDebugEnable()) {
                DEBUG_LOGGER.debug("DefaultChannelWritter is configured for client [" + clientConfig.getConnectionID()
                        + "]");
            }
        }
    }

    public ConnectionStatus getStatus() {
        return status;
    }

    @Override
    public synchronized ConnectFuture connect() throws RemotingException {
        if (DEBUG_LOGGER.isInfoEnable()) {
            DEBUG_LOGGER.info("RemotingClient connection creation started for " + toString() + '.');
        }
        // Validation runs first so a bad configuration throws InvalidArgumentException before any
        // event loop or socket is created; it also loads the message encoder used by sendOneWay.
        validateInputParameters();
        EventLoopGroup eventLoopGroup = getEventLoopGroup();

        Bootstrap bootstrap = createBootStrap(eventLoopGroup);
        ChannelFuture connect = createConnection(bootstrap);
        // Connecting is asynchronous; the returned future completes later, and a failure is also
        // reported through the listener added in createConnection.
        connectFuture.setChannelFuture(connect);
        return connectFuture;
    }

    /**
     * Each pool is optional; any Throwable during initialization, including errors, is logged and
     * rethrown as RemotingException so init fails as a whole.
     */
    private void initializeThreadPool() throws RemotingException {
        try {
            if (null != encoderThreadPool) {
                encoderThreadPool.initilize(clientConfig);
            }
            if (null != decoderThreadPool) {
                decoderThreadPool.initilize(clientConfig);
            }
        } catch (Throwable throwable) {
            DEBUG_LOGGER.error(
                    "Exception occured while initializing threadPool object for " + toString() + ". Exception :",
                    throwable);
            throw new RemotingException("Exception occured initializing threadPool object. Exception :", throwable);
        }
    }

    /**
     * Uses the configured remoting event loop group if there is one. If not, creates a reactor with the configured
     * thread pool size, and with the configured thread factory if a thread factory is configured.
     */
    private EventLoopGroup getEventLoopGroup() {
        RemotingEventLoopGroup eventLoopGroup = clientConfig.getOption(ConfigOption.REMOTING_EVENT_LOOP_GROUP);
        if (null != eventLoopGroup) {
            return eventLoopGroup.getEventLoopGroup();
        } else {
            ThreadFactory threadFactory = clientConfig.getThreadFactory();
            if (null != threadFactory) {
                // Thread count comes from getThreadPoolSize in both branches; only thread naming
                // and creation differ when a factory is given.
                nioEventLoopGroup = new NioEventLoopGroup(clientConfig.getThreadPoolSize(), threadFactory);
            } else {
                nioEventLoopGroup = new NioEventLoopGroup(clientConfig.getThreadPoolSize());
            }
            return nioEventLoopGroup;
        }
    }

    /**
     * Checks timeouts, heartbeat interval and no-response count (zero is accepted), a non-empty
     * remote host, the remote and local ports, and the SSL settings. The first failing check
     * throws, so later fields are not checked.
     */
    private void validateInputParameters() throws InvalidArgumentException {
        AssertUtil.validateTimeOuts(clientConfig, "establishConnection");
        AssertUtil.assertForPostiveIntAndZeroAndLog(clientConfig.getOption(ConfigOption.HEARTBEAT_INTERVEL),
                "HEARTBEAT_INTERVEL", "add HEARTBEAT_INTERVEL to configuration");
        AssertUtil.assertForPostiveIntAndZeroAndLog(clientConfig.getOption(ConfigOption.HEARTBEAT_NO_RESP_COUNT),
                "HEARTBEAT_NO_RESP_COUNT", "add HEARTBEAT_NO_RESP_COUNT to configuration");
        String remoteHost = clientConfig.getRemoteHost();
        AssertUtil.assertForNullOrEmptyInputAndLog(remoteHost, "RemotingHost", "establishConnection");
        int remotePort = clientConfig.getRemotePort();
        AssertUtil.assertForServerPortAndLog(remotePort, "remotePort", "establishConnection");
        int localPort = clientConfig.getLocalPort();
        AssertUtil.assertForPortAndLog(localPort, "localPort", "establishConnection");

        AssertUtil.assertSSLEnable(clientConfig);
        // Read here rather than in init, so a reconnect picks up the encoder configured at that
        // time.
        messageEncoder = clientConfig.getOption(ConfigOption.MESSAGE_ENCODER);
    }

    private ChannelFuture createConnection(Bootstrap bootstrap) throws RemotingException {
        // A new initializer per connect call; it carries the request and response interceptor
        // lists into the pipeline it builds.
        ClientChannelInitializer handler = new ClientChannelInitializer(clientConfig, this);
        handler.setRequestInterceptorList(clientConfig.getOption(ConfigOption.REQUEST_MESSAGE_INTERCEPTORS));
        handler.setResponseInterceptorList((clientConfig.getOption(ConfigOption.RESPONSE_MESSAGE_INTERCEPTORS)));
        bootstrap.handler(handler);
        // instead of sync(), here we just return the channel future and use return with ConnectFuture class.
        try {
            ChannelFuture channelFuture = bootstrap.connect();
            channelFuture.addListener(new ChannelFutureListener() {
                public void operationComplete(ChannelFuture future) {
                    // Only failures move the state; the ERROR check stops a second ERROR
                    // transition when another path has already set it.
                    if (!future.isSuccess() && ConnectionStatus.ERROR != status) {
                        DEBUG_LOGGER.error("Connect failed for " + ConnectionImpl.this + '.', future.cause());
                        changeState(Operation.ERROR);
                    }
                }
            });
            return channelFuture;
        } catch (Throwable e) {
            String exceptionMessage =
                    "RemotingClient connection creation failed with client configuration [" + clientConfig + "].";
            DEBUG_LOGGER.error(exceptionMessage, e);
            changeState(Operation.ERROR);
            throw new RemotingException(exceptionMessage, e);
        }
    }

    private Bootstrap createBootStrap(EventLoopGroup eventLoopGroup) {
        Bootstrap bootstrap = new Bootstrap();
        bootstrap.group(eventLoopGroup);
        // IO TYPE
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.remoteAddress(new InetSocketAddress(clientConfig.getRemoteHost(), clientConfig.getRemotePort()));

        String localHost = clientConfig.getClientLocalHost();
        // With a local host, the socket binds to that host and the local port; otherwise it binds
        // the wildcard address with that port. Port 0 lets the operating system pick a free port.
        if (localHost != null && false == localHost.isEmpty()) {
            bootstrap.localAddress(new InetSocketAddress(localHost, clientConfig.getLocalPort()));
        } else {
            bootstrap.localAddress(new InetSocketAddress(clientConfig.getLocalPort()));
        }

        // The high and low write-buffer marks, allocator and connect timeout are always applied,
        // so these options must be present in the configuration.
        bootstrap.option(ChannelOption.WRITE_BUFFER_HIGH_WATER_MARK,
                clientConfig.getOption(ConfigOption.WRITE_BUFFER_HIGH_WATER_MARK));
        bootstrap.option(ChannelOption.WRITE_BUFFER_LOW_WATER_MARK,
                clientConfig.getOption(ConfigOption.WRITE_BUFFER_LOW_WATER_MARK));
        bootstrap.option(ChannelOption.ALLOCATOR, clientConfig.getOption(ConfigOption.ALLOCATOR));
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, clientConfig.getOption(ConfigOption.CONNECT_TIMEOUT));
        addOption(clientConfig, bootstrap);
        return bootstrap;
    }

    /**
     * Applies the optional socket and channel options that are configured.
     */
    private void addOption(ClientConfig clientConfig, Bootstrap bootstrap) {
        // Each option below is set only when configured as non-null; otherwise Netty's default for
        // that option stays in effect.
        Integer maxMessagesPerRead = clientConfig.getOption(ConfigOption.MAX_MESSAGES_PER_READ);
        if (null != maxMessagesPerRead) {
            bootstrap.option(ChannelOption.MAX_MESSAGES_PER_READ, maxMessagesPerRead);
        }
        Integer writeSpinCount = clientConfig.getOption(ConfigOption.WRITE_SPIN_COUNT);
        if (null != writeSpinCount) {
            bootstrap.option(ChannelOption.WRITE_SPIN_COUNT, writeSpinCount);
        }

        Boolean so_reUse_Addr = clientConfig.getOption(ConfigOption.SO_REUSEADDR);
        if (null != so_reUse_Addr) {
            bootstrap.option(ChannelOption.SO_REUSEADDR, so_reUse_Addr);
        }

        Integer so_linger = clientConfig.getOption(ConfigOption.SO_LINGER);
        if (null != so_linger) {
            bootstrap.option(ChannelOption.SO_LINGER, so_linger);
        }

        Integer so_backlog = clientConfig.getOption(ConfigOption.SO_BACKLOG);
        if (null != so_backlog) {
            bootstrap.option(ChannelOption.SO_BACKLOG, so_backlog);
        }

        Integer so_timeout = clientConfig.getOption(ConfigOption.SO_TIMEOUT);
        if (null != so_timeout) {
            bootstrap.option(ChannelOption.SO_TIMEOUT, so_timeout);
        }

        Boolean so_Keepalive = clientConfig.getOption(ConfigOption.SO_KEEPALIVE);
        if (null != so_Keepalive) {
            bootstrap.option(ChannelOption.SO_KEEPALIVE, so_Keepalive);
        }

        Boolean tcp_noDelay = clientConfig.getOption(ConfigOption.TCP_NODELAY);
        if (null != tcp_noDelay) {
            bootstrap.option(ChannelOption.TCP_NODELAY, tcp_noDelay);
        }

        Integer so_rcvBuf = clientConfig.getOption(ConfigOption.SO_RCVBUF);
        if (null != so_rcvBuf) {
            bootstrap.option(ChannelOption.SO_RCVBUF, so_rcvBuf);
        }

        Integer so_sndBuf = clientConfig.getOption(ConfigOption.SO_SNDBUF);
        if (null != so_sndBuf) {
            bootstrap.option(ChannelOption.SO_SNDBUF, so_sndBuf);
        }
    }

    @Override
    public void setStatus(ConnectionStatus connectionStatus) {
        status = connectionStatus;
    }

    @Override
    public void send(FrameworkMessage message, ResponseFutureImpl responseFuture, Context ctx)
            throws RemotingException {
        // Request-response and one-way sends share one path; the response future is handed to the
        // encode task along with the message.
        sendOneWay(message, responseFuture, ctx);
    }

    /**
     * Sends an unbind first if the connection is still bound, then moves to ERROR unless it is
     * already there, so repeated calls do not trigger repeated ERROR transitions.
     */
    public synchronized void changeStateOnBindFailed() throws RemotingException {

        if (DEBUG_LOGGER.isInfoEnable()) {
            StringBuffer logMessage = new StringBuffer(10);
            logMessage = logMessage.append("Invoked change state operation for the ").append(toString()).append('.');

            DEBUG_LOGGER.info(logMessage.toString());
        }

        sendUnBindRequest();

        if (ConnectionStatus.ERROR != status) {
            changeState(Operation.ERROR);
        }
    }

    @Override
    public synchronized ConnectFuture shutdown() throws RemotingException {
        if (DEBUG_LOGGER.isInfoEnable()) {
            StringBuffer logMessage = new StringBuffer(10);
            logMessage = logMessage.append("Invoked Disconnect operation for the ").append(toString()).append('.');

            DEBUG_LOGGER.info(logMessage.toString());
        }

        // The flag is set before unbinding and closing, so it is already on the channel when the
        // close completes; a null context skips it.
        if (null != channelHandlerContext) {
            Attribute<Boolean> attr = channelHandlerContext.channel().attr(ISDISCONNECTED_ATTR_KEY);
            attr.set(true);
        }

        try {
            // A second shutdown after disconnect still releases resources and returns null, so
            // callers must allow a null future.
            if (ConnectionStatus.DISCONNECTED == status) {
                if (DEBUG_LOGGER.isInfoEnable()) {
                    DEBUG_LOGGER.info(
                            "Connection has been already disconnected, hence returning the call to shudown for client "
                                    + toString());
                }
                releaseResources();
                return null;
            }

            // Unbind runs only when the status is BINDED, and its failures are only logged, so the
            // close below still happens.
            sendUnBindRequest();

            return closeChannel();
        } catch (Throwable e) {
            String exceptionMessage = "Exception occured while closing connection for the " + toString() + "]";

            DEBUG_LOGGER.error(exceptionMessage, e);
            changeState(Operation.ERROR);
            throw new RemotingException(exceptionMessage, e);
        }

    }

    /**
     * An active channel has pending discards flushed and is closed asynchronously, and the close
     * future is returned. With no active channel, the state moves to DISCONNECT and resources are
     * released at once, and the result is null.
     */
    private ConnectFuture closeChannel() {
        if (null != channelHandlerContext && channelHandlerContext.channel().isActive()) {
            if (null != discardHandler) {
                discardHandler.discard();
            }
            ChannelFuture closeFuture = channelHandlerContext.channel().close();
            ConnectFutureImpl connectFutureImpl = new ConnectFutureImpl(closeFuture);
            return connectFutureImpl;
        } else {
            changeState(Operation.DISCONNECT);
            releaseResources();
            return null;
        }
    }

    /**
     * Exceptions are swallowed here so that shutdown and the bind-failure path continue even when
     * unbinding fails.
     */
    private void sendUnBindRequest() {
        if (ConnectionStatus.BINDED == status) {
            try {
                unBind();
            } catch (Throwable e) {
                String exceptionMessage = "Exception occured while unbinding for the" + toString() + '.';
                DEBUG_LOGGER.error(exceptionMessage, e);
            }
        }
    }

    /**
     * Order: container close, discard flush and own reactor shutdown first, then the FSM service,
     * the codec pools, and finally both listener registries. After this, init must run again
     * before the connection is reused, since the FSM and listeners are gone.
     */
    public void releaseResources() {
        clearResources();
        if (null != fsmService) {
            fsmService.shutdown();
        }
        closeThreadPool();
        connectionStatusListeners.clear();
        remotingEventService.clear();
    }

    private void closeThreadPool() {
        if (null != decoderThreadPool) {
            decoderThreadPool.shutdown();
        }
        if (null != encoderThreadPool) {
            encoderThreadPool.shutdown();
        }
    }

    private void clearResources() {
        // Closes the inherited transaction container before the channel-side resources.
        super.close();
        if (null != discardHandler) {
            discardHandler.discard();
        }
        if (null != nioEventLoopGroup) {
            nioEventLoopGroup.shutdownGracefully();
        }
    }

    @Override
    public long getConnectionTimeOut() {
        // Distinct from CONNECT_TIMEOUT, which bounds the TCP connect in createBootStrap.
        return clientConfig.getOption(ConfigOption.CONNECTION_TIMEOUT);
    }

    @Override
    public void addConnectionStatusListener(ConnectionStatusListener p_listener) {
        if (DEBUG_LOGGER.isDebugEnable()) {
            StringBuffer logMessage = new StringBuffer(10);
            logMessage = logMessage.append("Invoked add connection status listener for the ").append(toString())
                    .append(" with listener [").append(p_listener).append(']');

            DEBUG_LOGGER.debug(logMessage.toString());
        }

        // Null listeners are ignored; the same listener can be added more than once and is then
        // stored twice.
        if (p_listener != null) {
            connectionStatusListeners.add(p_listener);
        }

    }

    @Override
    public void removeConnectionStatusListener(ConnectionStatusListener p_listener) throws InvalidArgumentException {
        if (DEBUG_LOGGER.isDebugEnable()) {
            StringBuffer logMessage = new StringBuffer(10);
            logMessage = logMessage.append("Invoked remove connection status listener for the ").append(toString())
                    .append(" with listener [").append(p_listener).append(']');

            DEBUG_LOGGER.debug(logMessage.toString());
        }

        // It is going to remove the listener from the list
        connectionStatusListeners.remove(p_listener);

    }

    @Override
    public ConnectionStatus getConnectionStatus() {
        return status;
    }

    @Override
    public long getTransactionTimeout() {
        return clientConfig.getOption(ConfigOption.TRANSACTION_TIMEOUT);
    }

    public void unBind() throws RemotingException {
        // The bind handler is optional; without one, no unbind message is sent but the UNBIND
        // transition below still happens.
        BindHandler bindHandler = clientConfig.getOption(ConfigOption.BIND_HANDLER);
        if (null != bindHandler) {
            if (DEBUG_LOGGER.isInfoEnable()) {
                StringBuffer logMessage = new StringBuffer(10);
                logMessage = logMessage.append("Invoking UnBind operation for the ").append(toString()).append('.');

                DEBUG_LOGGER.info(logMessage.toString());
            }
            // If the handler throws, the exception propagates and the UNBIND transition is not
            // reached.
            bindHandler.unBind(clientConfig, new InternalMessagingServiceImpl(this));
            if (DEBUG_LOGGER.isInfoEnable()) {
                StringBuffer logMessage = new StringBuffer(10);
                logMessage = logMessage.append("Invoked UnBind operation for the ").append(toString()).append('.');

                DEBUG_LOGGER.info(logMessage.toString());
            }
        }

        changeState(Operation.UNBIND);

    }

    @Override
    public void setChannelHandlerContext(ChannelHandlerContext ctx) {
        this.channelHandlerContext = ctx;
        // Rebuilds the writer and discard handler against the new context, which is what lets
        // sendOneWay write to a reconnected channel.
        prepareMessageDiscard();
    }

    @Override
    public void changeState(Operation operation) {
        // Every transition is delegated, with this connection passed along so the service can act
        // on it; calling this before init fails because fsmService is null.
        fsmService.changeState(operation, this);

    }

    @Override
    public String toString() {
        return "Client[" + channelInfoString + "]";
    }

    @Override
    public List<ConnectionStatusListener> getConnectionStatusListeners() {
        // Returns a snapshot, so callers can iterate it while listeners are added or removed
        // concurrently.
        return new ArrayList<ConnectionStatusListener>(connectionStatusListeners);
    }

    @Override
    public ConnectFuture reconnect() throws RemotingException {
        if (DEBUG_LOGGER.isInfoEnable()) {
            DEBUG_LOGGER.info("RemotingClient connection recreation started for the " + toString());
        }
        // Re-initializes only the inherited container; the FSM, pools and listeners from init are
        // kept, and connect then builds a new bootstrap and channel.
        super.init();// clear the transaction container before reconnecting
        return connect();
    }

    @Override
    public void sendOneWay(FrameworkMessage message, ResponseFutureImpl responseFuture, Context context)
            throws RemotingException {
        // A missing context means setChannelHandlerContext has not run, so there is no writer to
        // hand to the task.
        if (null == channelHandlerContext) {
            String exceptionMessage =
                    "Unable to send message as connection is not established for the " + toString() + '.';

            DEBUG_LOGGER.error(exceptionMessage);
            throw new RemotingException(exceptionMessage);
        }
        MessageEncodeTask task = new MessageEncodeTask(message, messageEncoder,
                responseFuture, channelWritter, this, context);
        // The event is raised before the task is queued or run, so listeners see it even if
        // encoding later fails.
        raiseEvent(message, RemotingEventType.ENCODE_PUT_QUEUE_BEGIN, context);
        // With a pool, encoding and writing happen asynchronously and this method returns at once;
        // without one, the task runs on the caller's thread before returning.
        if (null != encoderThreadPool) {
            encoderThreadPool.execute(task);
        } else {
            task.run();
        }
    }

    @Override
    public void close() {
        // Unlike releaseResources, this leaves the FSM service, the codec pools and the listeners
        // in place.
        clearResources();
        // The unbraced if guards the whole try; the close waits for completion, and on failure the
        // context is kept and only an error is logged.
        if (null != channelHandlerContext)
            try {
                channelHandlerContext.channel().close().sync();
                channelHandlerContext = null;
            } catch (Throwable e) {
                DEBUG_LOGGER.error("Error in closing the connection for the" + toString());
            }
    }

    @Override
    public synchronized void setReconnectInitiated(boolean isReconnectInitiated) {
        this.isReconnectInitiated = isReconnectInitiated;
    }

    @Override
    public synchronized boolean isReconnectInitiated() {
        return isReconnectInitiated;
    }

    @Override
    public void setConnectFuture(ClientConnectFutureImpl connectFuture) {
        this.connectFuture = connectFuture;
    }

    @Override
    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public AttributeKey<Boolean> getIsDisconnectedAttributeKey() {
        return ISDISCONNECTED_ATTR_KEY;
    }

    /**
     * @return the discardHandler
     */
    @Override
    public MessageDiscardHandler getMessageDiscardHandler() {
        return discardHandler;
    }

    @Override
    public void onConnectionTimeout() throws RemotingException {
        // A connection timeout is treated like any other connect failure and moves the state to
        // ERROR.
        changeState(Operation.ERROR);
    }

    /**
     * @return the ioStatisticsEnabled
     */
    @Override
    public boolean isIOStatisticsEnabled() {
        return ioStatisticsEnabled;
    }

    /**
     * @param ioStatisticsEnabled the ioStatisticsEnabled to set
     */
    public void setIOStatisticsEnabled(boolean ioStatisticsEnabled) {
        this.ioStatisticsEnabled = ioStatisticsEnabled;
    }

    /**
     * @return the ioStatistics
     */
    @Override
    public IOStatistics getIoStatistics() {
        return ioStatistics;
    }

    @Override
    public void registerEventListener(RemotingEventListener eventListener) throws RemotingException {
        if (DEBUG_LOGGER.isDebugEnable()) {
            StringBuffer logMessage = new StringBuffer(10);
            logMessage = logMessage.append("Invoked Remoting register event listener for the ").append(toString())
                    .append(" with listener [").append(eventListener).append(']');
            DEBUG_LOGGER.debug(logMessage.toString());
        }
        remotingEventService.register(eventListener);
    }

    @Override
    public void unRegisterEventListener(RemotingEventListener eventListener) throws RemotingException {
        if (DEBUG_LOGGER.isDebugEnable()) {
            StringBuffer logMessage = new StringBuffer(10);
            logMessage = logMessage.append("Invoked Remoting unregister event listener for the ").append(toString())
                    .append(" with listener [").append(eventListener).append(']');
            DEBUG_LOGGER.debug(logMessage.toString());
        }
        remotingEventService.unRegister(eventListener);
    }

    @Override
    public void raiseEvent(Object message, RemotingEventType eventType, Context ctx) {
        try {
            // Listener exceptions are logged and not rethrown, so an event listener cannot abort a
            // send or a state change.
            remotingEventService.raiseEvent(message, eventType, ctx, channelInfo);
        } catch (Throwable e) {
            String exceptionMessage = "Exception occurred from Remoting event listener for the " + channelInfoString;
            DEBUG_LOGGER.error(exceptionMessage, e);
        }

    }

    @Override
    public void setReconnectTimes(int reconnectTimes) {
        this.reconnectTimes = reconnectTimes;
    }

    @Override
    public int getReconnectTimes() {
        return reconnectTimes;
    }

    @Override
    public boolean reachedMaxReconnectTimes(int maxReconnectTimes) {
        // -1 means no limit. Otherwise, with a limit of 3, counts 0 to 2 return false and 3 or
        // more return true.
        if (maxReconnectTimes == -1) {
            return false;
        }
        return reconnectTimes >= maxReconnectTimes;
    }

    @Override
    public void addReconnectTimes() {
        // Not synchronized, unlike the reconnect-initiated flag, so callers must not increment it
        // from several threads at once.
        reconnectTimes++;
    }
}
