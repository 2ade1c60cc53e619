/*
 * Exposes a BME MsgTraceLog through the CSC IMsgTraceLog interface by forwarding each call to one
 * wrapped instance. The constructor takes the BME instance to wrap. When that argument is null,
 * the field keeps the default MsgTraceLogImpl built by its initializer, so the delegate is never
 * null and no method checks it again. The level checks and the debug, info and error overloads
 * pass their arguments through unchanged. addAppender narrows the object it receives to a
 * BMEAppender before handing it on.
 */
package com.huawei.csc.foundation.adapter.om.log;

import com.huawei.bme.commons.om.log.MsgTraceLog;
import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.bme.commons.om.log.cbb.impl.MsgTraceLogImpl;
import com.huawei.csc.kernel.api.om.log.IMsgTraceLog;

/**
 * 新对外接口<br/>
 * 封装给外部的接口<br/>
 *
 */
public class MsgTraceLogCSCAdapter implements IMsgTraceLog
{
    /**
     * The initializer runs before the constructor body, so this default stays in place only when
     * the constructor receives null.
     */
    private MsgTraceLog traceLog = new MsgTraceLogImpl("");

    public MsgTraceLogCSCAdapter(MsgTraceLog traceLog)
    {
        if (traceLog != null)
        {
            this.traceLog = traceLog;
        }
    }

    @Override
    public boolean isDebugEnabled()
    {
        return traceLog.isDebugEnabled();
    }

    @Override
    public boolean isInfoEnabled()
    {
        return traceLog.isInfoEnabled();
    }

    @Override
    public boolean isErrorEnabled()
    {
        return traceLog.isErrorEnabled();
    }

    @Override
    public void debug(String gTraceID, int actionID, String appFlag,
            String bizTraceID, String message)
    {
        traceLog.debug(gTraceID, actionID, appFlag, bizTraceID, message);
    }

    @Override
    public void debug(String gTraceID, int actionID, String appFlag,
            String bizTraceID, String message, Throwable t)
    {
        traceLog.debug(gTraceID, actionID, appFlag, bizTraceID, message, t);
    }

    @Override
    public void info(String gTraceID, int actionID, String appFlag,
            String bizTraceID, String message)
    {
        traceLog.info(gTraceID, actionID, appFlag, bizTraceID, message);
    }

    @Override
    public void info(String gTraceID, int actionID, String appFlag,
            String bizTraceID, String message, Throwable t)
    {
        traceLog.info(gTraceID, actionID, appFlag, bizTraceID, message, t);
    }

    @Override
    public void error(String gTraceID, int actionID, String appFlag,
            String bizTraceID, String message)
    {
        traceLog.error(gTraceID, actionID, appFlag, bizTraceID, message);
    }

    @Override
    public void error(String gTraceID, int actionID, String appFlag,
            String bizTraceID, String message, Throwable t)
    {
        traceLog.error(gTraceID, actionID, appFlag, bizTraceID, message, t);
    }

    @Override
    public void addAppender(Object appender)
    {
        // A null or non-BMEAppender object is dropped without an error, so the caller gets no
        // signal that nothing was attached; for example, passing a String returns normally and
        // calls nothing on the wrapped log.
        if (appender == null)
        {
            return;
        }

        if (appender instanceof BMEAppender)
        {
            traceLog.setAppender((BMEAppender)appender);
        }
    }
}
