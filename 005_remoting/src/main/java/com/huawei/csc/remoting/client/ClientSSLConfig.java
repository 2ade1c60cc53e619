/*
 * Builds a Netty client SslContext from this configuration, joining the trust manager factory held
 * here with the certificate chain, ciphers, next protocols and session cache settings inherited
 * from SSLConfig.
 */
package com.huawei.csc.remoting.client;

import com.huawei.csc.remoting.common.SSLConfig;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslProvider;

import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManagerFactory;

public class ClientSSLConfig extends SSLConfig {

    private TrustManagerFactory trustManagerFactory;

    public TrustManagerFactory getTrustManagerFactory() {
        return trustManagerFactory;
    }

    public void setTrustManagerFactory(TrustManagerFactory trustManagerFactory) {
        this.trustManagerFactory = trustManagerFactory;
    }

    public SslContext getSslContext() throws SSLException {
        // Each call builds a new context with the JDK provider, and any SSLException raised while
        // building it reaches the caller.
        SslContext clientSslContext = SslContext.newClientContext(SslProvider.JDK,
                getCertificateChainFile(), getTrustManagerFactory(), getCiphers(),
                getNextProtocols(), getSessionCacheSize(), getSessionTimeout());
        return clientSslContext;
    }
}
