package com.huawei.csc.usf.registry.common;

import com.huawei.csc.usf.registry.newversion.ServiceInner;
import com.huawei.csc.usf.registry.newversion.ServiceInstanceInner;
import com.huawei.csc.usf.registry.old.OldServiceInner;
import com.huawei.csc.usf.registry.old.OldServiceInstanceInner;

import org.apache.commons.lang.StringUtils;

/**
 * Conversions between the new and the old forms of instances and definitions. A copy keeps its origin's
 * dsf mark, so the sync tool never copies a copy back.
 */
public final class Utils {

    private Utils() {
    }

    /** The key of an instance in both forms: service, address, group and version. */
    public static String getRecordKey(ServiceInstanceInner instance) {
        return instance.getInstanceName() + "#" + instance.getAddress() + "#" + instance.getGroup() + "#"
                + instance.getVersion();
    }

    public static ServiceInstanceInner oldVersionToNew(OldServiceInstanceInner old) {
        // Protocol and dsf are carried over unchanged.
        return new ServiceInstanceInner(old.getInstanceName(), old.getAddress(), old.getProtocol(), old.getVersion(),
                old.getGroup(), old.getDsf());
    }

    public static OldServiceInstanceInner newVersionToOld(ServiceInstanceInner instance) {
        return new OldServiceInstanceInner(instance.getInstanceName(), instance.getAddress(),
                instance.getProtocol(), instance.getVersion(), instance.getGroup(), instance.getDsf());
    }

    public static ServiceInner oldInnerToNew(OldServiceInner old) {
        return new ServiceInner(old.getName(), old.getSdl());
    }

    public static OldServiceInner newInnerToOld(ServiceInner inner) {
        return new OldServiceInner(inner.getName(), inner.getSdl());
    }

    /** The registry root ("usf.zk.rootdir") as an absolute path without a closing "/": "" for the ZooKeeper root. */
    public static String rootPath(String rootDir) {
        StringBuilder root = new StringBuilder();
        // Empty tokens are dropped. "it/", "/it//" and "/it" all give "/it"; null, "" and "/" give
        // "".
        for (String dir : StringUtils.split(StringUtils.defaultString(rootDir), '/')) {
            root.append('/').append(dir);
        }
        return root.toString();
    }
}
