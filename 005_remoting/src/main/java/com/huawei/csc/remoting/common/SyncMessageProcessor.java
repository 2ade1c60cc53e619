package com.huawei.csc.remoting.common;

/**
 * This interface is used to register synchronous message-processor.
 */
public interface SyncMessageProcessor extends MessageProcessor
{
  /**
   * This method is invoked when synchronous message is received from peer.
   * 
   * @param message - Message received from peer
   * @return Response of given request message
   */
  Object onMessage(FrameworkMessage message);
}
