/*
 * Builds the Netty pipeline for each client channel of one connection. initChannel adds handlers
 * in a fixed order: optional I/O statistics at the head, optional SSL, the configured header
 * decoder, request interceptors, a ClientReceiveHandler bound to this connection, response
 * interceptors, a connection timeout handler and, when configured, a heartbeat idle handler.
 * Inbound bytes are therefore decrypted and framed before the receive handler sees them. All
 * settings come from the ClientConfig passed in at construction. An SSL setup failure aborts
 * initialization with an SSLException.
 */
package com.huawei.csc.remoting.client.connection.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ClientConfig;
import com.huawei.csc.remoting.client.ClientSSLConfig;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.connection.InternalConnection;
import com.huawei.csc.remoting.common.connection.TransactionContainer;
import com.huawei.csc.remoting.common.decode.MessageHeaderDecoder;
import com.huawei.csc.remoting.common.exception.InvalidArgumentException;
import com.huawei.csc.remoting.common.exception.SSLException;
import com.huawei.csc.remoting.common.impl.AbstractChannelInitializer;
import com.huawei.csc.remoting.common.impl.ConnectionTimeOutHandler;
import com.huawei.csc.remoting.common.iostatistics.IOStatisticsLogHandler;
import com.huawei.csc.remoting.heartbeat.HeartBeatIdleStateHandler;
import com.huawei.csc.remoting.heartbeat.HeartBeatType;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.ssl.SslContext;

import java.util.concurrent.TimeUnit;

public class ClientChannelInitializer extends AbstractChannelInitializer {

    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(ClientChannelInitializer.class);

    private InternalConnection connection;

    private ClientConfig clientConfig;

    public ClientChannelInitializer(ClientConfig clientConfig, InternalConnection connection) {
        super();
        this.clientConfig = clientConfig;
        this.connection = connection;
    }

    /**
     * 
     * initChannel
     * 
     * @param ch
     *            --the ch
     * 
     * @throws Exception
     *             --the ex
     */
    public void initChannel(Channel ch) throws Exception {

        // add log
        if (DEBUG_LOGGER.isDebugEnable()) {
            DEBUG_LOGGER.debug("Channel is getting initialized for " + this.connection.toString());
        }

        // Order matters. addLast appends, so each step below places its handler after those added
        // earlier, and inbound data passes them in that same order.
        ChannelPipeline pipeline = ch.pipeline();
        // Uses addFirst, so statistics sit ahead of SSL and see inbound traffic before decryption.
        addIOStatisticsHandler(pipeline);

        // Added before the decoder, so the decoder works on decrypted bytes.
        addSSLSupport(ch, pipeline);

        MessageHeaderDecoder headerDecoder = this.clientConfig.getOption(ConfigOption.MESSAGE_HEADER_DECODER);

        // add decoder
        if (null != headerDecoder) {
            // Without a MESSAGE_HEADER_DECODER, no framing handler is added, and the receive
            // handler gets whatever chunks the channel delivers.
            pipeline.addLast(new ChannelHandler[]{headerDecoder.getDecoder()});

        }

        // add request message interceptor
        addRequestMessageInterceptors(pipeline);
        
        // Each channel gets its own receive handler. setConnection must run before the channel
        // becomes active, because every callback of the handler uses the connection.
        ClientReceiveHandler clientReceiveHandler = new ClientReceiveHandler(clientConfig);
        clientReceiveHandler.setConnection(this.connection);
        // add the client receive handler
        pipeline.addLast(new ChannelHandler[]{clientReceiveHandler});

        // add response message interceptor
        addResponseMessageInterceptors(pipeline);
        
        // add the Connection Time out handler
        addConnectionTimeoutHandler(pipeline);

        // add the Heart Beat Idle State handler
        addHeartBeatIdleStateHandler(pipeline);

        if (DEBUG_LOGGER.isDebugEnable()) {
            DEBUG_LOGGER.debug("Channel is successfully initialized for " + this.connection.toString());
        }
    }

    private void addIOStatisticsHandler(ChannelPipeline pipeline) {
        if(this.connection.isIOStatisticsEnabled()){
            pipeline.addFirst(new ChannelHandler[]{new IOStatisticsLogHandler(connection)});
        }
    }

