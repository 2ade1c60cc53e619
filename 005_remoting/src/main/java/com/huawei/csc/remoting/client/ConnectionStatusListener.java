package com.huawei.csc.remoting.client;

/**
 * 
 * The connection status listener interface for remoting client. The component
 * should implement the interface for getting event for identifying the
 * connection status.
 * 
 */
public interface ConnectionStatusListener {
    /**
     * The event carries both the previous and the current status plus the context of the
     * connection.
     */
    void statusChange(ConnectionStatusEvent event);
}
