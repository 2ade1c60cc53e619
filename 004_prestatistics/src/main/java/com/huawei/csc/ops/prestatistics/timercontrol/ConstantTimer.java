/*
 * Shared timing constants for the scheduler: millisecond and second units, the default interval,
 * and hour and clear values that are fed into calendar fields.
 */
package com.huawei.csc.ops.prestatistics.timercontrol;

/**
 * 
 * The ConstantTimer
 * 
 * 
 */
public interface ConstantTimer {
    public static final int SUNDAY = 7;

    public static final long ONE_SECOND_MINISECONDS = 1 * 1000;

    public static final long FIVE_SECOND_MINISECONDS = 5 * 1000;

    public static final int ONE_MINUTE_SECOND = 60;

    public static final long ONE_HOUR_SECOND = 60 * ONE_MINUTE_SECOND;

    /**
     * 24 × 3600 × 1000 = 86,400,000 ms, which is the repeat period of the daily timer in
     * StartTimer.
     */
    public static final long ONE_DAY_MINISECONDS = 24 * ONE_HOUR_SECOND
            * ONE_SECOND_MINISECONDS;

    public static final int DEFAULT_INTERVAL = 300 ;

    public static final int HOUR_ONE_DAY = 24;

    public static final int CLEAR_SECOND_TIME = 0;

    public static final int CLEAR_MILSECOND_TIME = 0;
}
