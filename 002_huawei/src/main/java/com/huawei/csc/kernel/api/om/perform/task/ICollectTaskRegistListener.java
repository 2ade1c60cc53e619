/*
 * Callback that PerformanceFactory invokes each time a collection task is registered.
 */
package com.huawei.csc.kernel.api.om.perform.task;

public interface ICollectTaskRegistListener
{
    public void onRegistCollectTask(String measureUnitName, ICollectDataTask collectTask,
            String... extendInfo);
}
