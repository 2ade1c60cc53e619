package com.huawei.csc.remoting.common.impl;

import java.util.EventListener;

/**
 * Specifies a callback method for notifying completion of a 'transaction'. This interface is utilized together with
 * ResponseFuture interface.
 * <p>
 * 
 */
public interface ResponseFutureListener extends EventListener {

    /**
     * invoked when the operation associated with the Future has been completed
     * 
     * @param future Future
     * @throws Exception in case of error
     */
    void operationComplete(ResponseFuture future) throws Exception;
}
