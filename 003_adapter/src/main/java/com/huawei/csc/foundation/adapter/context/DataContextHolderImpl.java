package com.huawei.csc.foundation.adapter.context;

import com.huawei.bme.context.DataContextHolder;
import com.huawei.csc.kernel.api.context.IDataContextHolder;
import com.huawei.csc.kernel.context.DataContext;

public class DataContextHolderImpl implements IDataContextHolder {
    public DataContext getDataContext() {
        return new DataContextCSCAdapter(DataContextHolder.getDataContext());
    }
}
