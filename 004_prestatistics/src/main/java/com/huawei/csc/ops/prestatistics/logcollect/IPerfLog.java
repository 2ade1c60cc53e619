package com.huawei.csc.ops.prestatistics.logcollect;

/**
 * 功能描述： 插桩调用界面接口<p>
*/
public interface IPerfLog {
    /**
     * 插桩调用界面
     * @param detailLog 日志对象
     */
    void addLog(DetailLog detailLog);
}
