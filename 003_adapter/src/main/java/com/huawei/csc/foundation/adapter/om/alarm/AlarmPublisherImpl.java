/*
 * Publishes kernel-side alarms through a commons alarm publisher, converting each AlarmParam or
 * AlarmKind with OMAdapterUtil before forwarding. The inner publisher is a static field set once
 * in the static initializer, so all instances share it and it exists before any publishEvent call.
 * The initializer prefers a Spring bean named alarmPublisher from the context registry and
 * otherwise builds its own publisher and dispatcher. On both paths it then merges an
 * AlarmSenderListener into the alarmListenerDispatcher extension list.
 */
package com.huawei.csc.foundation.adapter.om.alarm;

import com.huawei.bme.commons.om.alarm.event.impl.AlarmListenerDispatcher;
import com.huawei.bme.container.control.ContextRegistry;
import com.huawei.bme.container.control.IContextHolder;
import com.huawei.bme.container.extension.ExtensionManager;
import com.huawei.csc.foundation.adapter.util.OMAdapterUtil;
import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.api.om.alarm.IAlarmPublisher;
import com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmKind;
import com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmParam;

import java.util.Collections;

public class AlarmPublisherImpl implements IAlarmPublisher {

    private static DebugLog DEBUGGER = LogFactory.getDebugLog(AlarmPublisherImpl.class);
    /**
     * Shared by every instance; only the static block assigns it.
     */
    private static com.huawei.bme.commons.om.alarm.event.impl.AlarmPublisherImpl innerPublisher;
    static {
        // Runs once, on first use of the class; if this lookup or the cast below throws, class
        // initialization fails and the class cannot be used afterwards.
        IContextHolder contextHolder = ContextRegistry.getContextHolder();
        if (contextHolder.containsBean("alarmPublisher")) {
            innerPublisher = (com.huawei.bme.commons.om.alarm.event.impl.AlarmPublisherImpl)contextHolder.getBean("alarmPublisher");
        } else {
            if (DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn("Spring bean['alarmPublisher'] doesn't contains in Spring context!");
            }
            // Fallback path: a fresh dispatcher whose ref proxy id is alarmListenerDispatcher, the
            // same name as the extension list merged below, is attached to a newly built
            // publisher.
            AlarmListenerDispatcher dispatcher = new AlarmListenerDispatcher();
            dispatcher.setRefProxyId("alarmListenerDispatcher");
            innerPublisher = new com.huawei.bme.commons.om.alarm.event.impl.AlarmPublisherImpl();
            innerPublisher.setAlarmListenerDispatcher(dispatcher);
        } 
        // Outside the if/else, so the AlarmSenderListener is merged whether the Spring bean was
        // found or not.
        ExtensionManager.getInstance().mergetExtensionList("alarmListenerDispatcher",
                Collections.singletonList(new AlarmSenderListener()), false);
    }
    @Override
    public void publishEvent(Class<?> clazz, AlarmParam alarmParam) {
        // Every overload converts only the alarm parameter or kind; class, module name, alarm ID,
        // location and module code are passed unchanged.
        innerPublisher.publishEvent(clazz, OMAdapterUtil.convertCSC2BME(alarmParam));
    }

    @Override
    public void publishEvent(Class<?> clazz, long alarmID, AlarmKind alarmKind, String locationInfo) {
        innerPublisher.publishEvent(clazz, alarmID, OMAdapterUtil.convertCSC2BME(alarmKind), locationInfo);
    }

    @Override
    public void publishEvent(Class<?> clazz, long alarmID, AlarmKind alarmKind, String locationInfo,
            String uniagentModuleCode) {
        innerPublisher.publishEvent(clazz, alarmID, OMAdapterUtil.convertCSC2BME(alarmKind), locationInfo, uniagentModuleCode);
    }

    @Override
    public void publishEvent(Class<?> clazz, String moduleName, long alarmID, AlarmKind alarmKind, String locationInfo) {
        innerPublisher.publishEvent(clazz, moduleName, alarmID, OMAdapterUtil.convertCSC2BME(alarmKind), locationInfo);
    }

    @Override
    public void publishEvent(Class<?> clazz, String moduleName, long alarmID, AlarmKind alarmKind, String locationInfo,
            String uniagentModuleCode) {
        innerPublisher.publishEvent(clazz, moduleName, alarmID, OMAdapterUtil.convertCSC2BME(alarmKind), locationInfo, uniagentModuleCode);
    }

    @Override
    public void publishEvent(String moduleName, AlarmParam alarmParam) {
        innerPublisher.publishEvent(moduleName, OMAdapterUtil.convertCSC2BME(alarmParam));
    }

    @Override
    public void publishEvent(String moduleName, long alarmID, AlarmKind alarmKind, String locationInfo) {
        innerPublisher.publishEvent(moduleName, alarmID, OMAdapterUtil.convertCSC2BME(alarmKind), locationInfo);
    }

    @Override
    public void publishEvent(String moduleName, long alarmID, AlarmKind alarmKind, String locationInfo,
            String uniagentModuleCode) {
        innerPublisher.publishEvent(moduleName, alarmID, OMAdapterUtil.convertCSC2BME(alarmKind), locationInfo, uniagentModuleCode);

    }

}
