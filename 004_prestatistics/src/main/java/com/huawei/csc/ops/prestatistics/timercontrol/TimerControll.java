/*
 * Runs the fixed-rate interval timer over the day's time windows. upDateDaySchedual receives the
 * windows, and handleDaySch loads the window at index count and schedules Task. Each Task run
 * first reports the finished period to StartTimer's listeners, then decides what to do next: keep
 * going, move to the next window, restart from the first window because a new list arrived, or
 * stop everything at the overall end time. A new interval is held in newinterval and becomes
 * oldinterval only when stopTimer runs.
 */
package com.huawei.csc.ops.prestatistics.timercontrol;

import com.huawei.csc.ops.prestatistics.startup.ContextHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * 
 * The TimerControll
 * 
 * 
 */
public class TimerControll {
    /**
     * DEBUGGER
     */
    private static final Logger DEBUGGER = Logger
            .getLogger(TimerControll.class);

    /**
     * Interval in seconds that the running timer was started with; it is used for period start
     * times and for the first-fire offset.
     */
    private int oldinterval;

    /**
     * Latest requested interval in seconds; initInterval copies it to oldinterval when the timer
     * stops.
     */
    private int newinterval;

    /**
     * End of the current window; a tick at or after this time moves on to the next window.
     */
    private Date endtime;

    private Date begintime;

    /**
     * Overall statistics end time; null means there is no limit.
     */
    private Date statEndTime;

    private Timer timer = null;

    /**
     * Set by setInterval when the interval differs, and makes handleUpdate wait for an aligned
     * tick.
     */
    private boolean isIntervalChg = false;

    /**
     * Set when a new non-empty window list arrives and cleared by stopTimer. While it is set, the
     * running timer restarts from the first window at its next chance.
     */
    private boolean isDaySchUpdate = false;

    /**
     * True from scheduling until the first run, so a new window list can restart the timer at once
     * before any tick has fired.
     */
    private boolean isFirstTimerStart = false;

    private StartTimer startTimer = null;

    private List<DateDaySchedule> dayList = null;

    /**
     * Index into dayList of the window that is currently running.
     */
    private int count = 0;

    public TimerControll() {
        this(ConstantTimer.DEFAULT_INTERVAL);
    }

    /**
     * @param interval
     */
    public TimerControll(int interval) {
        super();
        this.newinterval = interval;
        this.oldinterval = interval;
        // Reads the StartTimer registered under "startTimer". It must be registered before this
        // constructor runs, as StartTimer's constructor ensures.
        startTimer = (StartTimer) ContextHolder.get("startTimer");
        DEBUGGER.info("TimerControll(" + interval + ")");
    }

    /**
     * The method of setEndTime
     * 
     * @param endTime
     *            void
     */
    public void setEndTime(Date endTime) {
        if (null == endTime) {
            this.statEndTime = null;
            DEBUGGER.info("SetEndTime=" + this.statEndTime);
        } else {
            this.statEndTime = (Date) endTime.clone();
            DEBUGGER.info("SetEndTime="
                    + testTimeFormate(this.statEndTime));
        }
    }

    /**
     * The method of handleDaySch
     * 
     * @param index
     *            void
     */
    private void handleDaySch(int index) {
        // Running past the last window ends today's timing; StartTimer's daily timer starts the
        // next day.
        if (index >= dayList.size()) {
            DEBUGGER.info("Day Schedual End!");
            stopTimer();
            return;
        }
        DateDaySchedule ds = dayList.get(index);
        getDaySchBeginAEndTime(ds);
        DEBUGGER.info("dayLis[" + index + "]=" + ds);
        startupTimer();
    }

    /**
     * The method of setInterval
     * 
     * @param interval
     *            void
     */
    public void setInterval(int interval) {
        // The new value is compared with the pending interval, not the running one. Setting the
        // running interval back while a change is pending therefore still counts as a change.
        if (interval == this.newinterval) {
            this.isIntervalChg = false;
            DEBUGGER.info("Set Interval Equals Oldinterval!");
            return;
        }
        DEBUGGER.info("Set Interval:" + interval);
        this.isIntervalChg = true;
        this.newinterval = interval;
    }

