/*
 * Stand-in for outside code (BME commons, not served by any registry): the data of one alarm.
 */
package com.huawei.bme.commons.om.alarm.cbb;

public class AlarmParam
{
    private String moduleName;

    private final long alarmID;

    private final AlarmKind alarmKind;

    private final String locationInfo;

    private final String additionalInfo;

    private final String serviceUser;

    private final String serviceProvider;

    private final String securityAlarmDetector;

    private String alarmTime;

    private String uniagentModuleCode;

    public AlarmParam(String moduleName, long alarmID, AlarmKind alarmKind, String locationInfo,
            String additionalInfo, String serviceUser, String serviceProvider, String securityAlarmDetector)
    {
        this.moduleName = moduleName;
        this.alarmID = alarmID;
        this.alarmKind = alarmKind;
        this.locationInfo = locationInfo;
        this.additionalInfo = additionalInfo;
        this.serviceUser = serviceUser;
        this.serviceProvider = serviceProvider;
        this.securityAlarmDetector = securityAlarmDetector;
    }

    public String getAdditionalInfo()
    {
        return additionalInfo;
    }

    public long getAlarmID()
    {
        return alarmID;
    }

    public String getAlarmTime()
    {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime)
    {
        this.alarmTime = alarmTime;
    }

    public String getLocationInfo()
    {
        return locationInfo;
    }

    public String getModuleName()
    {
        return moduleName;
    }

    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }

    public AlarmKind getAlarmKind()
    {
        return alarmKind;
    }

    public String getSecurityAlarmDetector()
    {
        return securityAlarmDetector;
    }

    public String getServiceProvider()
    {
        return serviceProvider;
    }

    public String getServiceUser()
    {
        return serviceUser;
    }

    public String getUniagentModuleCode()
    {
        return uniagentModuleCode;
    }

    public void setUniagentModuleCode(String uniagentModuleCode)
    {
        this.uniagentModuleCode = uniagentModuleCode;
    }
}
