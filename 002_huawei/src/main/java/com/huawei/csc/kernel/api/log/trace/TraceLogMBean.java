/*
 * Lists the management operations that TraceLog implements. By the JMX standard MBean naming rule,
 * a TraceLog registered with an MBean server exposes exactly these methods.
 */
package com.huawei.csc.kernel.api.log.trace;

public interface TraceLogMBean {    
    String addTask(String condition);

    String addTask(String condition, String duration);
    
    String addNewTask(String condition, String duration, String unit);

    /**
     * Here the third String is a task ID. In addNewTask the third String is the unit, and the task
     * ID, when given, comes fourth.
     */
    String addTask(String condition, String duration, String taskid);
    
    String addNewTask(String condition, String duration, String unit, String taskid);
    
    String addTask(String condition, int duration);

    String addTask(String condition, int duration, int durationUnit);
    
    String delTask(String taskID);

    String delTaskAll();

    String queryTask(String taskID);
    
    String queryTasks();
    
    String setLogLevel(String type);
    
    String setLogLevel(String type,long minutes);

    String queryLogLevel();
    
    String setLogRowSep(String rowSep);
    
    String isRecordLocalInfo(String isRecord);
    
    String isRecordLocalInfo();
    
    void removeOM();
    
    void openOM();
    
    void setMaxTraceCount(int maxcount);
    
    int getMaxTraceCount();
    
    public void setPackageName(String packageName);
    
    public String getPackageName();
}
