package com.huawei.csc.kernel.commons.om.alarm.cbb;

/**
 * 发布的告警事件，由IAlarmSender发送
 */
public interface AlarmEvent
{
    /**
     * @return 告警参数
     */
    AlarmParam getAlarmParam();
}
