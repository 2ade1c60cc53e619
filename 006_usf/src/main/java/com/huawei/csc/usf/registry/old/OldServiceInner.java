package com.huawei.csc.usf.registry.old;

import com.huawei.csc.usf.registry.newversion.ServiceInner;

/**
 * A service definition of an old layout.
 */
public class OldServiceInner extends ServiceInner {

    public OldServiceInner(String name, byte[] sdl) {
        super(name, sdl);
    }
}
