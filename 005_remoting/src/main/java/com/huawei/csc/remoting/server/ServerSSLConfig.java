/*
 * Adds a key file and an optional provider to the shared SSL settings and turns them into a Netty
 * server SslContext.
 */
package com.huawei.csc.remoting.server;

import com.huawei.csc.remoting.common.SSLConfig;
import com.huawei.csc.remoting.common.SSLProvider;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslProvider;

import java.io.File;

import javax.net.ssl.SSLException;

/**
 * 服务器SSL配置
 * 
 * 
 */
public class ServerSSLConfig extends SSLConfig{
	private File keyFile;
	private SSLProvider provider;
	
	public File getKeyFile() {
		return keyFile;
	}

	public void setKeyFile(File keyFile) {
		this.keyFile = keyFile;
	}
	
	public SSLProvider getProvider() {
		return provider;
	}

	public void setProvider(SSLProvider provider) {
		this.provider = provider;
	}

	public SslContext getSslContext() throws SSLException {
		SslProvider sslProvider = null;
		// A null provider is passed to Netty as null, which leaves the choice of implementation to
		// Netty. Each call builds a new context, and any SSLException from Netty propagates to the
		// caller.
		if(null != this.provider){
			sslProvider = this.provider.getValue();
		}
		SslContext serverContext = SslContext.newServerContext(sslProvider, 
				getCertificateChainFile(), getKeyFile(), getKeyPassword(),
				getCiphers(), getNextProtocols(), getSessionCacheSize(),
				getSessionTimeout());
        return serverContext;
	}
}
