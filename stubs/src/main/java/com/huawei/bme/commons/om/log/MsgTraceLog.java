/*
 * Stand-in for outside code (BME commons, not served by any registry): the message-trace log, written through log4j
 * by {@link com.huawei.bme.commons.om.log.cbb.impl.MsgTraceLogImpl} to the logger "MsgTraceLog.<module>".
 */
package com.huawei.bme.commons.om.log;

import com.huawei.bme.commons.om.log.cbb.BMEAppender;

public interface MsgTraceLog
{
    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isErrorEnabled();

    void debug(String gTraceID, int actionID, String appFlag, String bizTraceID, String message);

    void debug(String gTraceID, int actionID, String appFlag, String bizTraceID, String message, Throwable t);

    void info(String gTraceID, int actionID, String appFlag, String bizTraceID, String message);

    void info(String gTraceID, int actionID, String appFlag, String bizTraceID, String message, Throwable t);

    void error(String gTraceID, int actionID, String appFlag, String bizTraceID, String message);

    void error(String gTraceID, int actionID, String appFlag, String bizTraceID, String message, Throwable t);

    void setAppender(BMEAppender appender);
}
