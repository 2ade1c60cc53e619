/*
 * Holds a static transition table for client connection states and answers which state follows a
 * given current state and operation. The static initializer fills one row per state with only the
 * allowed moves and leaves every other cell null. validateAndGetNextState reads one cell and
 * treats null as an illegal move, which it logs and throws. The table is filled once at class load
 * and only read afterwards, so callers rely on it being complete before their first lookup.
 */
package com.huawei.csc.remoting.client.connection.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ConnectionStatus;
import com.huawei.csc.remoting.common.exception.IllegalConnectionStateException;

import java.util.HashMap;
import java.util.Map;

public class DefaultConnectionFSM {

    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(DefaultConnectionFSM.class);

    /**
     * Row count of the table: every ConnectionStatus value must map to an index below 6, or the
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    private static final int MAX_NUMBER_OF_CONNECTION_STATES = 6;
    /**
     * Column count: Operation values run from 0 to 4, so they fill all five columns exactly.
     */
    private static final int MAX_NUMBER_OF_OPERATIONS = 5;

    /**
     * Indexed as [status value][operation value]; a null cell means that operation is not allowed
     * from that status.
     */
    static ConnectionStatus[][] states = new ConnectionStatus[MAX_NUMBER_OF_CONNECTION_STATES][MAX_NUMBER_OF_OPERATIONS];

    static Map<ConnectionStatus, String> possibleOperation = new HashMap<ConnectionStatus, String>(6);

    static {
        initializeNextStateFromInactiveState();
        initializeNextStateFromBindingState();
        initializeNextStateFromBindedState();
        initializeNextStateForUnBindedState();
        initializeNextStateForErrorState();
        initializeNextStateForDisConnectedState();
    }

    public static ConnectionStatus validateAndGetNextState(ConnectionStatus currentConnectionStatus,
                                                           Operation operation) {
        // Example: BINDING with BIND_SUCESSFUL reads the cell set to BINDED. BINDED with BINDING
        // reads an unset cell, gets null, and the exception follows. A null status or operation
        // throws NullPointerException here.
        ConnectionStatus nextState = states[currentConnectionStatus.getValue()][operation.getValue()];
        if (null == nextState) {
            String exceptionMessage = "On Current connection status [" + currentConnectionStatus
                                      + "] the operation [" + operation + "] is invalid.";
            DEBUG_LOGGER.error(exceptionMessage);
            IllegalConnectionStateException illegalStateException = new IllegalConnectionStateException(exceptionMessage);
            throw illegalStateException;
        }

        return nextState;
    }

    private static void initializeNextStateFromInactiveState() {
        states[ConnectionStatus.INACTIVE.getValue()][Operation.BINDING.getValue()] = ConnectionStatus.BINDING;
        states[ConnectionStatus.INACTIVE.getValue()][Operation.ERROR.getValue()] = ConnectionStatus.ERROR;
    }

    private static void initializeNextStateForDisConnectedState() {
        states[ConnectionStatus.DISCONNECTED.getValue()][Operation.BINDING.getValue()] = ConnectionStatus.BINDING;
        states[ConnectionStatus.DISCONNECTED.getValue()][Operation.ERROR.getValue()] = ConnectionStatus.ERROR;
    }

    private static void initializeNextStateForErrorState() {
        // This row has no ERROR cell, so reporting ERROR while already in ERROR is rejected by the
        // lookup.
        states[ConnectionStatus.ERROR.getValue()][Operation.BINDING.getValue()] = ConnectionStatus.BINDING;
        states[ConnectionStatus.ERROR.getValue()][Operation.DISCONNECT.getValue()] = ConnectionStatus.DISCONNECTED;
    }

    private static void initializeNextStateFromBindingState() {
        states[ConnectionStatus.BINDING.getValue()][Operation.BIND_SUCESSFUL.getValue()] = ConnectionStatus.BINDED;
        states[ConnectionStatus.BINDING.getValue()][Operation.DISCONNECT.getValue()] = ConnectionStatus.DISCONNECTED;
        states[ConnectionStatus.BINDING.getValue()][Operation.ERROR.getValue()] = ConnectionStatus.ERROR;
    }

    private static void initializeNextStateFromBindedState() {
        states[ConnectionStatus.BINDED.getValue()][Operation.UNBIND.getValue()] = ConnectionStatus.UNBINDED;
        states[ConnectionStatus.BINDED.getValue()][Operation.DISCONNECT.getValue()] = ConnectionStatus.DISCONNECTED;
        states[ConnectionStatus.BINDED.getValue()][Operation.ERROR.getValue()] = ConnectionStatus.ERROR;
    }

    private static void initializeNextStateForUnBindedState() {
        states[ConnectionStatus.UNBINDED.getValue()][Operation.DISCONNECT.getValue()] = ConnectionStatus.DISCONNECTED;
        states[ConnectionStatus.UNBINDED.getValue()][Operation.ERROR.getValue()] = ConnectionStatus.ERROR;
    }
}
