package com.huawei.csc.remoting.handler;

/**
 * Told on the server when a client has logged in successfully.
 */
public interface ConnectionHandler {
    /**
     * @param clientId
     *            id of the client connection
     * @param bindResponse
     *            the response message of the log-in
     */
    void doHandleConnection(Long clientId, Object bindResponse);
}