    /**
     * The method of firingTimer
     * 
     * @param task
     *            void
     */
    private void firingTimer(TimerTask task) {
        Date nowDate = new Date();
        // A window that has already ended is skipped. contiueDaySch moves to the next window,
        // which can come back here, so ended windows are passed over one after another until one
        // is still open or the list runs out.
        if (!isBeforeEndTime(nowDate)) {
            DEBUGGER.info("Now Time Grather Than EndTime!");
            contiueDaySch();
            return;
        }
        // handleDaySch runs only after stopTimer, so newinterval and oldinterval are equal at this
        // point.
        long period = this.newinterval * ConstantTimer.ONE_SECOND_MINISECONDS;
        this.isFirstTimerStart = true;
        if (nowDate.before(this.begintime)) {
            // Before the window opens, the first tick comes one interval after its start; for
            // example, a begin of 08:00 with 300 s fires first at 08:05.
            Date firstTime = timeDifOfIntval(this.begintime, true);
            DEBUGGER.info("firstTime:" + testTimeFormate(firstTime));
            timer.scheduleAtFixedRate(task, firstTime, period);
        } else {
            long currentTime = System.currentTimeMillis();
            // Otherwise the first tick waits for the next multiple of the period counted from the
            // epoch (UTC). With a period of 300,000 ms and 120,000 ms already past a multiple, the
            // delay is 180,000 ms.
            long delay = period - (currentTime % period);
            DEBUGGER.info("The delay to First Start: " + delay);
            timer.scheduleAtFixedRate(task, delay, period);
        }

    }

