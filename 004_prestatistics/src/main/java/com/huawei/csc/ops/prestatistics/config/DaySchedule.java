/*
 * Holds a start and end time string, defaulting to ConstantTag's values, and prints them as
 * start-end, for example "08:00-18:00"; setters accept any string unchecked.
 */
package com.huawei.csc.ops.prestatistics.config;

/**
 * 日排程中的一个时间段（时:分），未配置时为 00:00-00:00，即全天
 */
public class DaySchedule {

	private String startTime = ConstantTag.DEFAULT_STARTTIME;

	private String endTime = ConstantTag.DEFAULT_ENDTIME;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	@Override
	public String toString() {
		return startTime + "-" + endTime;
	}
}
