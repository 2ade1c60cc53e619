/*
 * Stand-in for outside code (BME commons, not served by any registry): the debug log with trace lines, written through log4j by
 * {@link com.huawei.bme.commons.om.log.cbb.impl.DebugLogImpl}.
 */
package com.huawei.bme.commons.util.debug;

import com.huawei.bme.commons.om.log.DebugLog;

public interface DebugLogPTrace extends DebugLog
{
    boolean isTraceDebugEnable();

    void trace(String m);
    void trace(String m, String[][] p);
    void trace(String m, Throwable t);
    void trace(String m, String[][] p, Throwable t);
    void trace(String m, String r);
    void trace(String m, String[][] p, String r);
    void trace(String m, Throwable t, String r);
    void trace(String m, String[][] p, Throwable t, String r);

    void reLoadLog4jXml();

    void setRecLocalInfo(boolean b);
}
