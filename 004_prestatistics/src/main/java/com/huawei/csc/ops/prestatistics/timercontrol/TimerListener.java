package com.huawei.csc.ops.prestatistics.timercontrol;

import java.util.Date;

/**
 * 
 * The TimerListener 
 * 
 *
 */
public interface TimerListener {
    /**
     * The method of periodicOfFull
     * @param insterval
     * @param beginTime
     */
    public void periodicOfFull(int insterval, Date beginTime);
}
