package com.huawei.csc.kernel.api.trace;

/**
 * 链路追踪器接口
 */
public interface ITraceLinkMessage {

    /**
     * 链追踪ID名
     */
    String TRACE_ID_KEY = "traceID";

    /**
     * 被调功能实例标记名称
     */
    String CALLED_NODE_ID_KEY = "calledNodeID";
    
    /**
     * 被调功能实例集群标记名称
     */
    String CALLED_CLUSTER_ID_KEY = "calledClusterId";

    /**
     * 主调功能实例标记名称
     */
    String CALLING_NODE_ID_KEY = "callingNodeID";
    
    /**
     * 链路追踪标记名称
     */
    String FLAG_KEY = "flag";
    
    /**
     * 应用名称
     */
    String APP_NAME_KEY = "appName";

    /**
     * 子系统名称
     */
    String SUB_SYS_NAME_KEY = "subSysName";
    
    /**
     * 调用协议
     */
    String PROTOCOL_KEY = "protocol";
    
    /**
     * 请求消息大小
     */
    String REQ_MSG_SIZE_KEY = "reqMsgSize";

    /**
     * 响应消息大小
     */
    String RSP_MSG_SIZE_KEY = "rspMsgSize";

    /**
     * 返回码
     */
    String RESULT_CODE_KEY = "resultCode";

    /**
     * 返回信息
     */
    String RESULT_INFO_KEY = "resultInfo";
    
    /**
     * 编号
     */
    String SEQ_NO_KEY = "seqNo";
    
    /**
     * 扩展信息
     */
    String EXTEND_INFO_KEY = "extendInfo";

    /**
     * 被调IP地址
     */
    String CALLED_IP_KEY = "calledIP";
    
    /**
     * 主调IP地址
     */
    String CALLING_IP_KEY = "callingIP";

    /**
     * 结束时间
     */
    String END_TIME_KEY = "endTime";
    
    /**
     * 开始时间
     */
    String BEGIN_TIME_KEY = "beginTime";
    
    /**
     * 追踪标记
     */
    String TRACE_FLAG_KEY="TraceFlag";
    
    /**
     * 调用次数
     */
    String CALL_NUMBER_KEY="CallNumber";
    
    /**
     * 平台透传数据
     */
    String PLATFORM_EXTEND_INFO_KEY="PlatformExtendInfo";
    
    /**
     * 码流标识
     */
    String CODE_STREAM_KEY="CodeStream";

    /**
     * 开放平台比较trace的标识
     */
    String COMPARED_TRACE_KEY = "hasComparedTrace";
    
    /**
     * 链路追踪
     */
    void trace();
    
    /**
     * 结束追踪
     * @param isSeqNoChanged seqNo是否变更
     */
    void end(boolean isSeqNoChanged);

    /**
     * 开始追踪
     * @param isSendTraceFlag 是否发送消息
     */
    void begin(boolean isSendTraceFlag);

    /**
     * 获取属性key对应的value值
     * @param key 属性的key
     * @return 对应的value值
     */
    String getProperty(String key);

    /**
     * 设置属性key对应的value值
     * @param key 属性的key
     * @param value 属性的value
     */
    void setProperty(String key, String value);
    
    /**
     * 
     * @return traceid
     */
    String getTraceID();
    
    /**
     * 
     * @return seqno
     */
    String getSeqNo();
    
    /**
     * 
     * @param key key
     * @param value value
     */
    void setCachedValue(String key, String value);
    
    /**
     * 获取转换的模式
     * @return 根据该标记决定输出字段的顺序和个数
     */
    String getConverPattern();

    /**
     * 设置转换的模式
     * @param converPattern 根据该标记决定输出字段的顺序和个数
     */
    void setConverPattern(String converPattern);
    
    /**
     * 设置消息的类型
     * @param serverFlag false:客户端消息,true:服务端消息
     */
    void setServerFlag(boolean serverFlag);
    
    /**
     * 设置是否是更新了从服务器发回来的消息进行发送标记
     * @param isUpdatedMsg 是否更新后发送
     */
    void setUpdatedFlag(boolean isUpdatedMsg);
    
    /**
     * 提交消息
     * @param isSent 是否提交
     * @param needPreStatistics 是否需要预统计
     */
    void commitMsg(Boolean isSent, boolean needPreStatistics);
    
    /**
     * 是否是链路追踪头设置标记
     * @param tsTraceHead 该字段为true时，表明只有消息头
     */
    void setTsTraceHead(boolean tsTraceHead);
    
    /**
     * 是否需要前期预统计的消息,需要把统计信息发送给预统计模块
     * @param isNeedPreStatistic true:需要,false:不需要
     */
    void setIsNeedPreStatistic(boolean isNeedPreStatistic);
    
    /**
     * 是否需要通过链路将preStatisticInfo发送给预统计模块
     * @param isSendToPreStatistic true:需要,false:不需要
     */
    void setIsSendToPreStatistic(boolean isSendToPreStatistic);
}
