/*
 * Stand-in for outside code (BME commons, not served by any registry): a filter that decides whether a published
 * alarm is passed on to the listeners.
 */
package com.huawei.bme.commons.om.alarm.cbb;

public interface AlarmFilter
{
    /**
     * @return true when the alarm may be passed on
     */
    boolean accpet(AlarmParam param);
}
