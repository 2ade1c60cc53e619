package com.huawei.csc.usf.framework;

/**
 * Creates the messages of a service type.
 */
public interface IMessageFactory {

    /** A reply to the request, with the request's headers and no payload yet. */
    IMessage createReplyMessage(IMessage request);
}
