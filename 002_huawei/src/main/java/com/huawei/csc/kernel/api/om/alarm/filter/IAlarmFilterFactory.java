/*
 * Keeps a registry of IAlarmFilter instances that can be added, removed or cleared, and gives one
 * accept decision for an AlarmParam.
 */
package com.huawei.csc.kernel.api.om.alarm.filter;

import com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmParam;

public abstract interface IAlarmFilterFactory
{
  public abstract void registAlarmFilter(IAlarmFilter filter);
  
  public abstract void unregistAlarmFilter(IAlarmFilter filter);
  
  public abstract void clear();
  
  public abstract boolean accept(AlarmParam alarmParam);
}
