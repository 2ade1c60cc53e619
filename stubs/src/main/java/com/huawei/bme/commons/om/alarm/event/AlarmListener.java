/*
 * Stand-in for outside code (BME commons, not served by any registry): a receiver of accepted alarms, listed as an
 * extension under the proxy id of an AlarmListenerDispatcher.
 */
package com.huawei.bme.commons.om.alarm.event;

import com.huawei.bme.commons.om.alarm.cbb.AlarmParam;

public interface AlarmListener
{
    void onAlarm(AlarmParam param);
}
