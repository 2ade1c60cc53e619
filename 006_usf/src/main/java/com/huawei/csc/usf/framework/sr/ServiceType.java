package com.huawei.csc.usf.framework.sr;

/**
 * The kind of a service call.
 */
public enum ServiceType {
    /**
     * The only kind.
     */
    USF
}
