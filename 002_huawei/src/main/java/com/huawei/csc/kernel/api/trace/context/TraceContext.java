package com.huawei.csc.kernel.api.trace.context;

import java.util.Map;

/**
 * Contract for per-call trace state: string-keyed attributes stored in one of three scopes, plus
 * the trace id, call-link id, sequence numbers and a stack of trace counters. The constants below
 * are attribute keys and scope codes.
 */
public interface TraceContext {
    /**
     * 常用的traceContext定义
     */
    public static final String REMOTE_IP = "bme.context.remoteip";
    public static final String LOCALE = "bme.context.locale";
    public static final String SESSION_ID = "bme.context.sessionid";
    public static final String USER_ID = "bme.context.userid";
    public static final String OPERATOR_ID = "bme.context.operatorid";
    public static final String UPLOAD_ROOT = "bme.context.uploadroot";
    /**
     * These keys lack the "bme.context." prefix used above, and APP_NAME mixes cases. Keys match
     * as exact, case-sensitive strings, so changing any value here stops readers using the old
     * string from finding entries written under it.
     */
    public static final String TRACE_ID = "traceID";
    public static final String TRACE_FLAG = "TraceFlag";
    public static final String CALL_NUMBER = "CallNumber";
    public static final String SEQ_NO = "seqNo";
    public static final String EXTEND_INFO = "extendInfo";
    public static final String PLATFORM_EXTEND_INFO = "PlatformExtendInfo";
    public static final String CODE_STREAM_KEY = "CodeStream";
    public static final String COMPARED_TRACE_KEY = "hasComparedTrace";
    public static final String SKIN_ID = "bme.context.skinid";
    public static final String B_FMT_ZONE = "bme.context.browser.fmt.timezone";
    public static final String CONVERSATION = "bme.context.conversation";
    public static final String APP_NAME = "app_Name";

    /**
     * Values for the int scope argument of setContext and getContext. Per the method docs, the
     * overloads without a scope use SCOPE_REQUEST, and only SCOPE_SESSION needs an extra entry in
     * params.
     */
    public static final int SCOPE_REQUEST = 0;
    public static final int SCOPE_SESSION = 1;
    public static final int SCOPE_THREAD = 2;

    /**
     * 设置上下文信息 <br>
     * properties缺失TraceContext.SCOPE_REQUEST值则 默认为 <br>
     * TraceContext.SCOPE_REQUEST 类型
     * 
     * @param key
     * @param value
     */
    public abstract void setContext(String key, Object value);

    /**
     * 设置上下文信息 <br>
     * TraceContext.SCOPE_REQUEST => params:无须传入参数 <br>
     * TraceContext.SCOPE_SESSION => params:key值为 PARAM_SESSION_NAME 的值 <br>
     * TraceContext.SCOPE_THREAD => params:无须传入参数 <br>
     * 
     * @param key
     * @param value
     * @param scope
     * @param params
     */
    public abstract void setContext(String key, Object value, int scope, Object... params);

    /**
     * 添加上下文信息(由同一种 Scope 进行传递)
     *
     * @param contexts
     */
    public abstract void addContexts(Map<String, Object> contexts);

    /**
     * 获取上下文属性 <br>
     * TraceContext.SCOPE_REQUEST => params:无须传入参数 <br>
     * TraceContext.SCOPE_SESSION => params:key值为 PARAM_SESSION_NAME 的值 <br>
     * TraceContext.SCOPE_THREAD => params:无须传入参数 <br>
     * 
     * @param key
     * @return
     */
    public abstract Object getContext(String key);

    /**
     * 获取上下文属性 <br>
     * TraceContext.SCOPE_REQUEST => params:无须传入参数 <br>
     * TraceContext.SCOPE_SESSION => params:key值为 PARAM_SESSION_NAME 的值 <br>
     * TraceContext.SCOPE_THREAD => params:无须传入参数 <br>
     * 
     * @param key
     * @param scope
     * @param params
     * @return
     */
    public abstract Object getContext(String key, int scope, Object... params);

