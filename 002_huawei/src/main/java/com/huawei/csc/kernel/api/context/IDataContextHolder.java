/*
 * Contract for supplying the data context of the current request.
 */
package com.huawei.csc.kernel.api.context;

import com.huawei.csc.kernel.context.DataContext;

public interface IDataContextHolder {
	/**
	 * @return 获取当前发起请求的大数据上下文
	 */
	public DataContext getDataContext();
}
