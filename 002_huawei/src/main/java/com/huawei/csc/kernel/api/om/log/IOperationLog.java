/*
 * Operation logger extending IOperationProxyLog. A caller records an operation with a level, a
 * numeric log id, an operator and a two-dimensional params array, optionally adding a success
 * flag, a cause, and source, target and extra arguments. Setters fix serials id, operator id,
 * client IP and level on the logger itself rather than per call.
 */
package com.huawei.csc.kernel.api.om.log;

import com.huawei.csc.kernel.api.om.log.proxy.IOperationProxyLog;

public abstract interface IOperationLog
  extends IOperationProxyLog
{
  /**
   * The six logOperation overloads form three pairs (plain, with success, with cause and success);
   * the second of each pair appends source, target and varargs args.
   */
  public abstract void logOperation(int level, long logId, String operator, String[][] params);
  
  public abstract void logOperation(int level, long logId, String operator, String[][] params, String source, String target, String... args);
  
  public abstract void logOperation(int level, long logId, String operator, String[][] params, boolean success);
  
  public abstract void logOperation(int level, long logId, String operator, String[][] params, boolean success, String source, String target, String... args);
  
  public abstract void logOperation(int level, long logId, String operator, String[][] params, Throwable cause, boolean success);
  
  public abstract void logOperation(int level, long logId, String operator, String[][] params, Throwable cause, boolean success, String source, String target, String... args);
  
  public abstract void debug(String message);
  
  public abstract void debug(String message, Throwable cause);
  
  public abstract boolean isDebugEnable();
  
  public abstract void setSerialsID(String serialsID);
  
  public abstract void setOperID(String operID);
  
  public abstract void setClientIP(String clientIP);
  
  public abstract void setLevel(int level);
  
  public abstract int getLevel();
  
  public abstract boolean isDebugEnabled();
  
  public abstract boolean isInfoEnabled();
  
  public abstract boolean isErrorEnabled();
  
  public abstract void addAppender(Object appender);
}
