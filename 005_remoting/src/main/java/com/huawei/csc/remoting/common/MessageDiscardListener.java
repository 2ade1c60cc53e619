package com.huawei.csc.remoting.common;

import java.util.List;

/**
 * This interface has to be implemented by the module which wants to handle the
 * unprocessed messages when they are discarded by the remoting framework.
 */
public interface MessageDiscardListener
{

  /**
   * This callback is called with the messages which were not processed when
   * they got discarded.
   * 
   * @param messages - List of user messages
   */
  void onDiscard(List<Object> messages);

}
