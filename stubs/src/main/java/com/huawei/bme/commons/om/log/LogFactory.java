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

    public static OperationLog getOperationLog(Class<?> c)
    {
        return new OperationLogImpl(c.getName());
    }

    public static OperationLog getOperationLog(String m)
    {
        return new OperationLogImpl(m);
    }

    public static RuntimeLog getRuntimeLog(Class<?> c)
    {
        return new RuntimeLogImpl(c.getName());
    }

    public static RuntimeLog getRuntimeLog(String m)
    {
        return new RuntimeLogImpl(m);
    }

    public static SecurityLog getSecurityLog(Class<?> c)
    {
        return new SecurityLogImpl(c.getName());
    }

    public static SecurityLog getSecurityLog(String m)
    {
        return new SecurityLogImpl(m);
    }

    public static DebugLog getDebugLog(Class<?> c)
    {
        return new DebugLogImpl(c);
    }

    public static DebugLog getDebugLog(String m)
    {
        return new DebugLogImpl(m);
    }

    public static StateLog getStateLog(Class<?> c)
    {
        return new StateLogImpl(c.getName());
    }

    public static StateLog getStateLog(String m)
    {
        return new StateLogImpl(m);
    }

    public static MsgTraceLog getMsgTraceLog(Class<?> c)
    {
        return new MsgTraceLogImpl(c.getName());
    }

    public static MsgTraceLog getMsgTraceLog(String m)
    {
        return new MsgTraceLogImpl(m);
    }

    public static void openLogLog()
    {
        LogLog.setInternalDebugging(true);
    }
}
