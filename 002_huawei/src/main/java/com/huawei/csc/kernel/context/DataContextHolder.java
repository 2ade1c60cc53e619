/*
 * Static access point returning the DataContext held by one IDataContextHolder. InstanceLoader
 * supplies that holder at class initialization, and every call delegates to it.
 */
package com.huawei.csc.kernel.context;

import com.huawei.csc.kernel.api.InstanceLoader;
import com.huawei.csc.kernel.api.context.IDataContextHolder;

/**
 * 上下文信息Holder类，默认提供线程内上下文信息存取功能
 */
public class DataContextHolder implements DataContextConstants {

    private static IDataContextHolder innerDataContextHolder = InstanceLoader.loader(IDataContextHolder.class);

    public static DataContext getDataContext() {
        return innerDataContextHolder.getDataContext();
    }
}
