package com.huawei.csc.remoting.client;

import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.MessageProcessor;
import com.huawei.csc.remoting.common.MessageProcessorType;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ConnectFuture;
import com.huawei.csc.remoting.common.impl.ResponseFuture;
import com.huawei.csc.remoting.event.RemotingEventListener;

/**
 * The remoting client is mainly responsible for connecting to remote server and
 * sending messages to it. Also it helps to wait for the response from the
 * server for the sent message over the configured timeout. In case of lost
 * connection it tries to reconnect based on the retry interval configured.
 * 
 * 
 */
public interface RemotingClient {

    /**
     * Connect method to connect the remote server with set of configured
     * parameters
     * 
     * @return ConnectFuture object to listen to the future state of the
     *         connect.
     * @exception throws
     *                {@link RemotingException}
     */
    public ConnectFuture connect() throws RemotingException;

    /**
     * Returns true if the remoting client is connected to the configured remote
     * host successfully else returns false
     **/
    public boolean isConnected();

    /**
     * Add the listener interface to get the notification for remoting client
     * connection status notification.
     * 
     * @param listener
     *            for connection status
     * 
     * @throws RemotingException
     *             error while adding listener
     */
    public void addConnectionStatusListener(ConnectionStatusListener listener)
            throws RemotingException;

    /**
     * Removes the listener from the remoting client object.
     * 
     * @param listener
     *            interface which is associated with the client to get the
     *            status notifications.
     * 
     * @throws RemotingException
     *             error while removing listener
     */
    public void removeConnectionStatusListner(ConnectionStatusListener listener)
            throws RemotingException;

    /**
     * Marks the message processor for sending the responses back to the user.
     * Also identifies the type of response which needs to be sent back to the
     * remote client.
     * 
     * @param messageProcessor
     *            for consuming the response from the receiver
     * @param messageProcessorType
     *            to notify whether to process the response or not
     * @throws RemotingException
     *             error while setting the message processor
     */
    public void setMessageProcessor(MessageProcessor messageProcessor,
            MessageProcessorType messageProcessorType)
            throws RemotingException;

    /**
     * Sends the message with the given context.
     * 
     * @param messageObj
     *            message instance of which can be any java object
     * @param context
     *            to correlate the request with the response
     * @throws RemotingException
     *             error while sending the message
     */
    public ResponseFuture send(Object messageObj, Context context)
            throws RemotingException;

    /**
     * Shutdown method is used for releasing the resources held by the remote
     * client.
     * 
     * @return ConnectFuture object to track the close notification.
     */
    public ConnectFuture shutdown() throws RemotingException;

    /**
     * Returns the connection configuration for the remote client.
     * 
     * @return the client configuration for creating by the client.
     */
    public ClientConfig getConfig();

    /**
     * The connection status information of the remote socket.
     * 
     * @return the current connection status. {@link ConnectionStatus} holds the
     *         different statuses possible for the remote connection.
     */
    public ConnectionStatus getConnectionStatus();

    /**
     * Method to send fire and forget messages which does not expect any
     * response from the server for the sent message.
     * 
     * @param messageObj
     *            message instance of which can be any java object
     * @return the response future which is used to notify that the non-blocking
     *         send was successful or failed.
     * @exception throws
     *                {@link RemotingException}
     */
    public ResponseFuture sendOneWay(Object messageObj)
    		throws RemotingException;
	
    /**
     * Method to send fire and forget messages which does not expect any
     * response from the server for the sent message.
     * 
     * @param messageObj
     *            message instance of which can be any java object
     * @param context
     *            which is used to correlate the response with the request.
     * @return the response future which is used to notify that the non-blocking
     *         send was successful or failed.
     * @exception throws
     *                {@link RemotingException}
     */
    public ResponseFuture sendOneWay(Object messageObj, Context context)
            throws RemotingException;

    /**
     * Registers an event listener with the client.
     * 
     * @param eventListener
     *            registers the events which the application is interested in.
     */
    public void registerEventListener(RemotingEventListener eventListener)
            throws RemotingException;

    /**
     * This method removes the event listeners registered with the client.
     * 
     * @param eventListener
     *            the listener to remove.
     */
    public void unRegisterEventListener(RemotingEventListener eventListener)
            throws RemotingException;

}
