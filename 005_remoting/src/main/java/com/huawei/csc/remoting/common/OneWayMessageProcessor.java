package com.huawei.csc.remoting.common;

/**
 * This interface is used to register one-way message processor.
 */
public interface OneWayMessageProcessor extends MessageProcessor
{
  /**
   * This method is invoked when one-way message is received from peer.
   * 
   * @param message - Message received from peer
   */
  void onMessage(FrameworkMessage message);
}
