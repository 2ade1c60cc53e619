package com.huawei.csc.remoting.common;

import java.io.File;

/**
 * This class is base class for ServerSSLConfig and ClientSSLConfig. This class
 * is the holder of common SSL configuration.
 * 
 */
public abstract class SSLConfig {
	/**
	 * Every field is null or 0 until set; no setter validates or copies its argument.
	 */
	private File certificateChainFile;
	private String keyPassword;
	/**
	 * The Iterable is stored by reference, so later changes by the caller show through getCiphers.
	 */
	private Iterable<String> ciphers;
	/**
	 * Next protocols are stored the same way, and are null until set.
	 */
	private Iterable<String> nextProtocols;
	/**
	 * Size and timeout are primitives, so unset they read as 0 rather than null; this class fixes
	 * no unit for them.
	 */
	private long sessionCacheSize;
	private long sessionTimeout;

	/**
	 * Get the configured certificate chain file. This is the file which have
	 * chain of x509 certificates.
	 * 
	 * @return certificateChainFile {@link File}
	 */
	public File getCertificateChainFile() {
		return certificateChainFile;
	}

	/**
	 * This method is used to set the chain of X509 certificates.
	 * 
	 * @param certificateChainFile
	 *            {@link File}
	 */
	public void setCertificateChainFile(File certificateChainFile) {
		this.certificateChainFile = certificateChainFile;
	}

	/**
	 * Get the configured password for the configured certificate.
	 * 
	 * @return String.
	 */
	public String getKeyPassword() {
		return keyPassword;
	}

	/**
	 * This method is used to set the password for the configured certificate.
	 * 
	 * @param keyPassword
	 */
	public void setKeyPassword(String keyPassword) {
		this.keyPassword = keyPassword;
	}

	/**
	 * Get the configured certificate ciphers.
	 * 
	 * @return List of String.
	 */
	public Iterable<String> getCiphers() {
		return ciphers;
	}

	/**
	 * Set the certificate ciphers.
	 * 
	 * @param ciphers
	 *            {@link Iterable}
	 */
	public void setCiphers(Iterable<String> ciphers) {
		this.ciphers = ciphers;
	}

	/**
	 * Get supported next protocols.
	 * 
	 * @return List of String.
	 */
	public Iterable<String> getNextProtocols() {
		return nextProtocols;
	}

	/**
	 * Set supported next protocols.
	 * 
	 * @param nextProtocols
	 *            {@link Iterable}
	 */
	public void setNextProtocols(Iterable<String> nextProtocols) {
		this.nextProtocols = nextProtocols;
	}

	/**
	 * Get the configured session cache size.
	 * 
	 * @return Long.
	 */
	public long getSessionCacheSize() {
		return sessionCacheSize;
	}

	/**
	 * Set the session cache size.
	 * 
	 * @param sessionCacheSize
	 */
	public void setSessionCacheSize(long sessionCacheSize) {
		this.sessionCacheSize = sessionCacheSize;
	}

	/**
	 * Get the configured session timeout.
	 * 
	 * @return Long.
	 */
	public long getSessionTimeout() {
		return sessionTimeout;
	}

	/**
	 * Set the session timeout.
	 * 
	 * @param sessionTimeout
	 */
	public void setSessionTimeout(long sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}
}
