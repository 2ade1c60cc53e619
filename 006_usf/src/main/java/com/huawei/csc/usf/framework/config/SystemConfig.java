package com.huawei.csc.usf.framework.config;

/**
 * Settings of the USF framework: the ZooKeeper registry and the REST client.
 */
public interface SystemConfig {

    /** ZooKeeper connect string, host:port[,host:port...]. */
    String getZooKeeperServer();

    /** ZooKeeper session timeout in milliseconds. */
    int getZkSessionTimeout();

    /** Root directory of the registry with the given id ("" = the ZooKeeper root). */
    String getZkRootDir(String regId);

    /** Credentials of the registry with the given id; empty means authentication off. */
    String getZkAuth(String regId);

    /** Default call timeout in milliseconds. */
    long getTimeout();

    int getHttpClientMaxThreads();

    boolean getHttpClientSSLEnable();

    boolean getHttpClientSSLNeedClientAuth();

    String getHttpClientSSLTruststorefile();

    String getHttpClientSSLTrustStorePwd();

    String getHttpClientSSLKeyStoreFile();

    String getHttpClientSSLKeyStorePwd();
}
