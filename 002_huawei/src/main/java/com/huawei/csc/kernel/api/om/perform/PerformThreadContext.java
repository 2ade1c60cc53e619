/*
 * Static facade that forwards each get and set of the measure unit name and module code to one
 * shared IPerformThreadContext instance.
 */
package com.huawei.csc.kernel.api.om.perform;

import com.huawei.csc.kernel.api.InstanceLoader;

public class PerformThreadContext
{
    /**
     * Obtained once from InstanceLoader when the class initializes, so whatever instance it
     * returns decides where these values are stored and who sees them.
     */
    private static IPerformThreadContext threadContext = InstanceLoader
            .loader(IPerformThreadContext.class);
    
    public static String getMeasureUnitName()
    {
        return threadContext.getMeasureUnitName();
    }
    
    public static void setMeasureUnitName(String measureUnitName)
    {
        threadContext.setMeasureUnitName(measureUnitName);
    }
    
    public static String getModuleCode()
    {
        return threadContext.getModuleCode();
    }
    
    public static void setModuleCode(String moduleCode)
    {
        threadContext.setModuleCode(moduleCode);
    }
    
}
