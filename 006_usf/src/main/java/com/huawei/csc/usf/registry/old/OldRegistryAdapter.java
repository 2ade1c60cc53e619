package com.huawei.csc.usf.registry.old;

import com.huawei.csc.usf.framework.config.DefaultSystemConfig;
import com.huawei.csc.usf.registry.common.Utils;
import com.huawei.csc.usf.registry.newversion.ServiceInstanceInner;

/**
 * An old layout: provider instances are nodes named like the new layout's instances ({@code service=..&...&dsf=..})
 * under its instance key, service definitions are {@code <service>#<version>} nodes with the SDL as data under
 * its service key.
 */
public class OldRegistryAdapter {

    private final String instanceKey;

    private final String serviceKey;

    /**
     * @param instanceKey parent of the instances
     * @param serviceKey parent of the definitions
     */
    protected OldRegistryAdapter(String instanceKey, String serviceKey) {
        this.instanceKey = instanceKey;
        this.serviceKey = serviceKey;
    }

    /** The registry root of the sync tool ("usf.zk.rootdir"), "" for the ZooKeeper root. */
    protected static String rootPath() {
        return Utils.rootPath(new DefaultSystemConfig().getZkRootDir("dsf_default"));
    }

    public String getInstanceKey() {
        return instanceKey;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    /** The parent node of the instance. */
    public String getInstanceParent(OldServiceInstanceInner instance) {
        return instanceKey;
    }

    /** Reads the instance of a node below the instance key; null if the node is none. */
    public OldServiceInstanceInner toInstance(String path) {
        ServiceInstanceInner instance = ServiceInstanceInner.parse(path.substring(path.lastIndexOf('/') + 1));
        return instance == null ? null : Utils.newVersionToOld(instance);
    }

    public String getServicePath(OldServiceInner service) {
        return serviceKey + "/" + service.getName() + "#" + service.getVersion();
    }

    /** Reads the definition of a node below the service key. */
    public OldServiceInner toService(String path, byte[] sdl) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        return new OldServiceInner(name.contains("#") ? name.substring(0, name.indexOf('#')) : name, sdl);
    }
}
