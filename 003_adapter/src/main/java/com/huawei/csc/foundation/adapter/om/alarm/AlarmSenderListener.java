/*
 * The incoming alarm is converted once, and that single event is offered to each registered sender
 * in turn; a sender that returns false or throws is logged and the loop moves on.
 */
package com.huawei.csc.foundation.adapter.om.alarm;

import com.huawei.bme.commons.om.alarm.event.AlarmListener;
import com.huawei.csc.foundation.adapter.util.OMAdapterUtil;
import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.api.om.alarm.AlarmFactory;
import com.huawei.csc.kernel.api.om.alarm.sender.IAlarmSender;
import com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmEvent;
import com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmParam;

/**
 * 
 * 告警监听器：把BME分发的告警作为AlarmEvent发给AlarmFactory中注册的每个IAlarmSender <br>
 *
 */
public class AlarmSenderListener implements AlarmListener {

    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(AlarmSenderListener.class);

    @Override
    public void onAlarm(com.huawei.bme.commons.om.alarm.cbb.AlarmParam param) {
        // If the conversion throws, the exception reaches the caller before any sender is tried.
        AlarmEvent event = new DefaultAlarmEvent(OMAdapterUtil.convertBME2CSC(param));
        for (IAlarmSender sender : AlarmFactory.getAlarmSenders()) {
            try {
                // The warning text is only formatted when warnings are enabled.
                if (!sender.send(event) && DEBUGGER.isWarnEnable()) {
                    DEBUGGER.warn(String.format("Alarm sender[%s] failed to send %s", sender.getName(), param));
                }
            } catch (RuntimeException e) {
                // Only runtime exceptions are caught; an Error from a sender ends the loop for the
                // remaining senders.
                DEBUGGER.error(String.format("Alarm sender[%s] failed to send %s", sender.getName(), param), e);
            }
        }
    }

    /**
     * 
     * 告警事件的实现 <br>
     */
    private static class DefaultAlarmEvent implements AlarmEvent {
        /**
         * Holds the converted parameter, of the local AlarmParam type rather than the incoming
         * one.
         */
        private final AlarmParam alarmParam;

        DefaultAlarmEvent(AlarmParam alarmParam) {
            this.alarmParam = alarmParam;
        }

        @Override
        public AlarmParam getAlarmParam() {
            return alarmParam;
        }
    }
}
