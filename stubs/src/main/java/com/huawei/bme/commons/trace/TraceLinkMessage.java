/*
 * Stand-in for outside code (BME commons, not served by any registry): a call-chain trace link message: begin() takes
 * trace id and sequence number from the thread's trace context (a trace head starts a new trace) and enters a deeper
 * level, end() leaves it, commitMsg() writes the record through log4j.
 */
package com.huawei.bme.commons.trace;

import com.huawei.bme.commons.trace.context.TraceContext;
import com.huawei.bme.commons.trace.context.TraceContextHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.apache.log4j.Level;

public class TraceLinkMessage extends AbstractTraceLinkMessage
{
    private boolean serverFlag;

    private boolean updatedFlag;

    private boolean tsTraceHead;

    private boolean needPreStatistic;

    private boolean sendToPreStatistic;

    public TraceLinkMessage(String calledNodeID, String calledClusterId, String flag, String appName,
            String subSysName, String protocol, Level level)
    {
        super(level);
        setProperty("calledNodeID", calledNodeID);
        setProperty("calledClusterId", calledClusterId);
        setProperty("flag", flag);
        setProperty("appName", appName);
        setProperty("subSysName", subSysName);
        setProperty("protocol", protocol);
    }

    public TraceLinkMessage(Level level)
    {
        super(level);
    }

    /**
     * Starts the traced call: a head (or a thread without trace id) starts a new trace numbered from "1"; the
     * record takes trace id, the next sequence number and the begin time; calls made inside go one level deeper.
     */
    public void begin(boolean isTraceHead)
    {
        TraceContext context = TraceContextHolder.getDataContext();
        if (isTraceHead || tsTraceHead || null == context.getTraceID())
        {
            context.clearTraceLinkInfo();
            context.setTraceID(UUID.randomUUID().toString().replace("-", ""));
            context.newCallLinkId();
        }
        setProperty("traceID", context.getTraceID());
        setProperty("seqNo", context.getNextSeqNo());
        setProperty("beginTime", now());
        context.pushCount(0);
    }

    /**
     * Ends the traced call: the record takes the end time, the thread goes back one level and, if asked, forgets
     * its trace.
     */
    public void end(boolean needClearTrace)
    {
        setProperty("endTime", now());
        TraceContext context = TraceContextHolder.getDataContext();
        context.popStack();
        if (needClearTrace)
        {
            context.clearTraceLinkInfo();
        }
    }

    public String getTraceID()
    {
        return getProperty("traceID");
    }

    public String getSeqNo()
    {
        return getProperty("seqNo");
    }

    /**
     * Writes the record when isToPrint is true; clears the thread's trace if asked.
     */
    public void commitMsg(Boolean isToPrint, boolean needClearTrace)
    {
        if (Boolean.TRUE.equals(isToPrint))
        {
            trace();
        }
        if (needClearTrace)
        {
            TraceContextHolder.getDataContext().clearTraceLinkInfo();
        }
    }

    /**
     * @param serverFlag true for the server side of a call, false for the client side
     */
    public void setServerFlag(boolean serverFlag)
    {
        this.serverFlag = serverFlag;
    }

    public void setUpdatedFlag(boolean updatedFlag)
    {
        this.updatedFlag = updatedFlag;
    }

    /**
     * @param tsTraceHead true marks the message as the head of its trace, as begin(true) does
     */
    public void setTsTraceHead(boolean tsTraceHead)
    {
        this.tsTraceHead = tsTraceHead;
    }

    public void setIsNeedPreStatistic(boolean needPreStatistic)
    {
        this.needPreStatistic = needPreStatistic;
    }

    public void setIsSendToPreStatistic(boolean sendToPreStatistic)
    {
        this.sendToPreStatistic = sendToPreStatistic;
    }

    private static String now()
    {
        return new SimpleDateFormat("yyMMddHHmmss.SSS").format(new Date());
    }
}
