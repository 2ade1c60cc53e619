package com.huawei.csc.kernel.api.uconfig;

import com.huawei.csc.kernel.api.uconfig.event.FileListener;

/**
 *         文件变更监听接口管理器，增加policyID参数
 * 
 */
public interface ListenerManager
{
    /**
     * 注册多个监听器到监听文件
     * 
     * @param policyId 策略ID
     * @param listeners 监听器集合
     */
    public abstract void registerListeners(String policyId, FileListener[] listeners);

    /**
     * 取消多个监听器和监听文件的绑定
     * 
     * @param policyId 策略ID
     * @param listeners 监听器集合
     */
    public abstract void unregisterListeners(String policyId, FileListener[] listeners);

    /**
     * 清除监听器集合
     * 
     * @param policyId 策略ID
     */
    public abstract void clearListeners(String policyId);
}
