/*
 * Stand-in for outside code (BME commons, not served by any registry): a callback handler that the UniAgent pulls
 * performance data from: its measure objects, then their values for the asked counters.
 */
package com.huawei.bme.commons.om.perform.listener;

import com.huawei.bme.commons.om.perform.module.MeasureObject;
import com.huawei.bme.commons.om.perform.module.MeasureObjectValues;

import java.util.List;

public interface PerformanceListener
{
    List<MeasureObject> getMeasObjects();

    List<MeasureObjectValues> getMeasObjectsValues(List<MeasureObject> measObjs, List<String> counterNames);
}
