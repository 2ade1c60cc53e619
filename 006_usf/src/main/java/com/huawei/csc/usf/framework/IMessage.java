package com.huawei.csc.usf.framework;

/**
 * A request or reply of a service call: headers naming the service, operation and destination, and a payload
 * (the arguments of a request; the result, or the exception, of a reply).
 */
public interface IMessage {

    MessageHeaders getHeaders();

    Object getPayload();

    void setPayload(Object payload);
}
