/*
 * Stand-in for outside code (BME commons, not served by any registry): creates the debug logs with trace lines,
 * written through log4j by DebugLogImpl.
 */
package com.huawei.bme.commons.util.debug;

import com.huawei.bme.commons.om.log.cbb.impl.DebugLogImpl;

public final class LogFactory
{
    private LogFactory()
    {
    }

    public static DebugLogPTrace getDebugLog(Class<?> clazz)
    {
        return new DebugLogImpl(clazz);
    }

    public static DebugLogPTrace getDebugLog(String module)
    {
        return new DebugLogImpl(module);
    }
}
