/*
 * Handles bind requests on an accepted client connection. dispatchMessage passes the decoded
 * request and a host#port#id key to the BindHandler. On SUCCESS it marks the connection logged in
 * and notifies the ServerInBoundHandler listeners and the optional ConnectionHandler. It then
 * sends any response through the transaction, and on FAILED it closes the connection.
 * setConnection must be called before dispatching, because with no connection every request is
 * dropped. After the null-transaction check, the transaction is closed whether dispatching returns
 * or throws.
 */
package com.huawei.csc.remoting.message.dispatchers;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.connection.Connection;
import com.huawei.csc.remoting.common.decode.DecodeInfo;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.transaction.Transaction;
import com.huawei.csc.remoting.handler.BindHandler;
import com.huawei.csc.remoting.handler.BindResponseMessage;
import com.huawei.csc.remoting.handler.ConnectionHandler;
import com.huawei.csc.remoting.handler.OpeartionStatus;
import com.huawei.csc.remoting.server.ClientInfo;
import com.huawei.csc.remoting.server.impl.AcceptedClientConnection;
import com.huawei.csc.remoting.server.impl.ClientConnectionStatus;
import com.huawei.csc.remoting.server.impl.ServerInBoundHandler;

public class BindMessageDispacther implements MessageDispatcher {

    /**
     * Reference to the logger for this class.
     */
    private static final DebugLog LOGGER = LogFactory.getDebugLog(BindMessageDispacther.class);

    private BindHandler bindHandler;

    private ConnectionHandler connectionHandler;

    /**
     * Set through setConnection; dispatchMessage casts it to AcceptedClientConnection, so any
     * other Connection type ends in a RemotingException.
     */
    private Connection connection;

    /**
     * With this constructor there is no ConnectionHandler, so a successful bind only updates the
     * connection status and notifies the listeners.
     */
    public BindMessageDispacther(BindHandler bindHandler) {
        this.bindHandler = bindHandler;
    }

    public BindMessageDispacther(BindHandler bindHandler, ConnectionHandler connectionHandler) {
        this.bindHandler = bindHandler;
        this.connectionHandler = connectionHandler;
    }

    /**
     * {@inheritDoc} <br>
     * <b>Validations while dispatching the message:</b>
     * <ul>
     * <li>Message can be null.</li>
     * <li>Exception will be thrown if any other error happens while dispatching the message.</li>
     * </ul>
     * <br>
     * 
     */
    @Override
    public void dispatchMessage(final Transaction transaction, final DecodeInfo request,
            final Context context) throws RemotingException {
        if (null == transaction) {
            return;
        }
        if (LOGGER.isInfoEnable()) {
            LOGGER.info("Message [Sequence ID=" + request.getSequenceID() + " , Transaction ID="
                    + transaction.getTransactionID()
                    + "] has been handed over to BindMessageDispacther");
        }
        try {
            // Returning inside the try still runs the finally block, so the transaction is closed
            // even though the request is not processed.
            if (null == connection) {
                return;
            }
            AcceptedClientConnection acceptedClientConnection =
                    (AcceptedClientConnection) connection;
            if (null != bindHandler) {
                if (LOGGER.isInfoEnable()) {
                    LOGGER.info("Processing bind message from the bind handler started");
                }
                Object requestMessage = request.getMessage();
                String key = getHashKey(acceptedClientConnection);
                BindResponseMessage message =
                        bindHandler.processBindMessage(new Object[] {requestMessage, key});
                if (LOGGER.isInfoEnable()) {
                    LOGGER.info("Processed bind message from the bind handler");
                }
                if (null != message) {
                    Object respMessage = message.getMessage();
                    OpeartionStatus status = message.getStatus();
                    // Only a SUCCESS status moves the connection to CONNECTION_LOGGED_IN, and the
                    // listeners are told of it before the ConnectionHandler runs.
                    if (OpeartionStatus.SUCCESS.equals(status)) {
                        acceptedClientConnection
                                .setClientConnectionStatus(ClientConnectionStatus.CONNECTION_LOGGED_IN);
                        ((ServerInBoundHandler) acceptedClientConnection.getChannelHandlerContext().handler())
                                .invokeListeners(acceptedClientConnection.getClientInfo().getId(), ClientConnectionStatus.CONNECTION_LOGGED_IN);
                        // The connection handler is given the same response payload that is sent
                        // back below, not the original request.
                        if (null != connectionHandler) {
                            connectionHandler.doHandleConnection(acceptedClientConnection
                                    .getClientInfo().getId(), message.getMessage());
                        }
                    }
                    // The response goes out before a FAILED status closes the connection, so the
                    // rejection reply is written first. Any status other than SUCCESS or FAILED
                    // sends the response and leaves the connection open and unchanged.
                    if (null != respMessage) {
                        transaction.send(respMessage);
                    }
                    if (OpeartionStatus.FAILED.equals(status)) {
                        acceptedClientConnection.closeConnection();
                    }
                } else {
                    if (LOGGER.isErrorEnable()) {
                        LOGGER.error("Bind Responsce Message[Sequence ID="
                                + request.getSequenceID() + " , Transaction ID="
                                + transaction.getTransactionID()
                                + "] has been discarded. Bind Responsce Message is null");
                    }
                }
            } else {
                if (LOGGER.isWarnEnable()) {
                    LOGGER.warn("Message[Sequence ID=" + request.getSequenceID()
                            + " , Transaction ID=" + transaction.getTransactionID()
                            + "] is not processed since bindhandler configured is null.");
                }
            }
        } catch (Throwable e) {
            // Any throwable, including a ClassCastException from the cast above, is logged and
            // rethrown wrapped in a RemotingException.
            String errorMsg =
                    "Exception while dispatching bind Request Message[Sequence ID="
                            + request.getSequenceID() + " , Transaction ID="
                            + transaction.getTransactionID() + "] ";
            LOGGER.error(errorMsg, e);
            throw new RemotingException(errorMsg, e);
        } finally {
            if (null != transaction) {
                transaction.close();
            }
        }

    }

    public void setConnection(final Connection connection) {
        this.connection = connection;
    }

    /**
     * Joins host address, port and client id with '#', reading them from the connection field,
     * which dispatchMessage has already cast into the argument passed here.
     */
    private String getHashKey(final AcceptedClientConnection acceptedClientConnection) {
        AcceptedClientConnection conn = (AcceptedClientConnection) connection;
        ClientInfo info = conn.getClientInfo();
        return info.getHostAddress() + "#" + info.getPort() + "#" + info.getId();
    }

}
