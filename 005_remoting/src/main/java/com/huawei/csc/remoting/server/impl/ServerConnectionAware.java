package com.huawei.csc.remoting.server.impl;

/**
 * ServerConnectionAware interface methods
 */
public interface ServerConnectionAware {
    /**
     * method to set connection
     * @param connection connection instance
     */
    void setConnection(ServerConnection connection);
}
