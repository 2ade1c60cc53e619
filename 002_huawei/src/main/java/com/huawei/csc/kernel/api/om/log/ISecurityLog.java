/*
 * Security logger extending ISecurityProxyLog. Each entry gives a level, a numeric log id, an
 * operator and two-dimensional params, optionally with a success flag and a cause. Operator id,
 * serials id and level are set on the logger rather than passed with each entry.
 */
package com.huawei.csc.kernel.api.om.log;

import com.huawei.csc.kernel.api.om.log.proxy.ISecurityProxyLog;

public abstract interface ISecurityLog
  extends ISecurityProxyLog
{
  public abstract void logSecurity(int level, long logId, String operator, String[][] params);
  
  public abstract void logSecurity(int level, long logId, String operator, String[][] params, boolean success);
  
  public abstract void logSecurity(int level, long logId, String operator, String[][] params, Throwable cause, boolean success);
  
  public abstract void debug(String message);
  
  public abstract void debug(String message, Throwable cause);
  
  public abstract boolean isDebugEnable();
  
  public abstract void setOperID(String operID);
  
  public abstract void setSerialsID(String serialsID);
  
  public abstract void setLevel(int level);
  
  public abstract int getLevel();
  
  public abstract boolean isDebugEnabled();
  
  public abstract boolean isInfoEnabled();
  
  public abstract boolean isErrorEnabled();
  
  public abstract void addAppender(Object appender);
}
