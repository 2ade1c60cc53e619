package com.huawei.csc.remoting.common.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.connection.Connection;
import com.huawei.csc.remoting.common.exception.RemotingException;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

/**
 * This class is handles the connection timeout for the outbount connections; Expected to use only in the outbound
 * connection
 * 
 */
public class ConnectionTimeOutHandler extends IdleStateHandler {

    private Connection connection;

    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(ConnectionTimeOutHandler.class);

    /**
     * It constructs and register the ideal handle for the time out mentioned.
     * 
     * @param connectionTO
     */
    public ConnectionTimeOutHandler(long connectionTO) {

        // Only the all-idle timer is set. The event fires after connectionTO milliseconds with
        // neither reads nor writes, and a value of zero disables it.
        super(0, 0, connectionTO, TimeUnit.MILLISECONDS);
    }

    /**
     * Override the original 'channelIdle' method and callback the connection's onConnectionTimeout to stop the
     * connection prossesing
     * 
     * @param ctx
     * @param evt
     * @throws RemotingException
     */
    @Override
    protected void channelIdle(ChannelHandlerContext ctx, IdleStateEvent evt) throws RemotingException {

        // setConnection must be called before the timeout can fire. Otherwise this throws
        // NullPointerException.
        DEBUG_LOGGER.error("Connection timeout happened. So, Closing the connection [ " + connection + " ]");
        connection.onConnectionTimeout();
    }

    /**
     * Set the connection. It should be invoked once the connection subject and pipeline are initialised
     * 
     * @param connection
     */
    public void setConnection(Connection connection) {

        this.connection = connection;
    }
}
