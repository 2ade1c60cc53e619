/*
 * Pairs a service definition's name with its new-layout and old-layout forms. The getters and
 * setters are plain and make no checks, so either form stays null until it is set.
 */
package com.huawei.csc.usf.registry.common;

import com.huawei.csc.usf.registry.newversion.ServiceInner;
import com.huawei.csc.usf.registry.old.OldServiceInner;

/**
 * A service definition the sync tool copied: the original and its copy.
 */
public class SdlRecord {

    private String name;

    private ServiceInner newInner;

    private OldServiceInner oldInner;

    public void setName(String name) {
        this.name = name;
    }

    public ServiceInner getNewInner() {
        return newInner;
    }

    public void setNewInner(ServiceInner newInner) {
        this.newInner = newInner;
    }

    public OldServiceInner getOldInner() {
        return oldInner;
    }

    public void setOldInner(OldServiceInner oldInner) {
        this.oldInner = oldInner;
    }
}
