package com.huawei.csc.kernel.api.validatecheck.checker;

import com.huawei.csc.kernel.validatecheck.ValidateObjectInfo;

/**
 * 数据源检测监控者接口
 */
public interface ICheckListener
{
    /**
     * 校验未通过,数据源第一次出现未通过
     *
     * @param objectInfo
     *            待校验的数据源信息
     */
    public void onFirstStarted(ValidateObjectInfo objectInfo);
    
    /**
     * 校验与数据源建立连接
     *
     * @param objectInfo
     *            待校验的数据源信息
     */
    public void onConnected(ValidateObjectInfo objectInfo);
    
    /**
     * 校验未通过，数据源多次出现未通过
     *
     * @param objectInfo
     *            待校验的数据源信息
     */
    public void onDisConnected(ValidateObjectInfo objectInfo);
}
