package com.huawei.csc.kernel.api.validatecheck.checker;

import com.huawei.csc.kernel.validatecheck.ValidateObjectInfo;
import com.huawei.csc.kernel.validatecheck.ValidateObjectStatus;

import java.util.List;

/**
 * 重启数据源检测线程监听者接口
 */
public interface IRestartCheckThreadListener
{
    
    /**
     * 重启数据源检测线程时回调
     * @param objectInfos 不成功的检测对象信息
     * @param objectStatus 每个检测对象的状态记录
     * @param scheduler  数据源检测任务调度器
     */
    public void onRestartCheckThreadListener(List<ValidateObjectInfo> objectInfos, ValidateObjectStatus objectStatus , ICheckScheduler scheduler);
}
