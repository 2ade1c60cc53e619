/*
 * Times one sub-call in milliseconds taken from System.nanoTime, so only the end minus the begin
 * is meaningful and neither value is a wall-clock time; call begin before end.
 */
package com.huawei.csc.ops.prestatistics.logcollect;

/**
 * 一次调用中的子调用，其耗时从本地耗时中扣除
 */
public class SubCall {
	private long beginTime;
	private long endTime;

	public void begin()
	{
		// milliseconds
		this.beginTime = System.nanoTime() / 1000000;
	}

	public void end()
	{
		// milliseconds
		this.endTime = System.nanoTime() / 1000000;
	}

	public long getBeginTime() {
		return this.beginTime;
	}

	public long getEndTime() {
		return this.endTime;
	}
}
