/*
 * Stand-in for outside code (SOA UniAgent adapter, not served by any registry): keeps the performance callback
 * handlers registered per measure unit and pulls their data the way the UniAgent does (measure objects, then their
 * values for the asked counters).
 */
package com.huawei.soa.foundation.uniagent.adapter;

import com.huawei.bme.commons.om.perform.listener.PerformanceListener;
import com.huawei.bme.commons.om.perform.module.MeasureObjectValues;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UniagentManagerFactory
{
    private static final Map<String, PerformanceListener> HANDLERS =
            new ConcurrentHashMap<String, PerformanceListener>();

    private static final Map<String, String> EXTEND_INFOS = new ConcurrentHashMap<String, String>();

    public static void registerCallbackHandler(String measureUnitName, PerformanceListener handler)
    {
        HANDLERS.put(measureUnitName, handler);
        EXTEND_INFOS.remove(measureUnitName);
    }

    public static void registerCallbackHandler(String measureUnitName, PerformanceListener handler, String extendInfo)
    {
        HANDLERS.put(measureUnitName, handler);
        EXTEND_INFOS.put(measureUnitName, extendInfo);
    }

    /**
     * @return the extend info the measure unit was registered with, or null
     */
    public static String getExtendInfo(String measureUnitName)
    {
        return EXTEND_INFOS.get(measureUnitName);
    }

    /**
     * Pulls the values of the given counters for every measure object of the measure unit's handler.
     *
     * @return the values, or null when no handler is registered for the measure unit
     */
    public static List<MeasureObjectValues> pull(String measureUnitName, List<String> counterNames)
    {
        PerformanceListener handler = HANDLERS.get(measureUnitName);
        if (handler == null)
        {
            return null;
        }
        return handler.getMeasObjectsValues(handler.getMeasObjects(), counterNames);
    }
}
