/*
 * Login lifecycle states of an accepted client connection.
 */
package com.huawei.csc.remoting.server.impl;

public enum ClientConnectionStatus {
    
    CONNECTION_ESTABLISHED,
    
    CONNECTION_LOGGED_IN,
    
    CONNECTION_DISCONNECTED

}
