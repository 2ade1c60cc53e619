/*
 * Stand-in for outside code (BME commons, not served by any registry): publishes an alarm: fills its module and
 * time, runs the AlarmFilterManager's filters and hands an accepted alarm to its AlarmListenerDispatcher.
 */
package com.huawei.bme.commons.om.alarm.event.impl;

import com.huawei.bme.commons.om.alarm.cbb.AlarmFilterManager;
import com.huawei.bme.commons.om.alarm.cbb.AlarmKind;
import com.huawei.bme.commons.om.alarm.cbb.AlarmParam;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmPublisherImpl
{
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private AlarmListenerDispatcher alarmListenerDispatcher;

    public void setAlarmListenerDispatcher(AlarmListenerDispatcher alarmListenerDispatcher)
    {
        this.alarmListenerDispatcher = alarmListenerDispatcher;
    }

    public void publishEvent(Class<?> clazz, AlarmParam param)
    {
        if (param != null && param.getModuleName() == null)
        {
            param.setModuleName(clazz.getName());
        }
        publish(param);
    }

    public void publishEvent(Class<?> clazz, long alarmID, AlarmKind kind, String locationInfo)
    {
        publishEvent(clazz, null, alarmID, kind, locationInfo, null);
    }

    public void publishEvent(Class<?> clazz, long alarmID, AlarmKind kind, String locationInfo,
            String uniagentModuleCode)
    {
        publishEvent(clazz, null, alarmID, kind, locationInfo, uniagentModuleCode);
    }

    public void publishEvent(Class<?> clazz, String moduleName, long alarmID, AlarmKind kind, String locationInfo)
    {
        publishEvent(clazz, moduleName, alarmID, kind, locationInfo, null);
    }

    public void publishEvent(Class<?> clazz, String moduleName, long alarmID, AlarmKind kind, String locationInfo,
            String uniagentModuleCode)
    {
        publishEvent(moduleName == null ? clazz.getName() : moduleName, alarmID, kind, locationInfo,
                uniagentModuleCode);
    }

    public void publishEvent(String moduleName, AlarmParam param)
    {
        if (param != null && moduleName != null)
        {
            param.setModuleName(moduleName);
        }
        publish(param);
    }

    public void publishEvent(String moduleName, long alarmID, AlarmKind kind, String locationInfo)
    {
        publishEvent(moduleName, alarmID, kind, locationInfo, null);
    }

    public void publishEvent(String moduleName, long alarmID, AlarmKind kind, String locationInfo,
            String uniagentModuleCode)
    {
        AlarmParam param = new AlarmParam(moduleName, alarmID, kind, locationInfo, null, null, null, null);
        param.setUniagentModuleCode(uniagentModuleCode);
        publish(param);
    }

    private void publish(AlarmParam param)
    {
        if (param == null)
        {
            return;
        }
        if (param.getAlarmTime() == null)
        {
            param.setAlarmTime(new SimpleDateFormat(TIME_FORMAT).format(new Date()));
        }
        if (AlarmFilterManager.getInstance().accept(param) && alarmListenerDispatcher != null)
        {
            alarmListenerDispatcher.dispatch(param);
        }
    }
}
