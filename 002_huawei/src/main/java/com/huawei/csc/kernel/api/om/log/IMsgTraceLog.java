/*
 * Message-trace logger: debug, info and error entries are keyed by a trace id, an int type, and
 * source and target names, each with an optional cause. The enabled checks are inherited from
 * ILogEnabled, and addAppender takes an untyped appender object.
 */
package com.huawei.csc.kernel.api.om.log;

public abstract interface IMsgTraceLog
  extends ILogEnabled
{
  public abstract void debug(String traceId, int type, String source, String target, String message);
  
  public abstract void debug(String traceId, int type, String source, String target, String message, Throwable cause);
  
  public abstract void info(String traceId, int type, String source, String target, String message);
  
  public abstract void info(String traceId, int type, String source, String target, String message, Throwable cause);
  
  public abstract void error(String traceId, int type, String source, String target, String message);
  
  public abstract void error(String traceId, int type, String source, String target, String message, Throwable cause);
  
  public abstract void addAppender(Object appender);
}
