/*
 * Stand-in for outside code (BME, not served by any registry): a data context kept in a map. The caller's
 * address, user, operation, locale, trace id, skin, browser time zone and conversation are kept in it under
 * "bme.context.*" keys; with no request or session around, every scope is this context. The locale is the
 * JVM's default until set; messages come from the message bundle (ResourceUtil) in that locale.
 */
package com.huawei.bme.context.impl;

import com.huawei.bme.commons.uconfig.resource.ResourceUtil;
import com.huawei.bme.context.DataContext;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DataContextImpl implements DataContext
{
    private static final String REMOTE_IP = "bme.context.remoteip";

    private static final String LOCALE = "bme.context.locale";

    private static final String USER_ID = "bme.context.userid";

    private static final String OPERATOR_ID = "bme.context.operatorid";

    private static final String TRACE_ID = "bme.context.traceid";

    private static final String SKIN_ID = "bme.context.skinid";

    private static final String B_FMT_ZONE = "bme.context.browser.fmt.timezone";

    private static final String CONVERSATION = "bme.context.conversation";

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private static final String TIME_FORMAT = "HH:mm:ss";

    private static final String YEAR_MONTH_FORMAT = "yyyy-MM";

    private final Map<String, Object> contexts = new HashMap<String, Object>();

    public void setContext(String key, Object obj)
    {
        contexts.put(key, obj);
    }

    public void setContext(String key, Object obj, int scope, Object... userInfos)
    {
        contexts.put(key, obj);
    }

    public void addContexts(Map<String, Object> ctxs)
    {
        contexts.putAll(ctxs);
    }

    public Object getContext(String key)
    {
        return contexts.get(key);
    }

    public Object getContext(String key, int scope, Object... userInfos)
    {
        return contexts.get(key);
    }

    public Map<String, Object> getContexts()
    {
        return contexts;
    }

    public String getMessage(String resourceId)
    {
        return ResourceUtil.getMessage(resourceId, getLocale());
    }

    public String getMessage(String resourceId, Object[] args)
    {
        return ResourceUtil.getMessage(resourceId, args, getLocale());
    }

    public String getAccessorAddress()
    {
        return (String) contexts.get(REMOTE_IP);
    }

    public void setAccessorAddress(String address)
    {
        contexts.put(REMOTE_IP, address);
    }

    public String getUserId()
    {
        return (String) contexts.get(USER_ID);
    }

    public void setUserId(String userId)
    {
        contexts.put(USER_ID, userId);
    }

    public String getOperationId()
    {
        return (String) contexts.get(OPERATOR_ID);
    }

    public void setOperationId(String operationId)
    {
        contexts.put(OPERATOR_ID, operationId);
    }

    public Locale getLocale()
    {
        Locale locale = (Locale) contexts.get(LOCALE);
        return null == locale ? Locale.getDefault() : locale;
    }

    public void setLocale(Locale locale)
    {
        contexts.put(LOCALE, locale);
    }

    public String getTraceID()
    {
        return (String) contexts.get(TRACE_ID);
    }

    public void setTraceID(String traceID)
    {
        contexts.put(TRACE_ID, traceID);
    }

    public void setSkin(String skin)
    {
        contexts.put(SKIN_ID, skin);
    }

    public String getSkin()
    {
        return (String) contexts.get(SKIN_ID);
    }

    public String getInternalDateTimeFormat()
    {
        return DATE_TIME_FORMAT;
    }

    public String getInternalDateFormat()
    {
        return DATE_FORMAT;
    }

    public String getInternalTimeFormat()
    {
        return TIME_FORMAT;
    }

    public String getDefaultDateTimeFormat()
    {
        return DATE_TIME_FORMAT;
    }

    public String getDefaultDateFormat()
    {
        return DATE_FORMAT;
    }

    public String getDefaultTimeFormat()
    {
        return TIME_FORMAT;
    }

    public String getInternalYearMonthFormat()
    {
        return YEAR_MONTH_FORMAT;
    }

    public String getDefaultYearMonthFormat()
    {
        return YEAR_MONTH_FORMAT;
    }

    public void setBrowserFmtTimeZone(TimeZone timeZone)
    {
        contexts.put(B_FMT_ZONE, timeZone);
    }

    public TimeZone getBrowserFmtTimeZone()
    {
        TimeZone zone = (TimeZone) contexts.get(B_FMT_ZONE);
        return null == zone ? TimeZone.getDefault() : zone;
    }

    public Object getConversationContext()
    {
        return contexts.get(CONVERSATION);
    }

    public void setConversationContext(Object conversationContext)
    {
        contexts.put(CONVERSATION, conversationContext);
    }
}
