/*
 * Adapts a BME DebugLog to the CSC DebugLog interface, so callers of the CSC API write through the
 * BME logging implementation. Each level (debug, info, error, warn, fatal) has eight overloads.
 * They combine a message with an optional String[][] appInfo, an optional Throwable and an
 * optional String flag, and each forwards its arguments unchanged to the matching overload of the
 * wrapped log. Level queries, setLevel and getLevel also go to the wrapped instance, and this
 * class keeps no state besides that reference. Two extra public methods outside the interface call
 * static BME utilities instead of the wrapped log.
 */
package com.huawei.csc.foundation.adapter.om.log;

import com.huawei.bme.commons.om.log.cbb.impl.DebugLogImpl;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.debug.InitLog4j;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

public class OMDebugLogCSCAdapter implements DebugLog
{
    /**
     * Fallback used when the constructor gets null; it is built with this adapter's own class
     * rather than the caller's class.
     */
    private com.huawei.bme.commons.om.log.DebugLog innerDebugLog = new DebugLogImpl(
            OMDebugLogCSCAdapter.class);

    /**
     * A null argument keeps the default, so innerDebugLog is never null after construction and no
     * forwarding method guards against it.
     */
    public OMDebugLogCSCAdapter(com.huawei.bme.commons.om.log.DebugLog debugLog)
    {
        if (debugLog != null)
        {
            innerDebugLog = debugLog;
        }
    }

    @Override
    public void debug(String message)
    {
        innerDebugLog.debug(message);
    }

    @Override
    public void debug(String message, String[][] appInfo)
    {
        innerDebugLog.debug(message, appInfo);
    }

    @Override
    public void debug(String message, Throwable e)
    {
        innerDebugLog.debug(message, e);
    }

    @Override
    public void debug(String message, String[][] appInfo, Throwable e)
    {
        innerDebugLog.debug(message, appInfo, e);
    }

    /**
     * The encryption flag here is a String, not a boolean; this class never inspects it and hands
     * it straight to the matching overload.
     */
    @Override
    public void debug(String message, String isEncrypt)
    {
        innerDebugLog.debug(message, isEncrypt);
    }

    @Override
    public void debug(String message, String[][] appInfo, String isEncrypt)
    {
        innerDebugLog.debug(message, appInfo, isEncrypt);
    }

    @Override
    public void debug(String message, Throwable e, String isEncrypt)
    {
        innerDebugLog.debug(message, e, isEncrypt);
    }

    @Override
    public void debug(String message, String[][] appInfo, Throwable e,
            String isEncrypt)
    {
        // This is the fullest form, with message, appInfo, Throwable and flag in that fixed order;
        // the shorter overloads drop arguments from it but keep the same relative order.
        innerDebugLog.debug(message, appInfo, e, isEncrypt);
    }

    @Override
    public void info(String message)
    {
        innerDebugLog.info(message);
    }

    @Override
    public void info(String message, String[][] appInfo)
    {
        innerDebugLog.info(message, appInfo);
    }

    @Override
    public void info(String message, Throwable e)
    {
        innerDebugLog.info(message, e);
    }

    @Override
    public void info(String message, String[][] appInfo, Throwable e)
    {
        innerDebugLog.info(message, appInfo, e);
    }

    /**
     * Same forwarding pattern as the debug family. The parameter name isEncrpyt is only a local
     * name and does not affect which overload is called.
     */
    @Override
    public void info(String message, String isEncrpyt)
    {
        innerDebugLog.info(message, isEncrpyt);
    }

    @Override
    public void info(String message, String[][] appInfo, String isEncrpyt)
    {
        innerDebugLog.info(message, appInfo, isEncrpyt);
    }

    @Override
    public void info(String message, Throwable e, String isEncrpyt)
    {
        innerDebugLog.info(message, e, isEncrpyt);
    }

    @Override
    public void info(String message, String[][] appInfo, Throwable e,
            String isEncrpyt)
    {
        innerDebugLog.info(message, appInfo, e, isEncrpyt);
    }

    @Override
    public void error(String message)
    {
        innerDebugLog.error(message);
    }

    @Override
    public void error(String message, String[][] appInfo)
    {
        innerDebugLog.error(message, appInfo);
    }

    @Override
    public void error(String message, Throwable e)
    {
        innerDebugLog.error(message, e);
    }

    @Override
    public void error(String message, String[][] appInfo, Throwable e)
    {
        innerDebugLog.error(message, appInfo, e);
    }

    /**
     * The error overloads follow the same eight shapes, so a call such as error(msg, e) reaches
     * the wrapped log's error(String, Throwable).
     */
    @Override
    public void error(String message, String isEncrpty)
    {
        innerDebugLog.error(message, isEncrpty);
    }

