/*
 * Static entry point for the operation, runtime, security, debug, state and message-trace loggers.
 * Each method forwards its class or module-name argument unchanged to one IOMLogBuilder and
 * returns what the builder gives back, and openLogLog is forwarded the same way.
 */
package com.huawei.csc.kernel.api.om.log;

import com.huawei.csc.kernel.api.InstanceLoader;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

public class OMLogFactory
{
  /**
   * The builder is obtained once through InstanceLoader when the class initialises, and every
   * method goes through it; if the loader yields null, each call throws NullPointerException.
   */
  private static IOMLogBuilder omLogBuilder = InstanceLoader.loader(IOMLogBuilder.class);
  
  public static IOperationLog getOperationLog(Class<?> clazz)
  {
    return omLogBuilder.getOperationLog(clazz);
  }
  
  public static IOperationLog getOperationLog(String moduleName)
  {
    return omLogBuilder.getOperationLog(moduleName);
  }
  
  public static IRuntimeLog getRuntimeLog(Class<?> clazz)
  {
    return omLogBuilder.getRuntimeLog(clazz);
  }
  
  public static IRuntimeLog getRuntimeLog(String moduleName)
  {
    return omLogBuilder.getRuntimeLog(moduleName);
  }
  
  public static ISecurityLog getSecurityLog(Class<?> clazz)
  {
    return omLogBuilder.getSecurityLog(clazz);
  }
  
  public static ISecurityLog getSecurityLog(String moduleName)
  {
    return omLogBuilder.getSecurityLog(moduleName);
  }
  
  public static DebugLog getDebugLog(Class<?> clazz)
  {
    return omLogBuilder.getDebugLog(clazz);
  }
  
  public static DebugLog getDebugLog(String moduleName)
  {
    return omLogBuilder.getDebugLog(moduleName);
  }
  
  public static IStateLog getStateLog(Class<?> clazz)
  {
    return omLogBuilder.getStateLog(clazz);
  }
  
  public static IStateLog getStateLog(String moduleName)
  {
    return omLogBuilder.getStateLog(moduleName);
  }
  
  public static IMsgTraceLog getMsgTraceLog(Class<?> clazz)
  {
    return omLogBuilder.getMsgTraceLog(clazz);
  }
  
  public static IMsgTraceLog getMsgTraceLog(String moduleName)
  {
    return omLogBuilder.getMsgTraceLog(moduleName);
  }
  
  public static void openLogLog()
  {
    omLogBuilder.openLogLog();
  }
}
