package com.huawei.csc.kernel.api.trace;

/**
 * 链路追踪器工厂
 */
public interface ITraceLinkMessageFactory {


    /**
     * 创建一个新的链路追踪对象
     * @param calledNodeID 被叫节点标记
     * @param calledClusterId 被叫节点集群标记
     * @param flag 链路追踪标记
     * @param appName 应用名称
     * @param subSysName 子系统名称
     * @param protocol 调用协议
     * @param level 待创建日志的级别
     * @return 新创建的链路追踪对象
     */
    ITraceLinkMessage createTraceLinkMessage(String calledNodeID, 
            String calledClusterId, 
            String flag,
            String appName, 
            String subSysName, 
            String protocol, 
            int level);
    
    /**
     * 创建一个空的链路追踪对象
     * @param logLevel 待创建日志的级别
     * @return 新创建的链路追踪对象
     */
    ITraceLinkMessage createTraceLinkMessage(int logLevel);
   
}
