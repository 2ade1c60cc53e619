/*
 * Holds one statistics schedule: optional start and end datetimes, a list of daily time slots and
 * a weekday flag array. setSchedule receives the text of one configuration element at a time and
 * converts it into the matching field. The check helpers drop bad entries with a log line rather
 * than failing. Day slots are parsed, sorted by start with DateCmp, and merged where they overlap
 * or touch.
 */
package com.huawei.csc.ops.prestatistics.config;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * schedule 配置
 * 
 */
public class Schedule {
	
	private static final Logger DEBUGGER  = Logger.getLogger(Schedule.class);
	
	private List<DaySchedule> daySchedule;
		
	private Date endTime;

	private Date startTime;
	
	/**
	 * Weekday n from the configuration is stored at index n-1. The constructor sets every flag,
	 * while checkWeekSchedule starts from all false.
	 */
	private boolean[] weekSchedule;
	
	public Schedule(){
		daySchedule = new ArrayList<DaySchedule>() ;
		startTime = null ;
		endTime = null ;
		weekSchedule = new boolean[ConstantTag.WEEK_LENGTH];
		Arrays.fill(weekSchedule, true);	
	}
	
	/**
	 * Unknown element names are ignored. An unparsable StartTime or EndTime sets that field to
	 * null.
	 */
	public void setSchedule(String nodeName, String nodeValue){
		if("StartTime".equals(nodeName)){
			startTime = parseTime("yyyy-MM-dd HH:mm", nodeValue) ;
		}else if("EndTime".equals(nodeName)){
			endTime = parseTime("yyyy-MM-dd HH:mm", nodeValue);
		}else if("DaySchedule".equals(nodeName)){
			daySchedule = checkDaySchedule(nodeValue);
		}else if("WeekSchedule".equals(nodeName)){
			weekSchedule = checkWeekSchedule(nodeValue);
		}
		
	}
	
	/**
	 * Failures are logged and return null, which callers treat as an invalid slot or an unset
	 * time.
	 */
	private Date parseTime(String format, String time){
		SimpleDateFormat bartDateFormat = new SimpleDateFormat(format);
		Date date = null ;
		try {
			date = bartDateFormat.parse(time) ;
		} catch (ParseException e) {
			DEBUGGER.error("ParseXML: Failed to parse time in Schedule!  timeString: " + time ,e);
		}
		
		return date ;
	}
	
	/**
	 * Example: "09:30-11:00;08:00-10:00" sorts to 08:00-10:00, 09:30-11:00 and yields the single
	 * slot 08:00-11:00.
	 */
	public List<DaySchedule> checkDaySchedule(final String daySchedule){


		List<DaySchedule> daySchedules = new ArrayList<DaySchedule>();
		List<Date[]> dates = time2Date(daySchedule);
		
		// A null list (an all-day 00:00-00:00 slot) and an empty list (no valid slot) both become
		// a single default DaySchedule.
		if(null == dates || dates.isEmpty()){
			daySchedules.add(new DaySchedule());
			return daySchedules ;
		}
		/** day schedule is 时：分 **/
		DateCmp cmp = new DateCmp();
		Collections.sort(dates, cmp);
		
		handleTimeOverlap(dates,daySchedules);
		
		return daySchedules;
	}
	
	/**
	 * The pairs are parsed as HH:mm on the same epoch day, so they compare by time of day alone.
	 */
	private List<Date[]>  time2Date(final String daySchedule){
		List<Date[]> dates = new ArrayList<Date[]>();
		
		String[] timeSlot = daySchedule.split(";");
		int slotNum = 0;
		if (timeSlot.length > ConstantTag.DAY_SHCEDULE_LENGTH) {
			slotNum = ConstantTag.DAY_SHCEDULE_LENGTH;
			DEBUGGER.warn("Parsing daySchedule: more than 3 timeSlots found,will take the first 3!");
		} else {
			slotNum = timeSlot.length;
		}
		
		boolean isDefault = false;
		for (int i = 0; i < slotNum; i++) {
			// An exact 00:00-00:00 slot stops the loop and makes the whole result null, discarding
			// any slots collected before it.
			if (0 == timeSlot[i].compareTo("00:00-00:00")) {
				isDefault = true;
				break;
			}
			
			String[] times = timeSlot[i].split("-"); // timeslot is 时:分-时:分
			if (times.length < 2) {
				DEBUGGER.error("Wrong dayShchedule format for HH:mm  :" + timeSlot[i]);
				continue;
			}
			
			Date startDate = parseTime("HH:mm", times[0])	;
			Date endDate = parseTime("HH:mm", times[1])	;
			if (null == startDate || null == endDate) {
				continue;
			}
			
			// Date.compareTo returns 1 only when the start is after the end, so reversed slots are
			// skipped. A zero-length slot such as 10:00-10:00 is kept.
			if (1 == startDate.compareTo(endDate) ) {
				continue;
			}
			
			Date[] unitDate = new Date[2] ;
			unitDate[0] = startDate ;
			unitDate[1] = endDate ;
			dates.add(unitDate);
		}
		
		if (true == isDefault) {
			return null;  // default 00:00-00:00 means all day
		}
		
		return dates ;
	}
	
	
	/**
	 * Requires dates sorted by start. An overlapping slot is not emitted; it is folded into the
	 * next entry, and the union is carried forward until a gap appears. Touching slots such as
	 * 08:00-09:00 and 09:00-10:00 also merge because the test uses >=.
	 */
	private void handleTimeOverlap(List<Date[]> dates, List<DaySchedule> daySchedules){
		int length = dates.size();
		 DateFormat format = new SimpleDateFormat("HH:mm");
			
		for (int i = 0; i < length; i++) {
			DaySchedule unitSchedule = new DaySchedule();
			
			if (i != dates.size() - 1
					&& dates.get(i)[1].compareTo(dates.get(i + 1)[0]) >= 0) {
				// check if the time overlap
				Date startTime = (Date) dates.get(i)[0];
				// The merged end is the later of the two ends. For example, 08:00-12:00 followed
				// by 09:00-10:00 gives 08:00-12:00.
				Date endTime = dates.get(i)[1].compareTo(dates.get(i + 1)[1]) > 0 ? dates.get(i)[1]
						: dates.get(i + 1)[1];
				dates.get(i + 1)[0] = startTime;
				dates.get(i + 1)[1] = endTime;

				DEBUGGER.debug(dates.get(i)[0] + "-" + dates.get(i)[1] + " and "
						+ dates.get(i + 1)[0] + "-" + dates.get(i + 1)[1] + " is merged to "
						+ startTime + "-" + endTime);

			} else {
				// Reached for the last entry, or when the next slot starts after this one ends.
				// Only here is a slot emitted, formatted back to HH:mm.
				Date startTime = dates.get(i)[0];
				Date endTime = dates.get(i)[1];

				unitSchedule.setStartTime(format.format(startTime));
				unitSchedule.setEndTime(format.format(endTime));

				daySchedules.add(unitSchedule);
			}
		}	
	}
	
