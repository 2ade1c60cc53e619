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

    public void setModuleCode(String moduleCode)
    {
        this.moduleCode = moduleCode;
    }

    public String getMeasureUnitName()
    {
        return measureUnitName;
    }

    public void setMeasureUnitName(String measureUnitName)
    {
        this.measureUnitName = measureUnitName;
    }
}
