package com.huawei.csc.remoting.handler;

/**
 * Result of a bind request processed on the server.
 */
public enum OpeartionStatus {
    /** the client is logged in */
    SUCCESS,
    /** the log-in is refused and the connection is closed */
    FAILED
}
