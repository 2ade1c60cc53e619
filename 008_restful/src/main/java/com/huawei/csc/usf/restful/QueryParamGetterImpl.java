/*
 * Resolves a query parameter by name from the RestContext that the thread-localized context holds
 * for the current call.
 */
package com.huawei.csc.usf.restful;

import org.restlet.ext.jaxrs.internal.core.ThreadLocalizedContext;

public class QueryParamGetterImpl implements ParamGetter{
	private ThreadLocalizedContext context = null;
	public QueryParamGetterImpl(ThreadLocalizedContext tlContext) {
		context = tlContext;
	}
	
	@Override
	public Object getValue(String pathParam) {
		return ((RestContext)context.get()).getQueryParamValue(pathParam);
	}

}
