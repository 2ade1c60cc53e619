/*
 * Supplies the current CSC DataContext by reading the BME DataContextHolder and converting the
 * result with CommonAdapterUtil on each call, so no converted context is cached here.
 */
package com.huawei.csc.foundation.adapter.context;

import com.huawei.bme.context.DataContextHolder;
import com.huawei.csc.foundation.adapter.util.CommonAdapterUtil;
import com.huawei.csc.kernel.api.context.IDataContextHolder;
import com.huawei.csc.kernel.context.DataContext;

public class DataContextHolderImpl implements IDataContextHolder {
    public DataContext getDataContext() {
        return CommonAdapterUtil.convertBME2CSC(DataContextHolder.getDataContext());
    }
}
