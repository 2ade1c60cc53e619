package com.huawei.csc.remoting.heartbeat;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ConnectionStatus;
import com.huawei.csc.remoting.common.Config;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.connection.Connection;
import com.huawei.csc.remoting.common.connection.TransactionContainer;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ResponseFutureImpl;

import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

/**
 * This class dispatches heart beat request message over the connection when writer is
 * idle for specified time.
 */
public class HeartBeatIdleStateHandler extends IdleStateHandler {

    /**
     * Reference to a debug logger.
     */
    private static final DebugLog DEBUG_LOGGER = LogFactory
            .getDebugLog(HeartBeatIdleStateHandler.class);

    /**
     * Connection the heartbeat is written on. sendMessage casts it to Connection, so the object
     * passed in must also be a Connection or every heartbeat fails with a ClassCastException.
     */
    protected TransactionContainer connection;

    /**
     * Read here only to show the HEARTBEAT_INTERVEL value in the debug message.
     */
    protected Config config;

    /**
     * Constructs HeartBeatIdleStateHandler.
     * 
     * @param config
     *            Config
     * @param connection
     *            connection
     * @param readerIdleTime
     *            readerIdleTime
     * @param writerIdleTime
     *            writerIdleTime
     * @param unit
     *            unit
     */
    public HeartBeatIdleStateHandler(Config config, TransactionContainer connection,
            long readerIdleTime, long writerIdleTime, TimeUnit unit) {
        // all-idle time is not used
        super(readerIdleTime, writerIdleTime, 0, unit);
        this.config = config;
        this.connection = connection;
    }

    /**
     * Method is used to sendMessage the message to the channel if its in BINDED state.
     * 
     * @param heartBeatMessage
     *            heartBeatMessage
     * @throws RemotingException
     *             RemotingException
     */
    protected void sendMessage(Object heartBeatMessage) throws RemotingException {

        Connection con = (Connection) connection;

        // Heartbeats are written only while the connection is BINDED. In any other state the
        // message is dropped and only an error is logged; nothing is thrown to the idle-event
        // caller.
        if (con.getConnectionStatus() == ConnectionStatus.BINDED) {

            if (DEBUG_LOGGER.isDebugEnable()) {
                DEBUG_LOGGER.debug("Writing HeartBeat Message to channel as Writer was idle"
                        + " for more than specified time:"
                        + config.getOption(ConfigOption.HEARTBEAT_INTERVEL) + " ms for "
                        + connection.toString());
            }
            FrameworkMessage message = new FrameworkMessage();
            message.setMessage(heartBeatMessage);
            // The future only satisfies the sendOneWay signature. It is not kept, so the result of
            // the heartbeat write is never checked here.
            ResponseFutureImpl responseFuture = new ResponseFutureImpl();
            con.sendOneWay(message, responseFuture, new Context());
        } else {
            DEBUG_LOGGER.error("heartBeatMessage message cannot be sent" + " because connection "
                    + "state is not binded for " + connection.toString()
                    + ". and Connection status is :" + con.getConnectionStatus());
        }
    }

}
