package com.huawei.csc.usf.gateway;

import com.huawei.csc.usf.gateway.resource.RPCServiceResource;
import com.huawei.csc.usf.restful.RestConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关：REST连接器启动时加载的RPC资源
 */
public class GatewayProcessor {

    private static final GatewayProcessor INSTANCE = new GatewayProcessor();

    private final List<RPCServiceResource> rpcResources = new ArrayList<RPCServiceResource>();

    public static GatewayProcessor getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化：加载RPC资源
     * 
     * @param connector REST连接器
     */
    public void init(RestConnector connector) throws Exception {
    }

    public List<RPCServiceResource> getGatewayRPCResources() {
        return rpcResources;
    }
}
