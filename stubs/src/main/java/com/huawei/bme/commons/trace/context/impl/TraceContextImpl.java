/*
 * Stand-in for outside code (BME commons, not served by any registry): one thread's call-chain trace context: trace
 * and call-link ids, the stack of level counters behind the sequence numbers, and context values (session scope
 * shared by session name).
 */
package com.huawei.bme.commons.trace.context.impl;

import com.huawei.bme.commons.trace.AbstractTraceLinkMessage;
import com.huawei.bme.commons.trace.context.TraceContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Level;

public class TraceContextImpl implements TraceContext
{
    /**
     * The server header that this node sends with its calls.
     */
    public static int serverHeader = 0;

    private static final String DEFAULT_SEQ_NO = "1";

    private static final Map<Object, Map<String, Object>> SESSIONS = new ConcurrentHashMap<Object, Map<String, Object>>();

    private final Map<String, Object> contexts = new HashMap<String, Object>();

    private final List<Integer> counters = new ArrayList<Integer>();

    private String baseSeqNo = DEFAULT_SEQ_NO;

    private String traceID;

    private String callLinkId;

    private int traceFlag;

    private int callNumber;

    private boolean hasComparedTrace;

    private String appName;

    public void setContext(String key, Object obj)
    {
        contexts.put(key, obj);
    }

    public void setContext(String key, Object value, int scope, Object... messages)
    {
        scoped(scope, messages).put(key, value);
    }

    public void addContexts(Map<String, Object> ctxs)
    {
        contexts.putAll(ctxs);
    }

    public Object getContext(String key)
    {
        return contexts.get(key);
    }

    public Object getContext(String key, int scope, Object... messages)
    {
        return scoped(scope, messages).get(key);
    }

    public Map<String, Object> getContexts()
    {
        return contexts;
    }

    public String getTraceID()
    {
        return traceID;
    }

    public void setTraceID(String id)
    {
        traceID = id;
    }

    public String getCallLinkId()
    {
        return callLinkId;
    }

    public void setCallLinkId(String id)
    {
        callLinkId = id;
    }

    public void setBaseSeqNo(String baseSeqNo)
    {
        this.baseSeqNo = baseSeqNo;
    }

    public void newCallLinkId()
    {
        callLinkId = UUID.randomUUID().toString().replace("-", "");
    }

    public String getNextSeqNo()
    {
        if (!counters.isEmpty())
        {
            int top = counters.size() - 1;
            counters.set(top, counters.get(top) + 1);
        }
        return getSeqNo();
    }

    public String getSeqNo()
    {
        StringBuilder seqNo = new StringBuilder(baseSeqNo);
        for (Integer counter : counters)
        {
            seqNo.append('.').append(counter);
        }
        return seqNo.toString();
    }

    public int getTraceFlag()
    {
        return traceFlag;
    }

    public void setTraceFlag(int traceFlag)
    {
        this.traceFlag = traceFlag;
    }

    public void setCallNumber(int callNumber)
    {
        this.callNumber = callNumber;
    }

    public int getCallNumber()
    {
        return callNumber;
    }

    public void popStack()
    {
        if (!counters.isEmpty())
        {
            counters.remove(counters.size() - 1);
        }
    }

    public void clearTraceLinkInfo()
    {
        traceID = null;
        callLinkId = null;
        baseSeqNo = DEFAULT_SEQ_NO;
        counters.clear();
        traceFlag = 0;
        callNumber = 0;
        hasComparedTrace = false;
    }

    public void removeAttribute(String key)
    {
        contexts.remove(key);
    }

    public void sethasComparedTrace(boolean hasComparedTrace)
    {
        this.hasComparedTrace = hasComparedTrace;
    }

    public boolean gethasComparedTrace()
    {
        return hasComparedTrace;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public void pushCount(int count)
    {
        counters.add(count);
    }

    public boolean isTraceEnabled()
    {
        return !Level.OFF.equals(AbstractTraceLinkMessage.TRACE_OUTPUT.getEffectiveLevel());
    }

    private Map<String, Object> scoped(int scope, Object... messages)
    {
        if (SCOPE_SESSION != scope)
        {
            return contexts;
        }
        return SESSIONS.computeIfAbsent(messages[0], k -> Collections.synchronizedMap(new HashMap<String, Object>()));
    }
}
