/*
 * Wraps a Restlet JAX-RS CallContext so the current request's path, query and header values can be
 * read by name. The constructor stores the context in a thread-local, and code on the same thread
 * reaches it through getContext. Only remove clears that slot, so on pooled threads a later
 * getContext returns the previous request's context unless remove was called.
 */
package com.huawei.csc.usf.restful;

import java.util.List;

import org.restlet.Request;
import org.restlet.Response;
import org.restlet.data.Form;
import org.restlet.data.Parameter;
import org.restlet.data.Reference;
import org.restlet.engine.header.Header;
import org.restlet.ext.jaxrs.internal.core.CallContext;
import org.restlet.ext.jaxrs.internal.util.Converter;
import org.restlet.ext.jaxrs.internal.wrappers.WrapperUtil;
import org.restlet.util.NamedValue;
import org.restlet.util.Series;

/**
 * 封装rest接口中的上下文信息
 * 
 * 
 */
public class RestContext extends CallContext {

    /**
     * Null until setMethodDefinition is called.
     */
    private MethodDefinition method;

    private static ThreadLocal<RestContext> contextLocal = new ThreadLocal<RestContext>() {
        @Override
        protected RestContext initialValue() {
            // Threads that never built a context get null from getContext.
            return null;
        }
    };

    public static RestContext getContext() {
        return contextLocal.get();
    }

    public static void remove() {
        contextLocal.remove();
    }

    public void setMethodDefinition(MethodDefinition value) {
        method = value;
    }

    public MethodDefinition getMethodDefinition() {
        return method;
    }

    /**
     * 构造函数，调用基类构造函数：public CallContext(Request request, Response response)
     * 
     * @param request 请求
     * @param response 响应
     */
    public RestContext(Request request, Response response) {
        super(request, response);
        // The most recently constructed context on a thread replaces any earlier one.
        contextLocal.set(this);
    }

    /**
     * 获取路径参数值
     * 
     * @param pathParam 路径参数名
     * @return 参数值
     */
    public String getPathParamValue(String pathParam) {
        // Reads encoded path values; when a name has several values, the last is returned, and a
        // missing or empty list gives null.
        List<String> values = interalGetPathParamsEncoded().get(pathParam);
        return (values == null || values.isEmpty()) ? null : org.restlet.ext.jaxrs.internal.util.Util
                .getLastElement(values);
    }

    /**
     * 获取参数值
     * 
     * @param queryParam 参数
     * @return 参数值
     */
    @SuppressWarnings("deprecation")
    public String getQueryParamValue(String queryParam) {
        // The query string is parsed again on every call, and the first value for the name is
        // used.
        Reference resourceRef = getRequest().getResourceRef();
        String queryString = resourceRef.getQuery();

        Form form = Converter.toFormEncoded(queryString);

        Parameter firstFormParam = form.getFirst(queryParam);
        return Util.getValue((NamedValue) firstFormParam);
    }

    /**
     * 获取http头参数值
     * 
     * @param HeaderParam 参数
     * @return http头参数值
     */
    public String getHttpParamValue(String HeaderParam) {
        Series<Header> httpHeaders = org.restlet.ext.jaxrs.internal.util.Util.getHttpHeaders(getRequest());
        // The header name is matched ignoring case, and the first match is taken.
        return WrapperUtil.getValue(httpHeaders.getFirst(HeaderParam, true));
    }
}
