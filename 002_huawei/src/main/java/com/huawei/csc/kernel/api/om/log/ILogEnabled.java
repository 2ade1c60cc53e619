/*
 * Queries whether debug, info and error output is currently enabled.
 */
package com.huawei.csc.kernel.api.om.log;

public abstract interface ILogEnabled
{
  public abstract boolean isDebugEnabled();
  
  public abstract boolean isInfoEnabled();
  
  public abstract boolean isErrorEnabled();
}
