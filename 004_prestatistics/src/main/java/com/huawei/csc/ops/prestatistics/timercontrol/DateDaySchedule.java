/*
 * Holds one resolved daily time window as a pair of Dates. The setters and getters copy the Dates
 * on the way in and out, so a caller cannot change the stored window through a reference it
 * shares. A null value is kept as null and returned as null.
 */
package com.huawei.csc.ops.prestatistics.timercontrol;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * The DateDaySchedule
 * 
 * 
 */
public class DateDaySchedule {
    /**
     * beginTime
     */
    private Date beginTime = new Date();

    /**
     * endTime
     */
    private Date endTime = new Date();

    /**
     * The method of setStartTime
     * 
     * @param begintime
     */
    public void setStartTime(Date begintime) {
        // A null start is stored as it is; when TimerControll loads the window, it treats a null
        // start as today's midnight.
        if (null == begintime) {
            this.beginTime = null;
        } else {
            this.beginTime = (Date) begintime.clone();
        }
    }

    /**
     * The method of setEndTime
     * 
     * @param endtime
     */
    public void setEndTime(Date endtime) {
        // A null end is stored as it is; when TimerControll loads the window, it replaces a null
        // end with the following midnight.
        if (null == endtime) {
            this.endTime = null;
        } else {
            this.endTime = (Date) endtime.clone();
        }
    }

    /**
     * The method of getStartTime
     * 
     * @return the date
     */
    public Date getStartTime() {
        if (null == this.beginTime) {
            return null;
        }
        return (Date) this.beginTime.clone();
    }

    /**
     * The method of getEndTime
     * 
     * @return the date
     */
    public Date getEndTime() {
        if (null == this.endTime) {
            return null;
        }
        return (Date) this.endTime.clone();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared across
        // timer threads.
        SimpleDateFormat f = new SimpleDateFormat("yyyMMdd HH:mm:ss.SSS");
        StringBuilder builder = new StringBuilder();
        builder.append("[beginTime=");
        builder.append(f.format(beginTime));
        builder.append(", endTime=");
        builder.append(f.format(endTime));
        builder.append("]");
        return builder.toString();
    }

}
