/*
 * Stand-in for outside code (SOA UniAgent adapter, not served by any registry): the performance context of a thread
 * (module code and measure unit name).
 */
package com.huawei.soa.foundation.uniagent.adapter.perform.context;

public class UniagentContext
{
    private String moduleCode;

    private String measureUnitName;

    public String getModuleCode()
    {
        return moduleCode;
    }

    public void setModuleCode(String c)
    {
        this.moduleCode = c;
    }

    public String getMeasureUnitName()
    {
        return measureUnitName;
    }

    public void setMeasureUnitName(String n)
    {
        this.measureUnitName = n;
    }
}
