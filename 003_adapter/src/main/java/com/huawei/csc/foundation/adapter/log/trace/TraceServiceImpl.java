/*
 * Implements the kernel TraceService by forwarding to TraceMgr's static methods, so every instance
 * works on the same trace state. ID, parameter, commit, trace-info, count and package calls pass
 * straight through, with trace info converted in both directions by CommonAdapterUtil. Task
 * listeners are converted once and cached in a static map, so the object TraceMgr gets on remove
 * is the same one it got on add.
 */
package com.huawei.csc.foundation.adapter.log.trace;

import com.huawei.bme.commons.util.trace.TraceInfo;
import com.huawei.bme.commons.util.trace.TraceMgr;
import com.huawei.csc.foundation.adapter.util.CommonAdapterUtil;
import com.huawei.csc.kernel.api.log.trace.ITraceInfo;
import com.huawei.csc.kernel.api.log.trace.TaskListener;
import com.huawei.csc.kernel.api.log.trace.TraceService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志接入服务 组件TraceService的实现类
 *
 */
public class TraceServiceImpl implements TraceService {

	/**
	 * 任务监听器缓存Map：内容 KEY: 外部任务监听器TaskListener VALUE:相应的内部任务监听器TaskListener
	 */
	private static Map<TaskListener, com.huawei.bme.commons.util.trace.TaskListener> listenerMap = new ConcurrentHashMap<TaskListener, com.huawei.bme.commons.util.trace.TaskListener>();


	@Override
	public String newID() {
		return TraceMgr.newID();
	}

	@Override
	public void setID(String traceID) {
		TraceMgr.setID(traceID);
	}

	@Override
	public void addParameter(String key, String value) {
		TraceMgr.addParameter(key, value);
	}

	@Override
	public void removeAllParameters() {
		TraceMgr.removeAllParameters();
	}

	@Override
	public Map<String, String> getParameters() {
		return TraceMgr.getParameters();
	}

	@Override
	public void commit() {
		TraceMgr.commit();
	}

	@Override
	public void addTaskListener(TaskListener taskListener) {
		// A null listener is ignored on both add and remove, so nothing reaches TraceMgr.
		if (null == taskListener) {
			return;
		}
		com.huawei.bme.commons.util.trace.TaskListener bmeTaskListener = listenerMap
				.get(taskListener);
		// Adding the same listener again reuses the cached conversion and calls
		// TraceMgr.addTaskListener a second time with that same object.
		if (null == bmeTaskListener) {
			// 将当前TaskListener和转换后的TaskListener放入缓存
			bmeTaskListener = CommonAdapterUtil.convertCSC2BME(taskListener);
			listenerMap.put(taskListener, bmeTaskListener);
		}
		TraceMgr.addTaskListener(bmeTaskListener);
	}

	@Override
	public void removeTaskListener(TaskListener taskListener) {
		if (null == taskListener) {
			return;
		}
		// Looks up the conversion made at add time; for a listener never added this is null, and
		// that null is what TraceMgr receives. The map entry is dropped only after the TraceMgr
		// call.
		com.huawei.bme.commons.util.trace.TaskListener bmeTaskListener = listenerMap
				.get(taskListener);
		TraceMgr.removeTaskListener(bmeTaskListener);
		listenerMap.remove(taskListener);
	}

	@Override
	public void removeOverTimeTasks() {
		TraceMgr.removeOverTimeTasks();
	}

	/**
	 * CommonAdapterUtil converts between ITraceInfo and the library TraceInfo on every get and
	 * set; no converted object is cached.
	 */
	@Override
	public ITraceInfo getTraceInfo() {
		TraceInfo bmeTraceInfo = TraceMgr.getTraceInfo();
		return CommonAdapterUtil.convertBME2CSC(bmeTraceInfo);
	}

	@Override
	public void setTraceInfo(ITraceInfo traceInfo) {
		TraceInfo bmeTraceInfo = CommonAdapterUtil.convertCSC2BME(traceInfo);
		TraceMgr.setTraceInfo(bmeTraceInfo);
	}

	@Override
	public void removeTraceInfo() {
		TraceMgr.removeTraceInfo();
	}

	@Override
	public void setMaxTraceCount(int maxcount) {
		TraceMgr.setMaxTraceCount(maxcount);
	}

	@Override
	public int getMaxTraceCount() {
		return TraceMgr.getMaxTraceCount();
	}

	@Override
	public void setPackageName(String packageName) {
		TraceMgr.setPackageName(packageName);
	}

	@Override
	public String getPackageName() {
		return TraceMgr.getPackageName();
	}

	@Override
	public boolean getPackageTraceStatus(String packageName) {
		return TraceMgr.getPackageTraceStatus(packageName);
	}

}
