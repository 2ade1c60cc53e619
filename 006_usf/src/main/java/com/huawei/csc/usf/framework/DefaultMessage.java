/*
 * Holds a call's headers and payload in memory; the engine builds a reply by passing the request's
 * headers object, so the reply shares it with the request.
 */
package com.huawei.csc.usf.framework;

/**
 * A message held in memory.
 */
public class DefaultMessage implements IMessage {

    private final MessageHeaders headers;

    /**
     * Stays null until setPayload is called.
     */
    private Object payload;

    public DefaultMessage(MessageHeaders headers) {
        this.headers = headers;
    }

    @Override
    public MessageHeaders getHeaders() {
        return headers;
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
