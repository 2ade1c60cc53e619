package com.huawei.csc.usf.registry.zk;

import com.huawei.csc.usf.framework.config.DefaultSystemConfig;

import org.apache.commons.lang.StringUtils;

/**
 * Authentication of a registry's ZooKeeper session with the "c3zk" scheme. On when the registry's
 * credentials are set (usf.zk.auth); the ZooKeeper server then needs a "c3zk" authentication provider.
 * Nodes are created with the ACL id {@link #getAuthNoTime()}; the session presents {@link #getAuth()},
 * the same id stamped with the current time.
 */
public class ZkAuth {

    private String auth;

    public void init(String regId) {
        auth = new DefaultSystemConfig().getZkAuth(regId);
    }

    public boolean isAuthOn() {
        return !StringUtils.isEmpty(auth);
    }

    public String getAuth() {
        return auth + "#" + System.currentTimeMillis();
    }

    public String getAuthNoTime() {
        return auth;
    }
}
