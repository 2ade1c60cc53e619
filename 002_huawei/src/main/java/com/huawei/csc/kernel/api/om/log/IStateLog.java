/*
 * State logger that redeclares the IStateProxyLog methods and adds fillDebugLog, a level getter
 * and setter, and addAppender. Messages go out at error, warn or info, either plain, with a cause,
 * or with a params table; the Object[][] forms also take string varargs. A buffer mode is exposed
 * through isBuffer, beginBuffer, rollbackBuffer and commitBuffer.
 */
package com.huawei.csc.kernel.api.om.log;

import com.huawei.csc.kernel.api.om.log.proxy.IStateProxyLog;

public abstract interface IStateLog
  extends IStateProxyLog
{
  /**
   * Once variants exist only for error, with or without a cause, and for plain warn; info has
   * none.
   */
  @Override
  public abstract void errorOnce(String message);
  
  @Override
  public abstract void errorOnce(String message, Throwable cause);
  
  @Override
  public abstract void warnOnce(String message);
  
  @Override
  public abstract void error(String message);
  
  @Override
  public abstract void error(String message, Throwable cause);
  
  @Override
  public abstract void error(String message, String[][] params);
  
  @Override
  public abstract void error(String message, String[][] params, Throwable cause);
  
  @Override
  public abstract void error(String message, Object[][] params, String... args);
  
  /**
   * With a cause, the Throwable comes before the String varargs because Java requires a varargs
   * parameter to be last.
   */
  @Override
  public abstract void error(String message, Object[][] params, Throwable cause, String... args);
  
  @Override
  public abstract void info(String message);
  
  @Override
  public abstract void info(String message, String[][] params);
  
  @Override
  public abstract void info(String message, Object[][] params, String... args);
  
  @Override
  public abstract void info(String message, Throwable cause);
  
  @Override
  public abstract void info(String message, String[][] params, Throwable cause);
  
  @Override
  public abstract void warn(String message);
  
  @Override
  public abstract void warn(String message, Throwable cause);
  
  @Override
  public abstract void warn(String message, String[][] params);
  
  @Override
  public abstract void warn(String message, Object[][] params, String... args);
  
  @Override
  public abstract void warn(String message, String[][] params, Throwable cause);
  
  @Override
  public abstract boolean isWarnEnabled();
  
  @Override
  public abstract boolean isInfoEnabled();
  
  @Override
  public abstract boolean isErrorEnabled();
  
  @Override
  public abstract boolean isBuffer();
  
  @Override
  public abstract void beginBuffer();
  
  @Override
  public abstract void rollbackBuffer();
  
  @Override
  public abstract void commitBuffer();
  
  public abstract void fillDebugLog();
  
  public abstract void setLevel(int level);
  
  public abstract int getLevel();
  
  public abstract void addAppender(Object appender);
}
