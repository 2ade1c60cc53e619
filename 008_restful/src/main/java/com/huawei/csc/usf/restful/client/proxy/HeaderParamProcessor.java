/*
 * Sends one argument's toString as a request header under the configured name; a null argument
 * adds no header.
 */
package com.huawei.csc.usf.restful.client.proxy;

import com.huawei.csc.usf.restful.httpclient.HttpContentExchange;

public class HeaderParamProcessor implements RestClientProcessor {
    private String header;

    public HeaderParamProcessor(String header) {
        this.header = header;
    }

    @Override
    public void process(HttpContentExchange request, Object object) {
        if (object != null) {
            request.addRequestHeader(header, object.toString());
        }
    }
}
