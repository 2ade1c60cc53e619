package com.huawei.csc.kernel.api.validatecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.csc.kernel.api.validatecheck.checker.AbstractValidateChecker;
import com.huawei.csc.kernel.api.validatecheck.checker.ICheckListener;
import com.huawei.csc.kernel.api.validatecheck.checker.ICheckScheduler;
import com.huawei.csc.kernel.api.validatecheck.checker.IRestartCheckThreadListener;
import com.huawei.csc.kernel.api.validatecheck.strategy.ValidateStrategy;
import com.huawei.csc.kernel.validatecheck.ValidateConfigInfo;
import com.huawei.csc.kernel.validatecheck.ValidateObjectInfo;
import com.huawei.csc.kernel.validatecheck.ValidateObjectStatus;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Test;

/**
 * Check scheduler from ValidateCheckFactory: listener callbacks on each state change, shutdown,
 * and restarting a hung check thread.
 */
public class ValidateCheckFactoryTest {

    /** connected when the last check passed, disconnected when it failed */
    private static final ValidateStrategy STRATEGY = (old, cfg, s) -> s.isReConnect() ? ValidateStrategy.CONNECTED
            : s.isDisConnect() ? ValidateStrategy.DISCONNECT : ValidateStrategy.NORMAL;

    /**
     * Callbacks come from check threads, so events are polled with timeouts.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

    private final Target target = new Target();

    private ICheckScheduler scheduler;

    /**
     * Release any hung check before shutting down, or a check thread would stay blocked on the
     * latch.
     */
    @After
    public void tearDown() {
        target.release.countDown();
        scheduler.shutdownScan();
    }

    @Test
    public void listenerHearsEachChangeAndShutdownStopsChecks() throws Exception {
        scheduler = create(config(), null);
        scheduler.startUpScan();
        // The first passing check gives CONNECTED and the listener hears it; no "first" event
        // comes before it.
        assertEquals("connected db", events.poll(2, TimeUnit.SECONDS));
        assertTrue(scheduler.getObjectStatusByKey("db"));

        target.up = false;
        assertEquals("disconnected db", events.poll(2, TimeUnit.SECONDS));
        assertFalse(scheduler.getObjectStatusByKey("db"));
        target.up = true;
        assertEquals("connected db", events.poll(2, TimeUnit.SECONDS));
        assertTrue(scheduler.getObjectStatusByKey("db"));
        // With the target steady, nothing more arrives: the listener is told only on changes.
        assertNull(events.poll(50, TimeUnit.MILLISECONDS));

        // After shutdown the check count must stay the same over 50 ms.
        scheduler.shutdownScan();
        int checks = target.checks.get();
        Thread.sleep(50);
        assertEquals(checks, target.checks.get());
    }

    @Test
    public void hungCheckFailsAndRestartsTheThreadWithinItsBudget() throws Exception {
        ValidateConfigInfo cfg = config();
        // With a 50 check timeout and hungTimes 1, one overlong check marks the target
        // disconnected and spends the single allowed restart.
        cfg.setCheckTimeout(50);
        cfg.setHungTimes(1);
        cfg.setRestartThread(true);
        cfg.setRestartTimes(1);
        BlockingQueue<ValidateObjectStatus> restarts = new LinkedBlockingQueue<ValidateObjectStatus>();
        scheduler = create(cfg, (infos, status, s) -> restarts.add(status));
        scheduler.startUpScan();
        assertEquals("connected db", events.poll(2, TimeUnit.SECONDS));

        // doCheckIsValid now blocks on release until the test counts it down.
        target.hang = true;
        assertEquals("disconnected db", events.poll(2, TimeUnit.SECONDS));
        ValidateObjectStatus status = restarts.poll(2, TimeUnit.SECONDS);
        // The restart listener gets the same status object the scheduler holds, with a timeout as
        // its cause.
        assertSame(scheduler.getObjectStatus("db"), status);
        assertTrue(status.getErrorCause() instanceof TimeoutException);
        // the new thread hangs too, but the one restart allowed is spent
        for (long end = System.currentTimeMillis() + 2000; status.getHungTime() == 0
                && System.currentTimeMillis() < end;) {
            Thread.sleep(5);
        }
        // The new thread hangs too, so hungTime reaches 1, but no second restart follows.
        assertEquals(1, status.getHungTime());
        assertTrue(restarts.isEmpty());

        target.hang = false;
        // Counting down frees the blocked checks; by reconnection reInitValidateObject has run
        // twice.
        target.release.countDown();
        assertEquals("connected db", events.poll(2, TimeUnit.SECONDS));
        assertEquals(2, target.inits.get());
    }

    private ValidateConfigInfo config() {
        ValidateConfigInfo cfg = new ValidateConfigInfo();
        cfg.setCheckPeriod(5);
        cfg.setProcessPeriod(5);
        cfg.setCheckTimeout(1000);
        cfg.setStartUpCheckTimeout(2000);
        return cfg;
    }

    private ICheckScheduler create(ValidateConfigInfo cfg, IRestartCheckThreadListener restart) {
        return ValidateCheckFactory.createCheckScheduler("test", cfg, target, STRATEGY, new ICheckListener() {
            public void onFirstStarted(ValidateObjectInfo info) {
                events.add("first " + info.getCheckedKey());
            }

            public void onConnected(ValidateObjectInfo info) {
                events.add("connected " + info.getCheckedKey());
            }

            public void onDisConnected(ValidateObjectInfo info) {
                events.add("disconnected " + info.getCheckedKey());
            }
        }, restart);
    }

    /** a checked target that is up, down or hangs as the test sets it */
    private static class Target extends AbstractValidateChecker {

        /**
         * Written by the test thread and read by check threads, so these fields are volatile.
         */
        volatile boolean up = true;

        volatile boolean hang = false;

        /**
         * One-shot latch: after the countdown every await returns at once, so a hang cannot be set
         * up again within the same test.
         */
        final CountDownLatch release = new CountDownLatch(1);

        final AtomicInteger checks = new AtomicInteger();

        final AtomicInteger inits = new AtomicInteger();

        /**
         * The only checked object, keyed "db"; getGroupedCheckedInfos groups it under the same
         * key.
         */
        private final ValidateObjectInfo info = new ValidateObjectInfo() {
        };

        Target() {
            info.setCheckedKey("db");
        }

        protected boolean doCheckIsValid(ValidateObjectInfo objectInfo, Object t) throws Exception {
            // Counts every call, hung ones included, which is what the shutdown test compares.
            checks.incrementAndGet();
            if (hang) {
                release.await();
            }
            return up;
        }

        protected void close(String checkedKey, Object t, boolean isOK) {
        }

        public Object reInitValidateObject(ValidateObjectInfo objectInfo) {
            inits.incrementAndGet();
            return new Object();
        }

        public void update(List<ValidateObjectInfo> validateObjectList) {
        }

        public void setObjectInfoList(List<ValidateObjectInfo> validateObjectList) {
        }

        public Map<String, List<ValidateObjectInfo>> getGroupedCheckedInfos() {
            return Collections.singletonMap("db", Collections.singletonList(info));
        }

        public void close() {
        }
    }
}
