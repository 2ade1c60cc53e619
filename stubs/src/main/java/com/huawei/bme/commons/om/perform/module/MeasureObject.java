/*
 * Stand-in for outside code (BME commons, not served by any registry): a measured object, its display name and its
 * dimension values.
 */
package com.huawei.bme.commons.om.perform.module;

import java.util.List;

public class MeasureObject
{
    private final String displayName;

    private List<ObjectValueItem> originalValue;

    public MeasureObject(String displayName)
    {
        this.displayName = displayName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public List<ObjectValueItem> getOriginalValue()
    {
        return originalValue;
    }

    public void setOriginalValue(List<ObjectValueItem> originalValue)
    {
        this.originalValue = originalValue;
    }
}
