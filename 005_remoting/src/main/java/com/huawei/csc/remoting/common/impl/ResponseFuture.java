package com.huawei.csc.remoting.common.impl;

import java.util.concurrent.Future;

/**
 * This is specific Future Interface for responses.
 * 
 */
public interface ResponseFuture extends Future<Object>
{
    /**
     * This returns the status of getting response.
     * 
     * @return boolean - TRUE if response arrived, FALSE if NOT.
     */
    public boolean isSuccess();
    
    /**
     * This return the cause in case of failure in getting response
     * 
     * @return Throwable - the reason of failure.
     */
    public Throwable cause();
    
    public void addResponseCallBackListener(ResponseFutureListener callBack);
    
    /**
     * Takes no listener argument, so a caller cannot choose which registered listener to remove.
     */
    public void removeResponseCallBackListener();
}
