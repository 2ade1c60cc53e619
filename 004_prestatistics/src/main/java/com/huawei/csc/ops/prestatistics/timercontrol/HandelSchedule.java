/*
 * Turns a configured Schedule into the concrete time windows for the current day and answers the
 * gating checks that StartTimer runs before it starts the interval timer. upDateSchedule takes the
 * schedule's day list, start, end and weekday flags and stamps the current time. checkTime then
 * rebuilds dateSchList: it converts each "HH:mm" day entry to Dates on today's calendar and keeps
 * the windows that overlap the overall start–end range. StartTimer calls isCurTimeLessEnd and
 * isDayOfWeekValid before checkTime, and updateNextDayTime refreshes the stamped time on each day
 * change.
 */
package com.huawei.csc.ops.prestatistics.timercontrol;

import com.huawei.csc.ops.prestatistics.config.DaySchedule;
import com.huawei.csc.ops.prestatistics.config.Schedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 
 * The HandelSchedule
 * 
 * 
 */
public class HandelSchedule {
    /**
     * DEBUGGER
     */
    private static final Logger DEBUGGER = Logger
            .getLogger(HandelSchedule.class);

    /**
     * daySchList
     */
    private List<DaySchedule> daySchList = null;
    
    /**
     * dateSchList
     */
    private List<DateDaySchedule> dateSchList = null;
    
    /**
     * weekSch
     */
    private boolean[] weekSch;
    
    /**
     * startTime
     */
    private Date startTime;

    /**
     * endTime
     */
    private Date endTime;

    /**
     * currentTime
     */
    private Calendar currentTime;
    
    /**
     * Constructor
     */
    public HandelSchedule(Schedule sch) {
        // With a null Schedule nothing is assigned, and every field stays null until
        // upDateSchedule receives a non-null Schedule.
        upDateSchedule(sch);
    }

    /**
     * The method of getWeekday
     * @param weekday
     * @return return the weekday
     */
    private int getWeekday(int weekday) {
        // Maps Calendar.DAY_OF_WEEK (1 = Sunday … 7 = Saturday) to a Monday-first index: Monday
        // goes 2 → 1 → 0, and Sunday goes 1 → 0 → 7 → 6.
        if (0 == --weekday) {
            weekday = ConstantTimer.SUNDAY;
        }
        weekday--;
        return weekday;
    }

    /**
     * The method of getDateSchedule
     * @return the List
     */
    public List<DateDaySchedule> getDateSchedule() {
        return this.dateSchList;
    }

    /**
     * The method of checkDaySch
     * @param d
     * @return the DateDaySchedule
     */
    private DateDaySchedule checkDaySch(DaySchedule d) {
        String begin = d.getStartTime();
        String end = d.getEndTime();

        // Both ends become Dates on today's calendar day, so the overlap test below compares them
        // with the full start and end instants of the schedule.
        Date dateStart = chgStartTimeToDate(begin);
        Date dateEnd = chgEndTimeToDate(end);
        
        DEBUGGER.info("BeforeChg=[beginTime=" + begin + ",endTime=" + end
                + "]");
        // When there is no overall end time, every day window is accepted, whatever the start time
        // is.
        if (isDefaultTime()) {
            return chgDaySchToDate(dateStart, dateEnd);
        }

        // Keeps the window only if it overlaps [startTime, endTime] inclusively: the window must
        // start no later than the overall end and end no earlier than the overall start.
        boolean beginBeforeEnd = compareDate(dateStart, this.endTime);
        boolean endAfterStart = compareDate(this.startTime, dateEnd);
        
        if ((beginBeforeEnd) && (endAfterStart)) {
            return chgDaySchToDate(dateStart, dateEnd);
        }
        DEBUGGER.info("AfterChg=null");
        return null;
    }

    /**
     * The method of chgDaySchToDate
     * @param dateStart
     * @param dateEnd
     * @return DateDaySchedule
     */
    private DateDaySchedule chgDaySchToDate(Date dateStart, Date dateEnd) {
        DateDaySchedule ds = new DateDaySchedule();
        ds.setStartTime(dateStart);
        ds.setEndTime(dateEnd);
        DEBUGGER.info("AfterChg=" + ds.toString());
        return ds;
    }

    /**
     * The method of compareDate
     * @param date1
     * @param date2
     * @return boolean
     */
    private boolean compareDate(Date date1, Date date2) {
        // Returns true when date1 is at or before date2, so equal instants count as true.
        return !(date2.before(date1));
    }

    /**
     * The method of dealDaySchedule
     * @param day
     * @return int[]
     */
    private int[] dealDaySchedule(String day) {
        int dayTime[] = new int[2];
        // Parses "HH:mm", for example "08:30" → {8, 30}. Input without a colon, or with
        // non-numeric parts, throws instead of returning.
        dayTime[0] = Integer.parseInt(day.split(":")[0]);
        dayTime[1] = Integer.parseInt(day.split(":")[1]);
        return dayTime;
    }

