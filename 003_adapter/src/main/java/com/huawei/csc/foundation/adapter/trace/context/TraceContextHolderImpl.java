/*
 * Hands out the single shared TraceContextImpl instance as the trace data context, so every call
 * returns the same object.
 */
package com.huawei.csc.foundation.adapter.trace.context;

import com.huawei.csc.kernel.api.trace.context.TCHolderFactory;
import com.huawei.csc.kernel.api.trace.context.TraceContext;

public class TraceContextHolderImpl implements TCHolderFactory{

	@Override
	public TraceContext getDataContext() {
		return TraceContextImpl.getInstance();
	}

}
