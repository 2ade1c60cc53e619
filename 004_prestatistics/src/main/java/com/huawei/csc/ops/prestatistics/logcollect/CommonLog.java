/*
 * Base of the per-call log record, carrying fields that identify the call's nodes, cluster,
 * application, method and protocol, plus its start time and sequence number.
 * DetailLog.invokeMethod reads these fields by reflection through getSuperclass. Field names here
 * must therefore match Constant.commonLogFields, and this class must stay DetailLog's direct
 * superclass.
 */
package com.huawei.csc.ops.prestatistics.logcollect;

/**
 * 功能描述：日志抽象类，将该类中字段封装到子类DetailLog
 */
public abstract class CommonLog {
    /**
     * The node, cluster, method and protocol fields feed MessageDispatcher's basic statistics key,
     * so they decide which worker a record reaches.
     */
    private String calledNodeID;
    private String callingNodeID;
    private String calledClusterId;
    private String appName;
    private String method;
    private String protocol;
    private long beginTime;
    private String seqNo;  //序列号

    public String getCalledNodeID() {
        return calledNodeID;
    }

    public void setCalledNodeID(String calledNodeID) {
        this.calledNodeID = calledNodeID;
    }

    public String getCallingNodeID() {
        return callingNodeID;
    }

    public void setCallingNodeID(String callingNodeID) {
        this.callingNodeID = callingNodeID;
    }

    public String getCalledClusterId() {
        return calledClusterId;
    }

    public void setCalledClusterId(String calledClusterId) {
        this.calledClusterId = calledClusterId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }
}
