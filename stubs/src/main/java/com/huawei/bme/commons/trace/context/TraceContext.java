/*
 * Stand-in for outside code (BME commons, not served by any registry): the per-thread call-chain trace context
 * (trace id, call-link id, sequence numbers, context values); implemented by TraceContextImpl.
 */
package com.huawei.bme.commons.trace.context;

import java.util.Map;

public interface TraceContext
{
    int SCOPE_REQUEST = 0;

    int SCOPE_SESSION = 1;

    int SCOPE_THREAD = 2;

    void setContext(String key, Object obj);

    /**
     * Sets a value; in {@link #SCOPE_SESSION} the first message names the session, other scopes are the thread's.
     */
    void setContext(String key, Object value, int scope, Object... messages);

    void addContexts(Map<String, Object> ctxs);

    Object getContext(String key);

    Object getContext(String key, int scope, Object... messages);

    Map<String, Object> getContexts();

    String getTraceID();

    void setTraceID(String id);

    String getCallLinkId();

    void setCallLinkId(String id);

    /**
     * The sequence number the thread's numbering starts from ("1" after a clear).
     */
    void setBaseSeqNo(String baseSeqNo);

    void newCallLinkId();

    /**
     * Counts one more trace at the current level and gives its sequence number: the base number followed by the
     * level counters ("1.1", "1.1.10"); with no level pushed, the base number.
     */
    String getNextSeqNo();

    /**
     * The base number followed by the level counters.
     */
    String getSeqNo();

    int getTraceFlag();

    void setTraceFlag(int traceFlag);

    void setCallNumber(int callNumber);

    int getCallNumber();

    /**
     * Leaves the current level.
     */
    void popStack();

    /**
     * Clears trace id, call-link id, sequence numbering, trace flag, call number and the compared mark.
     */
    void clearTraceLinkInfo();

    void removeAttribute(String key);

    void sethasComparedTrace(boolean hasComparedTrace);

    boolean gethasComparedTrace();

    String getAppName();

    void setAppName(String appName);

    /**
     * Enters a deeper level whose counter starts at count.
     */
    void pushCount(int count);

    /**
     * Whether the trace record logger writes at all.
     */
    boolean isTraceEnabled();
}
