/*
 * Implements the kernel IResourceUtil interface by passing each message lookup unchanged to the
 * static ResourceUtil method of the same name and returning its result. Each lookup carries its
 * key, an optional parameter array and an optional Locale. The class has no fields, so all
 * instances share the same static ResourceUtil state.
 */
package com.huawei.csc.foundation.adapter.uconfig;

import com.huawei.bme.commons.uconfig.resource.ResourceUtil;
import com.huawei.csc.kernel.api.uconfig.IResourceUtil;

import java.util.Locale;

/**
 * 封装Bme common ResourceUtil，在CSC Adapter中使用。
 * 
 */
public class ResourceUtilImpl implements IResourceUtil {

    /**
     * No-argument constructor; the class keeps no state, so nothing has to be set before its
     * methods are called.
     */
    public ResourceUtilImpl() {
    }

    @Override
    public String getMessage(String key) {
        return ResourceUtil.getMessage(key);
    }

    @Override
    public String getMessageNoSigned(String key) {
        return ResourceUtil.getMessageNoSigned(key);
    }

    @Override
    public String getMessage(String key, Locale locale) {
        return ResourceUtil.getMessage(key, locale);
    }

    @Override
    public String getMessageNoSigned(String key, Locale locale) {
        return ResourceUtil.getMessageNoSigned(key, locale);
    }

    @Override
    public String getMessage(String key, Object[] params) {
        return ResourceUtil.getMessage(key, params);
    }

    @Override
    public String getMessageNoSigned(String key, Object[] params) {
        return ResourceUtil.getMessageNoSigned(key, params);
    }

    @Override
    public String getMessage(String key, Object[] params, Locale locale) {
        return ResourceUtil.getMessage(key, params, locale);
    }

    @Override
    public String getMessageNoSigned(String key, Object[] params, Locale locale) {
        return ResourceUtil.getMessageNoSigned(key, params, locale);
    }

    /**
     * The cache is cleared through a static call, so the effect reaches every instance of this
     * class, not only this one.
     */
    @Override
    public void clearResourceCache() {
        ResourceUtil.clearResourceCache();
    }

}
