/*
 * Contract for a performance collection task: a name used at registration, a match test that
 * PerformanceFactory uses for keys not registered directly, and value collection for given objects
 * and items.
 */
package com.huawei.csc.kernel.api.om.perform.task;

import com.huawei.csc.kernel.commons.om.perform.module.DataType;
import com.huawei.csc.kernel.commons.om.perform.module.MeasureObjectValues;
import com.huawei.csc.kernel.commons.om.perform.module.MeasureUnionKey;

import java.util.List;

public interface ICollectDataTask
{
    public String getTaskName();

    public boolean match(String measureName);

    public List<MeasureObjectValues> collect(List<MeasureUnionKey> measureObjects,
            List<String> measureItems);

    public List<MeasureUnionKey> getMeasureObjects();

    public DataType[] getMeasureItemDataType();
}
