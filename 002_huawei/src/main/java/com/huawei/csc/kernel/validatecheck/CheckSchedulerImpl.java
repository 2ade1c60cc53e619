/*
 * Runs periodic health checks for each group key the checker reports and turns the results into
 * listener callbacks. Check threads only record raw outcomes in the shared per-key status. The
 * synchronized process method is the one place that consumes them, asks the strategy for an
 * action, restarts threads and notifies listeners, so strategy calls never overlap. Config,
 * checker and strategy must be set before startUpScan. startUpScan runs process inline at first,
 * then on a daemon executor until shutdownScan stops the threads and closes the checker.
 */
package com.huawei.csc.kernel.validatecheck;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.api.validatecheck.ValidateCheckConstants;
import com.huawei.csc.kernel.api.validatecheck.checker.ICheckListener;
import com.huawei.csc.kernel.api.validatecheck.checker.ICheckScheduler;
import com.huawei.csc.kernel.api.validatecheck.checker.IRestartCheckThreadListener;
import com.huawei.csc.kernel.api.validatecheck.checker.IValidateChecker;
import com.huawei.csc.kernel.api.validatecheck.strategy.ValidateStrategy;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The check scheduler. All times of {@link ValidateConfigInfo} are milliseconds.
 * <p>
 * Each checked key (a group of {@link IValidateChecker#getGroupedCheckedInfos()}) has its own check thread: it checks
 * the first object of the group every checkPeriod, repeats a failed check up to checkRetryTimes times and queues the
 * result in the key's {@link ValidateObjectStatus}. A process thread, every processPeriod, hands each queued result
 * to the strategy and tells the listeners the state it answers (FIRSTSTART, CONNECTED, DISCONNECT). A check running
 * longer than checkTimeout is hung: it counts once as a failure; after hungTimes hangs, or when the strategy answers
 * RESTARTTHREAD, the key's check thread is replaced (only if isRestartThread, at most restartTimes times,
 * restartInterval apart) and the restart listeners are called. Unless isSynCheckDisabled, startUpScan waits up to
 * startUpCheckTimeout for the first result of every key.
 */
public class CheckSchedulerImpl implements ICheckScheduler {

    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ValidateCheckConstants.LOGGER_NAME);

    /**
     * pause between two looks for the first results at start up
     */
    private static final long SYN_CHECK_WAIT = 10L;

    private String schedulerID;

    private ValidateConfigInfo cfgInfo;

    private IValidateChecker validateChecker;

    private ValidateStrategy strategy;

    /**
     * Check threads queue results and record errors and check times here; every decision on those
     * results is taken in process.
     */
    private Map<String, ValidateObjectStatus> objectStatusMap = new ConcurrentHashMap<String, ValidateObjectStatus>();

    /**
     * Holds the current thread of each key; process adds and removes entries, a restart replaces
     * one and shutdown empties it.
     */
    private final Map<String, CheckThread> checkThreads = new ConcurrentHashMap<String, CheckThread>();

    private final List<ICheckListener> checkListeners = new CopyOnWriteArrayList<ICheckListener>();

    private final List<IRestartCheckThreadListener> restartListeners =
            new CopyOnWriteArrayList<IRestartCheckThreadListener>();

    private ScheduledExecutorService processor;

    private volatile boolean started = false;

    public String getSchedulerID() {
        return schedulerID;
    }

    public void setSchedulerID(String schedulerID) {
        this.schedulerID = schedulerID;
    }

    public void setValidateStrategy(ValidateStrategy strategy) {
        this.strategy = strategy;
    }

    public ValidateStrategy getValidateStrategy() {
        return strategy;
    }

    public IValidateChecker getValidateChecker() {
        return validateChecker;
    }

    public void setValidateChecker(IValidateChecker checker) {
        this.validateChecker = checker;
    }

    public ValidateConfigInfo getCfgInfo() {
        return cfgInfo;
    }

    public void setCfgInfo(ValidateConfigInfo cfgInfo) {
        this.cfgInfo = cfgInfo;
    }

    public Map<String, ValidateObjectStatus> getObjectStatusMap() {
        return objectStatusMap;
    }

    public void setObjectStatusMap(Map<String, ValidateObjectStatus> objectStatusMap) {
        this.objectStatusMap = objectStatusMap;
    }

    public ValidateObjectStatus getObjectStatus(String checkedKey) {
        return objectStatusMap.get(checkedKey);
    }

    /**
     * @return whether the listeners were last told that the object is connected
     */
    public boolean getObjectStatusByKey(String checkedKey) {
        ValidateObjectStatus status = objectStatusMap.get(checkedKey);
        return null != status && status.isHealth();
    }

    public Map<String, List<ValidateObjectInfo>> getGroupedObjectInfos() {
        Map<String, List<ValidateObjectInfo>> groups = validateChecker.getGroupedCheckedInfos();
        // A null map counts as no groups, which makes the next process stop every check thread.
        return null == groups ? Collections.<String, List<ValidateObjectInfo>>emptyMap() : groups;
    }

    public synchronized void startUpScan() {
        if (started) {
            return;
        }
        started = true;
        DEBUGGER.info("Start the check scheduler " + schedulerID);
        // The first pass creates a status and a check thread for every group, so there is
        // something to wait for.
        process();
        if (!cfgInfo.isSynCheckDisabled()) {
            // For example, a 3000 ms timeout polls every 10 ms for about three seconds, ending
            // early once no key is still waiting for its first handled result.
            long deadline = System.currentTimeMillis() + cfgInfo.getStartUpCheckTimeout();
            while (hasFirstStartup() && System.currentTimeMillis() < deadline) {
                try {
                    Thread.sleep(SYN_CHECK_WAIT);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and waiting stops; the periodic processing is
                    // still set up.
                    Thread.currentThread().interrupt();
                    break;
                }
                process();
            }
        }
        processor = Executors.newSingleThreadScheduledExecutor(r -> daemon(new Thread(r), "process"));
        // Kept at least 1 ms, since scheduleWithFixedDelay rejects a delay of zero or less.
        long period = Math.max(1, cfgInfo.getProcessPeriod());
        processor.scheduleWithFixedDelay(() -> {
            // An exception escaping a scheduled task would cancel all later runs, so it is logged
            // and swallowed.
            try {
                process();
            } catch (RuntimeException e) {
                DEBUGGER.error("Failed to process the check results of " + schedulerID, e);
            }
        }, period, period, TimeUnit.MILLISECONDS);
    }

    public synchronized void shutdownScan() {
        if (!started) {
            return;
        }
        // Cleared first, so any process call that gets the lock afterwards returns at once.
        started = false;
        processor.shutdownNow();
        for (CheckThread thread : checkThreads.values()) {
            // All threads are told to stop before any join, so they wind down in parallel.
            thread.stopCheck();
        }
        try {
            for (CheckThread thread : checkThreads.values()) {
                // Each join waits at most checkTimeout, never less than 1 ms because join(0) would
                // wait forever; a thread stuck in a check is left behind as a daemon.
                thread.join(Math.max(1, cfgInfo.getCheckTimeout()));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        checkThreads.clear();
        validateChecker.close();
        DEBUGGER.info("Shut down the check scheduler " + schedulerID);
    }

    /**
     * Tells the listeners of every object of the key; the state it sets becomes the key's health, and a connected
     * object starts its counts (and restart budget) anew.
     *
     * @param oldStatus the state the strategy answered: FIRSTSTART, CONNECTED or DISCONNECT
     */
    public void notifyListeners(String checkedKey, boolean isSuccess, int oldStatus) {
        ValidateObjectStatus status = objectStatusMap.get(checkedKey);
        // Health is updated before any callback, so listeners that read getObjectStatusByKey see
        // the new state.
        if (null != status) {
            status.setHealth(isSuccess);
            if (isSuccess) {
                status.clear();
            }
        }
        List<ValidateObjectInfo> infos = getGroupedObjectInfos().get(checkedKey);
        if (null == infos) {
            return;
        }
        for (ValidateObjectInfo info : infos) {
            // Each object's flag and action are set before its callbacks; an action other than the
            // three known ones updates them without any callback.
            info.setConnected(isSuccess);
            info.setAction(oldStatus);
            for (ICheckListener listener : checkListeners) {
                // A failing listener is logged, and the other listeners and later objects are
                // still notified.
                try {
                    if (ValidateStrategy.FIRSTSTART == oldStatus) {
                        listener.onFirstStarted(info);
                    } else if (ValidateStrategy.CONNECTED == oldStatus) {
                        listener.onConnected(info);
                    } else if (ValidateStrategy.DISCONNECT == oldStatus) {
                        listener.onDisConnected(info);
                    }
                } catch (RuntimeException e) {
                    DEBUGGER.error("Check listener failed on " + checkedKey, e);
                }
            }
        }
    }

    public void addCheckListener(ICheckListener listActive) {
        checkListeners.add(listActive);
    }

    public void addRestartCheckThreadListener(IRestartCheckThreadListener listActive) {
        restartListeners.add(listActive);
    }

    public void addObjectStatus(String checkedKey, boolean isSuccess) {
        ValidateObjectStatus status = new ValidateObjectStatus();
        status.setObjectKey(checkedKey);
        status.setHealth(isSuccess);
        status.setCurrentStatus(isSuccess);
        objectStatusMap.put(checkedKey, status);
    }

    private boolean hasFirstStartup() {
        // Only keys with a check thread count, and a key without a status never holds the wait.
        for (String key : checkThreads.keySet()) {
            ValidateObjectStatus status = objectStatusMap.get(key);
            if (null != status && status.isFirstStartup()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the checker's groups, then handles the queued results and hung checks of every key.
     */
    private synchronized void process() {
        if (!started) {
            return;
        }
        Map<String, List<ValidateObjectInfo>> groups = getGroupedObjectInfos();
        for (String key : checkThreads.keySet()) {
            if (!groups.containsKey(key)) {
                checkThreads.remove(key).stopCheck();
                // The status goes too, so a key that returns later starts again as unhealthy.
                objectStatusMap.remove(key);
            }
        }
        for (String key : groups.keySet()) {
            if (!checkThreads.containsKey(key)) {
                if (!objectStatusMap.containsKey(key)) {
                    addObjectStatus(key, false);
                }
                startCheckThread(key);
            }
        }
        for (String key : checkThreads.keySet()) {
            ValidateObjectStatus status = objectStatusMap.get(key);
            if (null == status) {
                continue;
            }
            Boolean result;
            // All results queued since the last pass are handled in arrival order.
            while (null != (result = status.getCheckResultQueue().poll())) {
                handleResult(key, status, result, false);
            }
            CheckThread thread = checkThreads.get(key);
            // Read once, since the check thread may reset it between the tests below; 0 means no
            // check is running.
            long checkStarted = thread.checkStarted;
            // For example, with checkTimeout 5000, a check started at t=1000 and still running at
            // t=6500 is hung; hungReported keeps it to one report per check.
            if (cfgInfo.getCheckTimeout() > 0 && checkStarted > 0 && !thread.hungReported
                    && System.currentTimeMillis() - checkStarted > cfgInfo.getCheckTimeout()) {
                thread.hungReported = true;
                DEBUGGER.warn("The check of " + key + " hangs");
                status.setHungTime(status.getHungTime() + 1);
                status.setErrorCause(new TimeoutException("The check of " + key + " hangs"));
                handleResult(key, status, false, true);
            }
        }
    }

    private void handleResult(String key, ValidateObjectStatus status, boolean result, boolean hung) {
        // The strategy gets the previous outcome as the text "true" or "false".
        String oldSuccess = String.valueOf(status.isCurrentStatus());
        status.setCurrentStatus(result);
        // Counts are consecutive: a success resets the failure count and a failure resets the
        // success count, so F, F, T leaves 1 success and 0 failures.
        if (result) {
            status.addSuccessCount();
            status.setFailedCount(0);
        } else {
            status.addFailedCount();
            status.setSuccessCount(0);
        }
        int action = strategy.processCheckResultAndTakeAction(oldSuccess, cfgInfo, status);
        // Cleared after the first handled result whatever the action, which ends the start-up wait
        // for this key.
        status.setFirstStartup(false);
        // With hungTimes 3, the third hang forces a restart even when the strategy does not ask
        // for one.
        if (ValidateStrategy.RESTARTTHREAD == action || (hung && status.getHungTime() >= cfgInfo.getHungTimes())) {
            restartCheckThread(key, status);
        }
        if (ValidateStrategy.FIRSTSTART == action || ValidateStrategy.CONNECTED == action
                || ValidateStrategy.DISCONNECT == action) {
            // CONNECTED reports success, DISCONNECT reports failure and FIRSTSTART reports the raw
            // result of this check.
            boolean isSuccess = ValidateStrategy.CONNECTED == action || (ValidateStrategy.FIRSTSTART == action && result);
            notifyListeners(key, isSuccess, action);
        }
    }

    private void restartCheckThread(String key, ValidateObjectStatus status) {
        long now = System.currentTimeMillis();
        // Skipped when restarts are off, the budget of restartTimes is used up or the last restart
        // is less than restartInterval ago; for example, an interval of 60000 with a restart 30000
        // ms ago means no restart.
        if (!cfgInfo.isRestartThread() || status.getRestartTime() >= cfgInfo.getRestartTimes()
                || now - status.getLastRestartTime() < cfgInfo.getRestartInterval()) {
            return;
        }
        DEBUGGER.warn("Restart the check thread of " + key);
        // The old thread is not joined; once stopped it drops its pending result, so only the new
        // thread reports.
        checkThreads.get(key).stopCheck();
        status.setRestartTime(status.getRestartTime() + 1);
        status.setLastRestartTime(now);
        // Resetting the hang count means another hungTimes hangs are needed before a hang forces
        // the next restart.
        status.setHungTime(0);
        startCheckThread(key);
        List<ValidateObjectInfo> infos = getGroupedObjectInfos().get(key);
        // Listeners get the key's objects (null if the group vanished), the status and this
        // scheduler.
        for (IRestartCheckThreadListener listener : restartListeners) {
            try {
                listener.onRestartCheckThreadListener(infos, status, this);
            } catch (RuntimeException e) {
                DEBUGGER.error("Restart listener failed on " + key, e);
            }
        }
    }

    private void startCheckThread(String key) {
        CheckThread thread = new CheckThread(key);
        checkThreads.put(key, thread);
        daemon(thread, key).start();
    }

    private Thread daemon(Thread thread, String name) {
        thread.setName("ValidateCheck-" + schedulerID + "-" + name);
        thread.setDaemon(true);
        return thread;
    }

    /**
     * Checks one key until stopped; a new thread starts with no checked object of its own.
     */
    private class CheckThread extends Thread {

        private final String key;

        private volatile boolean running = true;

        /**
         * start time of the check in progress, 0 when none
         */
        private volatile long checkStarted = 0;

        /**
         * Set by process when it reports a hang, and reset by this thread at the start of each
         * check.
         */
        private volatile boolean hungReported = false;

        CheckThread(String key) {
            this.key = key;
        }

        void stopCheck() {
            running = false;
            // The interrupt wakes the period sleep at once; a check that ignores interrupts still
            // runs to its end.
            interrupt();
        }

        @Override
        public void run() {
            while (running) {
                List<ValidateObjectInfo> infos = getGroupedObjectInfos().get(key);
                // When checking is off or the group is empty, the thread just sleeps and looks
                // again.
                if (validateChecker.isCheck() && null != infos && !infos.isEmpty()) {
                    // The flag is reset before the start time is stamped, so a hang of the new
                    // check can be reported.
                    hungReported = false;
                    checkStarted = System.currentTimeMillis();
                    boolean result = check(infos.get(0));
                    // Back to 0, so an idle thread is never taken for a hung one.
                    checkStarted = 0;
                    ValidateObjectStatus status = objectStatusMap.get(key);
                    // A stopped thread, or a key whose status was removed, drops its result.
                    if (running && null != status) {
                        status.updateLastCheckTime();
                        status.addCheckResult(result);
                    }
                }
                try {
                    // At least 1 ms, which also avoids the IllegalArgumentException that
                    // Thread.sleep throws for a negative time.
                    Thread.sleep(Math.max(1, cfgInfo.getCheckPeriod()));
                } catch (InterruptedException e) {
                    // stopCheck() interrupts; the loop condition decides
                }
            }
        }

        private boolean check(ValidateObjectInfo info) {
            // checkRetryTimes 2 allows three attempts in a row with no pause between them; an
            // exception counts as a failed attempt, and stopping ends the loop early.
            for (int i = 0; running && i <= cfgInfo.getCheckRetryTimes(); i++) {
                try {
                    if (validateChecker.isValid(info)) {
                        return true;
                    }
                } catch (RuntimeException e) {
                    DEBUGGER.error("Failed to check " + key, e);
                    ValidateObjectStatus status = objectStatusMap.get(key);
                    if (null != status) {
                        status.setErrorCause(e);
                    }
                }
            }
            return false;
        }
    }
}
