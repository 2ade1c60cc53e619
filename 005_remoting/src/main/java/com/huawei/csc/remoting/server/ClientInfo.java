/*
 * Describes one connected client by host and port, plus a server-assigned numeric id that is set
 * after construction. The display form host:port is built once in the constructor and never
 * changes.
 */
package com.huawei.csc.remoting.server;

import org.apache.commons.lang.StringUtils;

/**
 * 客户端信息
 * 
 */
public class ClientInfo {
	/**
	 * 服务器端生成的唯一id 
	 */
	private long id;
	
	/**
	 * 客户端的地址
	 */
    private final String hostAddress;
	/**
	 * 客户端端口
	 */
	private final int port; 
	
	/**
	 * 客户端地址
	 */
	private final String clientAddress;
	
	public ClientInfo(String hostAddress, int port) {
		super();
		this.hostAddress = hostAddress;
		this.port = port;
		
		if(!StringUtils.isEmpty(hostAddress)){
			if(hostAddress.startsWith("/")){
				this.clientAddress = hostAddress.substring(1) + ":" + port;
			} else {
				this.clientAddress = hostAddress + ":" + port;
			}
		} else {
			this.clientAddress = null;
		}
	}
	
	public int getPort() {
		return port;
	}
	
	public String getHostAddress() {
		return hostAddress;
	}
	
	/**
	 * The copy is rebuilt from host and port only, so its id starts at 0 instead of copying this
	 * one.
	 */
	public ClientInfo getCloneClientInfo(){
		ClientInfo cloneObject = new ClientInfo(this.hostAddress, this.port);
		return cloneObject;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	@Override
	public String toString() {
		return "Host : " + hostAddress + " , Port : " + port;
	}
	
	public long getId() {
		return id;
	}

	public String getClientAddress() {
		return clientAddress;
	}
}
