/*
 * Checks performance collection. A collect task is registered under a measure-unit name with extra
 * info. Pulling that unit through UniagentManagerFactory turns the task's rows, built from its own
 * measure objects and the requested items, into a MeasureObjectValues type from another package.
 * Values set in PerformThreadContext on one thread must not be visible from another thread.
 */
package com.huawei.csc.foundation.adapter.om;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.huawei.bme.commons.om.perform.module.MeasureObjectValues;
import com.huawei.csc.kernel.api.om.perform.PerformThreadContext;
import com.huawei.csc.kernel.api.om.perform.PerformanceFactory;
import com.huawei.csc.kernel.api.om.perform.task.AbstractCollectDataTask;
import com.huawei.csc.kernel.api.om.perform.task.ICollectDataTask;
import com.huawei.csc.kernel.commons.om.perform.module.MeasureUnionKey;
import com.huawei.csc.kernel.commons.om.perform.module.NameValuePair;
import com.huawei.soa.foundation.uniagent.adapter.UniagentManagerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * A collect task registered through PerformanceFactory is pulled by the UniAgent; the thread context is per
 * thread.
 */
public class PerformanceTest {

    @Test
    public void registeredTaskIsPulledThroughUniAgent() {
        // Two MeasureObjectValues types share a simple name: the task returns the kernel type,
        // written out in full, while pull returns the imported one.
        ICollectDataTask task = new AbstractCollectDataTask() {
            public String getTaskName() {
                return "hostTask";
            }

            // A single measure object named node1, with one union key, host = h1.
            public List<MeasureUnionKey> getMeasureObjects() {
                MeasureUnionKey key = new MeasureUnionKey("node1");
                key.addUnionKey(new NameValuePair("host", "h1"));
                return Collections.singletonList(key);
            }

            // For each key it builds a row with one value per measure item, made from the first
            // union key's value and the item name. With host h1 and items cpu and mem, the row is
            // "h1:cpu", "h1:mem".
            public List<com.huawei.csc.kernel.commons.om.perform.module.MeasureObjectValues> collect(
                    List<MeasureUnionKey> measureObjects, List<String> measureItems) {
                List<com.huawei.csc.kernel.commons.om.perform.module.MeasureObjectValues> rows =
                        new ArrayList<com.huawei.csc.kernel.commons.om.perform.module.MeasureObjectValues>();
                for (MeasureUnionKey key : measureObjects) {
                    com.huawei.csc.kernel.commons.om.perform.module.MeasureObjectValues row =
                            new com.huawei.csc.kernel.commons.om.perform.module.MeasureObjectValues(key);
                    for (String item : measureItems) {
                        row.getRow().add(key.getUnionKey().get(0).getValue() + ":" + item);
                    }
                    rows.add(row);
                }
                return rows;
            }
        };
        // The same instance is expected back for the unit name, so the registered task is kept as
        // given.
        PerformanceFactory.registCallBackHandle("hostUnit", task, "ext");
        assertSame(task, PerformanceFactory.createCollectTask("hostUnit"));

        // The pulled row's display name comes from the MeasureUnionKey name node1, and its values
        // come from the task's collect. The extra info registered with the task comes back as
        // "ext".
        List<MeasureObjectValues> values = UniagentManagerFactory.pull("hostUnit", Arrays.asList("cpu", "mem"));
        assertEquals(1, values.size());
        assertEquals("node1", values.get(0).getMeasureObject().getDisplayName());
        assertEquals(Arrays.asList("h1:cpu", "h1:mem"), values.get(0).getValues());
        assertEquals("ext", UniagentManagerFactory.getExtendInfo("hostUnit"));
    }

    @Test
    public void threadContextValuesArePerThread() throws Exception {
        PerformThreadContext.setMeasureUnitName("unitA");
        PerformThreadContext.setModuleCode("moduleA");
        assertEquals("unitA", PerformThreadContext.getMeasureUnitName());
        assertEquals("moduleA", PerformThreadContext.getModuleCode());

        // The array lets the other thread hand its reads back. The "unset" values show whether the
        // thread ran at all, which is different from reading null.
        final String[] seen = {"unset", "unset"};
        Thread other = new Thread() {
            public void run() {
                seen[0] = PerformThreadContext.getMeasureUnitName();
                seen[1] = PerformThreadContext.getModuleCode();
            }
        };
        other.start();
        other.join(5000);
        // Both values are null on the other thread, so they belong only to the thread that set
        // them.
        assertNull(seen[0]);
        assertNull(seen[1]);
    }
}
