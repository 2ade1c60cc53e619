/*
 * Enumerates five alarm types: communication, quality of service, equipment, processing error and
 * environment. Each type has a fixed Chinese description exposed by description().
 */
package com.huawei.csc.kernel.commons.om.alarm.cbb;

public enum AlarmType {
    COMMUNICATION("通信告警"),
    QoS("服务质量告警"),
    EQUIPMENT("设备告警"),
    PROCESSING_ERROR("处理失败告警"),
    ENVIRONMENT("环境告警");
    
    private String description;
    
    AlarmType(String desc) {
        this.description = desc;
    }
    
    public String description() {
        return description;
    }
}
