/*
 * Stand-in for outside code (BME commons, not served by any registry): a call-chain trace record: its fields, and
 * trace(), which writes them as one line ('|'-separated, in the order of the conversion pattern) to the log4j logger
 * "TraceLink".
 */
package com.huawei.bme.commons.trace;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public abstract class AbstractTraceLinkMessage
{
    /**
     * Logger for the trace stand-ins' own problems.
     */
    public static final Logger TRACE_INTERNAL_OUTPUT = Logger.getLogger("TraceInternal");

    /**
     * Logger of the trace records.
     */
    public static final Logger TRACE_OUTPUT = Logger.getLogger("TraceLink");

    /**
     * The fields of a record when no conversion pattern is set.
     */
    public static final String DEFAULT_PATTERN = "traceID|calledNodeID|calledClusterId|calledIP|callingNodeID|"
            + "callingIP|flag|appName|subSysName|protocol|beginTime|endTime|reqMsgSize|rspMsgSize|resultCode|"
            + "resultInfo|seqNo|extendInfo";

    private final Map<String, String> properties = new HashMap<String, String>();

    private final Map<String, String> cachedValues = new HashMap<String, String>();

    private final Level level;

    private String converPattern;

    protected AbstractTraceLinkMessage(Level level)
    {
        this.level = level;
    }

    public String getProperty(String key)
    {
        return properties.get(key);
    }

    public void setProperty(String key, String value)
    {
        properties.put(key, value);
    }

    /**
     * Keeps a value that the record takes for a field not set as a property.
     */
    public void setCachedValue(String key, String value)
    {
        cachedValues.put(key, value);
    }

    public String getConverPattern()
    {
        return converPattern;
    }

    public void setConverPattern(String converPattern)
    {
        this.converPattern = converPattern;
    }

    /**
     * Writes the record at the message's level.
     */
    public void trace()
    {
        String pattern = null == converPattern || converPattern.isEmpty() ? DEFAULT_PATTERN : converPattern;
        StringBuilder line = new StringBuilder();
        for (StringTokenizer st = new StringTokenizer(pattern, "|"); st.hasMoreTokens();)
        {
            String key = st.nextToken();
            String value = properties.containsKey(key) ? properties.get(key) : cachedValues.get(key);
            line.append(null == value ? "" : value).append(st.hasMoreTokens() ? "|" : "");
        }
        TRACE_OUTPUT.log(level, line.toString());
    }
}
