package com.huawei.csc.usf.framework;

import com.huawei.csc.usf.framework.pojo.PojoConnector;
import com.huawei.csc.usf.framework.sr.ServiceType;

/**
 * One call going through the service engine: what the connector received (its native inputs), the message
 * decoded from them, and the call's outcome, a reply object or an exception.
 */
public class Context {

    private ServiceType serviceType = ServiceType.USF;

    private PojoConnector srcConnector;

    private Object nativeInputs;

    private IMessage receivedMessage;

    private Object replyObject;

    private Throwable exception;

    /** call timeout in milliseconds; 0 means the configured default */
    private long msTimeout;

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public PojoConnector getSrcConnector() {
        return srcConnector;
    }

    public void setSrcConnector(PojoConnector srcConnector) {
        this.srcConnector = srcConnector;
    }

    public Object getNativeInputs() {
        return nativeInputs;
    }

    public void setNativeInputs(Object nativeInputs) {
        this.nativeInputs = nativeInputs;
    }

    public IMessage getReceivedMessage() {
        return receivedMessage;
    }

    public void setReceivedMessage(IMessage receivedMessage) {
        this.receivedMessage = receivedMessage;
    }

    public Object getReplyObject() {
        return replyObject;
    }

    public void setReplyObject(Object replyObject) {
        this.replyObject = replyObject;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public long getMsTimeout() {
        return msTimeout;
    }

    public void setMsTimeout(long msTimeout) {
        this.msTimeout = msTimeout;
    }
}
