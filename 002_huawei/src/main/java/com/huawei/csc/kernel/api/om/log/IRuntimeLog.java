/*
 * Runtime logger extending IRuntimeProxyLog. Entries carry a level, a numeric log id and
 * two-dimensional params, optionally with a success flag and a cause; unlike the operation and
 * security logs, they take no operator.
 */
package com.huawei.csc.kernel.api.om.log;

import com.huawei.csc.kernel.api.om.log.proxy.IRuntimeProxyLog;

public abstract interface IRuntimeLog
  extends IRuntimeProxyLog
{
  public abstract void logRuntime(int level, long logId, String[][] params);
  
  public abstract void logRuntime(int level, long logId, String[][] params, boolean success);
  
  public abstract void logRuntime(int level, long logId, String[][] params, Throwable cause, boolean success);
  
  public abstract void debug(String message);
  
  public abstract void debug(String message, Throwable cause);
  
  public abstract boolean isDebugEnable();
  
  /**
   * Per-severity checks whose names match the EMERGENCY, ALERT, CRITICAL, WARNING and NOTICE
   * constants in LogLevel.
   */
  public abstract boolean isEmergencyEnabled();
  
  public abstract boolean isAlertEnabled();
  
  public abstract boolean isCriticalEnabled();
  
  public abstract boolean isWarnEnabled();
  
  public abstract boolean isNoticeEnabled();
  
  public abstract void setSerialsID(String serialsID);
  
  public abstract void setLevel(int level);
  
  public abstract int getLevel();
  
  public abstract boolean isDebugEnabled();
  
  public abstract boolean isInfoEnabled();
  
  public abstract boolean isErrorEnabled();
  
  public abstract void addAppender(Object appender);
}
