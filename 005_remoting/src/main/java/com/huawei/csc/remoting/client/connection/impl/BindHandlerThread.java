/*
 * Runs the bind step of a newly active channel on its own thread. run first polls until the Netty
 * channel is writable, sleeping TRANSACTION_TIMEOUT milliseconds between checks, and returns
 * quietly once setRunnable(false) has been called. It then calls the configured BindHandler with
 * an InternalMessagingServiceImpl over the connection. If the bind fails, it moves the connection
 * to its bind-failed state. If the bind succeeds and the connection is still in BINDING, it
 * applies BIND_SUCESSFUL. ClientReceiveHandler starts the thread from channelActive and stops it
 * from channelInactive.
 */
package com.huawei.csc.remoting.client.connection.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ClientConfig;
import com.huawei.csc.remoting.client.ConnectionStatus;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.connection.InternalConnection;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.handler.BindHandler;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

public class BindHandlerThread extends Thread {

    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(BindHandlerThread.class);

    private InternalConnection connection;

    private ClientConfig clientConfig;
    
    private ChannelHandlerContext channelThreadContext;
    
    /**
     * Cleared by setRunnable(false) and checked once per polling round. Together with an
     * interrupt, it ends the wait at the next round.
     */
    private boolean isRunnable = true;
    
    public BindHandlerThread(ClientConfig clientConfig, InternalConnection connection, ChannelHandlerContext channelThreadContext) {
        this.connection = connection;
        this.clientConfig = clientConfig;
        this.channelThreadContext = channelThreadContext;
    }
    
    @Override
    public void run(){
        Channel channel = channelThreadContext.channel();
        while (!channel.isWritable()) {
            if (!isRunnable) {
                return;
            }
            if (DEBUG_LOGGER.isDebugEnable()) {
                DEBUG_LOGGER.debug("Trying to check whether channel is ready to write for " + this.connection.toString());
            }
            
            synchronized (this) {
                try {
                    // An interrupt ends the sleep early and is only logged. The loop then rechecks
                    // writability and the runnable flag before sleeping again.
                    sleep(this.clientConfig.getOption(ConfigOption.TRANSACTION_TIMEOUT));
                } catch (Exception e) {
                    DEBUG_LOGGER.error("Exception while trying to check whether channel is ready to write for "
                            + this.connection.toString());
                }
            }
            
        }
        
        // With no BindHandler configured, the bind call is skipped and the state change below runs
        // at once.
        BindHandler bindHandler = this.clientConfig.getOption(ConfigOption.BIND_HANDLER);

        // check BindHandler
        if (null != bindHandler) {
            try {
                if(DEBUG_LOGGER.isInfoEnable()){
                    DEBUG_LOGGER.info("Invoking Bind operation for the " + this.connection.toString());
                }
                InternalMessagingServiceImpl internalMessagingService = new InternalMessagingServiceImpl(this.connection);
                bindHandler.bind(clientConfig, internalMessagingService);
                if(DEBUG_LOGGER.isInfoEnable()){
                    DEBUG_LOGGER.info("Invoked Bind operation for the " + this.connection.toString());
                }
                
            } catch (Throwable e) {
                DEBUG_LOGGER.error("Exception occured while binding for " + this.connection.toString(), e);
                // Returning after the bind-failed transition means a failed bind never reaches
                // BIND_SUCESSFUL.
                disconnectOnBindFailed();
                return;
            }
        }

        // Binding OK ,change it to binded state
        if (ConnectionStatus.BINDING == this.connection.getConnectionStatus()) {
            // The status can change while bind runs, for example to ERROR after a channel
            // exception. Only a connection still in BINDING is moved on.
            this.connection.changeState(Operation.BIND_SUCESSFUL);
        } else if (DEBUG_LOGGER.isInfoEnable()) {
            DEBUG_LOGGER.info("Current State is not a BINDING state, hence not changed to binded  state for " + this.connection.toString());
        }
    }
    
    private void disconnectOnBindFailed() {
        try {
            // Requires a ConnectionImpl. Any other InternalConnection throws ClassCastException
            // here, which this catch does not handle.
            ConnectionImpl connectionImpl = (ConnectionImpl)this.connection;
            connectionImpl.changeStateOnBindFailed();
        } catch (RemotingException e) {
            DEBUG_LOGGER.error("Exception occured while disconnecting on bind fail for " + this.connection.toString(), e);
        }
    }
    
    public void setRunnable(boolean isRunnable) {
        this.isRunnable = isRunnable;
    }
}
