/*
 * A single predicate deciding whether an AlarmParam is accepted.
 */
package com.huawei.csc.kernel.api.om.alarm.filter;

import com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmParam;

public abstract interface IAlarmFilter
{
  public abstract boolean accpet(AlarmParam alarmParam);
}
