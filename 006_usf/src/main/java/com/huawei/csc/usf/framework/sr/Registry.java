package com.huawei.csc.usf.framework.sr;

import com.huawei.csc.usf.registry.zk.ZkAuth;
import com.huawei.csc.usf.registry.zk.ZkRegistryConfig;

/**
 * A service registry (implementation registered in META-INF/services). It keeps the nodes of its
 * {@link ServiceRegistryAgent} and tells the agent what changes under the services it watches.
 * Writes are queued and run on the registry's worker once it is connected.
 */
public interface Registry {

    /**
     * DefaultServiceRegistryAgent sets it to REG_ID.
     */
    void setRegId(String regId);

    String getRegId();

    void setZKRegistryConfig(ZkRegistryConfig zkConfig);

    void setZkAuth(ZkAuth zkAuth);

    /** Path of the services, "/root dir/dsf2/". */
    void setRootPath(String path);

    /**
     * sr is the agent that receives the reported instances, definitions, configurations and
     * groups.
     */
    void init(ServiceRegistryAgent sr) throws Exception;

    /**
     * Connects and carries out the writes and subscriptions queued before.
     */
    void start();

    void stop();

    void uninit();

    boolean isReadyToDestroy();

    /** Writes a service definition: key is the metadata path ending with "/", checkSum the child's name. */
    void register(String key, byte[] value, boolean isMetaData, String checkSum, String version);

    /** Writes a persistent node, deleting the old one first if isDelete. */
    void register(String key, byte[] value, boolean isDelete);

    /** Writes an ephemeral node, deleting the old one first if isDelete. */
    void registerEphemeral(String key, byte[] value, boolean isDelete);

    void unregister(String key);

    /** Watches the service after every (re)connection. */
    void addWatcherService(String serviceName);

    /** Reads the service's instances, definition, configurations and routers now and watches them. */
    void getServiceDatafromzk(String serviceName);

    /**
     * DefaultServiceRegistryAgent adds itself here to hear SESSION_REBUILT.
     */
    void addConnectionListener(RegistryConnectionListener listener);

    /**
     * Reverses addConnectionListener.
     */
    void removeConnectionListener(RegistryConnectionListener listener);
}
