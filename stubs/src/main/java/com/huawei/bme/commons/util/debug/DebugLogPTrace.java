/*
 * Stand-in for outside code (BME commons, not served by any registry): the debug log with trace lines, written through log4j by
 * {@link com.huawei.bme.commons.om.log.cbb.impl.DebugLogImpl}.
 */
package com.huawei.bme.commons.util.debug;

import com.huawei.bme.commons.om.log.DebugLog;

public interface DebugLogPTrace extends DebugLog
{
    boolean isTraceDebugEnable();

    void trace(String message);
    void trace(String message, String[][] params);
    void trace(String message, Throwable t);
    void trace(String message, String[][] params, Throwable t);
    void trace(String message, String reserved);
    void trace(String message, String[][] params, String reserved);
    void trace(String message, Throwable t, String reserved);
    void trace(String message, String[][] params, Throwable t, String reserved);

    void reLoadLog4jXml();

    void setRecLocalInfo(boolean flag);
}
