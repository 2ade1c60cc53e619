/*
 * Dispatches a service call to the MethodInvoker registered under the called method's name and
 * argument count, passing the uri, arguments and timeout through.
 */
package com.huawei.csc.usf.restful.client.proxy;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

import java.util.Map;

public class ClientProxy {

    private static final DebugLog LOGGER = LogFactory.getDebugLog(ClientProxy.class);
    private Map<String, MethodInvoker> methodMap;

    public ClientProxy(Map<String, MethodInvoker> methodMap)
    {
        this.methodMap = methodMap;

    }

    public Object invoke(String uri, String method, Object[] args, long timeout) throws Exception
    {
        // Null args count as zero arguments, so "list" with null args looks up "list/0".
        MethodInvoker clientInvoker = methodMap.get(method + "/" + (args == null ? 0 : args.length));
        // An unknown name, or a known name with the wrong argument count, is logged and rejected
        // with IllegalArgumentException.
        if (clientInvoker == null)
        {
            LOGGER.error("can't find this method, method name is: " + method);
            throw new IllegalArgumentException("can't find this method.");
        }
        return clientInvoker.invoke(uri, args, timeout);
    }
}
