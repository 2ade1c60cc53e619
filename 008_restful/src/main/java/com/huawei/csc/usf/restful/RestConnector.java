/*
 * Connects the service engine to REST in both directions. init builds a Restlet Component and
 * starts a Jetty HttpClient. loadService then keeps only client and server definitions whose
 * protocol is "rest" and hands them to a JAX-RS application attached to the component's default
 * host. Inbound calls enter through doOnReceive and run synchronously in the service engine.
 * Outbound calls are decoded from a method invocation, and doHandle sends them over HTTP through a
 * ClientProxy looked up by service name. serviceEngine must be set before init, and init must run
 * before loadService, because loadService and the mapper setters use the objects that init
 * creates.
 */
package com.huawei.csc.usf.restful;

import com.huawei.csc.container.api.ContextRegistry;
import com.huawei.csc.kernel.api.encryption.EncryptionFactory;
import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.api.spring.core.io.Resource;
import com.huawei.csc.kernel.commons.util.ResourceResolverUtil;
import com.huawei.csc.remoting.common.util.CastUtil;
import com.huawei.csc.usf.framework.ExceptionUtilsHolder;
import com.huawei.csc.usf.framework.IMessage;
import com.huawei.csc.usf.framework.IMessageFactory;
import com.huawei.csc.usf.framework.ServiceDefinition;
import com.huawei.csc.usf.framework.ServiceEngine;
import com.huawei.csc.usf.framework.config.SystemConfig;
import com.huawei.csc.usf.framework.exception.USFException;
import com.huawei.csc.usf.framework.pojo.PojoClientInner;
import com.huawei.csc.usf.framework.pojo.PojoConnector;
import com.huawei.csc.usf.framework.pojo.PojoServerInner;
import com.huawei.csc.usf.framework.sr.ServiceInner;
import com.huawei.csc.usf.framework.sr.ServiceType;
import com.huawei.csc.usf.gateway.GatewayProcessor;
import com.huawei.csc.usf.gateway.resource.RPCServiceResource;
import com.huawei.csc.usf.restful.client.RestClientApplication;
import com.huawei.csc.usf.restful.client.RestClientUtils;
import com.huawei.csc.usf.restful.client.proxy.ClientProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Level;

import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.lang.StringUtils;
import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.restlet.Component;
import org.restlet.Context;
import org.springframework.aop.framework.ProxyFactory;

public class RestConnector extends PojoConnector {
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(RestConnector.class);
    private UserApplication restService;
    private RestClientApplication restClientApplication;
    private RestJaxRsApplication restApplication;
    /**
     * Static, so all instances share it and each init replaces it; getComponent returns null
     * before init and after destroy.
     */
    private static Component component = null;
    private Context context;

    /**
     * Static and shared like the component; startHttpClient assigns it and destroy stops it.
     */
    private static HttpClient httpClient = null;
    private QueuedThreadPool pool = null;
    /**
     * The flag and the lock form a double check, so one instance starts the client at most once
     * even if init runs concurrently.
     */
    private boolean isInitHttpClient = false;
    private Object httpClientInitLock = new Object();

    public static Component getComponent() {
        return component;
    }

    public static HttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Returns the live key set, keyed by service name as setClientMapper stores it.
     */
    public Collection<String> getExports() {
        return clientMapper.keySet();
    }

    /**
     * 获取服务列表
     * 
     * @return 服务列表
     */
    public List<ServiceInner> getServiceList() {
        // Server entries come first, then client entries; each is parsed against this connector.
        List<ServiceInner> list = new ArrayList<ServiceInner>();
        for (Entry<String, PojoServerInner> entry : serverMapper.entrySet()) {
            PojoServerInner pojoServer = entry.getValue();
            ServiceInner service = pojoServer.parseService(this);
            list.add(service);
        }
        for (Entry<String, PojoClientInner> entry : clientMapper.entrySet()) {
            PojoClientInner pojoClient = entry.getValue();
            ServiceInner service = pojoClient.parseService(this);
            list.add(service);
        }
        return list;
    }

    /**
     * 初始化函数
     * 
     * @throws Exception 异常
     */
    public void init() throws Exception {
        try {
            GatewayProcessor.getInstance().init(this);
        }
        catch (Exception e) {
            // A gateway failure is only logged, so REST startup goes on without gateway RPC
            // resources.
            if (DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn("init gateway processor failed," + e);
            }
        }
        restService = new UserApplication();
        restClientApplication = new RestClientApplication();
        component = new Component();
        component.getLogger().setLevel(Level.OFF);
        // This child context becomes the JAX-RS application's context in loadService.
        context = component.getContext().createChildContext();

        // add httpClient
        if (!isInitHttpClient) {
            synchronized (httpClientInitLock) {
                if (!isInitHttpClient) {
                    // startHttpClient dereferences serviceEngine, so setServiceEngine must have
                    // been called before init.
                    startHttpClient();
                    isInitHttpClient = true;
                }
            }
        }
    }