	/**
	 * Example: "1, 3,x,9" sets only indexes 0 and 2. The entry x fails to parse and 9 is out of
	 * range; both are logged. An empty string yields all false.
	 */
	public boolean[] checkWeekSchedule(String weekStr){
		String localStr = weekStr.trim() ;
		String[] string = localStr.split(",") ;
		
		boolean[] weekSchedule = new boolean[ConstantTag.WEEK_LENGTH];
		Arrays.fill(weekSchedule, false);
		int index = 0 ;
		
		for(int k = 0; k < string.length; k++){
			try{
				index = Integer.parseInt((string[k]).trim());
			} catch(Exception e ){
				DEBUGGER.error("Parse weekShchedule: Unparsable week schedule: " + string[k], e );
				continue ;
			}
			
			if(index <= 7 && index >= 1){
				weekSchedule[index -1 ] = true ;
			}else{
				DEBUGGER.error("Parse weekShchedule: " + index + " is not a weekDay number! It will be ignored");
			}
		}
		return weekSchedule ;
	}
	
	/**
	 * Orders slot pairs by start time only. Null arguments compare as equal.
	 */
	public static class DateCmp implements Comparator, Serializable{
		private static final long serialVersionUID = 1L;
		
		/**
		 * Compares two time slots by their start time
		 * @param obj1
		 * @param obj2
		 * @return
		 */
		@Override
		public int compare(Object obj1, Object obj2) {
			if(null == obj1 || null == obj2){
				return 0;
			} else {
				Date[] date1 = (Date[]) obj1 ;
				Date[] date2 = (Date[]) obj2 ;
				if(date1[0].compareTo(date2[0]) >= 1){
					return 1 ;
				}else if( 0 == date1[0].compareTo(date2[0])){
					return 0 ;
				}else{
					return -1 ;
				}
			}
		}
	}
	
	/**
	 * Returns the live list, which parseSchedule relies on when it adds a default slot.
	 */
	public List<DaySchedule> getDaySchedule() {
		return daySchedule;
	}
	public void setDaySchedule(List<DaySchedule> daySchedule) {
		this.daySchedule = daySchedule;
	}
	
	public Date getEndTime(){
		if(null == endTime){
			return null ;
		}else{
			return new Date(endTime.getTime()) ;
		}
	}
	
	public void setEndTime(Date endTime) {
		if(null == endTime){
			this.endTime = null ;
		}else{
			this.endTime = new Date(endTime.getTime()) ;
		}
	}
	
	public Date getStartTime() {
		if(null == startTime){
			return null ;
		}else{
			return new Date(startTime.getTime()) ;
		}
	}
	
	public void setStartTime(Date startTime) {
		if(null == startTime){
			this.startTime = null ;
		}else{
			this.startTime = new Date(startTime.getTime()) ;
		}
	}
	
	/**
	 * Returns a copy, so a caller's changes do not reach the stored flags.
	 */
	public boolean[] getWeekSchedule() {
		boolean[] wkSchedule = new boolean[ConstantTag.WEEK_LENGTH] ;
		for(int i = 0; i < ConstantTag.WEEK_LENGTH ; i++){
			wkSchedule[i] = this.weekSchedule[i] ;
		}
		return wkSchedule  ; 
	}
	
	/**
	 * Copies element by element into the existing array. The argument must hold at least
	 * WEEK_LENGTH entries.
	 */
	public void setWeekSchedule(boolean[] weekSchedule) {
		for(int i = 0; i < ConstantTag.WEEK_LENGTH; i++){
			this.weekSchedule[i] = weekSchedule[i] ;
		}
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Schedule [daySchedule=");
		builder.append(daySchedule);
		builder.append(", endTime=");
		builder.append(endTime);
		builder.append(", startTime=");
		builder.append(startTime);
		builder.append(", weekSchedule=");
		builder.append(weekSchedule[0]);
		builder.append(",");
		builder.append(weekSchedule[1]);
		builder.append(",");
		builder.append(weekSchedule[2]);
		builder.append(",");
		builder.append(weekSchedule[3]);
		builder.append(",");
		builder.append(weekSchedule[4]);
		builder.append(",");
		builder.append(weekSchedule[5]);
		builder.append(",");
		builder.append(weekSchedule[6]);
		builder.append("]");
		builder.append("\n");
		return builder.toString();
	}
}
