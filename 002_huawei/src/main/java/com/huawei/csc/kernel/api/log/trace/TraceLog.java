/*
 * Management facade that forwards each operation to one ITraceLog, loaded through InstanceLoader
 * at class initialization and shared by all instances and static helpers. Instance methods
 * implement the TraceLogMBean operations. The static getters let other code read the task list,
 * counters and listener without an instance. Only the max trace count is handled elsewhere,
 * through TraceMgr, and addTask(Map) supplies DEFAULT_TRACE_DURATION before delegating.
 */
package com.huawei.csc.kernel.api.log.trace;

import com.huawei.csc.kernel.api.InstanceLoader;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 问题定位日志接口,要点：OM接口、提供易用Logger、多Appender输出
 */
public class TraceLog implements TraceLogMBean, TraceConstants {
	/**
	 * The field is static, so it is resolved once at class initialization, and every instance and
	 * every static method calls the same object.
	 */
	private static ITraceLog traceLog = InstanceLoader.loader(ITraceLog.class);

	/**
     * 新增一个跟踪任务，默认跟踪两分钟
     *
     * @param condition 任务条件
     * @return 任务ID
     */
	@Override
	public String addTask(String condition) {
		return traceLog.addTask(condition);
	}

	/**
     * 新增一个跟踪任务
     *
     * @param condition 任务条件
     * @param duration 跟踪持续时间
     * @return 任务ID
     */
	@Override
	public String addTask(String condition, String duration, String taskid) {
	    // The third argument is a caller-chosen task ID, unlike addTask(String, String), which
	    // passes only a condition and a duration.
	    return traceLog.addTask(condition, duration, taskid);
	}
	
	@Override
	public String addNewTask(String condition, String duration, String unit, String taskID) {
	    return traceLog.addNewTask(condition, duration, unit, taskID);
	}
	
	/**
     * 新增一个跟踪任务
     *
     * @param condition 任务条件
     * @param traceDuration 跟踪持续时间
     * @return 任务ID
     */
	@Override
	public String addTask(String condition, int traceDuration) {
		return traceLog.addTask(condition, traceDuration);
	}

	@Override
	public String addTask(String condition, int traceDuration, int traceDurationUnit) {
	    return traceLog.addTask(condition, traceDuration, traceDurationUnit);
	}
	
	/**
     * 新增一个跟踪任务
     *
     * @param condition 任务条件
     * @param traceDuration 跟踪持续时间
     * @return 任务ID
     */
	@Override
	public String addTask(String condition, String traceDuration) {
		return traceLog.addTask(condition, traceDuration);
	}
	
	@Override
	public String addNewTask(String condition, String duration, String unit) {
        return traceLog.addNewTask(condition, duration, unit);
    }
	
    /**
     * 新增一个跟踪任务，默认跟踪两分钟
     * 
     * @param condition
     *            任务条件
     * @return 任务ID
     */
    public String addTask(Map<String, String> condition) {
        // This goes through the two-argument Map overload below rather than calling the delegate
        // directly, so the duration becomes 120 and no unit argument is passed.
        return addTask(condition, DEFAULT_TRACE_DURATION);
    }

    public String addTask(Map<String, String> condition, int traceDuration) {
    	return traceLog.addTask(condition, traceDuration);
	}

    public String addTask(Map<String, String> condition, int traceDuration, int timeUnit) {
        return traceLog.addTask(condition, traceDuration, timeUnit);
    }
    
    /**
     * 删除一个跟踪任务
     * 
     * @param taskID
     *            任务ID
     * @return 操作结果
     */
    @Override
    public String delTask(String taskID) {
        return traceLog.delTask(taskID);
    }

    @Override
    public String queryTask(String taskID){
        return traceLog.queryTask(taskID);
    }
    
    @Override
    public String queryTasks() {
        return traceLog.queryTasks();
    }
    
    /**
     * 删除所有跟踪任务
     * 
     * @return 操作结果
     */
    @Override
    public String delTaskAll() {
        return traceLog.delTaskAll();
    }

    public static List<TaskInfo> getTaskList() {
        return traceLog.getTaskList();
    }

    public static AtomicInteger getTraceTaskNumber() {
        return traceLog.getTraceTaskNumber();
    }

	@Override
	public String queryLogLevel() {
		return traceLog.queryLogLevel();
	}

	@Override
	public String setLogLevel(String level) {
		return traceLog.setLogLevel(level);
	}
	
	/**
	 * delayMins is passed through as-is; this class neither checks it nor schedules anything.
	 */
	@Override
	public String setLogLevel(String level, long delayMins) {
	    return traceLog.setLogLevel(level, delayMins);
	}

	@Override
	public String setLogRowSep(String rowSep) {
		return traceLog.setLogRowSep(rowSep);
	}

	@Override
	public String isRecordLocalInfo(String isRecord) {
		return traceLog.isRecordLocalInfo(isRecord);
	}

	@Override
	public String isRecordLocalInfo() {
		return traceLog.isRecordLocalInfo();
	}
    
    /**
     * Returns an int count, whereas getTraceTaskNumber above returns an AtomicInteger; the
     * delegate decides how the two relate.
     */
    public static int getTraceTaskNum() {
        return traceLog.getTraceTaskNum();
    }
    
    public static TaskListener getTraceLogTaskListener() {
        return traceLog.getTraceLogTaskListener();
    }
    
    /**
     * removeOM and openOM only forward to the delegate, so whatever they register or unregister is
     * done there.
     */
    @Override
    public void removeOM() {
        traceLog.removeOM();
    }
    
    @Override
    public void openOM() {
        traceLog.openOM();
    }

    /**
     * Unlike the other operations, this goes to TraceMgr, so it does nothing when TraceMgr holds
     * no TraceService.
     */
    @Override
	public void setMaxTraceCount(int maxcount) {	
			TraceMgr.setMaxTraceCount(maxcount);		
	}

	/**
	 * Returns 0 through TraceMgr when no TraceService was loaded.
	 */
	@Override
	public int getMaxTraceCount() {
		return TraceMgr.getMaxTraceCount();		
	}

    @Override
    public void setPackageName(String packageName){
        traceLog.setPackageName(packageName);
    }
    
    @Override
    public String getPackageName(){
        return traceLog.getPackageName();
    }
}
