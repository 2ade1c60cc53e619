/*
 * Declares two ways to send an arbitrary data object, with a reply expected or one-way, each
 * returning a ResponseFuture.
 */
package com.huawei.csc.remoting.common.connection;

import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ResponseFuture;

/**
 * Messaging Service Interface
 * 
 *
 */
public interface InternalMessagingService {
    ResponseFuture sendOneWay(Object data) throws RemotingException;

    ResponseFuture send(Object data) throws RemotingException;
}
