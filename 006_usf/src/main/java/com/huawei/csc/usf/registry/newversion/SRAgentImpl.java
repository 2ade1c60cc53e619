package com.huawei.csc.usf.registry.newversion;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.registry.common.RegistryConnectionListener;
import com.huawei.csc.usf.registry.common.RegistryNodeListener.NodeChangeEvent;
import com.huawei.csc.usf.registry.common.ServiceUpdateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sync tool's agent of the new registry: it writes copies into the new layout and tells its listeners
 * which instances and definitions appear there and go. Its {@link ZooKeeperRegistry} calls it from the
 * registry's worker; each instance (by node name) and each service's definition is told once until it goes.
 * After a session rebuild it writes its instance copies again (they were ephemeral nodes of the old session).
 */
public class SRAgentImpl implements RegistryConnectionListener {

    private static final DebugLog LOGGER = LogFactory.getDebugLog(SRAgentImpl.class);

    private ZkRegistryAdapter zkRegistryAdapter;

    private ZooKeeperRegistry registry;

    private final List<ServiceUpdateListener> listeners = new CopyOnWriteArrayList<ServiceUpdateListener>();

    /** instances in the registry: node name -> instance */
    private final Map<String, ServiceInstanceInner> instances = new ConcurrentHashMap<String, ServiceInstanceInner>();

    /** definitions in the registry: service -> definition */
    private final Map<String, ServiceInner> services = new ConcurrentHashMap<String, ServiceInner>();

    /** the instance copies this agent wrote: node paths */
    private final Set<String> registered = ConcurrentHashMap.<String>newKeySet();

    public ZkRegistryAdapter getZkRegistryAdapter() {
        return zkRegistryAdapter;
    }

    public void setZkRegistryAdapter(ZkRegistryAdapter zkRegistryAdapter) {
        this.zkRegistryAdapter = zkRegistryAdapter;
    }

    public void setRegistry(ZooKeeperRegistry registry) {
        this.registry = registry;
    }

    public void addServiceUpdateListener(ServiceUpdateListener listener) {
        listeners.add(listener);
    }

    public void init() throws Exception {
        String servicesKey = zkRegistryAdapter.getServicesKey();
        registry.init(this);
        registry.addConnectionListener(this);
        registry.addBuiltinKey(servicesKey);
        // the registry calls this agent itself; the entry names the key whose services it watches
        registry.addNodeListener(servicesKey, NodeChangeEvent.CHILDREN_CHANGED, null);
    }

    public void start() {
        registry.start();
    }

    public void stop() {
        registry.stop();
    }

    public void uninit() {
        registered.clear();
        instances.clear();
        services.clear();
    }

    public void registerInstance(ServiceInstanceInner instance) {
        String key = zkRegistryAdapter.getInstanceKey(instance);
        registered.add(key);
        registry.registerEphemeral(key, null, true);
    }

    public void unregisterInstance(ServiceInstanceInner instance) {
        String key = zkRegistryAdapter.getInstanceKey(instance);
        registered.remove(key);
        registry.unregister(key);
    }

    @Override
    public void onConnectionChanged(ConnectionEvent event) {
        if (event == ConnectionEvent.SESSION_REBUILT) {
            for (String key : registered) {
                registry.registerEphemeral(key, null, true);
            }
        }
    }

    public void registerService(ServiceInner service) {
        registry.register(zkRegistryAdapter.getMetadataKey(service.getName()), service.getSdl(), true,
                zkRegistryAdapter.getCheckSum(service), service.getVersion());
    }

    public void unregisterService(ServiceInner service) {
        registry.unregister(zkRegistryAdapter.getMetadataKey(service.getName()) + zkRegistryAdapter.getCheckSum(service));
    }

    /** Instances (node names) found under a service's providers. */
    public void setServiceInstaceList(List<String> nodeNames) {
        for (String nodeName : nodeNames) {
            if (instances.containsKey(nodeName)) {
                continue;
            }
            ServiceInstanceInner instance = ServiceInstanceInner.parse(nodeName);
            if (instance == null) {
                LOGGER.error("not an instance node: " + nodeName);
                continue;
            }
            instances.put(nodeName, instance);
            for (ServiceUpdateListener listener : listeners) {
                listener.onServiceUpdate(instance, null, true);
            }
        }
    }

    /** Instances (node names) gone from a service's providers. */
    public void delServiceinstance(List<String> nodeNames) {
        for (String nodeName : nodeNames) {
            ServiceInstanceInner instance = instances.remove(nodeName);
            if (instance == null) {
                continue;
            }
            for (ServiceUpdateListener listener : listeners) {
                listener.onServiceUpdate(instance, null, false);
            }
        }
    }

    /** The service's providers are gone. */
    public void delService(String serviceName) {
        List<String> gone = new ArrayList<String>();
        for (Map.Entry<String, ServiceInstanceInner> entry : instances.entrySet()) {
            if (entry.getValue().getInstanceName().equals(serviceName)) {
                gone.add(entry.getKey());
            }
        }
        delServiceinstance(gone);
    }

    /** All services are gone. */
    public void delAllService() {
        delServiceinstance(new ArrayList<String>(instances.keySet()));
        for (String serviceName : new ArrayList<String>(services.keySet())) {
            delSdlService(serviceName);
        }
    }

    /** The service's definition read from its metadata node; a changed one replaces the one told before. */
    public void setServiceandSdlService(String serviceName, byte[] sdl) {
        ServiceInner known = services.get(serviceName);
        if (known != null && Arrays.equals(known.getSdl(), sdl)) {
            return;
        }
        if (known != null) {
            delSdlService(serviceName);
        }
        ServiceInner service = new ServiceInner(serviceName, sdl);
        services.put(serviceName, service);
        for (ServiceUpdateListener listener : listeners) {
            listener.onSdlServiceUpdate(service, null, true);
        }
    }

    /** The service's definition is gone. */
    public void delSdlService(String serviceName) {
        ServiceInner service = services.remove(serviceName);
        if (service == null) {
            return;
        }
        for (ServiceUpdateListener listener : listeners) {
            listener.onSdlServiceUpdate(service, null, false);
        }
    }

    /** A service's nodes went from the new registry (register true): its copies are to be checked. */
    public void notifyListeners(String serviceName, boolean register) {
        for (ServiceUpdateListener listener : listeners) {
            listener.onServiceUpdate(serviceName, register);
        }
    }
}
