/*
 * Stand-in for outside code (BME commons, not served by any registry): the registered alarm filters; an alarm is
 * accepted when every filter accepts it.
 */
package com.huawei.bme.commons.om.alarm.cbb;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlarmFilterManager
{
    private static final AlarmFilterManager INSTANCE = new AlarmFilterManager();

    private final List<AlarmFilter> filters = new CopyOnWriteArrayList<AlarmFilter>();

    public static AlarmFilterManager getInstance()
    {
        return INSTANCE;
    }

    public void add(AlarmFilter filter)
    {
        if (filter != null && !filters.contains(filter))
        {
            filters.add(filter);
        }
    }

    public void remove(AlarmFilter filter)
    {
        filters.remove(filter);
    }

    public void clear()
    {
        filters.clear();
    }

    public boolean accept(AlarmParam param)
    {
        for (AlarmFilter filter : filters)
        {
            if (!filter.accpet(param))
            {
                return false;
            }
        }
        return true;
    }
}
