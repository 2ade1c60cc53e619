/*
 * Adapts the kernel ITraceLog interface onto the commons TraceLog by forwarding each call and
 * returning its result unchanged, mostly as strings. Task, log-level, row-separator, local-info,
 * OM, max-count and package-name calls go to the one TraceLog object held in a field. The task
 * list, task count and task listener are instead read through TraceLog's static methods. Results
 * of library types are wrapped: task infos become TaskInfoCSCAdapter objects and the listener
 * becomes a TaskListenerCSCAdapter, with null returned as null.
 */
package com.huawei.csc.foundation.adapter.log.trace;

import com.huawei.bme.commons.util.trace.TraceLog;
import com.huawei.bme.commons.util.trace.TraceLogTaskListener;
import com.huawei.csc.kernel.api.log.trace.ITraceLog;
import com.huawei.csc.kernel.api.log.trace.TaskInfo;
import com.huawei.csc.kernel.api.log.trace.TaskListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 日志接入服务 组件TraceLog的Adapter实现类
 *
 */
public class TraceLogImpl implements ITraceLog {

    /**
     * Created with the adapter and never replaced; every instance-method call below goes to this
     * object, while getTaskList, the task counts and the listener lookup use TraceLog statically
     * and do not touch it.
     */
    private TraceLog traceLog = new TraceLog();

    @Override
    public String addTask(String taskCondition) {
        return traceLog.addTask(taskCondition);
    }

    @Override
    public String addTask(String taskCondition, String traceDuration) {
        return traceLog.addTask(taskCondition, traceDuration);
    }

    @Override
    public String addNewTask(String taskCondition, String traceDuration, String timeUnit) {
        return traceLog.addNewTask(taskCondition, traceDuration, timeUnit);
    }

    /**
     * Three-string overloads are told apart only by name: here the third argument is a
     * caller-chosen task ID, whereas addNewTask takes a time unit in that place.
     */
    @Override
    public String addTask(String taskCondition, String traceDuration, String taskID) {
        return traceLog.addTask(taskCondition, traceDuration, taskID);
    }

    @Override
    public String addNewTask(String taskCondition, String traceDuration, String timeUnit, String taskID) {
        return traceLog.addNewTask(taskCondition, traceDuration, timeUnit, taskID);
    }

    @Override
    public String addTask(String taskCondition, int traceDuration) {
        return traceLog.addTask(taskCondition, traceDuration);
    }

    @Override
    public String addTask(String taskCondition, int traceDuration, int timeUnit) {
        return traceLog.addTask(taskCondition, traceDuration, timeUnit);
    }

    @Override
    public String delTask(String taskID) {
        return traceLog.delTask(taskID);
    }

    @Override
    public String delTaskAll() {
        return traceLog.delTaskAll();
    }

    @Override
    public String queryTask(String taskID) {
        return traceLog.queryTask(taskID);
    }

    @Override
    public String queryTasks() {
        return traceLog.queryTasks();
    }

    @Override
    public String setLogLevel(String level) {
        return traceLog.setLogLevel(level);
    }

    @Override
    public String setLogLevel(String level, long delayMins) {
        return traceLog.setLogLevel(level, delayMins);
    }

    @Override
    public String queryLogLevel() {
        return traceLog.queryLogLevel();
    }

    @Override
    public String setLogRowSep(String rowSep) {
        return traceLog.setLogRowSep(rowSep);
    }

    @Override
    public String isRecordLocalInfo(String recordFlag) {
        return traceLog.isRecordLocalInfo(recordFlag);
    }

    @Override
    public String isRecordLocalInfo() {
        return traceLog.isRecordLocalInfo();
    }

    @Override
    public  void removeOM() {
        traceLog.removeOM();
    }

    @Override
    public  void openOM() {
        traceLog.openOM();
    }

    @Override
    public void setMaxTraceCount(int maxcount) {
        traceLog.setMaxTraceCount(maxcount);
    }

    @Override
    public int getMaxTraceCount() {
        return traceLog.getMaxTraceCount();
    }

    @Override
    public String addTask(Map<String, String> taskCondition) {
        return traceLog.addTask(taskCondition);
    }

    @Override
    public String addTask(Map<String, String> taskCondition, int traceDuration) {
        return traceLog.addTask(taskCondition, traceDuration);
    }

    @Override
    public String addTask(Map<String, String> taskCondition, int traceDuration, int timeUnit) {
        return traceLog.addTask(taskCondition, traceDuration, timeUnit);
    }

    /**
     * Reads the list statically rather than from the traceLog field, then wraps each entry; a null
     * list stays null.
     */
    @Override
    public List<TaskInfo> getTaskList() {
        return convertBME2CSC(TraceLog.getTaskList());
    }
    
    

    /**
     * 
                 * 把com.huawei.bme.commons.util.trace.TaskInfo列表转换为TaskInfo列表<br> 
                 *
     * @param infos
     * @return List<TaskInfo>
     */
    public static List<TaskInfo> convertBME2CSC(
            List<com.huawei.bme.commons.util.trace.TaskInfo> infos) {
        // Builds a new ArrayList in source order with one result per entry; a null element stays
        // null because the single-item overload returns null for it, so [a, null] becomes
        // [wrapper(a), null].
        if (null == infos) {
            return null;
        }
        List<TaskInfo> result = new ArrayList<TaskInfo>();
        for (com.huawei.bme.commons.util.trace.TaskInfo info : infos) {
            result.add(convertBME2CSC(info));
        }
        return result;
    }

    /**
     * 
                 * 把com.huawei.bme.commons.util.trace.TaskInfo转换为TaskInfo<br> 
                 *
     * @param info
     * @return TaskInfo
     */
    public static TaskInfo convertBME2CSC(
            com.huawei.bme.commons.util.trace.TaskInfo info) {
        if (null == info) {
            return null;
        }
        // A new TaskInfoCSCAdapter is made on every call, so converting the same source twice
        // gives two distinct objects.
        return new TaskInfoCSCAdapter(info);
    }

    /**
     * A fresh AtomicInteger is built from the current count on each call, so it is a snapshot:
     * changing it does nothing to TraceLog, and later task changes are not seen through it.
     */
    @Override
    public AtomicInteger getTraceTaskNumber() {
        return new AtomicInteger(TraceLog.getTraceTaskNum());
    }

    @Override
    public int getTraceTaskNum() {
        return TraceLog.getTraceTaskNum();
    }

    /**
     * A null listener is returned as null instead of being wrapped; otherwise a new
     * TaskListenerCSCAdapter is made on each call.
     */
    @Override
    public TaskListener getTraceLogTaskListener() {
        TraceLogTaskListener  listener =TraceLog.getTraceLogTaskListener();
        if (null==listener) {
            return null;
        }
        return new TaskListenerCSCAdapter(listener);
    }

	/**
	 * Set on this adapter's traceLog object, unlike TraceServiceImpl, which sets the package name
	 * on TraceMgr statically.
	 */
	@Override
	public void setPackageName(String packageName) {
		this.traceLog.setPackageName(packageName);
	}

	@Override
	public String getPackageName() {
		return this.traceLog.getPackageName();
	}

}
