/*
 * Stand-in for outside code (BME commons, not served by any registry): the kind of an alarm.
 */
package com.huawei.bme.commons.om.alarm.cbb;

public enum AlarmKind
{
    FAULT, RESUME, EVENT;
}
