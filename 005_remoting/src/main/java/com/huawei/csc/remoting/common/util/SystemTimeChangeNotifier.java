package com.huawei.csc.remoting.common.util;

/**
 * Interface for SystemTimeChangeNotifier. Any one can register the interested objects to notifyAll() when system time changes beyond the given tolelance
 * 
 */
public interface SystemTimeChangeNotifier
{
    /**
     * Used to register the particular thread to which the notification needs to be sent when the system time changed.
     */
    void registerObjectsToNotify(Object object);

    /**
     * Used to un-register the particular thread from the given notification
     */
    boolean unregisterObjectsToNotify(Object object);

    /**
     * Cleaning up resources for this variable and sub variables
     */
    void kill();

    /**
     * Inner class for SystemTimeChangeNotifier Factory.
     * 
     */
    class Factory
    {
        /**
         * This Factory Factory method will be used for creating the instance of dummy notifier or ConcreteSystemTimeChangeNotifier
         * 
         * @return {@link SystemTimeChangeNotifier}
         */
        public static SystemTimeChangeNotifier getSystemTimeChangeNotifier()
        {
            // Boolean.getBoolean is true only when the system property equals "true", ignoring
            // case. Unset or any other value selects the no-op notifier.
            if (Boolean.getBoolean("com.huawei.csc.usf.enable.systemtime.change.monitor"))
            {
                return ConcreteSystemTimeChangeNotifier.getInstance();
            }
            // A new instance is returned on each call, and register and unregister have no effect.
            return new DummySystemTimeChangeNotifier();
        }
    }
}
