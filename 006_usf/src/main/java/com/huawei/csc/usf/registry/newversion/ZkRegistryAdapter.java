package com.huawei.csc.usf.registry.newversion;

import com.huawei.csc.usf.framework.sr.DefaultServiceRegistryAgent;
import com.huawei.csc.usf.registry.common.Utils;

/**
 * The new layout, the framework's: services under {@code <root>/dsf2/<service>/}, provider instances as
 * ephemeral {@code providers/<instance>} nodes, the service definition as {@code metadata/<sha256 of the SDL>#<version>}
 * with the SDL as data.
 */
public class ZkRegistryAdapter {

    private String servicesKey = "/dsf2";

    public void setRootDir(String rootDir) {
        servicesKey = Utils.rootPath(rootDir) + "/dsf2";
    }

    /** The parent of the services. */
    public String getServicesKey() {
        return servicesKey;
    }

    public String getInstanceKey(ServiceInstanceInner instance) {
        return servicesKey + "/" + instance.getInstanceName() + "/providers/" + instance.toNodeName();
    }

    /** The metadata node of the service, with a closing "/". */
    public String getMetadataKey(String serviceName) {
        return servicesKey + "/" + serviceName + "/metadata/";
    }

    /** The name of the definition's node. */
    public String getCheckSum(ServiceInner service) {
        return DefaultServiceRegistryAgent.sha256(service.getSdl()) + "#" + service.getVersion();
    }
}