    public void setServiceEngine(ServiceEngine serviceEngine) {
        this.serviceEngine = serviceEngine;
    }

    public ServiceEngine getServiceEngine() {
        return serviceEngine;
    }

    public void loadService(Object... objects) {
        // objects[0] is taken as the client map and objects[1] as the server map; absent positions
        // are skipped.
        if (null != objects && objects.length > 0) {
            setClientMapper(CastUtil.<Map<String, PojoClientInner>> cast(objects[0]));
        }
        if (null != objects && objects.length > 1) {
            setServerMapper(CastUtil.<Map<String, PojoServerInner>> cast(objects[1]));
        }

        // 合并业务配置和注解里的rpc资源
        setClientMapper(ContextRegistry.getContextHolder().getBeansOfType(PojoClientInner.class));
        // Servers are loaded after clients because setServerMapper skips any key already present
        // in clientMapper.
        setServerMapper(ContextRegistry.getContextHolder().getBeansOfType(PojoServerInner.class));

        // 添加gateway配置里的rpc资源
        for (RPCServiceResource element : GatewayProcessor.getInstance().getGatewayRPCResources()) {
            restService.setGatewayRPCResource(element);
        }

        Map<String, ExceptionObjectFactory> userExceptionFactory =
                ContextRegistry.getContextHolder().getBeansOfType(ExceptionObjectFactory.class);
        // With no factory bean the default exception objects are used; with several, the one
        // reached last in iteration is passed on.
        if (userExceptionFactory.size() == 0) {
            DEBUGGER.info("it have not ExceptionObjectFactory, default ExceptionObject will be available");
            restApplication = new RestJaxRsApplication(context, restService);
        }
        else {
            ExceptionObjectFactory objectFactory = null;
            for (Entry<String, ExceptionObjectFactory> entry : userExceptionFactory.entrySet()) {
                objectFactory = entry.getValue();
                DEBUGGER.info("load user ExceptionObjectFactory," + entry.getKey() + "ExceptionObject will be available");
            }
            restApplication = new RestJaxRsApplication(context, restService, objectFactory);
        }
        if (component != null) {
            component.getDefaultHost().attach(restApplication);
        }

    }

    /**
     * Marks this connector as the source and lets the engine process the call on this thread. An
     * Exception in the context is wrapped directly in a RuntimeException. Any other Throwable is
     * first wrapped in an Exception. Otherwise the reply object is cast to the caller's type.
     */
    public <T> T doOnReceive(com.huawei.csc.usf.framework.Context context) throws Exception {
        context.setSrcConnector(this);
        serviceEngine.onReceive(context);

        Throwable t = context.getException();
        if (null != t && t instanceof Exception) {
            throw new RuntimeException(context.getException());
        }
        else if (null != t) {
            throw new RuntimeException(new Exception("Unexpected exception happend.", context.getException()));
        }
        return CastUtil.<T> cast(context.getReplyObject());
    }

    @Override
    public IMessage decode(com.huawei.csc.usf.framework.Context ctx) throws Exception {
        IMessage message = null;
        // The native inputs are [client, invocation] or [client, invocation, message]. With three
        // entries the prepared message is used as it is; otherwise one is built from the
        // invocation, tagged with connector type "REST".
        Object[] os = (Object[]) ctx.getNativeInputs();
        PojoClientInner client = (PojoClientInner) os[0];
        MethodInvocation invocation = (MethodInvocation) os[1];
        if (3 == os.length) {
            message = (IMessage) os[2];
        }
        else {
            message = client.invocationToMessage(invocation, getConnectorType());
        }
        return message;

    }

    @Override
    public <T> T encode(com.huawei.csc.usf.framework.Context originCtx, IMessage message) throws Exception {
        // The reply payload is returned unchanged, cast to the caller's type.
        return CastUtil.<T> cast(message.getPayload());
    }

