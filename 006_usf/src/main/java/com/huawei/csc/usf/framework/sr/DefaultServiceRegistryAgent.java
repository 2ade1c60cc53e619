/*
 * Wires a loaded Registry to this process: init builds the registry's root path and config and
 * makes this object both the registry's agent and its connection listener. After start, the
 * registry's worker feeds instance, definition and removal callbacks into the caches here, and
 * callers read them through getInstances and getSdl. The instances and instanceLists maps share
 * this object's monitor, while sdls and the data manager use copy-on-write maps and need no lock.
 * Every method except sha256 and the cache setters uses registry, so init must run first.
 */
package com.huawei.csc.usf.framework.sr;

import com.huawei.csc.kernel.api.InstanceLoader;
import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.framework.config.DefaultSystemConfig;
import com.huawei.csc.usf.framework.config.SystemConfig;
import com.huawei.csc.usf.framework.util.CopyOnWriteHashMap;
import com.huawei.csc.usf.registry.common.Utils;
import com.huawei.csc.usf.registry.zk.DefalutZkRegistryConfig;
import com.huawei.csc.usf.registry.zk.ZkAuth;
import com.huawei.csc.usf.registry.zk.ZkRegistryConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The registry agent the framework creates: it loads the {@link Registry} implementation, publishes
 * provider instances under {@code <root>/dsf2/<service>/providers} and definitions under
 * {@code .../metadata}, and keeps instances, definitions, configurations, routers and groups of the
 * services it subscribes to. After a session rebuild it registers its instances again and reads the
 * subscribed services anew.
 */
public class DefaultServiceRegistryAgent implements ServiceRegistryAgent, RegistryConnectionListener {

    private static final DebugLog LOGGER = LogFactory.getDebugLog(DefaultServiceRegistryAgent.class);

    /** Id of the registry; its settings are those of DefaultSystemConfig for this id. */
    public static final String REG_ID = "dsf_default";

    /**
     * Appended to the normalised root, so a root dir of "usf/" gives "/usf/dsf2/", and an empty or
     * null one gives "/dsf2/".
     */
    private static final String DSF_ROOT = "dsf2/";

    private final SystemConfig systemConfig = new DefaultSystemConfig();

    /**
     * Stays null until init, so calls made before it throw NullPointerException.
     */
    private Registry registry;

    /**
     * Always ends with "/", so the keys below are built by plain concatenation.
     */
    private String rootPath;

    /**
     * Volatile because start sets it while subscribe and stop may read it on other threads.
     */
    private volatile boolean started = false;

    /**
     * Handed out by getZookeeperDataManager for the registry to fill, and emptied on a session
     * rebuild.
     */
    private final ZookeeperDataManager dataManager = new ZookeeperDataManager();

    /** node paths of the own instances */
    private final Set<String> published = new CopyOnWriteArraySet<>();

    /** subscribed services' instances: service -> node name -> instance */
    private final Map<String, Map<String, ServiceInstance>> instances = new HashMap<>();

    /** instance lists handed out, built from instances on demand */
    private final Map<String, List<ServiceInstance>> instanceLists = new HashMap<>();

    /**
     * Written by the registry's worker and read by getSdl without taking this object's lock.
     */
    private final Map<String, byte[]> sdls = new CopyOnWriteHashMap<>();

    @Override
    public void init() throws Exception {
        registry = InstanceLoader.loader(Registry.class);
        if (registry == null) {
            throw new IllegalStateException("no " + Registry.class.getName() + " implementation registered");
        }
        ZkRegistryConfig zkConfig = new DefalutZkRegistryConfig();
        zkConfig.setSysConfig(systemConfig);
        // For a root dir of "a//b/" Utils.rootPath gives "/a/b", so this becomes "/a/b/dsf2/".
        rootPath = Utils.rootPath(zkConfig.getZookeeperRootDir()) + "/" + DSF_ROOT;

        registry.setRegId(REG_ID);
        registry.setZKRegistryConfig(zkConfig);
        registry.setZkAuth(new ZkAuth());
        registry.setRootPath(rootPath);
        registry.addConnectionListener(this);
        registry.init(this);
    }

    @Override
    public void start() {
        registry.start();
        // Set only after registry.start returns, so a subscribe made during start does not read
        // the service itself.
        started = true;
    }

    @Override
    public void stop() {
        // The flag makes a second stop, or a stop before start, do nothing.
        if (started) {
            started = false;
            registry.stop();
            registry.uninit();
        }
    }

    @Override
    public void registerInstance(ServiceInstance instance) {
        // For example "/dsf2/svc/providers/service=svc&address=...&dsf=2.0", since toNodeName
        // URL-encodes each value.
        String key = rootPath + instance.getServiceName() + "/providers/" + instance.toNodeName();
        // Recorded before writing so a session rebuild writes it again; as a set, a repeated
        // registration is kept once.
        published.add(key);
        registry.registerEphemeral(key, null, false);
    }

