/*
 * Exposes a BME data context through the CSC DataContext interface, forwarding each getter and
 * setter unchanged to the wrapped context. A null constructor argument leaves a fresh
 * DataContextImpl in place, so the adapter always has a delegate. Values such as user ID, locale,
 * trace ID, skin, time zone and conversation context are stored and read only in the delegate. The
 * adapter keeps no copy of them, so two adapters wrapping the same BME context see each other's
 * changes.
 */
package com.huawei.csc.foundation.adapter.context;

import com.huawei.bme.context.impl.DataContextImpl;
import com.huawei.csc.kernel.context.DataContext;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DataContextCSCAdapter implements DataContext {

    /**
     * Replaced by the constructor argument when one is given; otherwise every call reads and
     * writes this new context.
     */
    private com.huawei.bme.context.DataContext innerDataContext = new DataContextImpl();

    public DataContextCSCAdapter(com.huawei.bme.context.DataContext innerDataContext) {

        // Null keeps the default context, so getUserId() on an adapter built with null returns
        // whatever a new DataContextImpl holds rather than throwing.
        if (null != innerDataContext) {
            this.innerDataContext = innerDataContext;
        }
    }

    public void setContext(String key, Object obj) {

        innerDataContext.setContext(key, obj);

    }

    /**
     * The varargs array is handed on as a single array, not wrapped again, so the delegate sees
     * the same user info elements the caller passed.
     */
    public void setContext(String key, Object obj, int dcScope,
                           Object... userInfos) {

        innerDataContext.setContext(key, obj, dcScope, userInfos);

    }

    /**
     * How the map is merged into the stored contexts, including duplicate keys, is decided by the
     * delegate.
     */
    public void addContexts(Map<String, Object> ctxs) {

        innerDataContext.addContexts(ctxs);

    }

    public Object getContext(String key) {

        return innerDataContext.getContext(key);
    }

    /**
     * Scope and user info reach the delegate exactly as given, matching the scoped setContext
     * above.
     */
    public Object getContext(String key, int scope, Object... userInfos) {

        return innerDataContext.getContext(key, scope, userInfos);
    }

    public Map<String, Object> getContexts() {

        return innerDataContext.getContexts();
    }

    public String getMessage(String resourceId) {

        return innerDataContext.getMessage(resourceId);
    }

    public String getMessage(String resourceId, Object[] arguments) {

        return innerDataContext.getMessage(resourceId, arguments);
    }

    public String getAccessorAddress() {

        return innerDataContext.getAccessorAddress();
    }

    public void setAccessorAddress(String address) {

        innerDataContext.setAccessorAddress(address);

    }

    public String getUserId() {

        return innerDataContext.getUserId();
    }

    public void setUserId(String userId) {

        innerDataContext.setUserId(userId);

    }

    public String getOperationId() {

        return innerDataContext.getOperationId();
    }

    public void setOperationId(String operId) {

        innerDataContext.setOperationId(operId);

    }

    public Locale getLocale() {

        return innerDataContext.getLocale();
    }

    public void setLocale(Locale locale) {

        innerDataContext.setLocale(locale);

    }

    public String getTraceID() {

        return innerDataContext.getTraceID();
    }

    public void setTraceID(String traceId) {

        innerDataContext.setTraceID(traceId);

    }

    public void setSkin(String skinObj) {

        innerDataContext.setSkin(skinObj);

    }

    public String getSkin() {

        return innerDataContext.getSkin();
    }

    /**
     * Format values are only read from the delegate; this adapter offers no way to set them.
     */
    public String getInternalDateTimeFormat() {

        return innerDataContext.getInternalDateTimeFormat();
    }

    public String getInternalDateFormat() {

        return innerDataContext.getInternalDateFormat();
    }

    public String getInternalTimeFormat() {

        return innerDataContext.getInternalTimeFormat();
    }

    public String getDefaultDateTimeFormat() {

        return innerDataContext.getDefaultDateTimeFormat();
    }

    public String getDefaultDateFormat() {

        return innerDataContext.getDefaultDateFormat();
    }

    public String getDefaultTimeFormat() {

        return innerDataContext.getDefaultTimeFormat();
    }

    public String getInternalYearMonthFormat() {

        return innerDataContext.getInternalYearMonthFormat();
    }

    public String getDefaultYearMonthFormat() {

        return innerDataContext.getDefaultYearMonthFormat();
    }

    /**
     * Stored in the delegate, which is where getBrowserFmtTimeZone below reads it back from.
     */
    public void setBrowserFmtTimeZone(TimeZone timeZone) {

        innerDataContext.setBrowserFmtTimeZone(timeZone);

    }

    public TimeZone getBrowserFmtTimeZone() {

        return innerDataContext.getBrowserFmtTimeZone();
    }

    public Object getConversationContext() {

        return innerDataContext.getConversationContext();
    }

    public void setConversationContext(Object conversationContext) {

        innerDataContext.setConversationContext(conversationContext);

    }

}
