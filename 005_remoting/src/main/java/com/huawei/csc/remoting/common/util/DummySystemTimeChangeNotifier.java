package com.huawei.csc.remoting.common.util;

/**
 * This dummy null implementation of SystemTimeChangeNotifier will be used when system time change notification is not enabled
 * 
 */
public class DummySystemTimeChangeNotifier implements SystemTimeChangeNotifier
{

    /**
     * @see com.huawei.csc.remoting.common.util.SystemTimeChangeNotifier#kill()
     */
    public void kill()
    {

    }

    /**
     * @see com.huawei.csc.remoting.common.util.SystemTimeChangeNotifier#registerObjectsToNotify(java.lang.Object)
     */
    public void registerObjectsToNotify(Object object)
    {

    }

    /**
     * @see com.huawei.csc.remoting.common.util.SystemTimeChangeNotifier#unregisterObjectsToNotify(java.lang.Object)
     */
    public boolean unregisterObjectsToNotify(Object object)
    {
        // Nothing is ever registered, so there is never anything to remove.
        return false;
    }

}
