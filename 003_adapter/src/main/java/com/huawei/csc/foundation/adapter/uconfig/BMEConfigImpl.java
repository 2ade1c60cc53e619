/*
 * Implements the kernel IBMEConfig interface by forwarding each call to the static method of the
 * same name on BMEConfig. The one exception is clearUpolicyBuilder, which goes to
 * UPolicyBuilder.clearCache. The class holds no fields, so every instance reaches the same static
 * state and returns exactly what BMEConfig returns.
 */
package com.huawei.csc.foundation.adapter.uconfig;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.uconfig.UPolicyBuilder;
import com.huawei.csc.kernel.api.uconfig.IBMEConfig;

import java.net.URL;
import java.util.Properties;

/**
 * 封装bme commmons BMEConfig，在csc adapter中使用。
 * 
 */
public class BMEConfigImpl implements IBMEConfig {

    @Override
    public Properties getDefaultConfig() {
        return BMEConfig.getDefaultConfig();
    }

    @Override
    public Properties getDefaultConfig(String subPrefix) {
        return BMEConfig.getDefaultConfig(subPrefix);
    }

    @Override
    public URL getDefaultUConfigPolicy() {
        return BMEConfig.getDefaultUConfigPolicy();
    }

    @Override
    public URL[] getExtUConfigPolicys() {
        return BMEConfig.getExtUConfigPolicys();
    }

    @Override
    public String getExtUConfigPolicy() {
        return BMEConfig.getExtUConfigPolicy();
    }

    @Override
    public String getDefaultUConfigPolicySource() {
        return BMEConfig.getDefaultUConfigPolicySource();
    }

    @Override
    public String[] getExtUConfigPloicySources() {
        return BMEConfig.getExtUConfigPloicySources();
    }

    /**
     * The URL is registered through a static BMEConfig call, so the registration is not scoped to
     * this instance.
     */
    @Override
    public void addUConfigExtURL(URL url) {
        BMEConfig.addUConfigExtURL(url);
    }

    @Override
    public void clear() {
        BMEConfig.clear();
    }

    /**
     * Unlike every other method here, this delegates to UPolicyBuilder.clearCache rather than to
     * BMEConfig.
     */
    @Override
    public void clearUpolicyBuilder() {
        UPolicyBuilder.clearCache();
    }

}
