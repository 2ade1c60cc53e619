/*
 * Applies one method argument to an outgoing request; an exception thrown here stops that request
 * from being built.
 */
package com.huawei.csc.usf.restful.client.proxy;

import com.huawei.csc.usf.restful.httpclient.HttpContentExchange;

public interface RestClientProcessor
{
    void process(HttpContentExchange request, Object object) throws Exception;
}
