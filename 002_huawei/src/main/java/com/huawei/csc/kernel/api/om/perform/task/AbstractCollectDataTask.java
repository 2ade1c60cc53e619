/*
 * Base task whose defaults match no pattern keys and report no item data types, leaving both to
 * subclasses.
 */
package com.huawei.csc.kernel.api.om.perform.task;

import com.huawei.csc.kernel.commons.om.perform.module.DataType;

public abstract class AbstractCollectDataTask implements ICollectDataTask
{
    @Override
    public boolean match(String measureName)
    {
        return false;
    }

    @Override
    public DataType[] getMeasureItemDataType()
    {
        return null;
    }
}