    /**
     * The method of chgEndTimeToDate
     * @param dayEndTime
     * @return Date
     */
    private Date chgEndTimeToDate(String dayEndTime) {
        int dayTime[] = dealDaySchedule(dayEndTime);
        // An hour of 24 or more, or "00:00" given as an end, means end of day. It becomes 24:00,
        // which the lenient Calendar in setCalendar rolls over to the next day's 00:00.
        if ((ConstantTimer.HOUR_ONE_DAY <= dayTime[0]) 
                || ("00:00".equals(dayEndTime))) {
            dayTime[0] = ConstantTimer.HOUR_ONE_DAY;
            dayTime[1] = 0;
        }
        return HandelSchedule.setCalendar(dayTime);
    }

    /**
     * The method of chgStartTimeToDate
     * @param dayStarttime
     * @return Date
     */
    private Date chgStartTimeToDate(String dayStarttime) {
        int dayTime[] = dealDaySchedule(dayStarttime);
        return HandelSchedule.setCalendar(dayTime);
    }
    
    /**
     * The method of isCurTimeLessEnd
     * @return boolean
     */
    public boolean isCurTimeLessEnd() {
        Date temDate = this.currentTime.getTime();
        // The current time here is the one stamped by upDateSchedule or updateNextDayTime, not
        // read now. A time equal to the end still counts as before it.
        if ((isDefaultTime()) || (compareDate(temDate, this.endTime))) {
            return true;
        }
        return false;
    }
    
    /**
     * The method of checkTime
     * @return boolean
     */
    public boolean checkTime() {
       
        // The list is rebuilt on every call, so windows from a previous day or a previous schedule
        // do not carry over.
        this.dateSchList = null;
        this.dateSchList = new ArrayList<DateDaySchedule>();
        
        handelDaySchValid();
        return isDateNotEmpty();
    }
    
    /**
     * The method of handelDaySchValid
     */
    private void handelDaySchValid() {
        // An empty day list gets one default DaySchedule added, and that entry stays in the list
        // held by this object for later calls.
        if (0 == daySchList.size()) {
            this.daySchList.add(new DaySchedule());
        }
        Iterator<DaySchedule> iter = this.daySchList.iterator();
        while (iter.hasNext()) {
            DaySchedule s = iter.next();
            DateDaySchedule s1 = checkDaySch(s);
            if (null != s1) {
                this.dateSchList.add(s1);
            }
        }       
    }
    
    /**
     * The method of isDateNotEmpty
     * @return boolean
     */
    private boolean isDateNotEmpty() {
        if (null != this.dateSchList) {
            if (!this.dateSchList.isEmpty()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * The method of upDateSchedule
     * 
     * @param sch
     */
    public void upDateSchedule(Schedule sch) {
        if (null == sch) {
            return;
        }

        // currentTime is stamped here and is refreshed again only by updateNextDayTime.
        this.daySchList = sch.getDaySchedule();
        this.startTime = sch.getStartTime();
        this.currentTime = Calendar.getInstance();
        this.endTime = sch.getEndTime();
        this.weekSch = sch.getWeekSchedule();
        // This must run after currentTime is set, because a missing start time is derived from it.
        chgStartTime();        
    }
    
    /**
     * The method of chgStartTime
     */
    private void chgStartTime() {
        if ( null != startTime ) {
            return;
        }
        // With no configured start, the start of the current hour today is used; for example,
        // 14:37 gives 14:00.
        int hour = this.currentTime.get(Calendar.HOUR_OF_DAY);
        int time[] = new int[2];
        time[0] = hour;
        time[1] = 0;
        this.startTime = HandelSchedule.setCalendar(time); 
    }
    
    /**
     * The method of setCalendar
     * @param daytime
     * @return Date
     */
    public static Date setCalendar(int[] daytime) {
        Calendar calendar = Calendar.getInstance();
        // Starts from now and overwrites the minute and hour. Calendar is lenient by default, so
        // hour 24 lands on the next day's midnight.
        calendar.set(Calendar.MINUTE, daytime[1]);
        calendar.set(Calendar.HOUR_OF_DAY, daytime[0]);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar.getTime();
    }
    
    /**
     * The method of isDefaultTime
     * 
     * @return
     */
    public boolean isDefaultTime() {
        // A schedule without an end time has no end limit, and both checkDaySch and
        // isCurTimeLessEnd treat it as unbounded.
        return (null == this.endTime);
    }
    
    /**
     * The method of isDayOfWeekValid
     * @param day
     * @return boolean
     */
    public boolean isDayOfWeekValid(int day) {
        int weekDay = getWeekday(day);
        // weekSch is indexed Monday first, from index 0 to 6.
        return this.weekSch[weekDay];
    }
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.dateSchList);
        return builder.toString();
    }
    
    /**
     * The method of updateNextDayTime
     */
    public void updateNextDayTime() {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS");
        this.currentTime = Calendar.getInstance();
        // Milliseconds are cleared but seconds are kept, so the stamp is the whole second of the
        // day-change run.
        this.currentTime.clear(Calendar.MILLISECOND);
        DEBUGGER.info("UpdateNextDayTime:"
                + f.format(this.currentTime.getTime()));
    }   
}
