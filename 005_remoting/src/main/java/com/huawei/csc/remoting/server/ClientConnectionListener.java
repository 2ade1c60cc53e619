/*
 * Callback interface notified, by server-assigned client id, as a client connects, logs in and
 * disconnects.
 */
package com.huawei.csc.remoting.server;

public interface ClientConnectionListener {
	void clientConnectionEstablished(Long clientId);
	void clientConnectionLoggedIn(Long clientId);
	void clientConnectionDisconnected(Long clientId);
	
}
