package com.huawei.csc.ops.prestatistics.statisticsoutput;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * Write statistical logs;
 * Format <StatisticLog> information to log; </br>
 * 
 * @see StatisticLog
 *
 *
 */
public class StatisticLogWriter {

    private static final String LOG_NAME = "PreStatistics@com.huawei.csc";
    private static final Logger DEBUGGER = Logger.getLogger(LOG_NAME);

    /**
     * Twelve digits with no separators: two-digit year, month, day, then a 24-hour time.
     */
    public static final String DATE_FORMAT = "yyMMddHHmmss";
    /**
     * Zero offset, so times are written as UTC whatever the JVM default zone is.
     */
    public static final TimeZone TIME_ZONE = TimeZone.getTimeZone("GMT-0:00");

    public void write(StatisticLog log) {
        StringBuilder sb = new StringBuilder();

        // Null strings become empty so the field is blank rather than "null". Flag and
        // samplingInterval are appended as they are.
        String calledNodeID = null == log.getCalledNodeID() ? "" : log.getCalledNodeID();
        String calledClusterId = null == log.getCalledClusterId() ? "" : log.getCalledClusterId();
        String callingNodeID = null == log.getCallingNodeID() ? "" : log.getCallingNodeID();
        String calledService = null == log.getCalledService() ? "" : log.getCalledService();
        String callingService = null == log.getCallingService() ? "" : log.getCallingService();
        String appName = null == log.getAppName() ? "" : log.getAppName();
        String method = null == log.getMethod() ? "" : log.getMethod();
        String protocal = null == log.getProtocol() ? "" : log.getProtocol();
        String seqNo = null == log.getSeqNo() ? "" : log.getSeqNo();

        String samplingBeginTime = getUTCDateStr(log.getSamplingBeginTime(), DATE_FORMAT, TIME_ZONE);
        sb.append(calledNodeID);
        sb.append("|");
        sb.append(calledClusterId);
        sb.append("|");
        sb.append(callingNodeID);
        sb.append("|");
        sb.append(calledService);
        sb.append("|");
        sb.append(callingService);
        sb.append("|");
        sb.append(log.getFlag());
        sb.append("|");
        sb.append(appName);
        sb.append("|");
        sb.append(method);
        sb.append("|");
        sb.append(protocal);
        sb.append("|");
        sb.append(samplingBeginTime);
        sb.append("|");
        sb.append(seqNo);
        sb.append("|");
        // Unlike the fields before it, the interval gets no trailing pipe; each value adds a
        // leading one. Values {a=1, b=2} with interval "60" give "...|60|1|2|".
        sb.append(log.getSamplingInterval());

        // indicator value field
        Iterator<Entry<String, String>> entries = log.getValues().entrySet().iterator();
        Entry<String, String> entry;
        while (entries.hasNext()) {
            sb.append("|");
            entry = entries.next();
            sb.append(entry.getValue());
        }
        // Every line ends with a pipe, even with no values: "...|60|".
        sb.append("|");

        if (DEBUGGER.isInfoEnabled()) {
            DEBUGGER.info(sb.toString());
        }
    }

    /**
    * Date formatted output
    */
    public String getUTCDateStr(Date date, String format, TimeZone timeZone) {
        // A new SimpleDateFormat is created on each call because that class is not thread-safe, so
        // no instance is shared.
        DateFormat mFormat = new SimpleDateFormat(format);
        // With a null timeZone, the JVM default zone is used.
        if (null != timeZone) {
            mFormat.setTimeZone(timeZone);
        }
        // date must not be null, or format throws NullPointerException.
        String result = mFormat.format(date);
        return result;
    }
}
