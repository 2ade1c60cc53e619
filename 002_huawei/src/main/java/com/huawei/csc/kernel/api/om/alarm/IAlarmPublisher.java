/*
 * Contract for raising alarm events. Overloads name the source either by class or by module
 * string, and describe the alarm either as an AlarmParam or as an alarm id, AlarmKind and info
 * text with optional extra info.
 */
package com.huawei.csc.kernel.api.om.alarm;

import com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmKind;
import com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmParam;

public abstract interface IAlarmPublisher
{
  public abstract void publishEvent(Class<?> clazz, long alarmId, AlarmKind alarmKind, String info);
  
  public abstract void publishEvent(Class<?> clazz, AlarmParam alarmParam);
  
  public abstract void publishEvent(String moduleName, long alarmId, AlarmKind alarmKind, String info);
  
  public abstract void publishEvent(String moduleName, AlarmParam alarmParam);
  
  public abstract void publishEvent(Class<?> clazz, long alarmId, AlarmKind alarmKind, String info, String extraInfo);
  
  public abstract void publishEvent(String moduleName, long alarmId, AlarmKind alarmKind, String info, String extraInfo);
  
  /**
   * Only the Class-based forms also accept a separate name argument.
   */
  public abstract void publishEvent(Class<?> clazz, String name, long alarmId, AlarmKind alarmKind, String info);
  
  public abstract void publishEvent(Class<?> clazz, String name, long alarmId, AlarmKind alarmKind, String info, String extraInfo);
}
