/*
 * Drives the statistics schedule. It reads the measurement unit's Schedule and interval from
 * ContextHolder, keeps a daily Timer that fires just after each midnight, and on each start and
 * day change decides whether the interval timer in TimerControll should run that day.
 * HandelSchedule answers the end-time, weekday and window checks, and TimerControll runs the
 * windows. Each tick comes back through notifyListeners to the registered TimerListener objects.
 * Configuration changes arrive through updateModel, which reloads the schedule and restarts the
 * same chain.
 */
package com.huawei.csc.ops.prestatistics.timercontrol;

import com.huawei.csc.ops.prestatistics.config.CfgModelListener;
import com.huawei.csc.ops.prestatistics.config.MeasUnit;
import com.huawei.csc.ops.prestatistics.config.Schedule;
import com.huawei.csc.ops.prestatistics.startup.ContextHolder;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * 
 * The StartTimer
 *
 */
public class StartTimer implements CfgModelListener {
    
    /** DEBUGGER */
    private static final Logger DEBUGGER = Logger
            .getLogger(StartTimer.class);
    
    /** testT */
    private TimerControll testT = null; 
    
    /** handelS */
    private HandelSchedule handelS = null;
    
    /** mu */
    private MeasUnit mu = null;
    
    /** sch */
    private Schedule sch = null;
    
    /** timer */
    private Timer timer = null;
    
    /** endTime */
    private Date endTime = null;
    
    /** interval */
    private int interval =  ConstantTimer.DEFAULT_INTERVAL;
    
    /** listeners */
    private List<TimerListener> listeners = new CopyOnWriteArrayList<TimerListener>();
    
    /**
     * 
     * Constructor
     */
    public StartTimer() {   
        // Order matters here. The schedule must be loaded first, and this object must be in
        // ContextHolder under "startTimer" before TimerControll is built, because TimerControll's
        // constructor looks that key up.
        getMeasUnitDate();   
        ContextHolder.put("startTimer", this);
        this.handelS = new HandelSchedule(this.sch);
        this.testT = new TimerControll(this.interval);
        this.testT.setEndTime(endTime);
    }
    
    /**
     * The method of getMeasUnitDate
     */
    private void getMeasUnitDate() {
        // With a null schedule, the previous interval and end time are kept, and isSchNotEmpty
        // stops the timers as a side effect.
        this.mu = (MeasUnit) ContextHolder.get("measUnit");
        this.sch = this.mu.getSchedule();
        DEBUGGER.info("getMeasUnitDate->Sch:" + this.sch);
        if (isSchNotEmpty()) {
            this.interval = this.mu.getInterval();
            this.endTime = this.sch.getEndTime();
        }
    }
    
    /**
     * The method of isSchNotEmpty
     * @return boolean
     */
    private boolean isSchNotEmpty() {
        if (null != this.sch ) {
            return true;
        } else {
            // Inside the constructor testT is still null, so only the daily timer is stopped; on
            // later calls the interval timer is stopped too.
            if (null != testT) {
                stopCycleRun();
            }  else {
                stopDayTimer();           
            }
            return false;
        }
    }
    
    /**
     * @see com.huawei.csc.ops.prestatistics.config.CfgModelListener#updateModel()
     */
    @Override
    public void updateModel() {
        DEBUGGER.info("ConfigUpdate");
        getMeasUnitDate();
        // Pushes the reloaded schedule, end time and interval down before restarting.
        // TimerControll holds the new interval as pending until its timer stops.
        this.handelS.upDateSchedule(sch);
        this.testT.setEndTime(endTime);
        this.testT.setInterval(interval);
        timerStartUp();
    }
    
    /**
     * The method of timerStartUp
     */
    public void timerStartUp() {
        DEBUGGER.info("Start Up Timer!");
        if (isSchNotEmpty()) {
            // The old daily timer is cancelled before a new one is created, so repeated startups
            // do not leave several daily timers running.
            stopDayTimer();           
            setDayTimer();
            // Runs the checks for the current day right away instead of waiting for midnight.
            handel();
        }
    }
    
