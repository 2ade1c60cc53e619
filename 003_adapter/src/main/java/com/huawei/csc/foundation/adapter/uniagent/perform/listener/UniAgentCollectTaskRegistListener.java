/*
 * Receives collect-task registrations and passes each task, wrapped in a new
 * UniagentPerformanceAdapter, to UniagentManagerFactory.registerCallbackHandler along with the
 * measure unit name.
 */
package com.huawei.csc.foundation.adapter.uniagent.perform.listener;

import com.huawei.csc.foundation.adapter.uniagent.perform.adapter.UniagentPerformanceAdapter;
import com.huawei.csc.kernel.api.om.perform.task.ICollectDataTask;
import com.huawei.csc.kernel.api.om.perform.task.ICollectTaskRegistListener;
import com.huawei.soa.foundation.uniagent.adapter.UniagentManagerFactory;

public class UniAgentCollectTaskRegistListener implements ICollectTaskRegistListener {
    public void onRegistCollectTask(final String measureUnitName,
            final ICollectDataTask collectTask, final String... extendInfo) {
        // With null or empty extra info the two-argument registration is used; otherwise only
        // extendInfo[0] is passed on and any further values are ignored.
        if ((extendInfo == null) || (extendInfo.length == 0)) {
            UniagentManagerFactory.registerCallbackHandler(measureUnitName,
                    new UniagentPerformanceAdapter(collectTask));
        }
        else {
            UniagentManagerFactory.registerCallbackHandler(measureUnitName,
                    new UniagentPerformanceAdapter(collectTask), extendInfo[0]);
        }
    }
}
