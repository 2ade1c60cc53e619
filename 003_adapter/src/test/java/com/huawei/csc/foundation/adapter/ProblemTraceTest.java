/*
 * Tests problem-trace tasks from start to end. A task added through the TraceLog console with a
 * key=value condition gets its own logger. Only trace lines from threads whose committed TraceMgr
 * parameters match that condition reach that logger. One TraceLog instance adds, queries and
 * deletes tasks, and each answer starts with "0|" when accepted and "1|" when refused. clean
 * deletes every task after each test, because the task list is static and the tests read it
 * through getTaskList and getTraceTaskNum.
 */
package com.huawei.csc.foundation.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.csc.foundation.adapter.log.trace.TaskInfoCSCAdapter;
import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLogPTrace;
import com.huawei.csc.kernel.api.log.trace.TaskInfo;
import com.huawei.csc.kernel.api.log.trace.TraceLog;
import com.huawei.csc.kernel.api.log.trace.TraceMgr;

import java.io.StringWriter;
import java.util.Collections;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Test;

/**
 * Problem-trace tasks, through TraceLog, TraceMgr and TaskInfo.
 */
public class ProblemTraceTest
{
    private final TraceLog console = new TraceLog();

    @After
    public void clean()
    {
        console.delTaskAll();
    }

    @Test
    public void matchingThreadWritesItsTraceLinesToTheTaskLog() throws InterruptedException
    {
        // The text after "0|" is the new task ID, which the steps below use to query and delete
        // the task.
        String answer = console.addTask("userId=42", 60);
        assertTrue(answer, answer.startsWith("0|"));
        String taskID = answer.substring(2);
        StringWriter taskLog = new StringWriter();
        // Index 0 is this task because clean empties the list after every test; the writer
        // appender captures each line the task logs.
        TraceLog.getTaskList().get(0).getLogger().addAppender(new WriterAppender(new PatternLayout("%m%n"), taskLog));
        assertTrue(console.queryTasks(), console.queryTasks().contains("taskID=" + taskID + ", condition={userId=42}"));

        // Each line is traced from a new thread that carries its own userId. Only the first
        // matches userId=42, so the second must not appear in taskLog.
        runAs("42", "order placed by 42");
        runAs("7", "order placed by 7");

        assertEquals("order placed by 42", taskLog.toString().trim());
        assertEquals("0|" + taskID, console.delTask(taskID));
        assertTrue(console.queryTask(taskID).startsWith("1|"));
        assertEquals(0, TraceLog.getTraceTaskNum());
    }

    @Test
    public void tasksAreCheckedLimitedAndExpire()
    {
        // A condition without "=" is refused, and so is a duration that is not a number.
        assertTrue(console.addTask("userId", 60).startsWith("1|"));
        assertTrue(console.addTask("userId=1", "soon").startsWith("1|"));
        for (int i = 0; i < 5; i++)
        {
            assertTrue(console.addTask("userId=" + i, 60).startsWith("0|"));
        }
        assertTrue(console.addTask("userId=5", 60).startsWith("1|"));
        // A duration of 0 expires the first task, so the sixth add now fits and the count stays at
        // 5.
        TraceLog.getTaskList().get(0).setTraceDuration(0);
        assertTrue(console.addTask("userId=5", 60).startsWith("0|"));
        assertEquals(5, TraceLog.getTraceTaskNum());
        assertTrue(console.delTask("no-such-task").startsWith("1|"));

        // 2 in MINUTE_TYPE gives 2 × 60 000 = 120 000 ms from creation to finish. The two-argument
        // constructor gives the same span, and the adapter reads 30 as seconds, giving 30 000 ms.
        TaskInfo task = new TaskInfo("t1", 2, Collections.singletonMap("userId", "1"), TaskInfo.MINUTE_TYPE);
        assertEquals(120000L, task.getFinishedTime() - task.getCreateTime().getTime());
        TaskInfo byDefault = new TaskInfo("t2", Collections.singletonMap("userId", "1"));
        assertEquals(120000L, byDefault.getFinishedTime() - byDefault.getCreateTime().getTime());
        TaskInfo adapter = new TaskInfoCSCAdapter("t3", 30, Collections.singletonMap("userId", "1"));
        assertEquals("t3", adapter.getTaskID());
        assertEquals(30000L, adapter.getFinishedTime() - adapter.getCreateTime().getTime());
    }

    /**
     * The new thread adds userId and commits it before tracing, so the trace check sees it. join
     * waits up to 5 s, so the caller usually reads taskLog after the line is written.
     */
    private static void runAs(final String userId, final String line) throws InterruptedException
    {
        Thread thread = new Thread(() -> {
            TraceMgr.addParameter("userId", userId);
            TraceMgr.commit();
            ((DebugLogPTrace) LogFactory.getDebugLog(ProblemTraceTest.class)).trace(line);
        });
        thread.start();
        thread.join(5000);
    }
}
