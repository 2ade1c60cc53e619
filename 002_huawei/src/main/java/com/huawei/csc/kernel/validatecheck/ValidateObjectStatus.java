/*
 * Tracks the running check state of one object: the last accepted health, the latest probe result,
 * success, failure, hang and restart counters, timestamps and a queue of raw check results.
 * Comparing health with currentStatus gives the connect and disconnect transitions. A transition
 * is visible only while currentStatus has been set and health has not yet been updated to match
 * it. clear resets only the counters, so the flags, timestamps and queued results carry over.
 */
package com.huawei.csc.kernel.validatecheck;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The object status
 */
public class ValidateObjectStatus {

    /*
     * 状态字段
     */
    private boolean health = false;

    private boolean currentStatus = false;

    private String key = null;

    private Throwable cause = null;

    /**
     * -1 means updateLastCheckTime has never run; after that call it holds wall-clock milliseconds
     * from System.currentTimeMillis.
     */
    private long lastCheckTime = -1;

    private int successCount = 0;

    private int failedCount = 0;

    private boolean isFirstStartup = true;

    /**
     * 线程卡死次数
     */
    private int hungTime = 0;

    /**
     * 重启次数
     */
    private int restartTime = 0;

    /**
     * 上次重启时间
     */
    private long lastRestartTime = 0;

    /**
     * Unlike the other fields, the result queue is a ConcurrentLinkedQueue, so results can be
     * added and read from different threads without an extra lock. It is unbounded, and no method
     * of this class removes entries.
     */
    private ConcurrentLinkedQueue<Boolean> checkResultQueue = new ConcurrentLinkedQueue<Boolean>();

    /**
     * @return the checkResultQueue
     */
    public ConcurrentLinkedQueue<Boolean> getCheckResultQueue() {
        return checkResultQueue;
    }

    /**
     * @param checkResult the checkResult to add
     */
    public void addCheckResult(boolean checkResult) {
        if (null == checkResultQueue) {
            checkResultQueue = new ConcurrentLinkedQueue<Boolean>();

        }
        checkResultQueue.add(checkResult);
    }

    /**
     * @return the lastCheckTime
     */
    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public void updateLastCheckTime() {
        this.lastCheckTime = System.currentTimeMillis();
    }

    public String getObjectKey() {
        return key;
    }

    public void setObjectKey(String value) {
        this.key = value;
    }

    public boolean isHealth() {
        return health;
    }

    public void setHealth(boolean health) {
        this.health = health;
    }

    public Throwable getErrorCause() {
        return cause;
    }

    public void setErrorCause(Throwable message) {
        this.cause = message;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    public void addSuccessCount() {
        ++this.successCount;
    }

    public void addFailedCount() {
        ++this.failedCount;
    }

    /**
     * @return the currentStatus
     */
    public boolean isCurrentStatus() {
        return currentStatus;
    }

    /**
     * @param currentStatus the currentStatus to set
     */
    public void setCurrentStatus(boolean currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * @return the isFirstStartup
     */
    public boolean isFirstStartup() {
        return isFirstStartup;
    }

    /**
     * @param value the isFirstStartup to set
     */
    public void setFirstStartup(boolean value) {
        this.isFirstStartup = value;
    }

    /**
     * @return 是否重连
     */
    public boolean isReConnect() {
        // True only for the change from unhealthy to up. For example, health false with
        // currentStatus true gives true, while both true or both false give false.
        return (!health) && currentStatus;
    }

    /**
     * @return 是否断连
     */
    public boolean isDisConnect() {
        // The reverse transition: true only when health is true and currentStatus is false. When
        // the two flags agree, neither this method nor isReConnect returns true.
        return health && (!currentStatus);
    }

    /**
     * @return the hungTime
     */
    public int getHungTime() {
        return hungTime;
    }

    /**
     * @param hungTime the hungTime to set
     */
    public void setHungTime(int hungTime) {
        this.hungTime = hungTime;
    }

    /**
     * @return the restartTime
     */
    public int getRestartTime() {
        return restartTime;
    }

    /**
     * @param restartTime the restartTime to set
     */
    public void setRestartTime(int restartTime) {
        this.restartTime = restartTime;
    }

    /**
     * clear failedCount, successCount, hungTime and restartTime
     */
    public void clear() {
        // Resets only the four counters; health, currentStatus, lastCheckTime, lastRestartTime,
        // isFirstStartup, the error cause and the queued results keep their values.
        this.failedCount = 0;
        this.successCount = 0;
        this.hungTime = 0;
        this.restartTime = 0;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // Each line separator is added before the next comma, so the second and third lines of the
        // output start with ", ". hungTime, restartTime and lastRestartTime are not included in
        // the text.
        String lineSeparator = System.getProperty("line.separator");

        buffer.append("ObjectStatus: checkedKey = ");
        buffer.append(this.key);
        buffer.append(", health = ");
        buffer.append(this.health);
        buffer.append(lineSeparator);

        buffer.append(", currentStatus = ");
        buffer.append(this.currentStatus);
        buffer.append(", lastCheckTime = ");
        buffer.append(this.lastCheckTime);
        buffer.append(lineSeparator);

        buffer.append(", successCount = ");
        buffer.append(this.successCount);
        buffer.append(", failedCount");
        buffer.append(this.failedCount);

        return buffer.toString();
    }

    /**
     * @return the lastRestartTime
     */
    public long getLastRestartTime() {
        return lastRestartTime;
    }

    /**
     * @param lastRestartTime the lastRestartTime to set
     */
    public void setLastRestartTime(long lastRestartTime) {
        this.lastRestartTime = lastRestartTime;
    }

}
