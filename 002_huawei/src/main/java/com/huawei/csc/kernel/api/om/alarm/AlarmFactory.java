/*
 * A process-wide registry for alarm delivery. When the class initialises, it loads every
 * IAlarmSender service into a shared list and gets one IAlarmPublisher and one IAlarmFilterFactory
 * through InstanceLoader. Senders can be added or removed later, and each call reports whether the
 * list changed. The getters hand these shared objects to callers.
 */
package com.huawei.csc.kernel.api.om.alarm;

import com.huawei.csc.kernel.api.InstanceLoader;
import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.api.om.alarm.filter.IAlarmFilterFactory;
import com.huawei.csc.kernel.api.om.alarm.sender.IAlarmSender;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlarmFactory
{
  private static final DebugLog logger = LogFactory.getDebugLog(AlarmFactory.class);
  
  /**
   * CopyOnWriteArrayList copies its array on each add or remove, so code iterating the senders
   * sees a stable snapshot while registrations happen.
   */
  private static List<IAlarmSender> alarmSenders = new CopyOnWriteArrayList<IAlarmSender>();
  
  private static IAlarmPublisher alarmPublisher = null;
  
  private static IAlarmFilterFactory alarmFilterFactory = null;
  
  static
  {
    List<IAlarmSender> senders = InstanceLoader.loaderServices(IAlarmSender.class);
    // A null or empty result leaves the list empty and only logs a warning; senders can still be
    // registered later.
    if ((senders != null) && (senders.size() > 0)) {
      alarmSenders.addAll(senders);
    } else {
      logger.warn("not find any alarm sender,will drop all alarms ");
    }
    alarmPublisher = InstanceLoader.loader(IAlarmPublisher.class);
    
    alarmFilterFactory = InstanceLoader.loader(IAlarmFilterFactory.class);
  }
  
  /**
   * Duplicates are judged by contains, that is by equals; returns true only when the sender was
   * added, otherwise warns and returns false.
   */
  public static boolean registAlarmSender(IAlarmSender sender)
  {
    if (!alarmSenders.contains(sender))
    {
      alarmSenders.add(sender);
      if (logger.isInfoEnable()) {
        logger.info(String.format("Regist alarm sender[%s] success", new Object[] { sender.getName() }));
      }
      return true;
    }
    if (logger.isWarnEnable()) {
      logger.warn(String.format("Regist alarm sender[%s] failed, already registed.", new Object[] { sender.getName() }));
    }
    return false;
  }
  
  public static boolean unregistAlarmSender(IAlarmSender sender)
  {
    if (alarmSenders.contains(sender))
    {
      alarmSenders.remove(sender);
      if (logger.isInfoEnable()) {
        logger.info(String.format("Unregist alarm sender[%s] success", new Object[] { sender.getName() }));
      }
      return true;
    }
    if (logger.isWarnEnable()) {
      logger.warn(String.format("Unregist alarm sender[%s] failed,not find this alarm sender.", new Object[] { sender.getName() }));
    }
    return false;
  }
  
  /**
   * Returns the shared list itself, so changes made through it alter the registered senders.
   */
  public static List<IAlarmSender> getAlarmSenders()
  {
    return alarmSenders;
  }
  
  public static IAlarmPublisher getAlarmPublisher()
  {
    return alarmPublisher;
  }
  
  public static IAlarmFilterFactory getAlarmFilterFactory()
  {
    return alarmFilterFactory;
  }
}
