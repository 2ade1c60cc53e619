/*
 * Lets a kernel IAlarmFilter serve as the library's AlarmFilter: each accpet call converts the
 * library AlarmParam with OMAdapterUtil and returns the kernel filter's answer.
 */
package com.huawei.csc.foundation.adapter.om.alarm.filter;

import com.huawei.bme.commons.om.alarm.cbb.AlarmFilter;
import com.huawei.bme.commons.om.alarm.cbb.AlarmParam;
import com.huawei.csc.foundation.adapter.util.OMAdapterUtil;
import com.huawei.csc.kernel.api.om.alarm.filter.IAlarmFilter;

/**
 * 
 * 告警过滤器CSC内部适配器 <br> 
 *
 */
public class AlarmFilterBMEAdapter implements AlarmFilter {
    /**
     * Kept when the constructor gets null, so accpet never runs against a null filter.
     */
    private IAlarmFilter innerFilter = new DefaultAlarmFilterImpl();
    
    /**
     * 构造方法
     *
     * @param alarmFilter
     */
    public AlarmFilterBMEAdapter(IAlarmFilter alarmFilter) {
        if (alarmFilter != null) {
            innerFilter = alarmFilter;
        }
    }
    
    @Override
    public boolean accpet(AlarmParam param) {
        return innerFilter.accpet(OMAdapterUtil.convertBME2CSC(param));
    }

    /**
     * 
     * 默认的告警过滤器实现 <br>
     */
    private static class DefaultAlarmFilterImpl implements IAlarmFilter {
        
        @Override
        public boolean accpet(com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmParam param) {
            // The default rejects every alarm.
            return false;
        }
        
    }
    
}
