/*
 * Splits a URI at its first '?' into base and query; the matrix part is never parsed and stays
 * null until setMatrix(). toString() joins base, matrix, then "?" and the query: "h/p?a=1" with
 * matrix ";m=1" becomes "h/p;m=1?a=1". A URI ending in '?' has an empty query, which toString()
 * keeps as a trailing '?'.
 */
package com.huawei.csc.usf.restful.client;

/**
 * 客户端请求的URI：基本部分（含路径）、矩阵参数（";a=1;b=2"）和查询串（"a=1&b=2"）
 */
public class RestClientURI {

    private String base;

    private String matrix;

    private String query;

    public RestClientURI(String uri) {
        int questionMark = uri.indexOf('?');
        base = questionMark < 0 ? uri : uri.substring(0, questionMark);
        query = questionMark < 0 ? null : uri.substring(questionMark + 1);
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getMatrix() {
        return matrix;
    }

    public void setMatrix(String matrix) {
        this.matrix = matrix;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public String toString() {
        return base + (matrix == null ? "" : matrix) + (query == null ? "" : "?" + query);
    }
}
