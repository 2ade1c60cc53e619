/*
 * Delivers an AlarmEvent and reports success; its name appears in AlarmFactory's log messages.
 */
package com.huawei.csc.kernel.api.om.alarm.sender;

import com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmEvent;

public abstract interface IAlarmSender
{
  public abstract boolean send(AlarmEvent event);
  
  public abstract String getName();
}
