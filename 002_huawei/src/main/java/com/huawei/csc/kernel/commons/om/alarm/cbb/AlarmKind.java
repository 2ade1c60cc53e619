/*
 * Enumerates the three alarm kinds: fault, resume and event. Each kind carries a fixed Chinese
 * description that description() returns.
 */
package com.huawei.csc.kernel.commons.om.alarm.cbb;

public enum AlarmKind {
    FAULT("故障告警"),
    
    RESUME("恢复告警"),
   
    EVENT("事件告警");
    
    private String description;
    
    AlarmKind(String desc) {
        this.description = desc;
    }
    
    public String description() {
        return description;
    }
}
