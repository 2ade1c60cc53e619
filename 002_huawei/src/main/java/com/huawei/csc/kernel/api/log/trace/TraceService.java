/*
 * Contract behind TraceMgr, which loads one implementation through InstanceLoader and forwards
 * each of its static methods here. It covers trace IDs, per-trace parameters and commit, task
 * listeners, the trace info record, a max trace count and package trace status.
 */
package com.huawei.csc.kernel.api.log.trace;

import java.util.Map;

public interface TraceService {

    String newID();

    void setID(String id);

    void addParameter(String name, String value);

    void removeAllParameters();

    Map<String, String> getParameters();

    void commit();

    void addTaskListener(TaskListener taskListener);

    void removeTaskListener(TaskListener taskListener);

    void removeOverTimeTasks();

    ITraceInfo getTraceInfo();

    void setTraceInfo(ITraceInfo traceInfo);

    void removeTraceInfo();
    
    void setMaxTraceCount(int maxcount);
   
    int getMaxTraceCount();

    void setPackageName(String packageName);

    String getPackageName();

    boolean getPackageTraceStatus(String packageName);

}
