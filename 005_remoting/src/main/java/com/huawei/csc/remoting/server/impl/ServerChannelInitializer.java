/*
 * Sets up the Netty pipeline for each accepted socket. Hosts that the access controller refuses
 * are disconnected before any handler is added. Otherwise the pipeline gets an optional SSL
 * handler, an optional header decoder, the request interceptors, a new ServerInBoundHandler and
 * the response interceptors, in that order. The owning ServerConnection must be supplied through
 * setConnection before the first channel arrives, because initChannel reads its access controller
 * and passes it to the business handler.
 */
package com.huawei.csc.remoting.server.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.decode.MessageHeaderDecoder;
import com.huawei.csc.remoting.common.exception.InvalidArgumentException;
import com.huawei.csc.remoting.common.exception.SSLException;
import com.huawei.csc.remoting.common.impl.AbstractChannelInitializer;
import com.huawei.csc.remoting.server.ServerConfig;
import com.huawei.csc.remoting.server.ServerSSLConfig;
import com.huawei.csc.remoting.services.CallbackService;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.ssl.SslContext;

import java.net.InetSocketAddress;

/**
 * ChannelInitializer for NIOServer.
 */
public class ServerChannelInitializer extends AbstractChannelInitializer implements ServerConnectionAware {
    
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ServerChannelInitializer.class);

    /**
     * Owning server, set once by ServerConnection when the initializer is created; if it is still
     * null, initChannel fails at the authorise call.
     */
    private ServerConnection connection;

    private ServerConfig serverConfig;

    private CallbackService callbackService;
    
    public ServerChannelInitializer(ServerConfig serverConfig, CallbackService callbackService) {
        this.serverConfig = serverConfig;
        this.callbackService = callbackService;
    }
    
    @Override
    protected void initChannel(Channel channel) throws Exception {
        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("Channel is getting initialized for " + serverConfig.getConnectionID());
        }
        
        // The cast assumes the channel's remote address is an InetSocketAddress, which holds for
        // the NIO socket channels the server bootstrap creates.
        InetSocketAddress remoteAddress = (InetSocketAddress)channel.remoteAddress();
        String hostAddress = remoteAddress.getAddress().getHostAddress();
        
        // A refused host is disconnected and the method returns, so no handlers, including SSL and
        // business logic, are ever installed for that channel.
        boolean authorise = this.connection.getAccessController().authorise(hostAddress);
        if (false == authorise) {
            DEBUGGER.error("Not accepting the connection from the client [" + hostAddress
                + "] ... as it is listed in Black list at the " + serverConfig.getConnectionID());
            
            channel.disconnect();
            return;
        }
        
        ChannelPipeline pipeline = channel.pipeline();
        
        // SSL handler goes first in the pipeline.
        addSSLSupport(channel, pipeline);
        
        // The header decoder is optional; when it is not configured, inbound bytes go straight to
        // the interceptors and the business handler.
        MessageHeaderDecoder headerDecoder = serverConfig.getOption(ConfigOption.MESSAGE_HEADER_DECODER);
        if (null != headerDecoder) {
            pipeline.addLast(headerDecoder.getDecoder());
        }
        
        // Request interceptors sit after the decoder and before the business handler, so inbound
        // data passes through them on its way to ServerInBoundHandler.
        addRequestMessageInterceptors(pipeline);
                
        // and then business logic.
        ServerInBoundHandler serverInBoundHandler = new ServerInBoundHandler(serverConfig, callbackService);
        
        // A fresh handler is created per channel and linked to the same ServerConnection, so
        // handlers share the server's client map and callback service but not per-channel state.
        serverInBoundHandler.setConnection(connection);
        pipeline.addLast(serverInBoundHandler);

        // Response interceptors are appended after the business handler.
        addResponseMessageInterceptors(pipeline);
        
        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("Channel is successfully initialized for " + serverConfig.getConnectionID());
        }
    }

    /**
     * Adds SSL Support to pipe-line.
     * @param channel Netty Channel instance
     * @param pipeline Channel's pipe-line instance
     * @throws SSLException Exception while initialising SSL.
     */
    private void addSSLSupport(Channel channel, ChannelPipeline pipeline) throws SSLException, InvalidArgumentException {
        // When the SSL option is off, the method returns and the pipeline starts with the header
        // decoder instead.
        if(false == this.serverConfig.getOption(ConfigOption.IS_SSL_ENABLED)){
            return;
        }
        
        ServerSSLConfig sslConfig = (ServerSSLConfig)this.serverConfig.getOption(ConfigOption.SERVER_SSL_CONFIG);
        
        SslContext serverContext = null;
        try {
            // If SSL is enabled but either the SSL config or its context is null, no SSL handler
            // is added and the channel proceeds in plain text without an error.
            if(null != sslConfig){
                serverContext = sslConfig.getSslContext();
            }
            if(null != serverContext){
                // Added under the name "ssl" before any other handler, so it sees raw bytes first;
                // the handler uses the channel's own buffer allocator.
                pipeline.addLast("ssl", serverContext.newHandler(channel.alloc()));
            }
        }catch (javax.net.ssl.SSLException e) {
            String exMsg = "SSL feature initialisation is failed for " +this.serverConfig.getConnectionID();
            SSLException sslException = new SSLException(exMsg,e);
            DEBUGGER.error(exMsg,sslException);
            throw sslException;
        }
    }
    
    /**
     * Called by ServerConnection during bootstrap setup, before the initializer is registered as
     * the child handler.
     */
    @Override
    public void setConnection(ServerConnection connection) {
        this.connection = connection;
    }
    
}
