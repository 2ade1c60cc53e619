package com.huawei.csc.remoting.common;

import java.util.Date;

/**
 * This class provides the options associated in FrameworkMessage
 * @param <T> holds the value of given option
 */
public class FrameworkMessageOption<T>
{

  /**
   * Represents start time of the decoding of the message.
   * 
   */
  public static final FrameworkMessageOption<Date> DECODING_START_TIME = valueOf("DECODING_START_TIME");
  
  /**
   * Represents time taken for the decoding of given message.
   * 
   */
  public static final FrameworkMessageOption<Long> DECODING_TIME_COST = valueOf("DECODING_TIME_COST");
  
  /**
   * equals is not overridden, so getName is the stable key for lookups.
   */
  private String optionName;
  
  public FrameworkMessageOption (String optionName)
  {
    this.optionName = optionName;
  }
  
  /**
   * T is inferred from the declaring field, e.g. Date for DECODING_START_TIME and Long for
   * DECODING_TIME_COST. The constructor already stores the name.
   */
  private static <T> FrameworkMessageOption<T> valueOf(String optionName)
  {
    final FrameworkMessageOption<T> remotingOptions = new FrameworkMessageOption<T>(optionName);
    return remotingOptions;
  }
  /**
   * Get the name of the option. Can be used as a key to fetch the value held in the framework message object
   *    
   * @return Name of the option
   */
  public String getName()
  {
    return optionName;
  }
}
