/*
 * Checks alarm publication through AlarmFactory. Before each test a sender and a filter are
 * registered, and after it they are removed. The sender appends each delivered event to received,
 * and the filter rejects alarms whose location is "hidden". Publishing fills an AlarmParam with
 * ID, kind, location and module name. When no module name is given, it takes the publishing
 * class's name.
 */
package com.huawei.csc.foundation.adapter.om;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.huawei.csc.kernel.api.om.alarm.AlarmFactory;
import com.huawei.csc.kernel.api.om.alarm.filter.IAlarmFilter;
import com.huawei.csc.kernel.api.om.alarm.sender.IAlarmSender;
import com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmEvent;
import com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmKind;
import com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmParam;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Alarms published through AlarmFactory reach the registered senders unless a filter rejects them.
 */
public class AlarmTest {

    /**
     * Events given to the test sender, in delivery order. The assertions read it right after
     * publishing, so they rely on delivery finishing within publishEvent.
     */
    private final List<AlarmEvent> received = new CopyOnWriteArrayList<AlarmEvent>();

    private final IAlarmSender sender = new IAlarmSender() {
        public boolean send(AlarmEvent event) {
            received.add(event);
            return true;
        }

        public String getName() {
            return "testSender";
        }
    };

    private final IAlarmFilter rejectHidden = new IAlarmFilter() {
        // Rejects only alarms whose location info is exactly "hidden".
        public boolean accpet(AlarmParam alarmParam) {
            return !"hidden".equals(alarmParam.getLocationInfo());
        }
    };

    @Before
    public void register() {
        AlarmFactory.registAlarmSender(sender);
        AlarmFactory.getAlarmFilterFactory().registAlarmFilter(rejectHidden);
    }

    @After
    public void unregister() {
        AlarmFactory.unregistAlarmSender(sender);
        AlarmFactory.getAlarmFilterFactory().unregistAlarmFilter(rejectHidden);
    }

    @Test
    public void acceptedAlarmReachesSenderRejectedOneIsSuppressed() {
        // This call passes a module name. The next call omits it and is rejected by the filter, so
        // only one event arrives.
        AlarmFactory.getAlarmPublisher().publishEvent(AlarmTest.class, "alarmModule", 1001L, AlarmKind.FAULT,
                "node-1");
        AlarmFactory.getAlarmPublisher().publishEvent(AlarmTest.class, 1002L, AlarmKind.FAULT, "hidden");

        assertEquals(1, received.size());
        AlarmParam param = received.get(0).getAlarmParam();
        assertEquals(1001L, param.getAlarmID());
        assertEquals(AlarmKind.FAULT, param.getNewAlarmKind());
        assertEquals("node-1", param.getLocationInfo());
        assertEquals("alarmModule", param.getModuleName());
        assertNotNull(param.getAlarmTime());
    }

    @Test
    public void unregisteredFilterNoLongerSuppressesAndUnknownFilterIsHarmless() {
        // Once rejectHidden is removed, the "hidden" alarm passes.
        AlarmFactory.getAlarmFilterFactory().unregistAlarmFilter(rejectHidden);
        // Removing a filter instance that was never registered is expected to change nothing.
        AlarmFactory.getAlarmFilterFactory().unregistAlarmFilter(new IAlarmFilter() {
            public boolean accpet(AlarmParam alarmParam) {
                return false;
            }
        });
        // This overload also takes "mc", which comes back as the alarm's module code. The module
        // name falls back to the publishing class's name.
        AlarmFactory.getAlarmPublisher().publishEvent(AlarmTest.class, 1003L, AlarmKind.RESUME, "hidden", "mc");

        assertEquals(1, received.size());
        AlarmParam param = received.get(0).getAlarmParam();
        assertEquals(AlarmKind.RESUME, param.getNewAlarmKind());
        assertEquals(AlarmTest.class.getName(), param.getModuleName());
        assertEquals("mc", param.getUniagentModuleCode());
    }
}
