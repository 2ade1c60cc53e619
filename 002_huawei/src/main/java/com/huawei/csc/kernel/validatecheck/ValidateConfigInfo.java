/*
 * Holds the tuning values for a validation check cycle as a mutable bean: timeouts, periods,
 * retry, hang and restart limits, ignored exception names and two switches. No setter checks its
 * input, so zero or negative numbers are stored as given. Every value keeps its Java default until
 * its setter runs.
 */
package com.huawei.csc.kernel.validatecheck;

public class ValidateConfigInfo {

    private int startUpCheckTimeout;

    private int checkPeriod;

    private int processPeriod;

    private int checkTimeout;

    private int checkRetryTimes;

    /**
     * Stays null until setIgnoreExceptions is called, so readers must handle null as well as an
     * empty array.
     */
    private String[] ignoreExceptions = null;

    private boolean isSynCheckDisabled = false;

    /**
     * The only long-typed setting; every other numeric setting here is an int.
     */
    private long restartInterval;

    private int hungTimes;

    private int restartTimes;

    private boolean isRestartThread = false;

    public int getStartUpCheckTimeout() {
        return startUpCheckTimeout;
    }

    public void setStartUpCheckTimeout(int startUpCheckTimeout) {
        this.startUpCheckTimeout = startUpCheckTimeout;
    }

    public int getCheckPeriod() {
        return checkPeriod;
    }

    public void setCheckPeriod(int checkPeriod) {
        this.checkPeriod = checkPeriod;
    }

    public int getProcessPeriod() {
        return processPeriod;
    }

    public void setProcessPeriod(int processPeriod) {
        this.processPeriod = processPeriod;
    }

    public int getCheckTimeout() {
        return checkTimeout;
    }

    public void setCheckTimeout(int checkTimeout) {
        this.checkTimeout = checkTimeout;
    }

    public int getCheckRetryTimes() {
        return checkRetryTimes;
    }

    public void setCheckRetryTimes(int checkRetryTimes) {
        this.checkRetryTimes = checkRetryTimes;
    }

    /**
     * Returns the stored array itself, so any change a caller makes to its elements is seen by
     * every later reader of this config.
     */
    public String[] getIgnoreExceptions() {
        return ignoreExceptions;
    }

    /**
     * Keeps the reference passed in rather than a copy.
     */
    public void setIgnoreExceptions(String[] ignoreExceptions) {
        this.ignoreExceptions = ignoreExceptions;
    }

    public void setSynCheckDisabled(boolean isSynCheckDisabled) {
        this.isSynCheckDisabled = isSynCheckDisabled;
    }

    public boolean isSynCheckDisabled() {
        return isSynCheckDisabled;
    }

    public long getRestartInterval() {
        return restartInterval;
    }

    public void setRestartInterval(long restartInterval) {
        this.restartInterval = restartInterval;
    }

    public int getHungTimes() {
        return hungTimes;
    }

    public void setHungTimes(int hungTimes) {
        this.hungTimes = hungTimes;
    }

    public int getRestartTimes() {
        return restartTimes;
    }

    public void setRestartTimes(int restartTimes) {
        this.restartTimes = restartTimes;
    }

    public boolean isRestartThread() {
        return isRestartThread;
    }

    public void setRestartThread(boolean isRestartThread) {
        this.isRestartThread = isRestartThread;
    }

}
