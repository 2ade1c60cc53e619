/*
 * Stand-in for outside code (BME commons, not served by any registry): decides whether an alarm is published.
 */
package com.huawei.bme.commons.om.alarm.cbb;

public interface AlarmFilter
{
    /**
     * @param param the alarm
     * @return true to publish it
     */
    boolean accpet(AlarmParam param);
}