    @Override
    public IMessage doHandle(com.huawei.csc.usf.framework.Context ctx, IMessage requestMessage) throws Exception {
        IMessage request = ctx.getReceivedMessage();
        long msTimeout = ctx.getMsTimeout();
        // Zero means no per-call timeout, so the system default applies; for example, ctx 0 and a
        // config value of 3000 give 3000.
        if (msTimeout == 0) {
            msTimeout = serviceEngine.getSystemConfig().getTimeout();
        }

        String service = request.getHeaders().getServiceName();
        String methodName = request.getHeaders().getOperation();
        String address = RestClientUtils.normalizeAddress(request.getHeaders().getDestAddr());
        Object[] args = (Object[]) request.getPayload();

        IMessageFactory factory = serviceEngine.getMessageFactory(ctx.getServiceType());
        IMessage reply = factory.createReplyMessage(request);

        // Proxies are keyed by service name; a missing one puts an exception into the reply
        // payload instead of throwing.
        ClientProxy methodProxy = restClientApplication.getServiceMap().get(service);

        if (methodProxy == null) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("The method[" + methodName + "] of the service[" + service
                        + "] not found, please check annotation of this method.");
            }
            Exception e = ExceptionUtilsHolder.getExceptionUtils(ctx.getServiceType()).pojoOperationNotFound(
                    new Object[] {service, methodName});
            reply.setPayload(e);
        }
        else {
            // Sends the call to the normalized address with the arguments and timeout taken from
            // the request.
            Object object = methodProxy.invoke(address, methodName, args, msTimeout);
            reply.setPayload(object);
        }

        return reply;
    }

    public void destroy() throws Exception {
        // Expects init to have created the component.
        component.stop();

        component = null;

        // destroy httpclient
        if (null != pool) {
            try {
                pool.stop();
            }
            catch (Exception e) {
                DEBUGGER.error("Failed to stop httpClient's ThreadPool.", e);
            }
        }
        if (null != httpClient) {
            try {
                httpClient.stop();
            }
            catch (Exception e) {
                DEBUGGER.error("Failed to stop httpClient.", e);
            }
        }
    }

    /**
     * 设置客户端映射
     * 
     * @param clientMapper 映射
     */
    public void setClientMapper(Map<String, PojoClientInner> clientMapper) {
        // Every entry gets its definition's service name set from the client. Only protocol "rest"
        // (any case) is stored, keyed by service name, and registered both as a JAX-RS resource in
        // restService and as an outbound proxy in restClientApplication.
        for (Entry<String, PojoClientInner> entry : clientMapper.entrySet()) {
            PojoClientInner pojoClient = entry.getValue();
            ServiceDefinition sd = pojoClient.getServiceDefinition();
            sd.setServiceName(pojoClient.getServiceName());

            if ("rest".equalsIgnoreCase(sd.getProtocolType())) {
                this.clientMapper.put(pojoClient.getServiceName(), entry.getValue());
                restService.setClientApplication(entry.getValue());
                restClientApplication.setProxyApplication(entry.getValue());
                DEBUGGER.info("load restful service:" + entry.getKey());
            }
        }
    }

    /**
     * 设置服务端映射
     * 
     * @param serverMapper 映射
     */
    public void setServerMapper(Map<String, PojoServerInner> serverMapper) {
        for (Entry<String, PojoServerInner> entry : serverMapper.entrySet()) {
            PojoServerInner pojoServer = entry.getValue();
            ServiceDefinition sd = pojoServer.getServiceDefinition();

            String protocol = sd.getProtocolType();
            // A null protocol is skipped, and so is any key already in clientMapper, so a service
            // known as a rest client is not also served locally.
            if (protocol != null && protocol.equalsIgnoreCase("rest") && !clientMapper.containsKey(entry.getKey())) {
                PojoServerInner server = entry.getValue();
                this.serverMapper.put(entry.getKey(), server);
                ServiceDefinition serviceDefinition = server.getServiceDefinition();
                // Builds a local client of type USF bound to this connector. It copies name,
                // group, protocol and interface from the server definition. The Spring proxy
                // routes calls on the interface through this client object. The proxy is
                // registered only with restService, so it serves inbound JAX-RS calls and gets no
                // outbound ClientProxy.
                PojoClientInner proxy = new PojoClientInner();
                ServiceDefinition clientServiceDefinition = proxy.getServiceDefinition();
                proxy.setConnector(this);
                proxy.setServiceType(ServiceType.USF);

                clientServiceDefinition.setServiceName(serviceDefinition.getServiceName());
                clientServiceDefinition.setGroup(serviceDefinition.getGroup());
                clientServiceDefinition.setProtocolType(serviceDefinition.getProtocolType());
                clientServiceDefinition.setServiceName(serviceDefinition.getServiceName());
                clientServiceDefinition.setServiceInterface(serviceDefinition.getServiceInterface());
                proxy.setServiceInterface(server.getIntf());
                Object serviceProxy =
                        new ProxyFactory(proxy.getServiceInterface(), proxy).getProxy(proxy.getClass().getClassLoader());
                proxy.setServiceProxy(serviceProxy);
                this.restService.setClientApplication(proxy);
                DEBUGGER.info("load restful service:" + entry.getKey());
            }
        }
    }

    /**
     * 获取连接器类型
     */
    public String getConnectorType() {
        // decode passes this value to invocationToMessage.
        return "REST";
    }

    /**
     * 判断是否异步
     * 
     * @return false
     */
    public boolean isAsync() {
        return false;
    }

    /**
     * 获取导出服务
     * 
     * @return 导出服务列表
     */
    public List<ServiceInner> getExportServiceList() {
        List<ServiceInner> list = new ArrayList<ServiceInner>();
        // Unlike getServiceList, only server entries are exported.
        for (Entry<String, PojoServerInner> entry : serverMapper.entrySet()) {
            PojoServerInner pojoServer = entry.getValue();
            ServiceInner service = pojoServer.parseService(this);
            list.add(service);
        }
        return list;
    }

    /**
     * Server definitions first, then client definitions, in map iteration order.
     */
    public List<ServiceDefinition> getServiceDefinitions() {
        List<ServiceDefinition> definitionList = new ArrayList<ServiceDefinition>();
        for (Entry<String, PojoServerInner> entry : serverMapper.entrySet()) {
            definitionList.add(entry.getValue().getServiceDefinition());
        }

        for (Entry<String, PojoClientInner> entry : clientMapper.entrySet()) {
            definitionList.add(entry.getValue().getServiceDefinition());
        }
        return definitionList;
    }

    public Map<String, PojoClientInner> getClientMapper() {
        return clientMapper;
    }

    private void startHttpClient() {
        SystemConfig systemConfig = this.serviceEngine.getSystemConfig();

        // With false, certificates are not accepted blindly; they are checked against whatever
        // trust store configSSL sets.
        SslContextFactory sslContextFactory = new SslContextFactory(false);

        httpClient = new HttpClient(sslContextFactory);
        httpClient.setConnectorType(HttpClient.CONNECTOR_SELECT_CHANNEL);

        // 设置线程池
        pool = new QueuedThreadPool(systemConfig.getHttpClientMaxThreads());
        pool.setName("Restful-HttpClientThreadPool");
        pool.setDaemon(true);
        httpClient.setThreadPool(pool);

        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("HttpClientThreadPool  :" + httpClient.getThreadPool().toString());
        }

        try {
            boolean strSSLEnable = systemConfig.getHttpClientSSLEnable();
            if (strSSLEnable) {
                // SSL settings must be in place before start, which starts the SSL factory.
                configSSL();
            }
            httpClient.start();
        }
        catch (Exception e) {
            DEBUGGER.error("Failed to start httpClient.", e);
            // Any failure, including SSL configuration, is logged and turned into a USFException,
            // so init fails.
            throw new USFException("405180806");
        }
    }

    private void configSSL() throws Exception {
        SystemConfig systemConfig = this.serviceEngine.getSystemConfig();
        try {
            SslContextFactory ssl = httpClient.getSslContextFactory();
            boolean needClientAuth = systemConfig.getHttpClientSSLNeedClientAuth();

            String truststorefile = systemConfig.getHttpClientSSLTruststorefile();
            String truststorepassword = systemConfig.getHttpClientSSLTrustStorePwd();

            String keystorefile = systemConfig.getHttpClientSSLKeyStoreFile();
            String keystorepassword = systemConfig.getHttpClientSSLKeyStorePwd();
            // 开启客户端认证模式时
            if (needClientAuth) {
                if (!StringUtils.isEmpty(truststorefile)) {
                    Resource resource = ResourceResolverUtil.getFullResource(truststorefile);
                    ssl.setTrustStore(resource.getURL().getPath());
                }

                if (!StringUtils.isEmpty(truststorepassword)) {
                    ssl.setTrustStorePassword(EncryptionFactory.getEncyption().decode(truststorepassword));
                }

                if (!StringUtils.isEmpty(keystorefile)) {
                    Resource resource = ResourceResolverUtil.getFullResource(keystorefile);
                    ssl.setKeyStorePath(resource.getURL().getPath());
                }

                if (!StringUtils.isEmpty(keystorepassword)) {
                    ssl.setKeyStorePassword(EncryptionFactory.getEncyption().decode(keystorepassword));
                }
            }
            // 不开启客户端认证模式时
            else {
                if (!StringUtils.isEmpty(truststorefile)) {
                    Resource resource = ResourceResolverUtil.getFullResource(truststorefile);
                    ssl.setKeyStorePath(resource.getURL().getPath());
                }

                if (!StringUtils.isEmpty(truststorepassword)) {
                    ssl.setKeyStorePassword(EncryptionFactory.getEncyption().decode(truststorepassword));
                }
            }
        }
        catch (Exception e) {
            // Logged here, then rethrown so startHttpClient can convert it.
            DEBUGGER.error("Failed to config ssl as httpClient.", e);
            throw e;
        }
    }

}
