package com.huawei.csc.remoting;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ClientConfig;
import com.huawei.csc.remoting.client.RemotingClient;
import com.huawei.csc.remoting.client.impl.RemotingClientImpl;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.iostatistics.IOStatisticsLogTimer;
import com.huawei.csc.remoting.common.util.AssertUtil;
import com.huawei.csc.remoting.server.RemotingServer;
import com.huawei.csc.remoting.server.ServerConfig;
import com.huawei.csc.remoting.server.impl.RemotingServerImpl;

/**
 * The singleton object of the {@link RemotingService} can be used for creating
 * {@link RemotingClient} or {@link RemotingServer} instances.
 * 
 * <pre>
 * 
 * <b>Server:</b>
 * 	ServerConfig serverConfig = new ServerConfig();
 * 	serverConfig.createDefaultLocalServer(18080);
 * 	RemotingServer remotingServer = RemotingService.getInstance()
 * 			.createServer(serverConfig);
 * 	MessageProcessor messageProcessor = new MessageProcessor() {
 * 		&#064;Override
 * 		public void processMessage(TcpMessage message) {
 * 			System.out.println(message.getMessage());
 * 			System.out.println("Messages from client = "
 * 					+ message.getMessage());
 * 		}
 * 
 * 		&#064;Override
 * 		protected TcpMessage processSynchMessage(TcpMessage message) {
 * 			System.out.println("Messages from client = "
 * 					+ message.getMessage());
 * 			message.setMessage("Greetings CLIENT !!");
 * 			return message;
 * 		}
 * 
 * 	};
 * 	remotingServer.setMessageProcessor(null, messageProcessor);
 * 	remotingServer.bindServer();
 * 	
 * <b>Client:</b>
 * 
 *  ClientConfig clientConfig = new ClientConfig();
 * 	clientConfig.setRemoteHost("203.0.113.82");
 * 	clientConfig.setRemotePort(18080);
 * 	RemotingClient client = RemotingService.getInstance().createClient(
 * 			clientConfig);
 * 	ResponseFuture responseFuture = client
 * 			.sendOneWay("Hello good mornings1!!!!");
 * 	try {
 * 		client.connect();
 * 	} catch (RemotingException e) {
 * 		e.printStackTrace();
 * 	}
 * 
 * </pre>
 * 
 * @see RemotingService#getInstance()
 */
public class RemotingService {

    private final static DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(RemotingService.class);

    /**
     * Created eagerly when the class loads, and the private constructor prevents any other
     * instance. All clients and servers therefore come from one object and share its timer field.
     */
    private final static RemotingService instance = new RemotingService();

    /**
     * Null while I/O statistics are stopped and non-null while they run. Each client or server
     * receives the value held at its creation. A later start or stop does not change what an
     * existing instance was given.
     */
    private IOStatisticsLogTimer timer;

    private RemotingService() {
    }

    /**
     * Creates the {@link RemotingClient} instance which can be used for connect
     * to the remote host. The client instance created using this factory method
     * is wrapper of {@link ClientConfig} instance.
     * 
     * @param clientConfig
     *            configuration information for creating the
     *            {@link RemotingClient}. The fields specified as part of the
     *            {@link ClientConfig} are required for the
     *            <ul>
     *            <li>IO Thread creation</li>
     *            <li>Remote end point IP:PORT information</li>
     *            </ul>
     * 
     * @return the client instance
     * 
     * @throws RemotingException
     *             throws an exception specifying the cause of the failure.
     * 
     */
    public RemotingClient createClient(ClientConfig clientConfig)
            throws RemotingException {
        // Every log call is guarded by its level check, so the message string is built only when
        // that level is on.
        if (DEBUG_LOGGER.isDebugEnable()) {
            DEBUG_LOGGER.debug("Started createClient operation for "
                    + clientConfig.getConnectionID() + '.');
        }

        AssertUtil.assertForNullInputAndLog(clientConfig, "clientConfig",
                "createClient", clientConfig.getConnectionID());

        // The timer is null here unless startIOStatistics has already succeeded.
        RemotingClientImpl remotingClient = new RemotingClientImpl(
                clientConfig, timer);

        if (DEBUG_LOGGER.isDebugEnable()) {
            DEBUG_LOGGER
                    .debug("completed createClient operation for "
                            + clientConfig.getConnectionID() + '.');
        }

        return remotingClient;
    }

