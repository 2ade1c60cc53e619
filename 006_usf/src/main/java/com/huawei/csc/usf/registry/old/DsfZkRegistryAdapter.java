package com.huawei.csc.usf.registry.old;

/**
 * The old DSF layout: {@code <root>/dsf/providers/<instance>}, {@code <root>/dsf/services/<service>#<version>}.
 */
public class DsfZkRegistryAdapter extends OldRegistryAdapter {

    public DsfZkRegistryAdapter() {
        super(rootPath() + "/dsf/providers", rootPath() + "/dsf/services");
    }
}
