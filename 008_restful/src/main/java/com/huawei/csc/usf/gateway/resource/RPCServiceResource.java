package com.huawei.csc.usf.gateway.resource;

/**
 * 网关呈现的一个RPC资源
 */
public class RPCServiceResource {
}
