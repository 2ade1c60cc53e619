/*
 * Process-wide singleton that turns the usfGateway policy into RPC resources. init scans every
 * key, and each key ending in ".service" yields one resource. The resource is named by the key's
 * prefix and gets the configuration subset under that name, from which it reads its path, service
 * and method settings.
 */
package com.huawei.csc.usf.gateway;

import com.huawei.csc.kernel.api.uconfig.UConfigHelper;
import com.huawei.csc.kernel.api.uconfig.UConfiguration;
import com.huawei.csc.usf.gateway.resource.RPCServiceResource;
import com.huawei.csc.usf.restful.RestConnector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 网关：REST连接器启动时加载的RPC资源（配置策略 usfGateway 中每个带 "&lt;资源名&gt;.service" 键的资源）
 */
public class GatewayProcessor {

    /** 网关资源的配置策略 */
    public static final String POLICY_ID = "usfGateway";

    private static final String SERVICE_KEY = ".service";

    private static final GatewayProcessor INSTANCE = new GatewayProcessor();

    private final List<RPCServiceResource> rpcResources = new ArrayList<RPCServiceResource>();

    public static GatewayProcessor getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化：加载RPC资源，其调用经该连接器进入服务引擎
     * 
     * @param connector REST连接器
     */
    public void init(RestConnector connector) throws Exception {
        // Cleared first, so calling init again replaces the resources instead of adding
        // duplicates.
        rpcResources.clear();
        UConfiguration config = UConfigHelper.getDefaultPropertyConfiguration(POLICY_ID);
        for (Iterator<?> keys = config.getKeys(); keys.hasNext();) {
            String key = (String) keys.next();
            if (key.endsWith(SERVICE_KEY)) {
                // Example: the key "order.service" gives the name "order".
                String name = key.substring(0, key.length() - SERVICE_KEY.length());
                rpcResources.add(new RPCServiceResource(connector, name, config.subSet(name)));
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<RPCServiceResource> getGatewayRPCResources() {
        return rpcResources;
    }
}
