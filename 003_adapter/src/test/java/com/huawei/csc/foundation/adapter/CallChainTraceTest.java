/*
 * Tests capture what the "TraceLink" log4j logger writes by attaching a WriterAppender before each
 * test and removing it afterwards. TraceManager.clear also runs after each test, so trace state
 * set on the test thread does not reach the next test. The tests check the record a committed
 * message writes, how sequence numbers nest, and that a trace belongs to one thread.
 */
package com.huawei.csc.foundation.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.csc.kernel.api.log.util.LogLevel;
import com.huawei.csc.kernel.api.trace.ITraceLinkMessage;
import com.huawei.csc.kernel.api.trace.TraceFactory;
import com.huawei.csc.kernel.api.trace.TraceManager;
import com.huawei.csc.kernel.api.trace.context.TraceContext;
import com.huawei.csc.kernel.api.trace.context.TraceContextHolder;

import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Call-chain trace, through TraceFactory, TraceManager and TraceContextHolder.
 */
public class CallChainTraceTest
{
    private final StringWriter records = new StringWriter();

    /**
     * With "%m%n" each record is its message plus a line separator, so splitting on \R gives one
     * line per record.
     */
    private final WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), records);

    @Before
    public void capture()
    {
        Logger.getLogger("TraceLink").addAppender(appender);
    }

    @After
    public void release()
    {
        Logger.getLogger("TraceLink").removeAppender(appender);
        TraceManager.clear();
    }

    @Test
    public void beginEndCommitWritesOneRecordWithEveryField()
    {
        ITraceLinkMessage message =
                TraceFactory.createTraceLinkMessage("node-2", "cluster-2", "F1", "shop", "order", "rest", LogLevel.INFO);
        // begin(true) marks the head of a trace; the nested test shows the head numbered 1 and the
        // messages begun with false numbered beneath it.
        message.begin(true);
        // Every optional key is given a value so that no field of the record is left empty.
        for (String key : new String[] {ITraceLinkMessage.CALLED_IP_KEY, ITraceLinkMessage.CALLING_NODE_ID_KEY,
            ITraceLinkMessage.CALLING_IP_KEY, ITraceLinkMessage.REQ_MSG_SIZE_KEY, ITraceLinkMessage.RSP_MSG_SIZE_KEY,
            ITraceLinkMessage.RESULT_CODE_KEY, ITraceLinkMessage.RESULT_INFO_KEY, ITraceLinkMessage.EXTEND_INFO_KEY})
        {
            message.setProperty(key, key + "-value");
        }
        message.end(false);
        message.commitMsg(true, true);

        String[] lines = records.toString().split("\\R");
        // Exactly one line means the commit wrote a single record.
        assertEquals(1, lines.length);
        assertEquals(TraceManager.format(message), lines[0]);
        // The limit -1 keeps trailing empty strings, so an empty last field would still be counted
        // among the 18 and caught by the loop.
        String[] fields = lines[0].split("\\|", -1);
        assertEquals(18, fields.length);
        for (String field : fields)
        {
            assertFalse(lines[0], field.isEmpty());
        }
        assertEquals(message.getTraceID(), fields[0]);
        // Field 6 carries the third factory argument.
        assertEquals("F1", fields[6]);
        assertEquals("1", fields[16]);
        assertTrue(TraceManager.check(message));
        // After the head ends and commits, the thread has no trace ID left.
        assertNull(TraceManager.getTraceID());
    }

    @Test
    public void sequenceNumbersGoOneLevelDeeperPerCall()
    {
        TraceContext context = TraceContextHolder.getDataContext();
        // Worked sequence: base "1". pushCount(0) then getNextSeqNo gives "1.1". pushCount(9) then
        // getNextSeqNo gives "1.1.10", one level deeper than the count pushed. popStack returns to
        // "1.1".
        context.setBaseSeqNo("1");
        assertEquals("1", context.getSeqNo());
        context.pushCount(0);
        assertEquals("1.1", context.getNextSeqNo());
        context.pushCount(9);
        assertEquals("1.1.10", context.getNextSeqNo());
        context.popStack();
        assertEquals("1.1", context.getSeqNo());
    }

    @Test
    public void nestedMessagesShareTheThreadsTraceUntilCleared() throws InterruptedException
    {
        ITraceLinkMessage head = TraceFactory.createTraceLinkMessage(LogLevel.INFO);
        head.begin(true);
        ITraceLinkMessage first = TraceFactory.createTraceLinkMessage(LogLevel.INFO);
        first.begin(false);
        first.end(false);
        ITraceLinkMessage second = TraceFactory.createTraceLinkMessage(LogLevel.INFO);
        second.begin(false);
        second.end(false);
        // The initial "not run" tells a thread that never ran apart from one that saw a null trace
        // ID.
        final AtomicReference<String> otherThread = new AtomicReference<String>("not run");
        Thread other = new Thread(() -> otherThread.set(TraceManager.getTraceID()));
        other.start();
        // The join is bounded; if the thread has not finished, the value stays "not run" and the
        // assertion on it fails.
        other.join(5000);
        // Ending the head with true closes the trace, so the next message begun afterwards starts
        // a new trace, numbered "1" with a different ID.
        head.end(true);
        ITraceLinkMessage next = TraceFactory.createTraceLinkMessage(LogLevel.INFO);
        next.begin(false);

        // The head is 1 and its two children are 1.1 and 1.2, compared in one string.
        assertEquals("1|1.1|1.2", head.getSeqNo() + "|" + first.getSeqNo() + "|" + second.getSeqNo());
        assertEquals(head.getTraceID(), second.getTraceID());
        assertNull(otherThread.get());
        assertNotEquals(head.getTraceID(), next.getTraceID());
        assertEquals("1", next.getSeqNo());
    }
}
