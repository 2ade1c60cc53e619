/*
 * Supplies DebugLog instances by class or name, reloads the log4j XML configuration and toggles
 * local-info recording.
 */
package com.huawei.csc.kernel.api.log.debug;

/**
*@category 获取日志管理实例接口类
*/
public interface IDebugLogFactory
{
    public abstract DebugLog getDebugLog(Class<?> clazz);

    public abstract DebugLog getDebugLog(String clazz);

    public abstract void reLoadLog4jXml();

    public abstract void setRecLocalInfo(boolean recLocalInfo);
}
