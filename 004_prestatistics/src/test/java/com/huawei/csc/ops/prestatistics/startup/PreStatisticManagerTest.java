package com.huawei.csc.ops.prestatistics.startup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.huawei.csc.kernel.api.uconfig.UConfigHelper;
import com.huawei.csc.ops.prestatistics.common.Constant;
import com.huawei.csc.ops.prestatistics.eventlog.EventInfo;
import com.huawei.csc.ops.prestatistics.eventlog.EventLog;
import com.huawei.csc.ops.prestatistics.logcollect.MethodInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Statistics lines written each 10 s sampling interval by a started PreStatisticManager (the reload after the
 * restart of the first test: only the running start reloads).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PreStatisticManagerTest {

    private static final long INTERVAL_MS = 10000;

    /** the customer file: 10 s interval, dimensions region (from the extension info) and service (ref) */
    private static final String CUSTOMER = "<PreStatistics><SamplingInterval>10</SamplingInterval>%s<ExtendInfo>"
            + "<MeasObj><MeasObjID>region</MeasObjID></MeasObj>"
            + "<MeasObj><MeasObjID ref=\"calledService\">service</MeasObjID></MeasObj>"
            + "<MeasTypes><MeasTypeID>regionCalls</MeasTypeID><Formula>count(*)</Formula></MeasTypes>"
            + "<MeasTypes><MeasTypeID>regionMax</MeasTypeID><MeasTypeDataType>INTEGER64</MeasTypeDataType>"
            + "<Formula>max(totalTime)</Formula></MeasTypes></ExtendInfo></PreStatistics>";

    @ClassRule
    public static final TemporaryFolder DIR = new TemporaryFolder();

    private static final Capture BASIC = new Capture("PreStatistics@com.huawei.csc");
    private static final Capture EXTENSION = new Capture("ServiceExtensionStatistic");
    private static final Capture EVENTS = new Capture("EventStatistic");
    private static final Capture MODEL = new Capture("com.huawei.csc.ops.prestatistics.statistic.StatisticModel");

    private static File customer;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("csc.config.dir", DIR.getRoot().getPath());
        customer = new File(DIR.getRoot(), "prestatistics.xml");
        writeCustomer("");
        PreStatisticManager.startup();
    }

    @AfterClass
    public static void stop() {
        PreStatisticManager.shutdown();
    }

    @Test
    public void p1CallsOfEachDimensionAreCountedPerIntervalAndAgainAfterRestart() throws Exception {
        awaitIntervalStart();
        call("orders", "", 30, 0);
        call("orders", "", 10, 1);
        call("stock", "", 20, 0);
        assertArrayEquals(new String[] {"10", "2", "1", "40", "30", "40", "30", "50.0", "20.0"},
                measures(BASIC.await("|orders|client|1|app|get|rest|")));
        assertArrayEquals(new String[] {"10", "1", "0", "20", "20", "20", "20", "100.0", "20.0"},
                measures(BASIC.await("|stock|client|1|app|get|rest|")));

        PreStatisticManager.shutdown();
        PreStatisticManager.startup();
        BASIC.lines.clear();
        awaitIntervalStart();
        call("orders", "", 50, 0);
        assertArrayEquals(new String[] {"10", "1", "0", "50", "50", "50", "50", "100.0", "50.0"},
                measures(BASIC.await("|orders|client|1|app|get|rest|")));
    }

    @Test
    public void p2ExtensionDimensionGivesItsLineWithAllColumns() throws Exception {
        awaitIntervalStart();
        call("", "region=north", 30, 0);
        call("", "region=north", 10, 0);
        String line = EXTENSION.await("|north|");
        // sampling begin time | region | service (empty: the call names none) | regionCalls | regionMax
        assertEquals(Arrays.asList("north", "", "2", "30"), Arrays.asList(line.split("\\|", -1)).subList(1, 5));
        assertEquals(5, line.split("\\|", -1).length);
    }

    @Test
    public void p2ExtensionInfoValueIsWrittenAsGroupedBeforeTheRefField() throws Exception {
        // grouped by the extension info's service=custom first, then the called service (ref)
        call("orders", "region=east,service=custom", 10, 0);
        EXTENSION.await("|east|custom|");
    }

    @Test
    public void p3ChangedCustomerFileGivesTheNewMeasureAtTheNextTick() throws Exception {
        writeCustomer("<MeasTypes><MeasTypeID>minDuration</MeasTypeID><MeasTypeDataType>INTEGER64"
                + "</MeasTypeDataType><Formula>min(totalTime)</Formula></MeasTypes>");
        try {
            MODEL.lines.clear();
            UConfigHelper.refreshPolicy(Constant.STATISTIC_POLICY_ID);
            assertEquals(1, MODEL.count("Reload MeasUnit success!"));
            awaitIntervalStart();
            call("billing", "", 30, 0);
            call("billing", "", 10, 0);
            String[] columns = BASIC.await("|billing|client|1|app|get|rest|").split("\\|", -1);
            assertEquals(22, columns.length);
            assertEquals("10", columns[20]);
        } finally {
            writeCustomer("");
            UConfigHelper.refreshPolicy(Constant.STATISTIC_POLICY_ID);
        }
    }

    @Test
    public void p4EventsAreCountedPerClusterNodeAndTypeEachInterval() throws Exception {
        awaitIntervalStart();
        for (String type : new String[] {"dbRead", "dbRead", "dbRead", "dbWrite"}) {
            EventInfo info = new EventInfo();
            info.setCalledClusterId("c1");
            info.setCalledNodeID("n1");
            info.setEventType(type);
            EventLog.getInstance().log(info);
        }
        assertNotNull(EVENTS.await("eventType=dbRead,callNumber=3,"));
        assertNotNull(EVENTS.await("eventType=dbWrite,callNumber=1,"));
    }

    private static void call(String service, String extendInfo, long duration, int resultCode) {
        MethodInfo info = new MethodInfo();
        info.setCalledService(service);
        info.setCallingService("client");
        info.setAppName("app");
        info.setMethod("get");
        info.setProtocol("rest");
        info.setFlag(Constant.SERVER_SENDER);
        info.setServiceExtendInfo(extendInfo);
        info.setBeginTime(1000);
        info.setEndTime(1000 + duration);
        info.setResultCode(resultCode);
        info.save();
    }

    /** the sampling interval and the measures of a basic line */
    private static String[] measures(String line) {
        return Arrays.copyOfRange(line.split("\\|", -1), 11, 20);
    }

    /** waits (at most 3 s) until the calls of a test all fall into one interval */
    private static void awaitIntervalStart() throws InterruptedException {
        long inInterval = System.currentTimeMillis() % INTERVAL_MS;
        if (inInterval < 500 || inInterval > INTERVAL_MS - 2500) {
            Thread.sleep((INTERVAL_MS + 500 - inInterval) % INTERVAL_MS);
        }
    }

    private static void writeCustomer(String measures) throws Exception {
        long before = customer.lastModified();
        Files.write(customer.toPath(), String.format(CUSTOMER, measures).getBytes(StandardCharsets.UTF_8));
        // a new modification time even within the file system's time resolution
        customer.setLastModified(Math.max(System.currentTimeMillis(), before + 2000));
    }

    /** collects what a statistics logger writes */
    private static class Capture extends AppenderSkeleton {
        final List<String> lines = new CopyOnWriteArrayList<String>();

        Capture(String logger) {
            Logger.getLogger(logger).addAppender(this);
        }

        /** the first line containing the text, waiting up to two intervals */
        String await(String text) throws InterruptedException {
            long end = System.currentTimeMillis() + 2 * INTERVAL_MS + 2000;
            while (System.currentTimeMillis() < end) {
                for (String line : lines) {
                    if (line.contains(text)) {
                        return line;
                    }
                }
                Thread.sleep(100);
            }
            throw new AssertionError("no line with " + text + " in " + lines);
        }

        int count(String text) {
            int n = 0;
            for (String line : lines) {
                n += line.startsWith(text) ? 1 : 0;
            }
            return n;
        }

        @Override
        protected void append(LoggingEvent event) {
            lines.add(event.getRenderedMessage());
        }

        @Override
        public void close() {
        }

        @Override
        public boolean requiresLayout() {
            return false;
        }
    }
}
