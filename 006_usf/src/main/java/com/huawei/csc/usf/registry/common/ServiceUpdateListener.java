package com.huawei.csc.usf.registry.common;

import com.huawei.csc.usf.registry.newversion.ServiceInner;
import com.huawei.csc.usf.registry.newversion.ServiceInstanceInner;
import com.huawei.csc.usf.registry.old.OldServiceInner;
import com.huawei.csc.usf.registry.old.OldServiceInstanceInner;

/**
 * Told by the registry agents of the sync tool what appears in and goes from their registry.
 */
public interface ServiceUpdateListener {

    /**
     * A provider instance appeared (register) or went: either the new one (dsf2 layout) or the old one is given.
     */
    void onServiceUpdate(ServiceInstanceInner serviceInstance, OldServiceInstanceInner oldSerivce, boolean register);

    /**
     * A service definition appeared (register) or went: either the new one (dsf2 layout) or the old one is given.
     */
    void onSdlServiceUpdate(ServiceInner serviceInner, OldServiceInner oldServiceInner, boolean register);

    /**
     * A whole service went: from the new registry (register true, its copies are checked old to new) or from
     * the old one (register false, new to old).
     */
    void onServiceUpdate(String serviceName, boolean register);
}
