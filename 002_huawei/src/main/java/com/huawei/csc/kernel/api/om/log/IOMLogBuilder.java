/*
 * Builder behind OMLogFactory. For each log kind (operation, runtime, security, debug, state and
 * message trace), it returns a logger looked up either by a class or by a module name string.
 * openLogLog is a separate call that OMLogFactory passes straight through.
 */
package com.huawei.csc.kernel.api.om.log;

import com.huawei.csc.kernel.api.log.debug.DebugLog;

public abstract interface IOMLogBuilder
{
  public abstract IOperationLog getOperationLog(Class<?> clazz);
  
  public abstract IOperationLog getOperationLog(String moduleName);
  
  public abstract IRuntimeLog getRuntimeLog(Class<?> clazz);
  
  public abstract IRuntimeLog getRuntimeLog(String moduleName);
  
  public abstract ISecurityLog getSecurityLog(Class<?> clazz);
  
  public abstract ISecurityLog getSecurityLog(String moduleName);
  
  public abstract DebugLog getDebugLog(Class<?> clazz);
  
  public abstract DebugLog getDebugLog(String moduleName);
  
  public abstract IStateLog getStateLog(Class<?> clazz);
  
  public abstract IStateLog getStateLog(String moduleName);
  
  public abstract IMsgTraceLog getMsgTraceLog(Class<?> clazz);
  
  public abstract IMsgTraceLog getMsgTraceLog(String moduleName);
  
  public abstract void openLogLog();
}
