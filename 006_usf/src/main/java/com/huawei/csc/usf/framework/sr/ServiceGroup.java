package com.huawei.csc.usf.framework.sr;

/**
 * A service group of the registry (a child of <root>/dsf2/ALL/group): its name and its rule, the node's data.
 */
public class ServiceGroup {

    /**
     * Key of the group in ZookeeperDataManager; a group with the same name replaces it.
     */
    private final String name;

    /**
     * Null until set.
     */
    private String regGroup;

    public ServiceGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getRegGroup() {
        return regGroup;
    }

    public void setRegGroup(String regGroup) {
        this.regGroup = regGroup;
    }
}
