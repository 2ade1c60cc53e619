package com.huawei.csc.usf.framework;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.framework.config.DefaultSystemConfig;
import com.huawei.csc.usf.framework.config.SystemConfig;
import com.huawei.csc.usf.framework.pojo.PojoClientInner;
import com.huawei.csc.usf.framework.pojo.PojoConnector;
import com.huawei.csc.usf.framework.pojo.PojoServerInner;
import com.huawei.csc.usf.framework.sr.ServiceInner;
import com.huawei.csc.usf.framework.sr.ServiceInstance;
import com.huawei.csc.usf.framework.sr.ServiceRegistryAgent;
import com.huawei.csc.usf.framework.sr.ServiceType;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * The USF service engine. {@link #start()} takes the connectors, providers ({@link PojoServerInner}) and consumers
 * ({@link PojoClientInner}) of its Spring context, gives each consumer the connector of its protocol (ignoring
 * case) and the services to the connectors; when the context has a registry agent ({@link ServiceRegistryAgent})
 * it subscribes the consumers without an address and publishes the connectors' exported services at this
 * process's address. A call ({@link #onReceive(Context)})
 * goes to the local provider of the service, else through the consumer's connector to the remote provider.
 */
public class ServiceEngine implements ApplicationContextAware {

    private static final DebugLog LOGGER = LogFactory.getDebugLog(ServiceEngine.class);

    private final SystemConfig systemConfig = new DefaultSystemConfig();

    private final IMessageFactory messageFactory = new IMessageFactory() {
        @Override
        public IMessage createReplyMessage(IMessage request) {
            return new DefaultMessage(request.getHeaders());
        }
    };

    private final Map<String, PojoServerInner> providers = new ConcurrentHashMap<String, PojoServerInner>();

    private final Map<String, PojoClientInner> consumers = new ConcurrentHashMap<String, PojoClientInner>();

    private ApplicationContext applicationContext;

    private volatile ServiceRegistryAgent registryAgent;

    private String address;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** This process's address as its consumers reach it, published with its services, e.g. 127.0.0.1:8080/csc/rest */
    public void setAddress(String address) {
        this.address = address;
    }

    public SystemConfig getSystemConfig() {
        return systemConfig;
    }

    public IMessageFactory getMessageFactory(ServiceType serviceType) {
        return messageFactory;
    }

    /**
     * Starts the engine once its Spring context is complete (for the web application: once the context holder is
     * registered).
     */
    public void start() throws Exception {
        Map<String, PojoConnector> connectors = applicationContext.getBeansOfType(PojoConnector.class);
        Map<String, PojoServerInner> servers = applicationContext.getBeansOfType(PojoServerInner.class);
        Map<String, PojoClientInner> clients = applicationContext.getBeansOfType(PojoClientInner.class);
        for (PojoServerInner server : servers.values()) {
            providers.put(server.getServiceName(), server);
        }
        for (PojoClientInner client : clients.values()) {
            consumers.put(client.getServiceName(), client);
            for (PojoConnector connector : connectors.values()) {
                if (connector.getConnectorType().equalsIgnoreCase(client.getServiceDefinition().getProtocolType())) {
                    client.setConnector(connector);
                }
            }
            if (client.getConnector() == null) {
                LOGGER.error("no connector for the protocol of the service " + client.getServiceName());
            }
        }
        for (PojoConnector connector : connectors.values()) {
            connector.loadService(clients, servers);
        }
        Map<String, ServiceRegistryAgent> agents = applicationContext.getBeansOfType(ServiceRegistryAgent.class);
        if (agents.isEmpty()) {
            return;
        }
        registryAgent = agents.values().iterator().next();
        registryAgent.init();
        for (PojoClientInner client : clients.values()) {
            if (StringUtils.isEmpty(client.getAddress())) {
                registryAgent.subscribe(client.getServiceName());
            }
        }
        registryAgent.start();
        for (PojoConnector connector : connectors.values()) {
            for (ServiceInner service : connector.getExportServiceList()) {
                registryAgent.registerInstance(new ServiceInstance(service.getServiceName(), address,
                        service.getProtocol(), null, service.getGroup()));
            }
        }
    }

    public void stop() {
        if (registryAgent != null) {
            registryAgent.stop();
        }
    }

    /**
     * Handles a call received by the context's source connector: the reply object or the exception (also one the
     * provider sent as payload) is set in the context.
     */
    public void onReceive(Context ctx) {
        try {
            PojoConnector connector = ctx.getSrcConnector();
            IMessage request = connector.decode(ctx);
            ctx.setReceivedMessage(request);
            MessageHeaders headers = request.getHeaders();
            IMessage reply;
            PojoServerInner provider = providers.get(headers.getServiceName());
            if (provider != null) {
                reply = messageFactory.createReplyMessage(request);
                try {
                    reply.setPayload(provider.invoke(headers.getOperation(), (Object[]) request.getPayload()));
                }
                catch (InvocationTargetException e) {
                    reply.setPayload(e.getTargetException());
                }
            }
            else {
                headers.setDestAddr(getProviderAddress(headers.getServiceName(), connector.getConnectorType(),
                        ctx.getServiceType()));
                reply = connector.doHandle(ctx, request);
            }
            if (reply.getPayload() instanceof Throwable) {
                ctx.setException((Throwable) reply.getPayload());
            }
            else {
                ctx.setReplyObject(connector.encode(ctx, reply));
            }
        }
        catch (Exception e) {
            ctx.setException(e);
        }
    }

    /** The consumer's configured address, else that of an instance of the protocol in the registry. */
    private String getProviderAddress(String serviceName, String protocol, ServiceType serviceType) {
        PojoClientInner consumer = consumers.get(serviceName);
        if (consumer != null && StringUtils.isNotEmpty(consumer.getAddress())) {
            return consumer.getAddress();
        }
        if (registryAgent != null) {
            for (ServiceInstance instance : registryAgent.getInstances(serviceName)) {
                if (protocol.equalsIgnoreCase(instance.getProtocol())) {
                    return instance.getAddress();
                }
            }
        }
        throw ExceptionUtilsHolder.getExceptionUtils(serviceType).noProviderAddress(new Object[] {serviceName});
    }
}
