/*
 * Stand-in for outside code (BME commons, not served by any registry): creates the OM and debug logs, each
 * written through log4j (see the cbb.impl classes); openLogLog switches on log4j's internal debugging.
 */
package com.huawei.bme.commons.om.log;

import com.huawei.bme.commons.om.log.cbb.impl.DebugLogImpl;
import com.huawei.bme.commons.om.log.cbb.impl.MsgTraceLogImpl;
import com.huawei.bme.commons.om.log.cbb.impl.OperationLogImpl;
import com.huawei.bme.commons.om.log.cbb.impl.RuntimeLogImpl;
import com.huawei.bme.commons.om.log.cbb.impl.SecurityLogImpl;
import com.huawei.bme.commons.om.log.cbb.impl.StateLogImpl;

import org.apache.log4j.helpers.LogLog;

public final class LogFactory
{
    private LogFactory()
    {
    }

    public static OperationLog getOperationLog(Class<?> clazz)
    {
        return new OperationLogImpl(clazz.getName());
    }

    public static OperationLog getOperationLog(String module)
    {
        return new OperationLogImpl(module);
    }

    public static RuntimeLog getRuntimeLog(Class<?> clazz)
    {
        return new RuntimeLogImpl(clazz.getName());
    }

    public static RuntimeLog getRuntimeLog(String module)
    {
        return new RuntimeLogImpl(module);
    }

    public static SecurityLog getSecurityLog(Class<?> clazz)
    {
        return new SecurityLogImpl(clazz.getName());
    }

    public static SecurityLog getSecurityLog(String module)
    {
        return new SecurityLogImpl(module);
    }

    public static DebugLog getDebugLog(Class<?> clazz)
    {
        return new DebugLogImpl(clazz);
    }

    public static DebugLog getDebugLog(String module)
    {
        return new DebugLogImpl(module);
    }

    public static StateLog getStateLog(Class<?> clazz)
    {
        return new StateLogImpl(clazz.getName());
    }

    public static StateLog getStateLog(String module)
    {
        return new StateLogImpl(module);
    }

    public static MsgTraceLog getMsgTraceLog(Class<?> clazz)
    {
        return new MsgTraceLogImpl(clazz.getName());
    }

    public static MsgTraceLog getMsgTraceLog(String module)
    {
        return new MsgTraceLogImpl(module);
    }

    public static void openLogLog()
    {
        LogLog.setInternalDebugging(true);
    }
}
