/*
 * Tests attach the Capture appender to the log4j loggers behind DebugLog and the OM logs, and
 * compare each recorded "logger LEVEL message" line. After each test, caller recording is switched
 * off and the log4j configuration is reloaded, so level changes made by one test do not reach the
 * next.
 */
package com.huawei.csc.foundation.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.api.log.util.LogLevel;
import com.huawei.csc.kernel.api.om.log.IStateLog;
import com.huawei.csc.kernel.api.om.log.OMLogFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Test;

/**
 * Debug logging and OM logs, through the kernel facades.
 */
public class KernelLogTest
{
    private final Capture capture = new Capture();

    @After
    public void reload()
    {
        LogFactory.setRecLocalInfo(false);
        LogFactory.reLoadLog4jXml();
    }

    @Test
    public void debugLogWritesParametersAndFollowsLevel()
    {
        DebugLog log = LogFactory.getDebugLog(KernelLogTest.class);
        // The appender goes on the log4j logger named by the class, the same name the DebugLog was
        // created with; the expected lines show the DebugLog writing there.
        Logger.getLogger(KernelLogTest.class).addAppender(capture);
        log.setLevel(LogLevel.INFO);
        assertTrue(log.isInfoEnable());
        assertFalse(log.isDebugEnable());
        // At INFO the debug line is dropped; it is missing from the expected list.
        log.debug("hidden");
        // Each name/value pair is rendered as [name=value] after the message.
        log.info("started", new String[][] {{"port", "8080"}, {"host", "127.0.0.1"}});
        log.setLevel(LogLevel.DEBUG);
        assertTrue(log.isDebugEnable());
        assertEquals(LogLevel.DEBUG, log.getLevel());
        log.debug("shown");
        assertEquals(Arrays.asList(KernelLogTest.class.getName() + " INFO started [port=8080][host=127.0.0.1]",
                KernelLogTest.class.getName() + " DEBUG shown"), capture.lines);
    }

    @Test
    public void recordsCallerWhenAskedAndReloadRestoresLevels()
    {
        DebugLog log = LogFactory.getDebugLog("reload.module");
        Logger.getLogger("reload.module").addAppender(capture);
        // With caller recording on, " - at " followed by the caller's class and method is appended
        // to the message.
        LogFactory.setRecLocalInfo(true);
        log.warn("here");
        assertTrue(capture.lines.get(0), capture.lines.get(0).startsWith("reload.module WARN here - at "
                + KernelLogTest.class.getName() + ".recordsCallerWhenAskedAndReloadRestoresLevels("));
        log.setLevel(LogLevel.ERROR);
        assertFalse(log.isWarnEnable());
        // Reloading restores the configured level, which lets WARN through again after the ERROR
        // setting.
        LogFactory.reLoadLog4jXml();
        assertTrue(log.isWarnEnable());
    }

    @Test
    public void omLogsWriteToTheirOwnLoggersAndMaskFlaggedValues()
    {
        // Each OM log writes to its own logger, named by its kind followed by "om".
        OMLogFactory.getOperationLog("om").addAppender(capture);
        OMLogFactory.getRuntimeLog("om").addAppender(capture);
        OMLogFactory.getSecurityLog("om").addAppender(capture);
        OMLogFactory.getStateLog("om").addAppender(capture);
        OMLogFactory.getMsgTraceLog("om").addAppender(capture);
        // The final true masks the values: "secret" appears as "******".
        OMLogFactory.getOperationLog("om").logOperation(LogLevel.INFO, 0L, "admin",
                new String[][] {{"password", "secret"}}, true);
        // The expected lines show CRITICAL written as log4j FATAL and NOTICE as INFO.
        OMLogFactory.getRuntimeLog("om").logRuntime(LogLevel.CRITICAL, 12L, new String[][] {{"disk", "full"}});
        OMLogFactory.getSecurityLog("om").logSecurity(LogLevel.NOTICE, 7L, "users", new String[][] {{"user", "bob"}});
        OMLogFactory.getStateLog("om").warn("slow", new String[][] {{"ms", "900"}});
        // The trace fields follow the message as bracketed pairs.
        OMLogFactory.getMsgTraceLog("om").info("g1", 3, "app", "b1", "sent");
        assertEquals(Arrays.asList("OperationLog.om INFO [operID=admin][actionResult=0] [password=******]",
                "RuntimeLog.om FATAL [logID=12] [disk=full]", "SecurityLog.om INFO [logID=7][resource=users] [user=bob]",
                "StateLog.om WARN slow [ms=900]", "MsgTraceLog.om INFO sent [gTraceID=g1][actionID=3][appFlag=app][bizTraceID=b1]"),
                capture.lines);
    }

    @Test
    public void stateLogHoldsLinesUntilCommitAndWritesOnceTextsOnce()
    {
        IStateLog log = OMLogFactory.getStateLog("held");
        log.addAppender(capture);
        log.beginBuffer();
        log.info("dropped");
        assertTrue(log.isBuffer());
        // While buffering, nothing reaches the appender.
        assertTrue(capture.lines.isEmpty());
        // Rollback discards the held line and ends buffering.
        log.rollbackBuffer();
        assertFalse(log.isBuffer());
        log.beginBuffer();
        log.info("kept");
        // Commit writes the held line, "kept".
        log.commitBuffer();
        log.errorOnce("down");
        // The repeated errorOnce writes nothing; the warn with the same text below is still
        // written.
        log.errorOnce("down");
        log.warn("down");
        assertEquals(Arrays.asList("StateLog.held INFO kept", "StateLog.held ERROR down", "StateLog.held WARN down"),
                capture.lines);
    }

    /**
     * keeps "logger LEVEL message" of each event
     */
    private static final class Capture extends AppenderSkeleton implements BMEAppender
    {
        private final List<String> lines = new ArrayList<String>();

        @Override
        protected void append(LoggingEvent event)
        {
            // The rendered message is taken without a layout, which is why requiresLayout returns
            // false.
            lines.add(event.getLoggerName() + ' ' + event.getLevel() + ' ' + event.getRenderedMessage());
        }

        @Override
        public void close()
        {
        }

        @Override
        public boolean requiresLayout()
        {
            return false;
        }
    }
}
