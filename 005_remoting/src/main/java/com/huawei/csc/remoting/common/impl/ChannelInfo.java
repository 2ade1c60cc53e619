/*
 * Holds the local and remote host and port of a channel, set once in the constructor with no
 * setters.
 */
package com.huawei.csc.remoting.common.impl;

public class ChannelInfo{
	private String localhost;
	private int localPort;
	private String remoteHost;
	private int remotePort;
	
	public ChannelInfo(String localhost, int localPort, String remoteHost, int remotePort) {
		super();
		this.localhost = localhost;
		this.localPort = localPort;
		this.remoteHost = remoteHost;
		this.remotePort = remotePort;
	}
	
	@Override
	public String toString() {
		// Renders local then remote, each as host:port.
		return "ChannelInfo [ LocalAddress = " + localhost + ":" + localPort
				+ " RemoteAddress = " + remoteHost + ":" + remotePort + " ]";
	}
	
}
