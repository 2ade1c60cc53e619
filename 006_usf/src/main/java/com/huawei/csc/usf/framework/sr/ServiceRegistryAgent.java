package com.huawei.csc.usf.framework.sr;

import java.util.List;

/**
 * The framework's side of the service registry: it publishes this process's provider instances and
 * service definitions (SDL), subscribes to the services it consumes and keeps what the {@link Registry}
 * reports about them. The first group of methods is called by the registry's worker.
 */
public interface ServiceRegistryAgent {

    /** Instances (node names) that appeared or changed; update is false on a subscription's first read. */
    void setServiceInstaceList(List<String> instances, boolean update);

    /** Instances (node names) that went away. */
    void delServiceinstance(List<String> instances);

    /** All instances of the service went away. */
    void delService(String serviceName);

    /** Groups or global configurations changed: instance lists handed out must be built again. */
    void delInstances();

    /**
     * The service's definition as read from the registry; replaces the one held before.
     */
    void setServiceandSdl(String serviceName, byte[] sdl);

    /**
     * The service's definition went away.
     */
    void delSdl(String serviceName);

    /** The registry watches the service; reconnected: its session is new, so read the service again. */
    void addWatchOnService(String serviceName, boolean watched, boolean reconnected);

    /**
     * Configurations, routers and groups beside the instances.
     */
    ZookeeperDataManager getZookeeperDataManager();

    /** Creates and configures the registry. */
    void init() throws Exception;

    /** Connects: registrations and subscriptions made before are carried out. */
    void start();

    void stop();

    /**
     * Published as an ephemeral node, so it lives as long as the session.
     */
    void registerInstance(ServiceInstance instance);

    /** Publishes a service definition; a new definition of the same version replaces the old one. */
    void registerService(String serviceName, String version, byte[] sdl);

    /**
     * Reads the service's data and keeps watching it.
     */
    void subscribe(String serviceName);

    List<ServiceInstance> getInstances(String serviceName);

    /**
     * Null while no definition of the service is known.
     */
    byte[] getSdl(String serviceName);

    void addConnectionListener(RegistryConnectionListener listener);
}
