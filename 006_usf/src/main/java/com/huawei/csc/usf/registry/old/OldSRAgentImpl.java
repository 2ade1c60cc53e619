/*
 * Keeps provider instances and service definitions in step between the sync tool and the old
 * layouts of its factory. The registry must be set and the adapters added before init, which hands
 * this agent to the registry and listens for child changes under each adapter's instance and
 * service keys; start and stop pass straight through. Node events go by path prefix to handlers
 * that keep path maps, so each node is reported once on arrival and once on removal. Writes go to
 * every adapter, and the registered map lets a rebuilt session get its instance copies back.
 */
package com.huawei.csc.usf.registry.old;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.registry.common.RegistryConnectionListener;
import com.huawei.csc.usf.registry.common.RegistryNodeListener;
import com.huawei.csc.usf.registry.common.ServiceUpdateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sync tool's agent of the old registry: it watches the instance and service keys of every old layout of
 * its factory, tells its listeners which instances and definitions appear there and go (each node once until
 * it goes), and writes copies into every old layout, the instance copies again after a session rebuild.
 */
public class OldSRAgentImpl implements RegistryNodeListener, RegistryConnectionListener {

    private static final DebugLog LOGGER = LogFactory.getDebugLog(OldSRAgentImpl.class);

    /**
     * The trailing slash makes delebusService match only whole service segments: for service "a",
     * "/ebus/instances/a/x" matches but "/ebus/instances/ab/x" does not.
     */
    private static final String EBUS_INSTANCES = "/ebus/instances/";

    /**
     * Only adapters present at init are watched; adapters added later still get writes and are
     * still used to route events.
     */
    private final OldRegistryAdapterFactory registryAdapterFactory = new OldRegistryAdapterFactory();

    private OldZooKeeperRegistry registry;

    private final List<ServiceUpdateListener> listeners = new CopyOnWriteArrayList<ServiceUpdateListener>();

    /** instances in the old layouts: path -> instance */
    private final Map<String, OldServiceInstanceInner> instances = new ConcurrentHashMap<String, OldServiceInstanceInner>();

    /** definitions in the old layouts: path -> definition */
    private final Map<String, OldServiceInner> services = new ConcurrentHashMap<String, OldServiceInner>();

    /** the instance copies this agent wrote: node name -> instance */
    private final Map<String, OldServiceInstanceInner> registered = new ConcurrentHashMap<String, OldServiceInstanceInner>();

    public OldRegistryAdapterFactory getRegistryAdapterFactory() {
        return registryAdapterFactory;
    }

    public void setRegistry(OldZooKeeperRegistry registry) {
        this.registry = registry;
    }

    public void addServiceUpdateListener(ServiceUpdateListener listener) {
        listeners.add(listener);
    }

    public void init() throws Exception {
        registry.init(this);
        registry.addConnectionListener(this);
        for (OldRegistryAdapter adapter : registryAdapterFactory.getRegistryAdapters()) {
            watch(adapter.getInstanceKey());
            watch(adapter.getServiceKey());
        }
    }

    /** The key and its parents are created on connection; its children are watched. */
    private void watch(String key) {
        // Adds each ancestor of the key and skips the leading slash: for "/a/b/c" the loop adds
        // "/a" and "/a/b", stops when indexOf returns -1, and the next line adds the key itself.
        for (int i = key.indexOf('/', 1); i > 0; i = key.indexOf('/', i + 1)) {
            registry.addBuiltinKey(key.substring(0, i));
        }
        registry.addBuiltinKey(key);
        registry.addNodeListener(key, RegistryNodeListener.NodeChangeEvent.CHILDREN_CHANGED, this);
    }

    public void start() {
        registry.start();
    }

    public void stop() {
        registry.stop();
    }

    /**
     * Clears local state only and writes nothing to ZooKeeper; with registered empty, a later
     * session rebuild restores nothing.
     */
    public void uninit() {
        registered.clear();
        instances.clear();
        services.clear();
    }

    public void registerInstance(OldServiceInstanceInner instance) {
        registered.put(instance.toNodeName(), instance);
        for (OldRegistryAdapter adapter : registryAdapterFactory.getRegistryAdapters()) {
            String parent = adapter.getInstanceParent(instance);
            // The parent is written first because in the EBUS layout it is a per-service node that
            // may not exist yet; in the other layouts it is the watched instance key itself.
            registry.register(parent, null, false);
            registry.registerEphemeral(parent + "/" + instance.toNodeName(), null);
        }
    }

