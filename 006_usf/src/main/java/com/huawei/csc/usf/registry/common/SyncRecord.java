/*
 * A mutable holder for one copied instance: its address, service, group and version, its
 * new-layout and old-layout forms, and a counter. Nothing here is synchronized and no field is
 * checked, so callers that share a record must provide their own ordering.
 */
package com.huawei.csc.usf.registry.common;

import com.huawei.csc.usf.registry.newversion.ServiceInstanceInner;
import com.huawei.csc.usf.registry.old.OldServiceInstanceInner;

/**
 * A provider instance the sync tool copied: the original and its copy, and how many new-layout instances
 * with the same record key stand behind an old copy.
 */
public class SyncRecord {

    private String address;

    private String serviceName;

    private String group;

    private String version;

    private ServiceInstanceInner newService;

    private OldServiceInstanceInner oldService;

    /**
     * Starts at 0 and is moved only by pidCounterUp and pidCounterDown; it has no bounds, so more
     * downs than ups make it negative.
     */
    private int pidCounter = 0;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ServiceInstanceInner getNewService() {
        return newService;
    }

    public void setNewService(ServiceInstanceInner newService) {
        this.newService = newService;
    }

    public OldServiceInstanceInner getOldService() {
        return oldService;
    }

    public void setOldService(OldServiceInstanceInner oldService) {
        this.oldService = oldService;
    }

    public int getPidCounter() {
        return pidCounter;
    }

    public void pidCounterUp() {
        // The increment is a read-modify-write and is not atomic, so concurrent calls can lose
        // counts without an outside lock.
        pidCounter++;
    }

    public void pidCounterDown() {
        pidCounter--;
    }
}
