/*
 * Server settings: host and port, the derived address and connection id, boss and worker thread
 * counts (2 and 16 unless set), an optional ThreadFactory, and socket options added at
 * construction through the Config base class.
 */
package com.huawei.csc.remoting.server;

import com.huawei.csc.remoting.common.Config;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.exception.InvalidArgumentException;

import java.util.concurrent.ThreadFactory;

/**
 * 服务器配置项
 * 
 *
 */
public class ServerConfig extends Config {

	private String host;
	private int port;
	private String address;
	private int bossThreadCount = 2;
    private int workerThreadCount = 16;
    private ThreadFactory threadFactory;
    private String serverInfo;
    
    public ServerConfig(){
        try
        {
            // Enables keep-alive, disables Nagle's algorithm, and sets the receive and send
            // buffers to 8 * 1024 * 1024 = 8388608 bytes each.
            addOption(ConfigOption.SO_KEEPALIVE, true);
            addOption(ConfigOption.TCP_NODELAY, true);
            addOption(ConfigOption.SO_RCVBUF, 8 * 1024 * 1024);
            addOption(ConfigOption.SO_SNDBUF, 8 * 1024 * 1024);
        }
        catch (InvalidArgumentException e)
        {
            // nothing to do here
        }
    }
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
		// address and serverInfo are filled only once both host and port are set, so either call
		// order works. For example, setHost("h") then setPort(9000) gives address "h:9000" and
		// serverInfo "Server[h:9000]". Before that, getAddress and getConnectionID return null.
		if(port != 0){
			this.serverInfo = "Server" + "[" +this.host + ":" + this.port + "]";
			this.address = this.host + ":" + this.port;
		}
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
		if(host != null){
			this.serverInfo = "Server" + "[" +this.host + ":" + this.port + "]";
			this.address = this.host + ":" + this.port;
		}
	}
	public int getBossThreadCount() {
		return bossThreadCount;
	}
	public void setBossThreadCount(int bossThreadCount) {
		this.bossThreadCount = bossThreadCount;
	}
	public int getWorkerThreadCount() {
		return workerThreadCount;
	}
	public void setWorkerThreadCount(int workerThreadCount) {
		this.workerThreadCount = workerThreadCount;
	}
	public ThreadFactory getThreadFactory() {
		return threadFactory;
	}
	public void setThreadFactory(ThreadFactory threadFactory) {
		this.threadFactory = threadFactory;
	}
	
	/**
	 * Unlike getAddress, this is built on every call and is never null; with nothing set it
	 * returns "null:0".
	 */
	public String getName() {
	    return host + ':' + port;
	}
	
	@Override 
	public String getConnectionID() {
	    
        return serverInfo;
    }
	
	public String getAddress(){
		return this.address;
	}
}
