package com.huawei.csc.remoting.client;

import com.huawei.csc.remoting.common.Config;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.RemotingEventLoopGroup;
import com.huawei.csc.remoting.common.impl.RemotingConstants;

import java.util.concurrent.ThreadFactory;

public class ClientConfig extends Config {

    private String name;

    private String remoteHost;

    private int remotePort;

    private String localHost;

    private int localPort;

    private int threadPoolSize;

    private ThreadFactory threadFactory;

    /**
     * Cached result of generateId; null means it must be rebuilt. The setters for name, hosts and
     * ports clear it. Pool size and thread factory do not, because they are not part of the ID.
     */
    private String clientId;

    public ClientConfig() {
        // Reconnect defaults are seeded here, so a config with only host and port set still has a
        // reconnect count and interval.
        configMap.addConfig(ConfigOption.RECONNECT_COUNT, RemotingConstants.DEFAULT_RECONNECT_COUNT);
        configMap.addConfig(ConfigOption.RECONNECT_INTERVAL, RemotingConstants.DEFAULT_RECONNECT_INTERVAL);
        // toString reports this size only when no REMOTING_EVENT_LOOP_GROUP option is set.
        threadPoolSize = 4;
    }

    /**
     * The name given for the {@link RemotingClient} instance.
     * 
     * @return the name
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        clientId = null;
    }

    /**
     * The remote host IP address to which the remoting client connects.
     * 
     * @return the remoteHost
     */
    public String getRemoteHost() {
        return remoteHost;
    }

    /**
     * <code>remoteHost</code> is the address of the remote end point used by
     * the {@link RemotingClient} instance.
     * 
     * @param remoteHost
     *            the remote host IP address
     */
    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
        clientId = null;
    }

    /**
     * The remote end point to which the remoting client connects.
     * 
     * @return the remotePort
     */
    public int getRemotePort() {
        return remotePort;
    }

    /**
     * <code>remotePort</code> is the port of the remote end point used by the
     * {@link RemotingClient} instance.
     * 
     * @param remotePort
     *            the remotePort to set
     */
    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
        clientId = null;
    }

    /**
     * Local host IP address which is used by the remoting client while creating
     * the connection to the server.
     * 
     * @return the localHost
     */
    public String getClientLocalHost() {
        return localHost;
    }

    /**
     * <code>localHost</code> is the local address used by the
     * {@link RemotingClient} instance.
     * 
     * @param localHost
     *            the localHost to set
     */
    public void setClientLocalHost(String localHost) {
        this.localHost = localHost;
        clientId = null;
    }

    /**
     * Port used for creating socket from client to server.
     * 
     * @return the localPort
     */
    public int getLocalPort() {
        return localPort;
    }

    /**
     * <code>localPort</code> is the local port used by the
     * {@link RemotingClient} instance.
     * 
     * @param localPort
     *            the localPort to set
     */
    public void setLocalPort(int localPort) {
        this.localPort = localPort;
        clientId = null;
    }

    /**
     * The number of threads used for creating the client thread pool. Default
     * value is 4.
     * 
     * @return the threadPoolSize
     */
    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    public void setThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    /**
     * The thread factory used for creating the client threads.
     * 
     * @return the threadFactory
     */
    public ThreadFactory getThreadFactory() {
        return threadFactory;
    }

    /**
     * Optional field for {@link RemotingClient} instance.
     * 
     * @param threadFactory
     *            the threadFactory to set
     */
    public void setThreadFactory(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override
    public String toString() {
        StringBuffer clientInfo = new StringBuffer();
        clientInfo.append("ClientConfig [name=");
        clientInfo.append(name);
        clientInfo.append(", remoteHost=");
        clientInfo.append(remoteHost);
        clientInfo.append(", remotePort=");
        clientInfo.append(remotePort);
        clientInfo.append(", localHost=");
        clientInfo.append(localHost);
        clientInfo.append(", localPort=");
        clientInfo.append(localPort);
        constructEventLoopGroupInfo(clientInfo);
        clientInfo.append(", bindHandler=");
        // The cast selects the append(Object) overload.
        clientInfo.append((Object) getOption(ConfigOption.BIND_HANDLER));
        clientInfo.append(']');
        // Superclass fields are appended after the closing bracket.
        clientInfo.append(super.toString());
        return clientInfo.toString();
    }

    /**
     * An explicit event loop group takes precedence. Pool size and thread factory are printed only
     * when there is no group.
     */
    private void constructEventLoopGroupInfo(StringBuffer clientInfo) {
        RemotingEventLoopGroup eventLoopGroup = (RemotingEventLoopGroup) getOption(ConfigOption.REMOTING_EVENT_LOOP_GROUP);
        if (null == eventLoopGroup) {
            clientInfo.append(", eventLoopGroupSize=");
            clientInfo.append(threadPoolSize);

            if (null != threadFactory) {
                clientInfo.append(", threadFactory=");
                clientInfo.append(threadFactory);
            }
        } else {
            clientInfo.append(", eventLoopGroup=");
            clientInfo.append(eventLoopGroup);
        }
    }

    @Override
    public String getConnectionID() {
        // Built lazily and reused until a setter clears it.
        if (null == clientId) {
            clientId = generateId();
        }
        return clientId;
    }

    private String generateId() {
        StringBuffer clientInfo = new StringBuffer();
        clientInfo.append("Client { ");
        if (name != null) {
            clientInfo.append("ClientName[");
            clientInfo.append(name);
            clientInfo.append(']');
        } else {
            clientInfo.append("LocalHost[").append(localHost).append(':')
                    .append(localPort).append("], RemoteHost[")
                    .append(remoteHost).append(':').append(remotePort)
                    .append(']');
        }

        clientInfo.append(" }");

        return clientInfo.toString();
    }

    public String getThreadName() {
        StringBuffer clientThreadName = new StringBuffer(
                "protocolframework_client");
        if (null != name) {
            clientThreadName.append("[" + name + "]");
        } else if (null != localHost) { /* either localHost is provided */
            clientThreadName.append("[" + localHost + ':' + localPort + "]");
        } else { /* remote host */
            clientThreadName.append("_remote[").append(remoteHost).append(':')
                    .append(remotePort).append(']');
        }

        clientThreadName.append("_threadpool");
        return clientThreadName.toString();
    }
}