    @Override
    public void registerService(String serviceName, String version, byte[] sdl) {
        // The hex SHA-256 followed by "#" and the version, so the same bytes with the same version
        // always give the same child name.
        String checkSum = sha256(sdl) + "#" + version;
        registry.register(rootPath + serviceName + "/metadata/", sdl, true, checkSum, version);
    }

    /** Best called before start: after it the first read runs on the caller's thread. */
    @Override
    public void subscribe(String serviceName) {
        registry.addWatcherService(serviceName);
        // Before start only the watch is recorded; the read happens once the registry connects.
        if (started) {
            registry.getServiceDatafromzk(serviceName);
        }
    }

    @Override
    public synchronized List<ServiceInstance> getInstances(String serviceName) {
        // A hit returns the same unmodifiable list each time, until a callback for that service
        // removes it.
        List<ServiceInstance> list = instanceLists.get(serviceName);
        if (list == null) {
            Map<String, ServiceInstance> byName = instances.get(serviceName);
            // An unknown service gets an empty list, and that list is cached as well; a known one
            // gets a snapshot in arrival order, because byName is a LinkedHashMap.
            list = byName == null ? Collections.<ServiceInstance>emptyList()
                    : Collections.unmodifiableList(new ArrayList<>(byName.values()));
            instanceLists.put(serviceName, list);
        }
        return list;
    }

    @Override
    public byte[] getSdl(String serviceName) {
        return sdls.get(serviceName);
    }

    @Override
    public void addConnectionListener(RegistryConnectionListener listener) {
        registry.addConnectionListener(listener);
    }

    @Override
    public ZookeeperDataManager getZookeeperDataManager() {
        return dataManager;
    }

    @Override
    public synchronized void setServiceInstaceList(List<String> nodeNames, boolean update) {
        if (LOGGER.isInfoEnable()) {
            LOGGER.info((update ? "changed" : "read") + " instances: " + nodeNames);
        }
        for (String nodeName : nodeNames) {
            // parse gives null for a name with no service key or with bad URL encoding; such names
            // are logged and skipped.
            ServiceInstance instance = ServiceInstance.parse(nodeName);
            if (instance == null) {
                LOGGER.error("not an instance node: " + nodeName);
                continue;
            }
            Map<String, ServiceInstance> byName = instances.get(instance.getServiceName());
            if (byName == null) {
                byName = new LinkedHashMap<>();
                instances.put(instance.getServiceName(), byName);
            }
            // Keyed by node name, so a name that is reported twice replaces its entry rather than
            // adding one.
            byName.put(nodeName, instance);
            instanceLists.remove(instance.getServiceName());
        }
    }

    @Override
    public synchronized void delServiceinstance(List<String> nodeNames) {
        for (String nodeName : nodeNames) {
            ServiceInstance instance = ServiceInstance.parse(nodeName);
            // Names that cannot be parsed, or that belong to services never seen, are ignored.
            Map<String, ServiceInstance> byName = instance == null ? null : instances.get(instance.getServiceName());
            if (byName != null) {
                byName.remove(nodeName);
                instanceLists.remove(instance.getServiceName());
            }
        }
    }

    @Override
    public synchronized void delService(String serviceName) {
        instances.remove(serviceName);
        instanceLists.remove(serviceName);
    }

    @Override
    public synchronized void delInstances() {
        // Only the cached lists are dropped; the next getInstances rebuilds them from instances,
        // which stay as they are.
        instanceLists.clear();
    }

    @Override
    public void setServiceandSdl(String serviceName, byte[] sdl) {
        sdls.put(serviceName, sdl);
    }

    @Override
    public void delSdl(String serviceName) {
        sdls.remove(serviceName);
    }

    @Override
    public void addWatchOnService(String serviceName, boolean watched, boolean reconnected) {
        if (watched && reconnected) {
            registry.getServiceDatafromzk(serviceName);
        }
    }

    @Override
    public void onConnectionChanged(ConnectionEvent event) {
        // All other events are ignored, including SESSION_EXPIRED.
        if (event != ConnectionEvent.SESSION_REBUILT) {
            return;
        }
        // the old session's instances and watchers are gone: forget what it told, publish again;
        // the registry reads the subscribed services again right after this
        synchronized (this) {
            // The maps are cleared under the same lock as the worker's callbacks, so a
            // getInstances call cannot rebuild a list from half-cleared data.
            instances.clear();
            instanceLists.clear();
        }
        sdls.clear();
        dataManager.clear();
        // Each recorded path is written again, with isDelete false just as in registerInstance.
        for (String key : published) {
            registry.registerEphemeral(key, null, false);
        }
    }

    /**
     * Lowercase hex with two digits per byte, so the result always has 64 characters; a byte of -1
     * prints as "ff".
     */
    public static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this exception is only wrapped as an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
