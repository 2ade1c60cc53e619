package com.huawei.csc.remoting.common;

/**
 * This enum specifies different type of message processors
 *
 */
public enum MessageProcessorType
{
  /**
   * synchronous message processor
   */
  SYNC,
  /**
   * asychronous message processor
   */
  ASYNC,
  /**
   * one-way message processor
   */
  ONEWAY
}
