package com.huawei.csc.usf.registry.old;

/**
 * The old USF layout: {@code <root>/usf/providers/<instance>}, {@code <root>/usf/services/<service>#<version>}.
 */
public class OldUsfZkRegistryAdapter extends OldRegistryAdapter {

    public OldUsfZkRegistryAdapter() {
        super(rootPath() + "/usf/providers", rootPath() + "/usf/services");
    }
}