    @Override
    public void error(String message, String[][] appInfo, String isEncrpty)
    {
        innerDebugLog.error(message, appInfo, isEncrpty);
    }

    @Override
    public void error(String message, Throwable e, String isEncrpty)
    {
        innerDebugLog.error(message, e, isEncrpty);
    }

    @Override
    public void error(String message, String[][] appInfo, Throwable e,
            String isEncrpty)
    {
        innerDebugLog.error(message, appInfo, e, isEncrpty);
    }

    /**
     * The warn family repeats the eight shapes and passes each argument unchanged.
     */
    @Override
    public void warn(String message)
    {
        innerDebugLog.warn(message);
    }

    @Override
    public void warn(String message, String[][] appInfo)
    {
        innerDebugLog.warn(message, appInfo);
    }

    @Override
    public void warn(String message, Throwable e)
    {
        innerDebugLog.warn(message, e);
    }

    @Override
    public void warn(String message, String[][] appInfo, Throwable e)
    {
        innerDebugLog.warn(message, appInfo, e);
    }

    @Override
    public void warn(String message, String isEncrypt)
    {
        innerDebugLog.warn(message, isEncrypt);
    }

    @Override
    public void warn(String message, String[][] appInfo, String isEncrypt)
    {
        innerDebugLog.warn(message, appInfo, isEncrypt);
    }

    @Override
    public void warn(String message, Throwable e, String isEncrypt)
    {
        innerDebugLog.warn(message, e, isEncrypt);
    }

    @Override
    public void warn(String message, String[][] appInfo, Throwable e,
            String isEncrypt)
    {
        innerDebugLog.warn(message, appInfo, e, isEncrypt);
    }

    /**
     * The fatal family repeats the eight shapes and passes each argument unchanged.
     */
    @Override
    public void fatal(String message)
    {
        innerDebugLog.fatal(message);
    }

    @Override
    public void fatal(String message, String[][] appInfo)
    {
        innerDebugLog.fatal(message, appInfo);
    }

    @Override
    public void fatal(String message, Throwable e)
    {
        innerDebugLog.fatal(message, e);
    }

    @Override
    public void fatal(String message, String[][] appInfo, Throwable e)
    {
        innerDebugLog.fatal(message, appInfo, e);
    }

    @Override
    public void fatal(String message, String isEncrypt)
    {
        innerDebugLog.fatal(message, isEncrypt);
    }

    @Override
    public void fatal(String message, String[][] appInfo, String isEncrypt)
    {
        innerDebugLog.fatal(message, appInfo, isEncrypt);
    }

    @Override
    public void fatal(String message, Throwable e, String isEncrypt)
    {
        innerDebugLog.fatal(message, e, isEncrypt);
    }

    @Override
    public void fatal(String message, String[][] appInfo, Throwable e,
            String isEncrypt)
    {
        innerDebugLog.fatal(message, appInfo, e, isEncrypt);
    }

    /**
     * Callers can test this before building a costly message. The answer comes entirely from the
     * wrapped log, so it follows any level change made through setLevel.
     */
    @Override
    public boolean isDebugEnable()
    {
        return innerDebugLog.isDebugEnable();
    }

    @Override
    public boolean isInfoEnable()
    {
        return innerDebugLog.isInfoEnable();
    }

    @Override
    public boolean isErrorEnable()
    {
        return innerDebugLog.isErrorEnable();
    }

    @Override
    public boolean isWarnEnable()
    {
        return innerDebugLog.isWarnEnable();
    }

    /**
     * This reports the wrapped log's trace state even though this class offers no trace-level
     * logging methods.
     */
    @Override
    public boolean isTraceEnable()
    {
        return innerDebugLog.isTraceEnable();
    }

    @Override
    public boolean isFatalEnable()
    {
        return innerDebugLog.isFatalEnable();
    }

    /**
     * This is not part of the DebugLog interface. It makes a static call on InitLog4j and never
     * touches innerDebugLog, so its effect is not limited to this adapter's wrapped log.
     */
    public void reLoadLog4jXml()
    {
        InitLog4j.reLoadLog4jXml();
    }

    /**
     * This is also static and independent of innerDebugLog: the flag goes to SystemUtil rather
     * than being stored on this instance.
     */
    public void setRecLocalInfo(boolean isRecord)
    {
        SystemUtil.setRecLocalInfo(isRecord);
    }

    /**
     * The int is passed through without a range check, so valid values are whatever the wrapped
     * log accepts.
     */
    @Override
    public void setLevel(int level)
    {
        innerDebugLog.setLevel(level);
    }

    /**
     * Reads the level back from the wrapped log, so after setLevel(n) here it reports whatever the
     * wrapped log kept for n.
     */
    @Override
    public int getLevel()
    {
        return innerDebugLog.getLevel();
    }
}
