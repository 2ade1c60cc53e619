/*
 * Adds one named argument as a matrix parameter: the URI's current matrix string goes through
 * RestClientUtils, and the result is stored back on the URI.
 */
package com.huawei.csc.usf.restful.client.proxy;

import com.huawei.csc.usf.restful.client.RestClientUtils;
import com.huawei.csc.usf.restful.httpclient.HttpContentExchange;

public class MatrixParamProcessor implements RestClientProcessor {
    private String matrix;

    public MatrixParamProcessor(String matrix) {
        this.matrix = matrix;
    }

    @Override
    public void process(HttpContentExchange request, Object object) {
        // A null argument leaves the matrix part of the URI unchanged.
        if (object == null)
        {
            return;
        }

        String matrixUri = request.getHttpContentURI().getMatrix();
        matrixUri = RestClientUtils.matrixParamNoTemplate(matrixUri, matrix, object);
        request.getHttpContentURI().setMatrix(matrixUri);
    }
}
