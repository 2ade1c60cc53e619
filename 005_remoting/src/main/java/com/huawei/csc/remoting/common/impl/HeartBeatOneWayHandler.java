package com.huawei.csc.remoting.common.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.connection.impl.ConnectionImpl;
import com.huawei.csc.remoting.client.connection.impl.Operation;
import com.huawei.csc.remoting.common.Config;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.connection.TransactionContainer;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.handler.HeartBeatHandler;
import com.huawei.csc.remoting.heartbeat.HeartBeatIdleStateHandler;
import com.huawei.csc.remoting.server.impl.AcceptedClientConnection;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.concurrent.TimeUnit;

/**
 * This class is used for handling hearbeat functionality for oneway connections.
 * 
 */
public class HeartBeatOneWayHandler extends HeartBeatIdleStateHandler {

    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(HeartBeatOneWayHandler.class);


    /**
     * It constructs and registered the ideal handle with given time out detials
     * 
     * @param config
     * @param connection
     * @param readerIdleTime
     * @param writerIdleTime
     * @param unit
     */
    public HeartBeatOneWayHandler(Config config, TransactionContainer connection, long readerIdleTime,
            long writerIdleTime, TimeUnit unit) {

        super(config, connection, readerIdleTime, writerIdleTime, unit);

    }

    /**
     * It is the callback method which get called once the idle time has crossed , it differenciates the events fired by
     * ideal writer and ideal reader and takes the required action.
     * 
     * @param ctx
     * @param idleStateEvent
     * @throws RemotingException
     */
    @Override
    protected void channelIdle(ChannelHandlerContext ctx, IdleStateEvent idleStateEvent) throws RemotingException {
        IdleState idleState = idleStateEvent.state();

        // Nothing was written for writerIdleTime, so a heartbeat is sent. Both ends of a one-way
        // connection do this. If no handler is configured, nothing happens.
        if (IdleState.WRITER_IDLE == idleState) {
            HeartBeatHandler heartBeatHandler = config.getOption(ConfigOption.HEARTBEAT_HANDLER);
            if (null != heartBeatHandler) {
                if (DEBUG_LOGGER.isInfoEnable()) {
                    DEBUG_LOGGER.info("Invoking HeartBeat Handler to get the message for " + connection.toString());
                }
                Object heartBeatMessage = heartBeatHandler.getHeartBeatMessage(config);
                if (DEBUG_LOGGER.isInfoEnable()) {
                    DEBUG_LOGGER.info("Invoked HeartBeat Handler.The heartbeat message [" + heartBeatMessage
                            + "] for " + connection.toString());
                }
                // A null message is logged and skipped; the next writer-idle event tries again.
                if (null == heartBeatMessage) {
                    DEBUG_LOGGER.error("heartBeatMessage message is null, hence not sending the heartbeat message in"
                            + " channel even though channel is idle. Configuration: " + config);
                } else {
                    sendMessage(heartBeatMessage);
                }
            }
        } else if (IdleState.READER_IDLE == idleState) {
            // ReaderIdle, hence increment heartbeat no response count

            int noRespCount = connection.getHeartBeatNoResponseCount();
            // Each reader-idle event adds one to the count. With readerIdleTime 5000 ms and a
            // threshold of 3, the third event since the last reset (about 15 s of silence)
            // triggers the action below.
            connection.setHeartBeatNoResponseCount(++noRespCount);

            if (DEBUG_LOGGER.isDebugEnable()) {
                DEBUG_LOGGER.debug("Reader is idle for specified time:"
                        + config.getOption(ConfigOption.HEARTBEAT_INTERVEL)
                        + " ms, hence increasing No Response Count to " + noRespCount + " for "
                        + connection.toString());
            }
            if (noRespCount >= config.getOption(ConfigOption.HEARTBEAT_NO_RESP_COUNT)) {
                // This means reader is idle for NO_RESPONSE_COUNT times.
                if (DEBUG_LOGGER.isDebugEnable()) {
                    DEBUG_LOGGER.debug("No Response Count reached threshold hence moving connection to error for "
                            + connection.toString());
                }
                // An accepted server-side connection is closed, while a client ConnectionImpl is
                // moved to the error state.
                if (this.connection instanceof AcceptedClientConnection) {
                    AcceptedClientConnection clientConnection = (AcceptedClientConnection) this.connection;
                    clientConnection.closeConnection();
                }

                if (this.connection instanceof ConnectionImpl) {
                    connection.changeState(Operation.ERROR);
                }
                // resetting No Response count to 0.
                connection.setHeartBeatNoResponseCount(0);

                // The count is reset and this handler removed. Together they stop further idle
                // events on this channel, so the threshold action runs only once.
                ctx.pipeline().remove(this);

            }

        }

    }

}
