package com.huawei.csc.kernel.api.trace;

import com.huawei.csc.kernel.api.InstanceLoader;

/**
 * 链路追踪器工厂
 */
public class TraceFactory {
    
    /**
     * 链路追踪器工厂
     */
	private static ITraceLinkMessageFactory factory = InstanceLoader.loader(ITraceLinkMessageFactory.class);
    
	/**
     * 创建一个新的链路追踪对象
     * @param calledNodeID 客户端填写被调设备标识
     * @param calledClusterId 客户端填写被调设备集群标识
     * @param flag 链路追踪标记
     * @param appName 应用名称
     * @param subSysName 子系统名称
     * @param protocol 调用协议
     * @param level 待创建日志的级别
     * @return 链路追踪器，未加载到工厂时为null
     */
    public static ITraceLinkMessage createTraceLinkMessage(String calledNodeID, 
            String calledClusterId, 
            String flag,
            String appName, 
            String subSysName, 
            String protocol, 
            int level) {
        // A null factory field means no implementation was loaded, so callers get null instead of
        // an exception and must check the result before use.
        if(factory == null) {
            return null;
        }
        return factory.createTraceLinkMessage(calledNodeID, calledClusterId, flag, appName, subSysName, protocol, level);
    }
    
    /**
     * 创建一个新的链路追踪对象
     * @param level 待创建日志的级别
     * @return 链路追踪器，未加载到工厂时为null
     */
    public static ITraceLinkMessage createTraceLinkMessage(int level) {
    	// Same null rule as the full overload: callers must check for a null tracer.
    	if(factory == null) {
            return null;
        }
        return factory.createTraceLinkMessage(level);
    }
    
}
