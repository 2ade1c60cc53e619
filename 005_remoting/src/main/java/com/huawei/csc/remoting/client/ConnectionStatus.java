package com.huawei.csc.remoting.client;

/**
 * Enum class used to represent the different connection status of the remote
 * client.
 * 
 */
public enum ConnectionStatus {
    /**
     * getValue returns these numbers, which follow declaration order from 0 to 5.
     */
    INACTIVE(0), BINDING(1), BINDED(2), UNBINDED(3), DISCONNECTED(4), ERROR(5);

    private int connectionStatus;

    private ConnectionStatus(int connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public int getValue() {
        return connectionStatus;
    }

}
