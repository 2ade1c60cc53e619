package com.huawei.csc.remoting.common;

/**
 * This interface is used to register asynchronous message processor.
 */
public interface AsyncMessageProcessor extends MessageProcessor
{
  /**
   * This method is invoked when asynchronous message is received from peer.
   * 
   * @param message  - Message received from peer
   * @param callback - Callback of this invocation to be invoked aftre process this request.
   */
  void onMessage(FrameworkMessage message, AsyncCallBack callback);
}
