/*
 * Hands out kernel DebugLog objects by wrapping a bme.commons logger, looked up by class or by
 * module name, in a new DebugLogCSCAdapter. It sends the Log4j reload and local-info recording
 * straight to static bme.commons utilities.
 */
package com.huawei.csc.foundation.adapter.log.debug;

import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.debug.InitLog4j;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.api.log.debug.IDebugLogFactory;

/**
 * 运行日志接口的工厂实现类
 * 
 * 
 */
public class DebugLogFactoryImpl implements IDebugLogFactory
{
    /**
     * {@inheritDoc}
     */
    public DebugLog getDebugLog(Class<?> className)
    {
        // Nothing is cached, so two calls for the same class give two separate adapter objects.
        return new DebugLogCSCAdapter(className);
    }

    /**
     * {@inheritDoc}
     */
    public DebugLog getDebugLog(String moduleName)
    {
        return new DebugLogCSCAdapter(moduleName);
    }

    /**
     * {@inheritDoc}
     */
    public void reLoadLog4jXml()
    {
        InitLog4j.reLoadLog4jXml();
    }
    
    /**
     * {@inheritDoc}
     */
    public void setRecLocalInfo(boolean aRecLocalInfo)
    {
        SystemUtil.setRecLocalInfo(aRecLocalInfo);
    }
}
