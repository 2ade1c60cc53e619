package com.huawei.csc.usf.framework.pojo;

import com.huawei.csc.usf.framework.Context;
import com.huawei.csc.usf.framework.IMessage;
import com.huawei.csc.usf.framework.ServiceEngine;
import com.huawei.csc.usf.framework.sr.ServiceInner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A connector of the service engine for one protocol: it turns what it receives into messages (decode), the
 * reply into what it answers (encode), and carries calls to remote providers (doHandle).
 */
public abstract class PojoConnector {

    protected ServiceEngine serviceEngine;

    /** the consumers calling through this connector, by service name */
    protected Map<String, PojoClientInner> clientMapper = new ConcurrentHashMap<String, PojoClientInner>();

    /** the providers served through this connector */
    protected Map<String, PojoServerInner> serverMapper = new ConcurrentHashMap<String, PojoServerInner>();

    /** @return the connector's protocol, such as "REST" */
    public abstract String getConnectorType();

    /**
     * Takes the services of the application.
     * 
     * @param objects the consumers ({@code Map<String, PojoClientInner>}) and the providers
     *            ({@code Map<String, PojoServerInner>}), by bean name
     */
    public abstract void loadService(Object... objects);

    /** @return the services this connector serves to other processes */
    public abstract List<ServiceInner> getExportServiceList();

    public abstract IMessage decode(Context ctx) throws Exception;

    public abstract <T> T encode(Context originCtx, IMessage message) throws Exception;

    /** Carries the request to the provider at its {@code destAddr} header and gives the reply. */
    public abstract IMessage doHandle(Context ctx, IMessage requestMessage) throws Exception;
}