    /**
     * Creates the {@link RemotingServer} instance which specifies information
     * for creating IO threads, local host and port information for connecting
     * with remote incoming connections.
     * 
     * @param serverConfig
     *            which provides configurations for creating the
     *            {@link RemotingServer} instance. The configurations include
     *            the
     *            <ul>
     *            <li>IO threads used for listening on incoming connections
     *            accepted by the server</li>
     *            <li>Local host information for binding</li>
     *            <li>Message processor</li>
     *            </ul>
     * 
     * @return the server instance
     * 
     * @throws RemotingException
     *             throws exception specifying the cause of the failure.
     * 
     */
    public RemotingServer createServer(ServerConfig serverConfig)
            throws RemotingException {
        if (DEBUG_LOGGER.isDebugEnable()) {
            DEBUG_LOGGER.debug("Started createServer operation for "
                    + serverConfig.getConnectionID() + '.');
        }

        // The null check logs the fixed label "Server" rather than the config's connection ID.
        AssertUtil.assertForNullInputAndLog(serverConfig, "serverConfig",
                "createServer", "Server");

        RemotingServerImpl remotingServer = new RemotingServerImpl(
                serverConfig, timer);

        if (DEBUG_LOGGER.isDebugEnable()) {
            DEBUG_LOGGER
                    .debug("Completed createServer operation for "
                            + serverConfig.getConnectionID() + '.');
        }

        return remotingServer;
    }

    /**
     * Starts the I/O statistics collector for remoting client and server. The
     * statistics refresh interval is configured as each ioStatisticsInterval
     * milliseconds. If the collector is already running, the call is ignored.
     * 
     * @param ioStatisticsInterval
     *            which specifies the collector execution interval in
     *            milliseconds. It should be more than zero.
     * 
     * @throws RemotingException
     *             Specifies reason for failure. For example, the
     *             ioStatisticsInterval is not positive.
     * 
     */
    public void startIOStatistics(Long ioStatisticsInterval)
            throws RemotingException {
        String operationName = "startIOStatistics";

        if (DEBUG_LOGGER.isDebugEnable()) {
            DEBUG_LOGGER.debug("Started " + operationName
                    + " operation for the input ioStatisticsInterval ["
                    + ioStatisticsInterval + "].");
        }

        // A second start is ignored even if the interval differs. To change the interval, call
        // stopIOStatistics first.
        if (null != timer) {
            if (DEBUG_LOGGER.isInfoEnable()) {
                DEBUG_LOGGER
                        .info("IOStatistic is already running so ignoring the method call.");
            }

            return;
        }

        // The interval is checked only after the running test, so a bad interval passes silently
        // while a timer already exists.
        AssertUtil.assertForPositiveLongAndLog(ioStatisticsInterval,
                "ioStatisticsInterval", operationName);

        // Any Throwable from timer creation, including an Error, is wrapped in RemotingException
        // with the cause kept. The field stays null, so a later call can try again.
        try {
            timer = new IOStatisticsLogTimer("IOStatistics-Timer",
                    ioStatisticsInterval);
        } catch (Throwable t) {
            String exceptionMessage = "Operation [" + operationName
                    + "] failed for the ioStatisticsInterval ["
                    + ioStatisticsInterval + "]." + t;

            DEBUG_LOGGER.error(exceptionMessage);
            final RemotingException remotingException = new RemotingException(
                    exceptionMessage, t);
            throw remotingException;
        }

        if (DEBUG_LOGGER.isDebugEnable()) {
            DEBUG_LOGGER
                    .debug("Successfully completed startIOStatistics operation by creating IOStatistic timer with the name [IOStatistics-Timer] interval of ["
                            + ioStatisticsInterval + "] milliseconds.");
        }
    }

    /**
     * Stops the I/O statistics collector for remoting client and server.
     * 
     * @throws RemotingException
     *             throws an exception specifying the cause of the failure.
     * 
     */
    public void stopIOStatistics() throws RemotingException {
        String operationName = "stopIOStatistics";

        if (DEBUG_LOGGER.isDebugEnable()) {
            DEBUG_LOGGER.debug("Started " + operationName + " operation.");
        }

        // Stopping when nothing is running is a no-op, not an error.
        if (null == timer) {
            if (DEBUG_LOGGER.isInfoEnable()) {
                DEBUG_LOGGER
                        .info("IOStatistic is not running so ignoring the method call.");
            }

            return;
        }

        try {
            // The field is cleared only after cancel returns. If cancel throws, the timer stays
            // set and startIOStatistics still treats statistics as running.
            timer.cancel();
            timer = null;
        } catch (Throwable t) {
            String exceptionMessage = "Operation [" + operationName
                    + "] failed." + t;

            DEBUG_LOGGER.error(exceptionMessage);
            final RemotingException remotingException = new RemotingException(
                    exceptionMessage, t);
            throw remotingException;
        }

        if (DEBUG_LOGGER.isDebugEnable()) {
            DEBUG_LOGGER.debug("Completed " + operationName + " operation.");
        }
    }

    /**
     * Singleton instance of {@link RemotingService}
     * 
     * @return the singleton instance
     */
    public static RemotingService getInstance() {
        // Always the same instance, created at class load.
        return instance;
    }
}
