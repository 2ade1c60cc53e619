package com.huawei.csc.usf.registry.old;

/**
 * The EBUS layout, outside the registry root: {@code /ebus/instances/<service>/<instance>},
 * {@code /ebus/services/<service>#<version>}.
 */
public class OldEBUSZkRegistryAdapter extends OldRegistryAdapter {

    public OldEBUSZkRegistryAdapter() {
        super("/ebus/instances", "/ebus/services");
    }

    @Override
    public String getInstanceParent(OldServiceInstanceInner instance) {
        return getInstanceKey() + "/" + instance.getInstanceName();
    }
}
