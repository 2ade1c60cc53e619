/*
 * Adds one named argument to the request URI's query string by passing the current query through
 * RestClientUtils and storing the result back.
 */
package com.huawei.csc.usf.restful.client.proxy;

import com.huawei.csc.usf.restful.client.RestClientUtils;
import com.huawei.csc.usf.restful.httpclient.HttpContentExchange;

public class QueryParamProcessor implements RestClientProcessor {
    private String query;

    public QueryParamProcessor(String query) {
        this.query = query;
    }

    @Override
    public void process(HttpContentExchange request, Object object) {
        // There is no null check here, so a null argument is passed on and queryParamNoTemplate
        // decides how to handle it.
        String queryUri = request.getHttpContentURI().getQuery();
        queryUri = RestClientUtils.queryParamNoTemplate(queryUri, query, object);
        request.getHttpContentURI().setQuery(queryUri);
    }
}
