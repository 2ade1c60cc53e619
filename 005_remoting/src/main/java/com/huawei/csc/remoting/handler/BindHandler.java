package com.huawei.csc.remoting.handler;

import com.huawei.csc.remoting.client.ClientConfig;
import com.huawei.csc.remoting.common.connection.InternalMessagingService;
import com.huawei.csc.remoting.common.exception.RemotingException;

/**
 * Logs a client in to the server (bind) and out again (unbind). The same
 * handler is configured on the client ({@link #bind}, {@link #unBind}) and on
 * the server ({@link #processBindMessage}, {@link #processUnBindMessage}).
 */
public interface BindHandler {

    /**
     * Called on the client once the channel is active; sends the log-in request
     * through the service. A thrown exception marks the bind as failed: the
     * connection goes to ERROR and is reconnected.
     * 
     * @param clientConfig
     *            configuration of the client
     * @param messagingService
     *            sends the bind messages on the connection being bound
     * @throws RemotingException
     *             if the bind failed
     */
    void bind(ClientConfig clientConfig, InternalMessagingService messagingService) throws RemotingException;

    /**
     * Called on the client when a bound connection is shut down.
     * 
     * @param clientConfig
     *            configuration of the client
     * @param messagingService
     *            sends the unbind messages
     * @throws RemotingException
     *             if the unbind failed
     */
    void unBind(ClientConfig clientConfig, InternalMessagingService messagingService) throws RemotingException;

    /**
     * Called on the server for a {@code BIND_REQUEST}.
     * 
     * @param request
     *            the decoded request message and the key
     *            {@code host#port#clientId} of the client connection
     * @return the status of the log-in and the response to send, or null
     */
    BindResponseMessage processBindMessage(Object[] request);

    /**
     * Called on the server for an {@code UNBIND_REQUEST}.
     * 
     * @param request
     *            the decoded request message
     * @return the response to send, or null
     */
    UnBindResponseMessage processUnBindMessage(Object request);
}
