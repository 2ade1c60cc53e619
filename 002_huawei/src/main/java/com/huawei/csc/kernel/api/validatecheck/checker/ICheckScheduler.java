package com.huawei.csc.kernel.api.validatecheck.checker;

import com.huawei.csc.kernel.api.validatecheck.strategy.ValidateStrategy;
import com.huawei.csc.kernel.validatecheck.ValidateConfigInfo;
import com.huawei.csc.kernel.validatecheck.ValidateObjectInfo;
import com.huawei.csc.kernel.validatecheck.ValidateObjectStatus;

import java.util.List;
import java.util.Map;

/**
 * 数据源检测任务调度器接口
 */
public interface ICheckScheduler
{
    /**
     * 获取检测任务调度器ID
     *
     * @return 检测任务调度器ID
     */
    public String getSchedulerID();
    
    /**
     * 设置检测任务调度器ID
     *
     * @param schedulerID
     *            检测任务调度器ID
     */
    public void setSchedulerID(String schedulerID);
    
    /**
     * 设置验证策略
     *
     * @param strategy
     *            检测策略
     */
    public void setValidateStrategy(ValidateStrategy strategy);
    
    /**
     * 获取验证策略
     *
     * @return 检测策略
     */
    public ValidateStrategy getValidateStrategy();
    
    /**
     * 获取数据源组件
     *
     * @return 数据源组件
     */
    public IValidateChecker getValidateChecker();
    
    /**
     * 设置数据源组件
     *
     * @param checker
     *            数据源组件
     */
    public void setValidateChecker(IValidateChecker checker);
    
    /**
     * 获取配置信息
     *
     * @return 配置信息
     */
    public ValidateConfigInfo getCfgInfo();
    
    /**
     * 设置配置信息
     *
     * @param cfgInfo
     *            配置信息
     */
    public void setCfgInfo(ValidateConfigInfo cfgInfo);
    
    /**
     * 得到数据源状态数据表
     *
     * @return 数据源状态数据表
     */
    public Map<String, ValidateObjectStatus> getObjectStatusMap();
    
    /**
     * 设置数据源状态数据表
     *
     * @param objectStatusMap
     *            the objectStatusMap to set
     */
    public void setObjectStatusMap(
            Map<String, ValidateObjectStatus> objectStatusMap);
    
    /**
     * 根据检测对象的唯一标识获取检测状态
     *
     * @param checkedKey
     *            数据源唯一标识
     * @return 检测对象的状态信息
     */
    public ValidateObjectStatus getObjectStatus(String checkedKey);
    
    /**
     * 根据检测对象的唯一标识获取检测结果
     *
     * @param checkedKey
     *            数据源唯一标识
     * @return 检测结果
     */
    public boolean getObjectStatusByKey(String checkedKey);
    
    /**
     * 获取分组后的检测对象信息
     *
     * @return 分组后的检测对象信息
     */
    public Map<String, List<ValidateObjectInfo>> getGroupedObjectInfos();
    
    /**
     * 启动检测任务
     */
    public void startUpScan();
    
    /**
     * 关闭检测任务
     */
    public void shutdownScan();
    
    /**
     * 数据源状态变化后，通知监控者
     *
     * @param checkedKey
     *            数据源唯一标识
     * @param isSuccess
     *            是否数据源可用
     * @param oldStatus
     *            老的数据源状态
     */
    public void notifyListeners(String checkedKey, boolean isSuccess,
            int oldStatus);
    
    /**
     * 添加数据源状态监控者
     *
     * @param listActive
     *            数据源监控者
     */
    public void addCheckListener(ICheckListener listActive);
    
    /**
     * 添加重启数据源检测线程监听者
     *
     * @param listActive
     *            数据源监控者
     */
    public void addRestartCheckThreadListener(IRestartCheckThreadListener listActive);
    
    /**
     * 添加检测对象的状态和唯一标识
     *
     * @param checkedKey
     *            检测对象的唯一标识
     * @param isSuccess
     *            检测结果
     */
    public void addObjectStatus(String checkedKey, boolean isSuccess);
}