    /**
     * The method of stopTimer
     */
    public void stopTimer() {
        DEBUGGER.info("Stop Timer!");
        initInterval();
        // Because the flag is cleared here, a pending window list is consumed by the restart that
        // resetDaySch performs right after this call.
        this.isDaySchUpdate = false;
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The method of startupTimer
     */
    private void startupTimer() {
        timer = new Timer();
        firingTimer(new Task());
    }

    /**
     * 
     * The Task
     * 
     * 
     */
    private class Task extends TimerTask {

        @Override
        public void run() {
            Date schExeDate = new Date(this.scheduledExecutionTime());
            DEBUGGER.info("run:"
                    + testTimeFormate(schExeDate));
            // Listeners are told about the finished period before handleEvent gets a chance to
            // stop or restart the timer.
            notifyPeriodicOfFull(schExeDate);
            handleEvent(schExeDate);
        }
    }

    /**
     * The method of stopAllTimer
     */
    private void stopAllTimer() {
        // Delegates to StartTimer, which calls back into stopTimer and also cancels the daily
        // timer.
        startTimer.stopCycleRun();
        DEBUGGER.info("Stop All Timer!");
    }

    /**
     * The method of chgDateToSecond
     * 
     * @param date
     * @return long
     */
    private long chgDateToSecond(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // Seconds since local midnight; for example, 10:05:00 → 36,300.
        long time = second + (minute * ConstantTimer.ONE_MINUTE_SECOND) + (hour * ConstantTimer.ONE_HOUR_SECOND);
        DEBUGGER.info(hour + "h " + minute + "m " + second + "s");
        return time;
    }

    /**
     * The method of notifyPeriodicOfFull
     * 
     * @param date
     *            void
     */
    private void notifyPeriodicOfFull(Date date) {
        // The completed period starts one running interval before the scheduled run; for example,
        // a run at 10:05:00 with 300 s gives 10:00:00.
        Date dDif = timeDifOfIntval(date, false);
        DEBUGGER.info("periodOfFull: beginTime=" + dDif);
        startTimer.notifyListeners(this.oldinterval, dDif);
    }

    /**
     * The method of timeDifOfIntval
     * 
     * @param date
     * @param isAdd
     * @return
     */
    private Date timeDifOfIntval(Date date, boolean isAdd) {
        Calendar calTemp = Calendar.getInstance();
        calTemp.setTime(date);
        // Splits the interval into minutes and seconds, for example 330 → 5 min 30 s, and adds or
        // subtracts both.
        int intervalM = this.oldinterval / ConstantTimer.ONE_MINUTE_SECOND;
        int intervalS = this.oldinterval % ConstantTimer.ONE_MINUTE_SECOND;
        if (!isAdd) {
            intervalM = -intervalM;
            intervalS = -intervalS;
        }
        calTemp.add(Calendar.MINUTE, intervalM);
        calTemp.add(Calendar.SECOND, intervalS);
        return calTemp.getTime();
    }

    /**
     * The method of handleEvent
     * 
     * @param date
     *            void
     */
    private void handleEvent(Date date) {
        this.isFirstTimerStart = false;
        // The overall end is checked before the window end, so reaching it stops everything
        // instead of moving to another window.
        if (!isBeforeStatEndTime(date)) {
            DEBUGGER.info("Time Greater Than Statistic EndTime!");
            stopAllTimer();
            return;
        }
        if (!isBeforeEndTime(date)) {
            DEBUGGER.info("Time Greater Than EndTime!");
            dealDaySchEndTime();
            return;
        }
        handleUpdate(date);
    }

    /**
     * The method of dealDaySchEndTime
     * void
     */
    private void dealDaySchEndTime() {
        // A pending window list restarts from the first window; otherwise the next window in the
        // current list is started.
        if (this.isDaySchUpdate) {
            resetDaySch();
        } else {
            contiueDaySch();
        }
    }

    /**
     * The method of handleUpdate
     * 
     * @param date
     *            void
     */
    private void handleUpdate(Date date) {
        long time;
        if (this.isIntervalChg) {
            time = chgDateToSecond(date);
            // With a changed interval, the restart waits for a tick whose second of the day is a
            // multiple of the new interval. For 600 s, 10:10:00 (36,600) qualifies and 10:05:00
            // (36,300) does not.
            if (ConstantTimer.CLEAR_SECOND_TIME == (time % this.newinterval)) {
                DEBUGGER.info("Update Interval!");
                dealDaySchUpdate();
            }
        } else {
            dealDaySchUpdate();
        }
    }

    /**
     * The method of dealDaySchUpdate
     * void
     */
    private void dealDaySchUpdate() {
        // Nothing happens unless a new window list is pending, so an interval change on its own
        // does not restart the timer here.
        if (this.isDaySchUpdate) {
            DEBUGGER.info("Update DaySchedual!");
            resetDaySch();
        }
    }

    /**
     * The method of isBeforeEndTime
     * 
     * @param date
     * @return boolean
     */
    private boolean isBeforeEndTime(Date date) {
        // The comparison is strict: a tick exactly at the window end counts as past it.
        return date.before(this.endtime);
    }

    /**
     * The method of upDateDaySchedual
     * 
     * @param days
     *            void
     */
    public void upDateDaySchedual(List<DateDaySchedule> days) {
        // A null or empty list leaves the running timer and its current list untouched.
        if ((null == days) || (days.isEmpty())) {
            this.isDaySchUpdate = false;
            return;
        }
        this.isDaySchUpdate = true;
        this.dayList = days;
        // If no timer is running, the first window starts now. If one is running, it restarts only
        // if it has not fired yet; otherwise the restart waits for a later tick.
        if (null == timer) {
            DEBUGGER.info("FirstStartTimer:"
                    + testTimeFormate(new Date()));
            resetDaySch();
        } else {
            updateTimerStart();
        }
    }

    /**
     * The method of contiueDaySch
     * void
     */
    private void contiueDaySch() {
        DEBUGGER.info("Contiue DaySch!");
        stopTimer();
        // count is not reset here; only resetDaySch sets it back to 0.
        count++;
        handleDaySch(count);
    }

    /**
     * The method of resetDaySch void
     */
    private void resetDaySch() {
        DEBUGGER.info("Reset DaySch!");
        stopTimer();
        count = 0;
        handleDaySch(count);
    }

    /**
     * The method of isBeforeStatEndTime
     * 
     * @param date
     * @return boolean
     */
    private boolean isBeforeStatEndTime(Date date) {
        // Reaching the statistics end exactly counts as past it.
        if ((null != statEndTime) && (!date.before(statEndTime))) {
            return false;
        }
        return true;
    }

    /**
     * The method of testTimeFormate
     * 
     * @param date
     * @return String
     */
    public String testTimeFormate(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS");
        return f.format(date);
    }

    /**
     * The method of updateTimerStart
     */
    private void updateTimerStart() {
        if (!this.isFirstTimerStart) {
            return;
        }
        resetDaySch();
    }

    /**
     * Applies the pending interval and clears the change flag.
     */
    private void initInterval() {
        this.isIntervalChg = false;
        this.oldinterval = this.newinterval;
    }

    /**
     * The method of getDaySchBeginAEndTime
     * 
     * @param ds
     *            void
     */
    private void getDaySchBeginAEndTime(DateDaySchedule ds) {
        this.begintime = ds.getStartTime();
        this.endtime = ds.getEndTime();
        int day[] = new int[2];
        day[0] = 0;
        day[1] = 0;
        if (null == begintime) {
            // A missing start becomes today's 00:00, and a missing end becomes 24:00, the next
            // midnight; day[1] stays 0 for both.
            this.begintime = HandelSchedule.setCalendar(day);
        }
        if (null == endtime) {
            day[0] = ConstantTimer.HOUR_ONE_DAY;
            this.endtime = HandelSchedule.setCalendar(day);
        }
    }
}
