/*
 * Static facade over configuration access. Every method forwards directly to one IBMEConfig
 * instance obtained through InstanceLoader when the class is initialized. Callers read default
 * properties, default and extension policy files and their sources, register extension URLs and
 * reset state, without holding the implementation themselves.
 */
package com.huawei.csc.kernel.commons.uconfig;

import com.huawei.csc.kernel.api.InstanceLoader;
import com.huawei.csc.kernel.api.uconfig.IBMEConfig;

import java.net.URL;
import java.util.Properties;

public class BMEConfig {

    /**
     * Loaded once during class initialization, so every caller shares this one implementation and
     * any state it keeps.
     */
    private static IBMEConfig innerBMEConfig = InstanceLoader.loader(IBMEConfig.class);

    /**
     * 读取uconfig默认的配置信息
     */
    public static Properties getDefaultConfig() {
        return innerBMEConfig.getDefaultConfig();
    }

    /**
     * 读取uconfig默认的配置信息
     */
    public static Properties getDefaultConfig(String subPrefix) {
        return innerBMEConfig.getDefaultConfig(subPrefix);
    }

    /**
     * 获得服务包的默认配置策略文件.
     */
    public static URL getDefaultUConfigPolicy() {
        return innerBMEConfig.getDefaultUConfigPolicy();
    }

    /**
     * 获得服务包升级的补丁配置策略文件.
     */
    public static URL[] getExtUConfigPolicys() {
        return innerBMEConfig.getExtUConfigPolicys();
    }

    /**
     * 获得服务包升级的补丁配置策略文件.
     */
    public static String getExtUConfigPolicy() {
        return innerBMEConfig.getExtUConfigPolicy();
    }

    /**
     * 获取uconfig默认加载的配置源.
     */
    public static String getDefaultUConfigPolicySource() {
        return innerBMEConfig.getDefaultUConfigPolicySource();
    }

    /**
     * 获取uconfig扩展的配置源.
     */
    public static String[] getExtUConfigPloicySources() {
        return innerBMEConfig.getExtUConfigPloicySources();
    }

    /**
     * Registers one more extension URL with the shared implementation. What clear and
     * clearUpolicyBuilder reset is decided by that implementation.
     */
    public static void addUConfigExtURL (URL url) {
        innerBMEConfig.addUConfigExtURL(url);
    }

    public static void clear() {
        innerBMEConfig.clear();
    }

    public static void clearUpolicyBuilder() {
        innerBMEConfig.clearUpolicyBuilder();
    }
}
