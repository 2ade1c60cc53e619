package com.huawei.csc.remoting.client.connection.impl;

/**
 * This class represents the operation that can do on underlying {@link ConnectionImpl}
 *
 */
public enum Operation {

    /**
     * These values are column indexes in the DefaultConnectionFSM table, so they must stay
     * distinct and within 0..4.
     */
    BINDING(0),

    BIND_SUCESSFUL(1),

    UNBIND(2),

    DISCONNECT(3),

    ERROR(4);

    private int operation;

    Operation(int value) {
        operation = value;
    }

    public int getValue() {
        return operation;
    }
}
