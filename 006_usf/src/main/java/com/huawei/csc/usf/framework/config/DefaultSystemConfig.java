/*
 * Each getter reads its system property again on every call, so a property changed at run time
 * takes effect on the next read, and an absent property falls back to the default written in the
 * code.
 */
package com.huawei.csc.usf.framework.config;

/**
 * Settings read from system properties (-Dusf.zk.server=... and so on), with defaults for this machine.
 * A setting for one registry id ("usf.zk.rootdir.dsf_default") wins over the general one ("usf.zk.rootdir").
 */
public class DefaultSystemConfig implements SystemConfig {

    @Override
    public String getZooKeeperServer() {
        return System.getProperty("usf.zk.server", "127.0.0.1:2181");
    }

    @Override
    public int getZkSessionTimeout() {
        // Integer.getInteger returns 15000 both when the property is absent and when its value is
        // not a decimal integer.
        return Integer.getInteger("usf.zk.sessiontimeout", 15000);
    }

    @Override
    public String getZkRootDir(String regId) {
        return byRegId("usf.zk.rootdir", regId);
    }

    @Override
    public String getZkAuth(String regId) {
        return byRegId("usf.zk.auth", regId);
    }

    @Override
    public long getTimeout() {
        return Long.getLong("usf.timeout", 30000L);
    }

    @Override
    public int getHttpClientMaxThreads() {
        return Integer.getInteger("usf.httpclient.maxthreads", 50);
    }

    @Override
    public boolean getHttpClientSSLEnable() {
        // Boolean.getBoolean is true only for the value "true", in any case; an absent property or
        // any other value reads as false.
        return Boolean.getBoolean("usf.httpclient.ssl.enable");
    }

    @Override
    public boolean getHttpClientSSLNeedClientAuth() {
        return Boolean.getBoolean("usf.httpclient.ssl.needclientauth");
    }

    @Override
    public String getHttpClientSSLTruststorefile() {
        return System.getProperty("usf.httpclient.ssl.truststorefile", "");
    }

    @Override
    public String getHttpClientSSLTrustStorePwd() {
        return System.getProperty("usf.httpclient.ssl.truststorepwd", "");
    }

    @Override
    public String getHttpClientSSLKeyStoreFile() {
        return System.getProperty("usf.httpclient.ssl.keystorefile", "");
    }

    @Override
    public String getHttpClientSSLKeyStorePwd() {
        return System.getProperty("usf.httpclient.ssl.keystorepwd", "");
    }

    /**
     * The regId is joined to the key after a dot, so a null regId looks up "usf.zk.rootdir.null";
     * when neither property is set, the result is the default given here.
     */
    private static String byRegId(String key, String regId) {
        return System.getProperty(key + "." + regId, System.getProperty(key, ""));
    }
}
