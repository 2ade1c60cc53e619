/*
 * Accessors for a measure unit name and module code, used by PerformThreadContext.
 */
package com.huawei.csc.kernel.api.om.perform;

public interface IPerformThreadContext
{
    String getMeasureUnitName();

    void setMeasureUnitName(String measureUnitName);

    String getModuleCode();

    void setModuleCode(String moduleCode);

}
