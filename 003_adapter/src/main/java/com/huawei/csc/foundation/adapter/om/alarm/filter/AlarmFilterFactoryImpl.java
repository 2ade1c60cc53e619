/*
 * Registers kernel IAlarmFilter objects with the AlarmFilterManager singleton, converting each to
 * a library AlarmFilter and caching that conversion in a static map. The cache lets unregistering
 * hand the manager the same object that was added. accept converts a kernel AlarmParam and returns
 * the manager's decision.
 */
package com.huawei.csc.foundation.adapter.om.alarm.filter;

import com.huawei.bme.commons.om.alarm.cbb.AlarmFilter;
import com.huawei.bme.commons.om.alarm.cbb.AlarmFilterManager;
import com.huawei.csc.foundation.adapter.util.OMAdapterUtil;
import com.huawei.csc.kernel.api.om.alarm.filter.IAlarmFilter;
import com.huawei.csc.kernel.api.om.alarm.filter.IAlarmFilterFactory;
import com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmParam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * 告警过滤器适配器实现<br> 
 *
 */
public class AlarmFilterFactoryImpl implements IAlarmFilterFactory {
    private AlarmFilterManager innerFilterFactory = AlarmFilterManager.getInstance();
    
    private static Map<IAlarmFilter, AlarmFilter> filterMap = new ConcurrentHashMap<IAlarmFilter, AlarmFilter>();
    
    @Override
    public void registAlarmFilter(IAlarmFilter filter) {
        if (null == filter) {
            return;
        }
        // Registering the same filter twice reuses its cached conversion and adds it to the
        // manager again.
        AlarmFilter bmeFilter = filterMap.get(filter);
        if (null == bmeFilter) {
            bmeFilter = OMAdapterUtil.convertCSC2BME(filter);
            filterMap.put(filter, bmeFilter);
        }
        innerFilterFactory.add(bmeFilter);
    }

    @Override
    public void unregistAlarmFilter(IAlarmFilter filter) {
        if (null == filter) {
            return;
        }
        // For a filter never registered this is null, and that null is passed to remove.
        AlarmFilter bmeFilter = filterMap.get(filter);
        innerFilterFactory.remove(bmeFilter);
        filterMap.remove(filter);
    }

    @Override
    public void clear() {
        // Only the manager is cleared; filterMap keeps its entries, so re-registering a filter
        // reuses its old conversion.
        innerFilterFactory.clear();
    }

    @Override
    public boolean accept(AlarmParam param) {
        return innerFilterFactory.accept(OMAdapterUtil.convertCSC2BME(param));
    }

}
