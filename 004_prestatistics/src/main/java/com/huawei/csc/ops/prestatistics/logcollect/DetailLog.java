/*
 * Full per-call log record extending the shared call fields with service names, timings, a flag, a
 * result code, and raw plus parsed extension info. invokeMethod reads any field of either class by
 * name through reflection and returns the value's string form or null. MessageDispatcher uses it
 * to fill extension dimensions that the extension info string lacks.
 */
package com.huawei.csc.ops.prestatistics.logcollect;

import com.huawei.csc.ops.prestatistics.common.Constant;

import java.lang.reflect.Field;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 功能描述：服务层日志对象
 */
public class DetailLog extends CommonLog {
     protected static final Logger DEBUGGER = Logger.getLogger(DetailLog.class);
    private String callingService;
    private String calledService;
    private long totalTime;
    /**
     * Starts at 0 and is one part of the basic statistics key.
     */
    private int flag = 0 ;
    private long endTime;
    private long subTotalTime;
    private int resultCode;
    private String serviceExtendInfo;

    /**
     * Parsed form of serviceExtendInfo, filled in by MessageDispatcher while it builds the
     * extension key.
     */
    private Map<String, String> serviceExtendInfoMap;

    /**
     * The name must appear in Constant.detailLogFields, looked up on the instance's own class, or
     * in Constant.commonLogFields, looked up on its direct superclass. An unknown name is logged
     * and yields null. Example: appName resolves on CommonLog, and a beginTime of 1500 comes back
     * as the text 1500.
     */
    public static String invokeMethod(String fieldName,Object instance){
        Object value = null;

        Class clazz = instance.getClass();
        // The detail list is checked first, so a name in both lists resolves on the instance's
        // class.
        if(Constant.detailLogFields.contains(fieldName)){
            value = invoke(clazz, fieldName, instance);
        }else if(Constant.commonLogFields.contains(fieldName)){
            Class superClazz = clazz.getSuperclass();
            value = invoke(superClazz, fieldName, instance);
        }else{
            DEBUGGER.error("field : " + fieldName + " is not class member!");
        }

        // Primitive fields arrive boxed, so toString gives their numeric text; a null field value
        // returns null.
        if(null != value){
            return value.toString();
        }
        return null;
    }

    /**
     * Reads the field directly instead of calling a getter, opening private access.
     * getDeclaredField only sees fields declared by that exact class. Any reflection failure is
     * logged and turned into null.
     */
    private static Object invoke(Class clazz,String fieldName,Object instance){
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(instance);
            DEBUGGER.debug("invoke method success! value = " + value );
            return value;
        } catch (Exception e) {
            DEBUGGER.error("failed to invoke method get" + fieldName, e);
            return null;
        }

    }

    public String getCallingService() {
        return callingService;
    }

    public void setCallingService(String callingService) {
        this.callingService = callingService;
    }

    public String getCalledService() {
        return calledService;
    }

    public void setCalledService(String calledService) {
        this.calledService = calledService;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public Map<String, String> getServiceExtendInfoMap() {
        return serviceExtendInfoMap;
    }

    public void setServiceExtendInfoMap(
            Map<String, String> serviceExtendInfoMap) {
        this.serviceExtendInfoMap = serviceExtendInfoMap;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getSubTotalTime() {
        return subTotalTime;
    }

    public void setSubTotalTime(long subTotalTime) {
        this.subTotalTime = subTotalTime;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getServiceExtendInfo() {
        return serviceExtendInfo;
    }

    public void setServiceExtendInfo(String serviceExtendInfo) {
        this.serviceExtendInfo = serviceExtendInfo;
    }

}
