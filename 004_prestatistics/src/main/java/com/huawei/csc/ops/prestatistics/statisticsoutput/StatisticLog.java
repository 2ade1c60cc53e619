/*
 * Carries the results of one sampling period on top of the call fields inherited from DetailLog:
 * interval, begin time, extension info and named indicator values. StatisticLogWriter writes only
 * the indicator values, not their keys, so the order in which put is called fixes each value's
 * column in the output line.
 */
package com.huawei.csc.ops.prestatistics.statisticsoutput;

import com.huawei.csc.ops.prestatistics.logcollect.DetailLog;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Statistical information is used to describe data structure; <br>
 * 
 * 
 * 
 */
public class StatisticLog extends DetailLog {
    private String samplingInterval;
    private String serviceExtendInfo;
    private Date samplingBeginTime;
    /**
     * A LinkedHashMap keeps insertion order. Putting an existing key again replaces its value but
     * keeps its first position, so columns stay stable.
     */
    private Map<String, String> values = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    /**
     * Returns the live map rather than a copy, so callers that change it change what gets written.
     */
    public Map<String, String> getValues() {
        return values;
    }

    @Override
    public String toString() {
        // Labels calledServiceID and callingServiceID carry the node IDs. Unset fields print as
        // "null", and every pair, including the last, ends with a comma.
        StringBuilder sb = new StringBuilder();

        sb.append("calledClusterId=" + this.getCalledClusterId() + ",");
        sb.append("calledServiceID=" + this.getCalledNodeID() + ",");
        sb.append("callingServiceID=" + this.getCallingNodeID() + ",");
        sb.append("calledService=" + this.getCalledService() + ",");
        sb.append("callingService=" + this.getCallingService() + ",");
        sb.append("serverFlag=" + this.getFlag() + ",");
        sb.append("appName=" + this.getAppName() + ",");
        sb.append("method=" + this.getMethod() + ",");
        sb.append("protocol=" + this.getProtocol() + ",");
        sb.append("samplingInterval=" + samplingInterval + ",");
        // Date.toString default format is used here, not the writer's yyMMddHHmmss UTC form.
        sb.append("samplingBeginTime=" + this.getSamplingBeginTime() + ",");
        Iterator<Entry<String, String>> entries = values.entrySet().iterator();
        Entry<String, String> entry;
        while (entries.hasNext()) {
            entry = entries.next();
            sb.append(entry.getKey() + "=" + entry.getValue() + ",");
        }

        // Extension info comes after all indicator pairs.
        sb.append("serviceExtendInfo=" + this.serviceExtendInfo + ",");

        return sb.toString();
    }

    /**
     * Acquisition of statistical interval
     * @return
     */
    public String getSamplingInterval() {
        return samplingInterval;
    }

    /**
     * Set statistical interval
     * @param samplingInterval
     */
    public void setSamplingInterval(String samplingInterval) {
        this.samplingInterval = samplingInterval;
    }

    /**
     * Get expand information
     * @return 
     */
    @Override
    public String getServiceExtendInfo() {
        // Reads this class's own field, not any state held by DetailLog.
        return serviceExtendInfo;
    }

    /**
     * Set ServiceExtend information
     * @param serviceExtendInfo
     */
    @Override
    public void setServiceExtendInfo(String serviceExtendInfo) {
        // Stores into this class's own field, which ExtensionStatisticLogWriter later parses.
        this.serviceExtendInfo = serviceExtendInfo;
    }

    /**
     * Get statistical start time
     * @return 
     */
    public Date getSamplingBeginTime() {
        return samplingBeginTime;
    }

    /**
     * Set statistics start time
     * @param samplingBeginTime
     */
    public void setSamplingBeginTime(Date samplingBeginTime) {
        this.samplingBeginTime = samplingBeginTime;
    }

}
