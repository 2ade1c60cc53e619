package com.huawei.csc.remoting.common.impl;

import java.util.concurrent.Future;

/**
 * This is specific Future Interface for Outbound Connection.
 * 
 */
public interface ConnectFuture extends Future<Void>
{
    /**
     * This returns the status of Establish Connection
     * 
     * @return boolean - TRUE if connection established, FALSE if NOT.
     */
    public boolean isSuccess();
    
    /**
     * This return the cause in case of failure in Establishing Connection
     * 
     * @return Throwable - the reason of failure.
     */
    public Throwable cause();
}
