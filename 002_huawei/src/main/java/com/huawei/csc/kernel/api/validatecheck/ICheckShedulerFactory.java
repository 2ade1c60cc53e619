package com.huawei.csc.kernel.api.validatecheck;

import com.huawei.csc.kernel.api.validatecheck.checker.ICheckListener;
import com.huawei.csc.kernel.api.validatecheck.checker.ICheckScheduler;
import com.huawei.csc.kernel.api.validatecheck.checker.IRestartCheckThreadListener;
import com.huawei.csc.kernel.api.validatecheck.checker.IValidateChecker;
import com.huawei.csc.kernel.api.validatecheck.strategy.ValidateStrategy;
import com.huawei.csc.kernel.validatecheck.ValidateConfigInfo;

/**
 * 数据源检测任务工厂接口
 */
public interface ICheckShedulerFactory
{
    
    /**
     * 创建检测任务调度器
     *
     * @param schedulerId
     *            检测任务调度器ID
     * @param cfgInfo
     *            配置信息
     * @param validateChecker
     *            验证组件工厂
     * @param strategy
     *            检测结果处理策略
     * @param checkListener
     *            数据源检测状态监听者
     * @param restartCheckThreadListener
     *            重启数据源检测线程监听者
     * @return 数据源检测任务调度器
     */
    public ICheckScheduler createCheckScheduler(String schedulerId,
            ValidateConfigInfo cfgInfo, IValidateChecker validateChecker,
            ValidateStrategy strategy, ICheckListener checkListener,
            IRestartCheckThreadListener restartCheckThreadListener);
    
}
