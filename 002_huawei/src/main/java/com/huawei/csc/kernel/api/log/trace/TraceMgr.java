/*
 * Static entry point to the trace service, which forwards every method to a single TraceService
 * loaded through InstanceLoader at class initialization. Each method first checks that field for
 * null. When no service was loaded, void calls do nothing and getters return null, 0 or false
 * instead of throwing. TraceLog relies on this for its max trace count.
 */
package com.huawei.csc.kernel.api.log.trace;

import com.huawei.csc.kernel.api.InstanceLoader;

import java.util.Map;

public class TraceMgr
{

	/**
	 * No code here reassigns this field after initialization, so the null checks below give the
	 * same answer for the life of the class.
	 */
	private static TraceService traceService = InstanceLoader.loader(TraceService.class);

    /**
     * A null return can mean either that no service is loaded or that the service itself returned
     * null, and callers cannot tell these apart.
     */
    public static String newID() {
    	if (traceService == null) {
			return null;
    	}
    	
    	return traceService.newID();
    }

    public static void setID(String id) {
    	if (traceService == null) {
			return;
    	}
    	
    	traceService.setID(id);
    }

    public static ITraceInfo getTraceInfo() {
    	if (traceService == null) {
			return null;
    	}
    	
    	return traceService.getTraceInfo();
    }
    
    public static void setTraceInfo(ITraceInfo traceInfo) {
    	if (traceService == null) {
			return;
    	}
    	
    	traceService.setTraceInfo(traceInfo);
    }

    public static void addParameter(String name, String value) {
    	if (traceService == null) {
			return;
    	}
    	
    	traceService.addParameter(name, value);
    }

    public static Map<String, String> getParameters() {
    	if (traceService == null) {
			return null;
    	}
    	
    	return traceService.getParameters();
    }

    public static void removeAllParameters() {
    	if (traceService == null) {
			return;
    	}
    	
    	traceService.removeAllParameters();
    }
    
    public static void commit() {
    	if (traceService == null) {
			return;
    	}
    	
    	traceService.commit();
    }

    public static void addTaskListener(TaskListener taskListener) {
    	if (traceService == null) {
			return;
    	}
    	
    	traceService.addTaskListener(taskListener);
    }

    public static void removeTaskListener(TaskListener taskListener) {
    	if (traceService == null) {
			return;
    	}
    	
    	traceService.removeTaskListener(taskListener);
    }
    
    public static void removeTraceInfo() {
    	if (traceService == null) {
			return;
    	}
    	
    	traceService.removeTraceInfo();
    }
    
    public static void removeOverTimeTasks() {
    	if (traceService == null) {
			return;
    	}
    	
    	traceService.removeOverTimeTasks();
    }
    
    public static void setMaxTraceCount(int maxcount) {
    	if (traceService == null) {
			return;
    	}
    	
    	traceService.setMaxTraceCount(maxcount);
    }    
    
    /**
     * A return of 0 here can mean that no service is loaded, and it looks the same as a service
     * that reports a maximum of 0.
     */
    public static int getMaxTraceCount() {
    	if (traceService == null) {
			return 0;
    	}
    	
    	return traceService.getMaxTraceCount();
    }

    public static void setPackageName(String packageName){
        if (traceService == null){
            return;
        }

        traceService.setPackageName(packageName);
    }

    public static String getPackageName(){
        if (traceService == null){
            return null;
        }

        return traceService.getPackageName();
    }

    public static boolean getPackageTraceStatus(String packageName){
        // With no service loaded, the result is false, so every package is reported as not traced.
        boolean ret = false;
        if (traceService == null){
            return ret;
        }

        return traceService.getPackageTraceStatus(packageName);
    }
}
