/*
 * One callable REST operation: given a base URI, the call's arguments and a timeout, it performs
 * the request and returns the result.
 */
package com.huawei.csc.usf.restful.client.proxy;

public interface MethodInvoker {

    public Object invoke(String uri, Object[] params, long timeout) throws Exception;

}
