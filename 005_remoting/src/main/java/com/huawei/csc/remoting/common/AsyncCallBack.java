package com.huawei.csc.remoting.common;

import com.huawei.csc.remoting.common.exception.RemotingException;

/**
 * <p>
 * Title:AsyncCallBack
 * </p>
 */
public interface AsyncCallBack
{
  /**
   * This method is invoked when response of asynchronous invocation is complete.
   * <P>
   * User have to specify the response type and exception type based on service interface and the 
   * type of exception which can be thrown by this method.
   * <P>
   * For example, response type is String, exception type is ExecutionException and both are declared in service 
   * interface, then user have to implement this method as below
   * 
   * <pre>
   * void callBack(String response, ExecutionException exception) 
   * </pre>
   * 
   * @param response  - Response of asynchronous invocation
   * @param exception - Error or Exception of asynchronous invocation
   * @throws RemotingException
   */
  void callBack(Object response, Object exception) throws RemotingException;
}
