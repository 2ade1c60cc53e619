/*
 * Writes the sampling begin time plus the service-extension values of one statistic log as a
 * single pipe-separated line, at info level, to the "ServiceExtensionStatistic" logger. The
 * extension string is turned into a map by Converter, and the time uses the parent's UTC
 * formatting.
 */
package com.huawei.csc.ops.prestatistics.statisticsoutput;

import com.huawei.csc.ops.prestatistics.util.Converter;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.log4j.Logger;

/**
 * Description: statistical information write log information based on extension measure, 
 * extending the statistics information from extensible columns to output. <br> 
 * 
 * 
 * @see StatisticLogWriter
 */
public class ExtensionStatisticLogWriter extends StatisticLogWriter {
    private static final String LOG_NAME = "ServiceExtensionStatistic";
    private static final Logger DEBUGGER = Logger.getLogger(LOG_NAME);

    /**
     * write method
     * @param log
     */
    @Override
    public void write(StatisticLog log) {
        Map<String, String> extendValue = Converter.convertStr2Map(log.getServiceExtendInfo());
        Iterator<Entry<String, String>> entries = extendValue.entrySet().iterator();
        Entry<String, String> entry;
        // With an empty map nothing is logged at all, not even the time.
        if (extendValue.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        String samplingBeginTime = getUTCDateStr(log.getSamplingBeginTime(), DATE_FORMAT, TIME_ZONE);
        sb.append(samplingBeginTime);
        sb.append("|");

        // count puts a separator only between values, so values a and b give "time|a|b", with no
        // trailing pipe, unlike the parent writer.
        int count = 0;
        while (entries.hasNext()) {
            if (count > 0) {
                sb.append("|");
            }
            count++;
            entry = entries.next();
            // Only the literal text "null" becomes an empty field; an actual null value would be
            // appended by StringBuilder as "null".
            String value = "null".equals(entry.getValue()) ? "" : entry.getValue();
            sb.append(value);
        }

        if (DEBUGGER.isInfoEnabled()) {
            DEBUGGER.info(sb.toString());
        }
    }
}
