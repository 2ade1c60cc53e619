/*
 * Stand-in for outside code (BME commons, not served by any registry): the counter values of one measured object.
 */
package com.huawei.bme.commons.om.perform.module;

import java.util.List;

public class MeasureObjectValues
{
    private final MeasureObject measureObject;

    private List<String> values;

    public MeasureObjectValues(MeasureObject measureObject)
    {
        this.measureObject = measureObject;
    }

    public MeasureObject getMeasureObject()
    {
        return measureObject;
    }

    public List<String> getValues()
    {
        return values;
    }

    public void setValues(List<String> values)
    {
        this.values = values;
    }
}
