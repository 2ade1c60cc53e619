/*
 * Stand-in for outside code (BME commons, not served by any registry): hands an alarm to every AlarmListener listed
 * in the ExtensionManager under the dispatcher's proxy id.
 */
package com.huawei.bme.commons.om.alarm.event.impl;

import com.huawei.bme.commons.om.alarm.cbb.AlarmParam;
import com.huawei.bme.commons.om.alarm.event.AlarmListener;
import com.huawei.bme.container.extension.ExtensionManager;

import org.apache.log4j.Logger;

public class AlarmListenerDispatcher
{
    private static final Logger LOGGER = Logger.getLogger(AlarmListenerDispatcher.class);

    private String refProxyId;

    public void setRefProxyId(String id)
    {
        this.refProxyId = id;
    }

    public void dispatch(AlarmParam param)
    {
        for (Object listener : ExtensionManager.getInstance().getList(refProxyId))
        {
            try
            {
                ((AlarmListener) listener).onAlarm(param);
            }
            catch (RuntimeException e)
            {
                LOGGER.warn("alarm listener " + listener + " failed", e);
            }
        }
    }
}
