package com.huawei.csc.kernel.context;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 上下文信息，存放当前线程在处理用户请求过程中的上下文信息
 * 主要对外提供上下文信息的setter/getter功能
 *
 */
public interface DataContext {

    /**
     * Keys for setContext/getContext. All share the "bme.context." prefix; new keys should keep it
     * so they stay apart from keys set outside this namespace.
     */
    final static String REMOTE_IP = "bme.context.remoteip";

    final static String LOCALE = "bme.context.locale";

    final static String SESSION_ID = "bme.context.sessionid";

    final static String USER_ID = "bme.context.userid";

    // 操作员ID
    final static String OPERATOR_ID = "bme.context.operatorid";

    final static String UPLOAD_ROOT = "bme.context.uploadroot";

    final static String TRACE_ID = "bme.context.traceid";

    final static String SKIN_ID = "bme.context.skinid";

    /**
     * Key for the browser formatting time zone, handled separately from LOCALE.
     */
    final static String B_FMT_ZONE = "bme.context.browser.fmt.timezone";
    
    /**
     * Key for the conversation context object.
     */
    final static String CONVERSATION = "bme.context.conversation";

    /**
     * Request范围Context类型
     */
    final static int SCOPE_REQUEST = 0;

    /**
     * Session范围Context类型
     */
    final static int SCOPE_SESSION = 1;

    /**
     * Thread范围Context类型
     */
    final static int SCOPE_THREAD = 2;

    /**
     * 根据key设置一个值到Context中
     * @param key 关键字
     * @param value 值
     */
    void setContext(String key, Object value);

    /**
     * 根据key设置一个值到Context中，并说明数据范围
     * @param key 关键字
     * @param value 值
     * @param scope 范围
     * @param infos 其他信息（业务需要时使用）
     */
    void setContext(String key, Object value, int scope, Object... infos);

    /**
     * 根据key增加批量值到Context中
     * @param contexts 值
     */
    void addContexts(Map< String, Object> contexts);

    /**
     * 获取Context中的值
     * @param key 关键字
     * @return Context中的值
     */
    Object getContext(String key);

    /**
     * 根据key获取Context中的值，并说明数据范围
     * @param key 关键字
     * @param scope 范围
     * @param infos 其他信息（业务需要时使用）
     * @return Context中的值
     */
    Object getContext(String key, int scope, Object... infos);

    /**
     * 获取Context中的值
     * @return Context中的值
     */
    Map< String, Object> getContexts();

    /**
     * 根据传入的key获取Locale信息
     * @param key Locale信息Key
     * @return Locale信息
     */
    String getMessage(final String key);

    /**
     * 根据传入的key获取Locale信息
     * @param key Locale信息Key
     * @param messageParamList Locale信息格式化
     * @return Locale信息
     */
    String getMessage(final String key, final Object[] messageParamList);

    /**
     * 获得操作请求的远端IP地址
     * @return 操作请求的远端IP地址
     */
    String getAccessorAddress();

    /**
     * 设置操作请求的远端IP地址
     * @param accessorAddress 操作请求的远端IP地址
     */
    void setAccessorAddress(String accessorAddress);

    /**
     * 获得对应用户信息
     * @return 对应用户信息
     */
    String getUserId();

    /**
     * 设置对应用户信息
     * @param userId 对应用户信息
     */
    void setUserId(String userId);

    /**
     * 获得操作员信息
     * @return 操作员信息
     */
    String getOperationId();

    /**
     * 设置操作员信息
     * @param operationId           操作员信息
     */
    void setOperationId(String operationId);

    /**
     * 获得当前Locale信息
     * @return 当前Locale信息
     */
    Locale getLocale();

    /**
     * 设置当前Locale信息
     * @param locale 当前Locale信息
     */
    void setLocale(Locale locale);

    /**
     * 获得TraceID
     * 
     * @return TraceID
     */
    String getTraceID();

    /**
     * 设置TraceID
     * 
     * @param TraceID TraceID
     */
    void setTraceID(String TraceID);

    /**
     * 设置当前皮肤ID
     * @param skinId 皮肤id
     */
    void setSkin(String skinId);

    /**
     * 获取当前皮肤ID
     *
     * @return 皮肤id
     */
    String getSkin();

    /**
     * 根据当前LocaleID获取内部日期时间格式化格式
     *
     * @return 内部日期时间格式化格式
     */
    String getInternalDateTimeFormat();

    /**
     * 根据当前LocaleID获取内部日期格式化格式
     *
     * @return 内部日期格式化格式
     */
    String getInternalDateFormat();

    /**
     * 根据当前LocaleID获取内部时间格式化格式
     *
     * @return 内部时间格式化格式
     */
    String getInternalTimeFormat();


    /**
     * 根据当前LocaleID获取默认日期时间格式化格式
     *
     * @return 默认日期时间格式化格式
     */
    String getDefaultDateTimeFormat();

    /**
     * 根据当前LocaleID获取默认日期格式化格式
     *
     * @return 默认日期格式化格式
     */
    String getDefaultDateFormat();

    /**
     * 根据当前LocaleID获取默认时间格式化格式
     *
     * @return 默认时间格式化格式
     */
    String getDefaultTimeFormat();

    /**
     * Year-and-month counterpart of getInternalDateFormat.
     */
    String getInternalYearMonthFormat();

    /**
     * Year-and-month counterpart of getDefaultDateFormat.
     */
    String getDefaultYearMonthFormat();

    /**
     * Time zone used for browser-side formatting, kept apart from getLocale.
     */
    void setBrowserFmtTimeZone(TimeZone tz);

    TimeZone getBrowserFmtTimeZone();

    /**
     * Typed as Object; callers must cast to whatever type was stored through
     * setConversationContext.
     */
    Object getConversationContext();

    /**
     * Replaces any conversation context set earlier.
     */
    void setConversationContext(Object context);
}
