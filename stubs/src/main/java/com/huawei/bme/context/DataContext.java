/*
 * Stand-in for outside code (BME, not served by any registry): the data context of the current thread (see
 * DataContextHolder): values by key, the caller's identity, locale and formats.
 */
package com.huawei.bme.context;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public interface DataContext
{
    void setContext(String key, Object obj);

    void setContext(String key, Object obj, int scope, Object... userInfos);

    void addContexts(Map<String, Object> ctxs);

    Object getContext(String key);

    Object getContext(String key, int scope, Object... userInfos);

    Map<String, Object> getContexts();

    String getMessage(String resourceId);

    String getMessage(String resourceId, Object[] args);

    String getAccessorAddress();

    void setAccessorAddress(String address);

    String getUserId();

    void setUserId(String userId);

    String getOperationId();

    void setOperationId(String operationId);

    Locale getLocale();

    void setLocale(Locale locale);

    String getTraceID();

    void setTraceID(String traceID);

    void setSkin(String skin);

    String getSkin();

    String getInternalDateTimeFormat();

    String getInternalDateFormat();

    String getInternalTimeFormat();

    String getDefaultDateTimeFormat();

    String getDefaultDateFormat();

    String getDefaultTimeFormat();

    String getInternalYearMonthFormat();

    String getDefaultYearMonthFormat();

    void setBrowserFmtTimeZone(TimeZone timeZone);

    TimeZone getBrowserFmtTimeZone();

    Object getConversationContext();

    void setConversationContext(Object conversationContext);
}
