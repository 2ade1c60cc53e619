package com.huawei.csc.remoting.common.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ClientConfig;
import com.huawei.csc.remoting.client.connection.impl.ConnectionImpl;
import com.huawei.csc.remoting.client.connection.impl.Operation;
import com.huawei.csc.remoting.common.Config;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.connection.TransactionContainer;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.handler.HeartBeatHandler;
import com.huawei.csc.remoting.heartbeat.HeartBeatIdleStateHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.concurrent.TimeUnit;

/**
 * This class is used for handling hearbeat functionality for twoway connections. Heartbeat messages are sent and
 * missing responses are counted only on the client side.
 * 
 */
public class HeartBeatTwoWayHandler extends HeartBeatIdleStateHandler {

    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(HeartBeatTwoWayHandler.class);

    
    /**
     * It constructs and registered the ideal handle with given time out detials
     * 
     * @param config
     * @param connection
     * @param readerIdleTime
     * @param writerIdleTime
     * @param unit
     */
    public HeartBeatTwoWayHandler(Config config, TransactionContainer connection, long readerIdleTime,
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

        if (IdleState.WRITER_IDLE == idleState) {
            //If config is client config; then only heart beat will be invoked
            HeartBeatHandler heartBeatHandler = config.getOption(ConfigOption.HEARTBEAT_HANDLER);
            // Heartbeats are sent only when the config is a ClientConfig. On a server config,
            // writer-idle events do nothing even if a handler is configured.
            if (config instanceof ClientConfig) {

                if (null != heartBeatHandler) {
                    if (DEBUG_LOGGER.isInfoEnable()) {
                        DEBUG_LOGGER.info("Invoking HeartBeat Handler to get the message for " + connection.toString());
                    }
                    Object heartBeatMsg = heartBeatHandler.getHeartBeatMessage(config);
                    if (DEBUG_LOGGER.isInfoEnable()) {
                        DEBUG_LOGGER.info("Invoked HeartBeat Handler.The heartbeat message [" + heartBeatMsg + "] for "
                                + connection.toString());
                    }
                    // A null message is logged and not sent; the next writer-idle event retries.
                    if (null == heartBeatMsg) {
                        DEBUG_LOGGER.error("heartBeatMessage is null, hence not sending the heartbeat message in"
                                + " channel even though channel is idle. Configuration: " + config);
                    } else {
                        sendMessage(heartBeatMsg);
                    }
                }
            }
        } else if (IdleState.READER_IDLE == idleState) {
            // ReaderIdle, hence increment heartbeat no response count

            if (connection instanceof ConnectionImpl) {
                // Missing responses are counted only for a ConnectionImpl. Reader-idle events on
                // other connection types change nothing here.
                int noRespCount = connection.getHeartBeatNoResponseCount();
                connection.setHeartBeatNoResponseCount(++noRespCount);

                if (DEBUG_LOGGER.isDebugEnable()) {
                    DEBUG_LOGGER.debug("Reader is idle for specified time:"
                            + config.getOption(ConfigOption.HEARTBEAT_INTERVEL)
                            + " ms, hence increasing No Response Count to " + noRespCount + " for "
                            + connection.toString());
                }
                // With readerIdleTime 10 s and a threshold of 3, the third idle event since the
                // last reset (about 30 s without data) moves the connection to ERROR.
                if (noRespCount >= config.getOption(ConfigOption.HEARTBEAT_NO_RESP_COUNT)) {
                    // This means reader is idle for NO_RESPONSE_COUNT times.
                    if (DEBUG_LOGGER.isDebugEnable()) {
                        DEBUG_LOGGER.debug("No Response Count reached threshold hence moving connection to error for "
                                + connection.toString());
                    }
                    connection.changeState(Operation.ERROR);
                    // resetting No Response count to 0.
                    connection.setHeartBeatNoResponseCount(0);

                    // Removing this handler stops further idle events on this channel once the
                    // connection is in error.
                    ctx.pipeline().remove(this);
                }

            }
        }
    }
}
