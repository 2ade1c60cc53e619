/*
 * Substitutes one argument into a named template in the base part of the request URI.
 */
package com.huawei.csc.usf.restful.client.proxy;

import com.huawei.csc.usf.restful.client.RestClientUtils;
import com.huawei.csc.usf.restful.httpclient.HttpContentExchange;

public class PathParamProcessor implements RestClientProcessor {

    private String path;

    public PathParamProcessor(String name) {
        path = name;
    }

    @Override
    public void process(HttpContentExchange request, Object object) {

        // Unlike the other processors, a null name or argument is an error here, so
        // IllegalArgumentException stops the request from being built.
        if (!(path == null || object == null)) {
            String uri = request.getHttpContentURI().getBase();
            // The two boolean flags are passed to RestClientUtils.pathParam unchanged.
            uri = RestClientUtils.pathParam(uri, path, object.toString(), false, true);
            request.getHttpContentURI().setBase(uri);
        } else {
            throw new IllegalArgumentException("name[ " + path + " ] and args[ " + object + " ] must be not null.");
        }
    }
}
