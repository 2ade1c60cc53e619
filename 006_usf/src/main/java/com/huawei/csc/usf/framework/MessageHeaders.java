package com.huawei.csc.usf.framework;

/**
 * The headers of a message: the service and operation called, and the address of the provider it goes to
 * (set by the engine for a call to a remote provider).
 */
public class MessageHeaders {

    private final String serviceName;

    private final String operation;

    private String destAddr;

    public MessageHeaders(String serviceName, String operation) {
        this.serviceName = serviceName;
        this.operation = operation;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getOperation() {
        return operation;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }
}