    /**
     * 获取上下文信息Map
     * 
     * @return
     */
    public abstract Map<String, Object> getContexts();

    /**
     * 获取TraceID
     * 
     * @return
     */
    public abstract String getTraceID();

    /**
     * 插入TraceID 1.原有TraceID为空，插入；调用新增加一层 2.原有TraceID非空且插入TraceID 不为空，调用新增加一层
     * 3.原有TraceID非空且插入TraceID 为空，调用新增加一层（允许此场景
     * 不断加栈，因为trace可能需要向下层节点继续传递）
     * 
     * @param traceID
     */
    public abstract void setTraceID(String traceID);

    /**
     * 获取调用链id
     * 
     * @return
     */
    public abstract String getCallLinkId();

    /**
     * 设置调用链id 1.原有JaggerID为空，插入；调用新增加一层 2.原有JaggerID非空且插入JaggerID
     * 不为空，调用新增加一层 3.原有JaggerID非空且插入JaggerID
     * 为空，调用新增加一层（允许此场景 不断加栈，因为trace可能需要向下层节点继续传递）
     * 
     * @param jaggerID
     */
    public abstract void setCallLinkId(String jaggerID);

    /**
     * 设置基本的SeqNo
     * 
     * @param baseSeqNo
     */
    public abstract void setBaseSeqNo(String baseSeqNo);

    /**
     * 产生新的callLinkID
     * 
     */
    public abstract void newCallLinkId();

    /**
     * 获取方法番号 当前层每次进入一个更深的层时， 在当前的序号后面加一个数字 表示深入，当离开 这个更深的层时，最后一个数字加1
     * 即可。如果返回前遇到了一个更深的 层，则该序号也要升一层
     * 
     * @return
     */
    public abstract String getNextSeqNo();

    /**
     * 获取方法序号头
     * 
     * @return
     */
    public abstract String getSeqNo();

    /**
     * 获取跟踪等级
     * 
     * @return
     */
    public abstract int getTraceFlag();

    /**
     * 设置跟踪等级
     * 
     * @param TraceFlag
     */
    public abstract void setTraceFlag(int TraceFlag);

    /**
     * 设置远程调用次数信息
     * 
     * @param CallNumber
     */
    public abstract void setCallNumber(int CallNumber);

    /**
     * 获取远程调用次数信息
     * 
     * @return
     */
    public abstract int getCallNumber();

    /**
     * 设置是否进行过Compared Trace
     * 
     * @param hasComparedTrace
     */
    public abstract void sethasComparedTrace(boolean hasComparedTrace);

    /**
     * 获取是否进行过Compared Trace
     * 
     * @return
     */
    public abstract boolean gethasComparedTrace();

    /**
     * 获取应用名(可能时系统名)
     * 
     * @return
     */
    public abstract String getAppName();

    /**
     * 将计数器入栈 用来记录当前各个方法调用处 产生的trace数量 当方法开始调用时
     * 会加入一个0表示该方法没有产生trace
     * 当该方法调用了其它方法且其它方法产生了trace时，将计数器加一 trace表示产生了一条
     * 
     * @param initNum
     *            计数器初始值
     */
    public abstract void pushCount(int initNum);

    /**
     * Setter that pairs with getAppName. It is not part of the pushCount and popStack counter
     * stack it sits between.
     */
    public abstract void setAppName(String app);

    /**
     * 将当前的计数器出栈
     */
    public abstract void popStack();

    /**
     * 清除所有租户、调用链信息
     */
    public abstract void clearTraceLinkInfo();

    /**
     * 清除单一属性信息
     * 
     * @param key
     */
    public abstract void removeAttribute(String key);

    /**
     * 返回服务端请求头信息
     * 
     * @return
     */
    public abstract String getServerHeader();

    /**
     * 设置服务端请求头信息.从请求中取出Server相关的信息
     * 
     * @param server
     */
    public abstract void setServerHeader(String server);

    /**
     * trace是否使能<br>
     * 
     * @return true – trace 使能，false – trace 未使能 <br>
     */
    public abstract boolean isTraceEnabled();

}