    public void unregisterInstance(OldServiceInstanceInner instance) {
        // Dropped from registered first, so a session rebuild after this call does not write the
        // copy back.
        registered.remove(instance.toNodeName());
        for (OldRegistryAdapter adapter : registryAdapterFactory.getRegistryAdapters()) {
            registry.unregister(adapter.getInstanceParent(instance) + "/" + instance.toNodeName());
        }
    }

    public void registerService(OldServiceInner service) {
        for (OldRegistryAdapter adapter : registryAdapterFactory.getRegistryAdapters()) {
            registry.register(adapter.getServicePath(service), service.getSdl(), true);
        }
    }

    public void unregisterService(OldServiceInner service) {
        for (OldRegistryAdapter adapter : registryAdapterFactory.getRegistryAdapters()) {
            registry.unregister(adapter.getServicePath(service));
        }
    }

    @Override
    public void onConnectionChanged(ConnectionEvent event) {
        if (event == ConnectionEvent.SESSION_REBUILT) {
            for (OldServiceInstanceInner instance : registered.values()) {
                registerInstance(instance);
            }
        }
    }

    /** An EBUS service node went with its instances: its copies are to be checked. */
    public void delebusService(String serviceName) {
        // Iterates over a copy of the keys while removing from the map. These instances are
        // dropped without a per-instance report; listeners hear only one service-level removal.
        for (String path : new ArrayList<String>(instances.keySet())) {
            if (path.startsWith(EBUS_INSTANCES + serviceName + "/")) {
                instances.remove(path);
            }
        }
        for (ServiceUpdateListener listener : listeners) {
            listener.onServiceUpdate(serviceName, false);
        }
    }

    @Override
    public void onNodeEvent(NodeChangeEvent event, String key, byte[] data) {
        // Adapters are tried in list order, each instance key before its service key, and the
        // first prefix match handles the event; a path under no adapter key is ignored.
        for (OldRegistryAdapter adapter : registryAdapterFactory.getRegistryAdapters()) {
            if (key.startsWith(adapter.getInstanceKey() + "/")) {
                onInstanceEvent(adapter, event, key);
                return;
            }
            if (key.startsWith(adapter.getServiceKey() + "/")) {
                onServiceEvent(adapter, event, key, data);
                return;
            }
        }
    }

    private void onInstanceEvent(OldRegistryAdapter adapter, NodeChangeEvent event, String key) {
        // Any event other than DELETED counts as the node being present. On a delete, the instance
        // is whatever remove returns, so a node that was never seen reports nothing. On any other
        // event, a path that is already known leaves instance null, so a node is never reported
        // twice.
        boolean register = event != NodeChangeEvent.DELETED;
        OldServiceInstanceInner instance = register ? null : instances.remove(key);
        if (register && !instances.containsKey(key)) {
            instance = adapter.toInstance(key);
            // The last path segment could not be parsed as an instance; it is logged and not
            // stored, so a later event for the same node is tried again.
            if (instance == null) {
                LOGGER.error("not an instance node: " + key);
            } else {
                instances.put(key, instance);
            }
        }
        if (instance == null) {
            return;
        }
        for (ServiceUpdateListener listener : listeners) {
            listener.onServiceUpdate(null, instance, register);
        }
    }

    private void onServiceEvent(OldRegistryAdapter adapter, NodeChangeEvent event, String key, byte[] data) {
        OldServiceInner known = services.get(key);
        // When the node is present and its bytes equal the stored SDL, nothing happens;
        // Arrays.equals also treats two null arrays as equal.
        if (event != NodeChangeEvent.DELETED && known != null && Arrays.equals(known.getSdl(), data)) {
            return;
        }
        // Changed data or a delete first reports the stored definition as gone; deleting an
        // unknown path reports nothing.
        if (known != null) {
            services.remove(key);
            for (ServiceUpdateListener listener : listeners) {
                listener.onSdlServiceUpdate(null, known, false);
            }
        }
        if (event != NodeChangeEvent.DELETED) {
            // Example: changed bytes on "order#1.0" first report the old definition as gone, then
            // report a new definition named "order" with those bytes as added.
            OldServiceInner service = adapter.toService(key, data);
            services.put(key, service);
            for (ServiceUpdateListener listener : listeners) {
                listener.onSdlServiceUpdate(null, service, true);
            }
        }
    }
}
