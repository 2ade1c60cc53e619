package com.huawei.csc.remoting.handler;

/**
 * What the server's {@link BindHandler} answers to a bind request: the status
 * of the log-in and the response message sent back to the client.
 */
public class BindResponseMessage {

    private final Object message;

    private final OpeartionStatus status;

    public BindResponseMessage(Object message, OpeartionStatus status) {
        this.message = message;
        this.status = status;
    }

    public Object getMessage() {
        return message;
    }

    public OpeartionStatus getStatus() {
        return status;
    }
}
