package com.huawei.csc.remoting.handler;

/**
 * What the server's {@link BindHandler} answers to an unbind request: the
 * response message sent back to the client.
 */
public class UnBindResponseMessage {

    private final Object message;

    public UnBindResponseMessage(Object message) {
        this.message = message;
    }

    public Object getMessage() {
        return message;
    }
}
