/*
 * Carries what an invocation returned and the HTTP status to report; the one-argument constructor
 * uses 200 OK, and JaxRsRestlet.writeResult replaces the status with 204 when the result is null.
 */
package com.huawei.csc.usf.restful.invork;

import org.restlet.data.Status;

/**
 * 调用结果：返回的对象（为null时无内容）及状态（未给出时为200）
 */
public class InvorkResult {

    private final Object result;

    private final Status status;

    public InvorkResult(Object result) {
        this(result, Status.SUCCESS_OK);
    }

    public InvorkResult(Object result, Status status) {
        this.result = result;
        this.status = status;
    }

    public Object getResult() {
        return result;
    }

    public Status getStatus() {
        return status;
    }
}