    /**
     * The method of setDayTimer
     */
    private void setDayTimer() {
        int daytime[] = new int[2];
        daytime[0] = ConstantTimer.HOUR_ONE_DAY;
        daytime[1] = 0;
        Date date = HandelSchedule.setCalendar(daytime);
        // 24:00 today rolls over to the next midnight. With 5 s added, a startup at 14:00 first
        // fires at 00:00:05 the next day, then every 86,400,000 ms.
        date = new Date(date.getTime() + ConstantTimer.FIVE_SECOND_MINISECONDS);
        timer = new Timer();
        DEBUGGER.info("Start Next Day Timer at "
                + testT.testTimeFormate(date));
        timer.scheduleAtFixedRate(new TaskT(), date,
                ConstantTimer.ONE_DAY_MINISECONDS);
    }
    
    /**
     * 
     * The TaskT
     *
     */
    private class TaskT extends TimerTask {
        /*
         * (non-Javadoc)
         * 
         * @see java.util.TimerTask#run()
         */
        @Override
        public void run() {
            Date schExeDate = new Date(this.scheduledExecutionTime());
            DEBUGGER.info("Second Day Statistic:"
                    + testT.testTimeFormate(schExeDate));
            handelNextDay();
        }
    }
    
    /**
     * The method of handelNextDay
     */
    private void handelNextDay() {
        // Refreshes the day stamp and stops the interval timer, which also applies any pending
        // interval, before the new day is re-evaluated.
        this.handelS.updateNextDayTime();
        this.testT.stopTimer();
        handel();
    }
    
    /**
     * The method of handel
     */
    private void handel() {
        boolean isCurOk = this.handelS.isCurTimeLessEnd();
        if (!isCurOk) {
            DEBUGGER.info("NowTime is Greater Than EndTime!");
            // Past the overall end, both the interval timer and the daily timer are cancelled, so
            // nothing restarts until a new configuration arrives.
            stopCycleRun();
            return;
        }
        Calendar cur = Calendar.getInstance();
        int weekDay = cur.get(Calendar.DAY_OF_WEEK);
        boolean isWeekOk = this.handelS.isDayOfWeekValid(weekDay);
        if (!isWeekOk) {
            // Only the interval timer stops here; the daily timer keeps running and re-checks the
            // next day.
            this.testT.stopTimer();
            DEBUGGER.info("Today is Not Statistics");
            return;
        }
        boolean isOk = this.handelS.checkTime();
        if (!isOk) {
            this.testT.stopTimer();
            DEBUGGER.info("Check Time is Not OK!");
            return;
        }
        List<DateDaySchedule> onedayList = this.handelS.getDateSchedule();
        DEBUGGER.info("OnedayList=" + this.handelS.toString());
        // Hands today's windows to TimerControll, which starts, restarts or defers depending on
        // whether its timer is already running.
        this.testT.upDateDaySchedual(onedayList);
    }
    
    /**
     * The method of stopDayTimer
     */
    private void stopDayTimer() {
        DEBUGGER.info("Stop Day Timer!");
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }
    
    /**
     * The method of stopCycleRun
     */
    public void stopCycleRun() {
        DEBUGGER.info("stopCycleRun");
        this.testT.stopTimer();
        stopDayTimer();
    }
    
    /**
     * The method of addListener
     * @param listener
     */
    public void addListener(TimerListener listener){
        // CopyOnWriteArrayList lets the timer thread iterate in notifyListeners while listeners
        // are added or removed from elsewhere.
        this.listeners.add(listener);
    }
    
    /**
     * The method of removeWatcher
     * @param listener
     */
    public void removeWatcher(TimerListener listener){
        this.listeners.remove(listener);
    }
    
    /**
     * The method of notifyListeners
     * @param interval
     * @param beginTime
     */
    public void notifyListeners(int interval, Date beginTime){
        Iterator<TimerListener> iter = this.listeners.iterator();
        while(iter.hasNext()){
            TimerListener listener = iter.next();
            // TimerControll's timer thread calls this on each tick, passing the interval in
            // seconds and the start of the period that just completed.
            listener.periodicOfFull(interval, beginTime);
        }
    }
}
