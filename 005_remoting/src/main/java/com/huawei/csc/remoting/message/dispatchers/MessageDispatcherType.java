/*
 * Kinds of dispatcher the factory stores, also used as its routing strategy.
 */
package com.huawei.csc.remoting.message.dispatchers;

public enum MessageDispatcherType
{
    HEARTBEAT,
    BIND,
    UNBIND,
    ONEWAY,
    ASYNCRESPONSE,
    REQUEST,
    RESPONSE;
}
