package com.huawei.csc.kernel.api.validatecheck.strategy;

import com.huawei.csc.kernel.validatecheck.ValidateConfigInfo;
import com.huawei.csc.kernel.validatecheck.ValidateObjectStatus;

/**
 * 数据源检测策略接口
 */
public interface ValidateStrategy
{
    
    /**
     * 设置常量。
     */
    static final int NORMAL = 0, FIRSTSTART = 1, CONNECTED = 2, DISCONNECT = 3;
    
    /**
     * 设置常量。
     */
    static final int RESTARTTHREAD = 4;
    
    /**
     * 处理校验失败后的容灾行为
     *
     * @param oldSuccess
     *            老的校验结果
     * @param cfgInfo
     *            配置结果
     * @param objectStatus
     *            数据源状态
     * @return 处理后的检测状态
     */
    public int processCheckResultAndTakeAction(String oldSuccess,
            ValidateConfigInfo cfgInfo, ValidateObjectStatus objectStatus);
}