    /**
     * 
     * addHeartBeatIdleStateHandler
     * 
     * @param pipeline : pipeline
     * 
     */
    private void addHeartBeatIdleStateHandler(ChannelPipeline pipeline) {

        // get HeartBeat intervel
        Long heartBeatInterval = (long) this.clientConfig.getOption(ConfigOption.HEARTBEAT_INTERVEL).intValue();

        // The interval is narrowed to int and widened back to long. A zero or negative value, or a
        // missing HEARTBEAT_HANDLER option, means no idle handler is added.
        if (heartBeatInterval > 0L && null != this.clientConfig.getOption(ConfigOption.HEARTBEAT_HANDLER)) {

            HeartBeatType heartBeatType = this.clientConfig.getOption(ConfigOption.HEART_BEAT_TYPE);
            // An unset HEART_BEAT_TYPE falls back to ONE_WAY instead of skipping the heartbeat.
            if (null == heartBeatType) {
                if(DEBUG_LOGGER.isInfoEnable()){
                    DEBUG_LOGGER.info("Heart beat handler was null, so set HeartBeatHandler to ONE_WAY for "
                        + this.connection.toString());
                }
                heartBeatType = HeartBeatType.ONE_WAY;
            }
            
            // The same interval is passed for both time arguments in milliseconds. For example, a
            // configured 30000 gives 30000 ms for each.
            HeartBeatIdleStateHandler heartBeatIdleStateHandler = heartBeatType.getHandler(this.clientConfig, (TransactionContainer) this.connection,
                    heartBeatInterval, heartBeatInterval, TimeUnit.MILLISECONDS);

            pipeline.addLast(new ChannelHandler[]{heartBeatIdleStateHandler});
        }

    }

    /**
     * addConnectionTimeoutHandler
     * 
     * @param pipeline
     * 
     * 
     */
    private void addConnectionTimeoutHandler(ChannelPipeline pipeline) {

        // The timeout is read from the connection, not from ClientConfig, at the moment each
        // channel is initialized.
        long connectionTimeOut = this.connection.getConnectionTimeOut();

        ConnectionTimeOutHandler connectionTimeOutHandler = new ConnectionTimeOutHandler(connectionTimeOut);

        connectionTimeOutHandler.setConnection(this.connection);

        pipeline.addLast(new ChannelHandler[]{connectionTimeOutHandler});
    }

    /**
     * addSSLSupport
     * 
     * @param ch : ch
     * @param pipeline : pipeline
     * @throws SSLException : exception
     * 
     * @throws InvalidArgumentException
     */
    private void addSSLSupport(Channel ch, ChannelPipeline pipeline) throws SSLException, InvalidArgumentException {
        boolean isSSLEnabled = this.clientConfig.getOption(ConfigOption.IS_SSL_ENABLED).booleanValue();
        // Returning here leaves the pipeline with no SSL handler at all.
        if (false == isSSLEnabled) {
            return;
        }
        try {

            // get user configured Client SSL config

            ClientSSLConfig sslConfig = this.clientConfig.getOption(ConfigOption.CLIENT_SSL_CONFIG);

            SslContext clientSslContext = null;
            // A missing CLIENT_SSL_CONFIG, or one whose context is null, also leaves the channel
            // unencrypted and raises no error.
            if (null != sslConfig) {
                clientSslContext = sslConfig.getSslContext();
            }

            // the SSL handler is only added when the user configuration provides a context

            if (null != clientSslContext) {
                // The remote host and port from the config are given to the SSL engine as the
                // peer. The handler is registered under the name "ssl".
                pipeline.addLast("ssl",
                        clientSslContext.newHandler(ch.alloc(), this.clientConfig.getRemoteHost(), this.clientConfig.getRemotePort()));

            }

        } catch (javax.net.ssl.SSLException e) {

            // The checked javax.net.ssl.SSLException is wrapped in the remoting SSLException,
            // logged and rethrown, so initChannel fails for this channel.
            String exMsg = "SSL feature initialization is failed for " + this.connection.toString();

            SSLException sslException = new SSLException(exMsg, e);
            DEBUG_LOGGER.error(exMsg, sslException);
            throw sslException;

        }
    }
}
