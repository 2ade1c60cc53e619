/*
 * Mirrors a ZooKeeper tree into sr and writes registration nodes into ZooKeeper. The tree has
 * three levels: watched root paths, the service nodes under them, and each service's "providers"
 * and "metadata" children. The three inner Watcher classes only tag each event with its level and
 * append it to eventQueue. A single worker thread drains that queue and the static taskQueue, so
 * every node read and write in this class runs on that thread, including the registration tasks
 * queued by register, registerEphemeral and unregister. Change detection caches each child's mzxid
 * in one of three maps by level; processZkData diffs the cache against fresh reads and sends
 * deleted, modified and added children to the handler for that level. setZookeeper, init, the node
 * listeners and the builtin keys need to be in place before start and before the first
 * SyncConnected event, because the handlers use them without checks.
 */
package com.huawei.csc.usf.registry.newversion;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.registry.common.DefaultConnectionListener;
import com.huawei.csc.usf.registry.common.RegistryConnectionListener;
import com.huawei.csc.usf.registry.common.RegistryConnectionListener.ConnectionEvent;
import com.huawei.csc.usf.registry.common.RegistryNodeListener;
import com.huawei.csc.usf.registry.common.RegistryNodeListener.NodeChangeEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.KeeperException.NoNodeException;
import org.apache.zookeeper.KeeperException.NodeExistsException;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;
import org.apache.zookeeper.ZooDefs;
import org.apache.zookeeper.ZooKeeper;
import org.apache.zookeeper.data.ACL;
import org.apache.zookeeper.data.Stat;

/**
 * Zookeeper注册中心类
 */
public class ZooKeeperRegistry {
    /**
     * trace日志
     */
    private static final DebugLog LOGGER = LogFactory.getDebugLog(ZooKeeperRegistry.class);

    /**
     * Child name under a service node; its children are instance names, and that list is passed to
     * sr.setServiceInstaceList.
     */
    private static final String PROVIDERS = "providers";

    /**
     * Child name under a service node; the data of its children is read and passed to
     * sr.setServiceandSdlService together with the service name.
     */
    private static final String SERVICE = "metadata";

    /**
     * Client handle used by every handler without a null check, so it must be set before the
     * worker processes its first event or task.
     */
    private ZooKeeper zookeeper;

    /**
     * ACL list passed to every create call; it defaults to ZooKeeper's open, world-accessible list
     * until setAuthList replaces it.
     */
    private List<ACL> aclList = ZooDefs.Ids.OPEN_ACL_UNSAFE;

    /**
     * Iterated by notifyConnectionChanged on the worker thread; being a set, a listener the set
     * considers equal is stored only once and the notification order is not defined.
     */
    private Set<RegistryConnectionListener> connectionListeners = new HashSet<RegistryConnectionListener>();

    /**
     * Keyed by normalized path; each list collects every (event, listener) pair added for that
     * path, duplicates included, and only the CHILDREN_CHANGED entries are read, by
     * setInitialWatchers.
     */
    private Map<String, List<NodeEvent>> nodeListeners = new HashMap<String, List<NodeEvent>>();

    /**
     * Backed by a LinkedHashMap, so createBuiltinKeys creates the keys in the order they were
     * added, and re-adding a key does not duplicate it.
     */
    private Set<String> builtinKeys = Collections
            .newSetFromMap(new LinkedHashMap<String, Boolean>());

    /**
     * Counts SyncConnected events; tellConnectedType treats a value of 1 as the first connection
     * and compares session ids for any later one.
     */
    private int connectedCount = 0;
    
    private ZooKeeperWorkerThread worker;
    
    /**
     * Set on watched root paths by setChildrenWatcher and by the parent-level handlers; its events
     * are handled as PARENTWATCHERTYPE.
     */
    private Watcher parentWatcher = new ZooKeeperParentWatcher();
    
    /**
     * Set on each service node directly under a root; its events are handled as
     * SERVICEWATCHERTYPE.
     */
    private Watcher serviceWatcher = new ZooKeeperServiceWatcher();
    
    /**
     * Set on the providers and metadata nodes of each service; its events are handled as
     * INSTANCEWATCHERTYPE.
     */
    private Watcher childWatcher = new ZooKeeperChildWatcher();

    /**
     * Filled by the watcher callbacks on ZooKeeper's event thread and drained by the worker; the
     * concurrent queue carries the handoff between the two threads without locks.
     */
    private Queue<ZkCommand> eventQueue = new ConcurrentLinkedQueue<ZkCommand>();

    /**
     * Static, so every instance of this class shares it: a worker runs any task in it, whichever
     * instance queued the task, and run clears it on exit.
     */
    private static Queue<Runnable> taskQueue = new ConcurrentLinkedQueue<Runnable>();

    /**
     * Assigned in init; the event handlers and tasks call it without a null check.
     */
    private SRAgentImpl sr = null;

    /**
     * Session id saved after a CONNECTED or SESSION_REBUILT event; tellConnectedType compares it
     * with the current id on the next SyncConnected.
     */
    private long lastSessionId = 0L;

    /**
     * 这个map封装，某个节点的子节点，对应的版本号mzxid，此处用于ProviderList数据的封装，如果由创建，删除的动作，修改此处的map中value；
     */
    private Map<String, Map<String, Long>> childrenVersion = new HashMap<String, Map<String, Long>>();

    /**
     * 这个map封装，locator节点下的子节点，对应版本号mzxid
     */
    private Map<String, Map<String, Long>> parentChildrenVersion = new HashMap<String, Map<String, Long>>();

    /**
     * service，instance，metadata，对应的版本号
     */
    private Map<String, Map<String, Long>> serviceChildrenVersion = new HashMap<String, Map<String, Long>>();

    /**
     * Must be called before start, since the worker, isConnected and every handler read this
     * field.
     */
    public void setZookeeper(ZooKeeper zookeeper) {
        this.zookeeper = zookeeper;
    }

    /**
     * Lets other code add ZkCommands that the worker will dispatch in processEventQueue, like
     * events from the watchers.
     */
    public Queue<ZkCommand> getEventQueue() {
        return eventQueue;
    }
    
    /**
     * Runs on ZooKeeper's event thread and only queues the event, so all reads and all changes to
     * the version maps happen on the worker, in arrival order.
     */
    class ZooKeeperParentWatcher implements Watcher {
        public void process(WatchedEvent event) {
            if (LOGGER.isInfoEnable()) {
                LOGGER.info("SyncManage receive a parentWatchedEvent from zookeeper server, put it into the eventQueue. ["
                        + event + "]");
            }
            ZkCommand zkCommand = new ZkCommand(
                    ZkCommand.ZkCommandType.PARENTWATCHERTYPE, event);
            eventQueue.add(zkCommand);
        }
    }
    
    /**
     * Same handoff as the parent watcher, tagging events from service nodes.
     */
    class ZooKeeperServiceWatcher implements Watcher {
        public void process(WatchedEvent event) {
            if (LOGGER.isInfoEnable()) {
                LOGGER.info("SyncManage receive serviceWatchedEvent from zookeeper server, put it into the eventQueue. ["
		                + event + "]");
            }
            ZkCommand zkCommand = new ZkCommand(
                    ZkCommand.ZkCommandType.SERVICEWATCHERTYPE, event);
            eventQueue.add(zkCommand);
        }
    }
    
    /**
     * Same handoff, tagging events from providers and metadata nodes.
     */
    class ZooKeeperChildWatcher implements Watcher {
        public void process(WatchedEvent event) {
            if (LOGGER.isInfoEnable()) {
                LOGGER.info("SyncManage receive a childWatchedEvent from zookeeper server, put it into the eventQueue. ["
                        + event + "]");
            }
            ZkCommand zkCommand = new ZkCommand(
                    ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE, event);
            eventQueue.add(zkCommand);
        }
    }

    /**
     * Single consumer of both queues; alive is volatile so the write made by stop, or by the task
     * stop queues, is seen by this loop.
     */
    class ZooKeeperWorkerThread extends Thread {
        volatile boolean alive = false;

        @Override
        public void run() {
            // Each pass drains the whole event queue first and then the whole task queue.
            while (alive) {
                try {
                    int count = 0;
                    count += processEventQueue();
                    count += processTaskQueue();

                    // Sleeps only after a pass that processed nothing, so bursts run back to back
                    // while an idle worker wakes about every 10 ms.
                    if (count == 0) {
                        Thread.sleep(10);
                    }
                } catch (Throwable t) {
                    LOGGER.error("unexpected exception:", t);
                }
            }
            // Once alive is false, events and tasks still queued are discarded without running.
            eventQueue.clear();
            taskQueue.clear();
        }
    }

    /**
     * Polls until the queue is empty and returns how many commands it dispatched, first by watcher
     * level and then by the event's type.
     */
    private int processEventQueue() {
        int count = 0;
        while (true) {
            ZkCommand zkCommand = eventQueue.poll();
            if (zkCommand == null) {
                return count;
            }

            count++;
            switch (zkCommand.getZkCommandType()) {
            case PARENTWATCHERTYPE:
                WatchedEvent parentEvent = zkCommand.getWatchedEvent();
                switch (parentEvent.getType()) {
                case NodeCreated:
                    // Creation of a watched root runs the full initial scan again for every
                    // listener path.
                    setInitialWatchers();
                    break;
                case NodeDeleted:
                    // Root deletion resets sr and all cached versions and re-arms an exists watch
                    // on the root.
                    onNodeDeleted(parentEvent.getPath(),
                            zkCommand.getZkCommandType());
                    break;
                case NodeDataChanged:
                    // 不取消该节点的watcher，只重新设置watcher
                    setNodeWatcher(parentEvent.getPath(),zkCommand.getZkCommandType());
                    LOGGER.error("node data change,node is:"
                            + parentEvent.getPath() + ","
                            + "zkCommand type"
                            + zkCommand.getZkCommandType());
                    break;
                case NodeChildrenChanged:
                    // Any children change is resolved by re-reading the children with the same
                    // watcher and diffing them against the cache.
                    onNodeChildrenChanged(parentEvent.getPath(),
                            zkCommand.getZkCommandType());
                    break;
                default:
                    //其它事件，例如连接情况，直接做出连接情况处理
                    onConnectionChanged(parentEvent.getState());
                    break;
                }
                break;
            case SERVICEWATCHERTYPE:
                WatchedEvent serviceEvent = zkCommand.getWatchedEvent();
                switch (serviceEvent.getType()) {
                // A service node that reappears after onNodeDeleted set an exists watch on it
                // arrives here and is read in full.
                case NodeCreated:
                    onNodeCreated(serviceEvent.getPath(),
                            zkCommand.getZkCommandType());
                    break;
                case NodeDeleted:
                    onNodeDeleted(serviceEvent.getPath(),
                            zkCommand.getZkCommandType());
                    break;
                case NodeDataChanged:
                    setNodeWatcher(serviceEvent.getPath(),
                            zkCommand.getZkCommandType());
                    LOGGER.error("node data change,node is:"
                            + serviceEvent.getPath() + ","
                            + "zkCommand type"
                            + zkCommand.getZkCommandType());
                    break;
                case NodeChildrenChanged:
                    onNodeChildrenChanged(serviceEvent.getPath(),
                            zkCommand.getZkCommandType());
                    break;
                // At service level, events of other types, such as connection states, are only
                // logged.
                default:
                    LOGGER.error("unkonw type happen, service watcher event type is"+serviceEvent.getType());
                    break;
                }
                break;
            case INSTANCEWATCHERTYPE :
            	// At instance level, data changes are routed to onNodeDataChanged, which re-reads
            	// the metadata children.
            	WatchedEvent instanceEvent = zkCommand.getWatchedEvent();
            	switch (instanceEvent.getType()) {
	            case NodeCreated:
	                onNodeCreated(instanceEvent.getPath(),
	                        zkCommand.getZkCommandType());
	                break;
	            case NodeDeleted:
	                onNodeDeleted(instanceEvent.getPath(),
	                        zkCommand.getZkCommandType());
	                break;
	            case NodeDataChanged:
	                onNodeDataChanged(instanceEvent.getPath(),
	                        zkCommand.getZkCommandType());
	                break;
	            case NodeChildrenChanged:
	                onNodeChildrenChanged(instanceEvent.getPath(),
	                        zkCommand.getZkCommandType());
	                break;
	            default:
	            	LOGGER.error("unkonw type happen, service watcher event type is"+instanceEvent.getType());
	                break;
            }
            	
            default:
                break;
            }
        }
    }

    /**
     * Runs each task in its own try block, so one failing task does not stop the rest; returns how
     * many tasks ran.
     */
    private int processTaskQueue() {
        int count = 0;
        while (true) {
            Runnable task = taskQueue.poll();
            if (task == null) {
                return count;
            }

            count++;
            try {
                task.run();
            } catch (Throwable t) {
                LOGGER.error("Unexpected exception: ", t);
            }
        }
    }

    /**
     * Translates a client KeeperState into listener notifications; SyncConnected is the only state
     * that also writes nodes or rescans the tree.
     */
    private void onConnectionChanged(Watcher.Event.KeeperState state) {
        switch (state) {
        case AuthFailed:
            LOGGER.error("ZooKeeper auth failed.");
             break;
        case ConnectedReadOnly:
            LOGGER.error("Connect to read only ZooKeeper.");
             break;
        case SaslAuthenticated:
            LOGGER.error("ZooKeeper needs Sasl authentication.");
            break;
        case Disconnected:
            LOGGER.error("Connection to ZooKeeper closed.");
            notifyConnectionChanged(ConnectionEvent.DISCONNECTED);
            break;
        case Expired:
            LOGGER.error("ZooKeeper session expired.");
            notifyConnectionChanged(ConnectionEvent.SESSION_EXPIRED);
            break;
        case SyncConnected:
            // The count is raised before tellConnectedType runs, so the first connection yields 1
            // and therefore CONNECTED.
            connectedCount++;

            LOGGER.info("ZooKeeper connection established.");
            // Builtin keys are recreated on every SyncConnected; keys that already exist only
            // produce a debug log in create.
            createBuiltinKeys();

            ConnectionEvent connectedType = tellConnectedType();
            notifyConnectionChanged(connectedType);

            // Server-side watches belong to a session, so a SESSION_RECOVERED connection keeps
            // them and skips the rescan, while a new session needs all watches registered again.
            if ((connectedType == ConnectionEvent.CONNECTED)
                    || (connectedType == ConnectionEvent.SESSION_REBUILT)) {
                lastSessionId = zookeeper.getSessionId();

                setInitialWatchers();
            }
            break;
        default:
            LOGGER.error("Unexpected ZooKeeper state: " + state.toString());
            break;
        }
    }

    /**
     * Example: the first SyncConnected gives count 1 and CONNECTED; reconnecting with the same
     * session id gives count 2 and SESSION_RECOVERED; reconnecting after expiry brings a new id
     * and gives SESSION_REBUILT.
     */
    private ConnectionEvent tellConnectedType() {
        if (connectedCount == 1) {
            return ConnectionEvent.CONNECTED;
        } else {
            long currSessionId = zookeeper.getSessionId();
            if (lastSessionId == currSessionId) {
                return ConnectionEvent.SESSION_RECOVERED;
            } else {
                return ConnectionEvent.SESSION_REBUILT;
            }
        }
    }

    /**
     * At service level, reads the new service's children, then the providers instance list and the
     * metadata children's data, recording versions. At instance level the key itself is a
     * providers or metadata node. A read failure returns at once and skips the remaining children.
     */
    private void onNodeCreated(String key, ZkCommand.ZkCommandType zkCommandType) {
         if(ZkCommand.ZkCommandType.SERVICEWATCHERTYPE == zkCommandType){
              List<String> children = new ArrayList<String>();
              try {
                  // getChildren with serviceWatcher also re-arms the children watch on the service
                  // node.
                  children = zookeeper.getChildren(key, serviceWatcher);
              } catch (Throwable t) {
                  LOGGER.error("Get ZooKeeper node children failed,path:"+key, t);
                  return;
              }
              if (!children.isEmpty()) {
                  List<String> instanceChildren = new ArrayList<String>();
                  for (String path : children){
                
                      // Exact, case-sensitive match against the child name.
                      if(PROVIDERS.equals(path)){
                          StringBuilder instancePath = new StringBuilder();
                          instancePath.append(key);
                          instancePath.append("/");
                          instancePath.append(path);
                          try {
                              instanceChildren = zookeeper.getChildren(instancePath.toString(), childWatcher);
                              // Versions are stored before sr is updated, so a later children
                              // event diffs against this read.
                              childrenVersion.put(instancePath.toString(), getRemoteChildrenVersion(instancePath.toString(), instanceChildren));
                          } catch (Throwable t) {
                              LOGGER.error("Get ZooKeeper provider node children failed,path:" + instancePath, t);
                              return;
                          }
                          if(!instanceChildren.isEmpty()){
                              sr.setServiceInstaceList(instanceChildren);
                          }
                      }
                     if(SERVICE.equals(path)){
                         StringBuilder sdlPath = new StringBuilder();
                         sdlPath.append(key);
                         sdlPath.append("/");
                         sdlPath.append(path);
                         byte[] data = null;
                         try {
                             List<String> sdlChildren = zookeeper.getChildren(sdlPath.toString(), childWatcher);
                             childrenVersion.put(sdlPath.toString(), getRemoteChildrenVersion(sdlPath.toString(), sdlChildren));
                             for(String sdl : sdlChildren){
                                 StringBuilder sb = new StringBuilder();
                                 sb.append(sdlPath);
                                 data = zookeeper.getData(sb.append("/").append(sdl).toString(), false, null);
                                 if(data != null && data.length > 0){
                                    // The service name is the last segment of the key, e.g.
                                    // "/root/svcA" splits to ["", "root", "svcA"] and gives
                                    // "svcA".
                                    String[] name = key.split("/");
                                    if(name.length > 0 ){
                                        sr.setServiceandSdlService(name[name.length - 1], data);
                                    }
                                 }
                             }

                         } catch (Throwable t) {
                             LOGGER.error("Get ZooKeeper sdl node data failed,path:" + sdlPath, t);
                             return;
                         }
                     }
                  } 
              }
         }
        if(ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE == zkCommandType){
            // The last segment selects the branch and the segment before it names the service,
            // e.g. "/root/svcA/metadata" gives "metadata" and "svcA".
            String[] pathNames = key.split("/");
            if(pathNames.length > 0){
                if (PROVIDERS.equals(pathNames[pathNames.length - 1])) {
                    // 先取service下的Instance实例
                    List<String> children;
                    try {
                        children = zookeeper.getChildren(key, childWatcher);
                        childrenVersion.put(key, getRemoteChildrenVersion(key, children));
                    } catch (Throwable t) {
                        LOGGER.error("Get ZooKeeper node children failed,path:" + key, t);
                        return;
                    }
                    if(!children.isEmpty()){
                        sr.setServiceInstaceList(children);
                    }
                }
                if(SERVICE.equals(pathNames[pathNames.length - 1])){
                    byte[] data = null;
                    try {
                        // In this branch the data comes from the metadata node itself rather than
                        // from its children.
                        data = zookeeper.getData(key, false, null);
                    } catch (Throwable t) {
                        LOGGER.error("Get ZooKeeper sdl node data failed,path:" + key, t);
                        return;
                    }
                    if(data != null && data.length > 0){
                        // Requires at least three segments so that the segment before "metadata"
                        // exists; "/svcA/metadata" splits to three and passes.
                        if(pathNames.length > 2){
                           String  name = pathNames[pathNames.length - 2];
                           sr.setServiceandSdlService(name,data);
                        }
                    }
                }
            }
        }
     }

    /**
     * Each level clears its cached state for the deleted path, removes the matching entries from
     * sr, and sets an exists watch so that a recreated node raises NodeCreated.
     */
    private void onNodeDeleted(String key, ZkCommand.ZkCommandType zkCommandType) {
        if(ZkCommand.ZkCommandType.PARENTWATCHERTYPE == zkCommandType){
            try{
                // Setting an exists watch on a missing node fires when that node is created, which
                // leads back to setInitialWatchers.
                zookeeper.exists(key,parentWatcher);
                // With the root gone, every service and all three version maps are cleared, so a
                // later scan treats every child as added.
                sr.delAllService();
                childrenVersion.clear();
                //locator的上的所有子节点数据的版本
                parentChildrenVersion.clear();
                //service.instance.metadata的子节点数据的版本
                serviceChildrenVersion.clear();
            }
            catch(Throwable t) {
                LOGGER.error( "Set ZooKeeper node watcher failed, key = "+key,t);
            }
        }
        if(ZkCommand.ZkCommandType.SERVICEWATCHERTYPE == zkCommandType){
            try{
                // Dropping the cached versions makes a recreated service look wholly new to later
                // diffs.
                if(serviceChildrenVersion.containsKey(key)){
                      serviceChildrenVersion.remove(key);
                }
                zookeeper.exists(key,serviceWatcher);
                String[] server = key.split("/");
                if(server.length > 0){
                    String serverName = server[server.length -1];
                    sr.delService(serverName);
                }

            }catch(Throwable t) {
                LOGGER.error( "Set ZooKeeper node watcher failed, key = "+key,t);
            }
        }
        if(ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE == zkCommandType){
            try{
                if(childrenVersion.containsKey(key)){
                    childrenVersion.remove(key);
                }
                zookeeper.exists(key,childWatcher);
                String[] server = key.split("/");
                // Two segments are needed so that the service name can be taken from the segment
                // before "providers" or "metadata".
                if(server.length >= 2){
                    if(PROVIDERS.equals(server[server.length -1])){
                        String serverName = server[server.length -2];
                        sr.delService(serverName);
                    }
                    if(SERVICE.equals(server[server.length -1])){
                        String serverName = server[server.length -2];
                        sr.delSdlService(serverName);
                    }
                }
            }catch(Throwable t) {
                LOGGER.error( "Set ZooKeeper node watcher failed, key = "+key,t);
            }
        }
    }
    
        /**
         * Only metadata nodes at instance level are handled: each child's data is read again and
         * passed with the service name taken from the segment before "metadata". The cached
         * versions are not updated here.
         */
        private void onNodeDataChanged(String key, ZkCommand.ZkCommandType zkCommandType) {
          if(ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE == zkCommandType){
             String[] name = key.split("/");
             if(name.length > 0){
                 if(SERVICE.equals(name[name.length - 1])){
                    if(name.length>=2){
                        String serviceName = name[name.length - 2];
                        byte[] data = null;
                       try {
                            // getChildren with childWatcher also re-arms the children watch on the
                            // metadata node.
                            List<String> sdlChildren = zookeeper.getChildren(key, childWatcher);
                            for(String sdl : sdlChildren){
                                StringBuilder sdlPath = new StringBuilder();
                                sdlPath.append(key);
                                data = zookeeper.getData(sdlPath.append("/").append(sdl).toString(), false, null);
                                if(data != null && data.length > 0){
                                    sr.setServiceandSdlService(serviceName,data);
                                }
                            }
                        } catch (Throwable t) {
                            LOGGER.error("Get ZooKeeper sdl node data failed,path:" + key, t);
                            return;
                        }
                    }

                 }
             }

          }
        }


    /**
     * Re-arms the watch with exists for parent-level and service-level paths; instance-level data
     * changes take the onNodeDataChanged path instead.
     */
    private void setNodeWatcher(String path, ZkCommand.ZkCommandType zkCommandType) {
        try {
            if(ZkCommand.ZkCommandType.PARENTWATCHERTYPE == zkCommandType ){
                zookeeper.exists(path, parentWatcher);
            }
            if(ZkCommand.ZkCommandType.SERVICEWATCHERTYPE == zkCommandType ){
                zookeeper.exists(path, serviceWatcher);
            }
        } catch (Throwable t) {
            LOGGER.error("Set ZooKeeper node watcher failed, key = " + path, t);
        }
    }

    /**
     * The children watch is re-armed inside setChildrenChangeWatcher by its getChildren call with
     * the same watcher.
     */
    private void onNodeChildrenChanged(String key,ZkCommand.ZkCommandType zkCommandType) {
        // 监听那个watch,存放数据
        setChildrenChangeWatcher(key,zkCommandType);
    }

    /**
     * Scans each listener path once for every CHILDREN_CHANGED entry it holds, so a path
     * registered twice with that event is scanned twice.
     */
    private void setInitialWatchers() {
        for (Map.Entry<String, List<NodeEvent>> entry : nodeListeners
                .entrySet()) {
            String key = entry.getKey();
            for (NodeEvent event : entry.getValue()) {
                if (event.event == RegistryNodeListener.NodeChangeEvent.CHILDREN_CHANGED) {
                    setChildrenWatcher(key);
                }
            }
        }
    }

    /**
     * 给父节点、service节点以及其下的providers和metadata节点设置监听，并拉取数据
     * @param parent 设置监听的节点
     */
    private void setChildrenWatcher(String parent) {
        List<String> children = new ArrayList<String>();
        try {
            // Registers the root's children watch; if this fails the method returns and sets no
            // watch on this root.
            children = zookeeper.getChildren(parent, parentWatcher);
        } catch (Throwable t) {
            LOGGER.error("Get ZooKeeper parent node children failed,path:"+parent, t);
            return;
        }
        // An empty root leaves any version map already cached for it unchanged.
        if(!children.isEmpty()){
           // 记录父对象的子对象的版本信息
            parentChildrenVersion.put(parent, getRemoteChildrenVersion(parent, children));
            List<String> serviceChildren = new ArrayList<String>();
            for(String ServicePath : children){
                //给service节点设置监听
                StringBuilder path = new StringBuilder();
                path.append(parent);
                path.append("/");
                path.append(ServicePath);
                try{
                    serviceChildren = zookeeper.getChildren(path.toString(), serviceWatcher);
                }catch (Throwable t){
                    LOGGER.error("Get ZooKeeper service node children failed,path:"+path.toString(), t);
                }
                if(!serviceChildren.isEmpty()){
                    // 记录这个serivce节点的子对象版本信息
                    serviceChildrenVersion.put(path.toString(), getRemoteChildrenVersion(path.toString(), serviceChildren));
                    List<String> instanceChildren = new ArrayList<String>();
                    //对Instance节点进行监听
                    for(String childPath : serviceChildren){
                        // Matching here ignores case.
                        if(PROVIDERS.equalsIgnoreCase(childPath) || SERVICE.equalsIgnoreCase(childPath)){
                            StringBuilder instancePath = new StringBuilder();
                            instancePath.append(path.toString());
                            instancePath.append("/");
                            instancePath.append(childPath);
                            try{
                                instanceChildren = zookeeper.getChildren(instancePath.toString(), childWatcher);
                                //将监听的数据拉下来，放在相应的数据结构中
                                processZkData(ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE , instancePath.toString(), instanceChildren);
                            }catch (Throwable t){
                                LOGGER.error("Get ZooKeeper service instance node children failed,path:"+instancePath,t);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Re-reads the children of the changed node with the watcher of its level, which re-arms the
     * watch, then diffs the result in processZkData.
     */
    private void setChildrenChangeWatcher(String parent,ZkCommand.ZkCommandType zkCommandType) {
          if(ZkCommand.ZkCommandType.PARENTWATCHERTYPE ==  zkCommandType) {
              List<String> children;
              try {
                  children = zookeeper.getChildren(parent, parentWatcher);
              } catch (NoNodeException noEx) {//父节点对应的路径不存在
                  LOGGER.error("Get zk children failed, the path is no exist: " + parent);
                  return;
              } catch (Throwable t) {
                  LOGGER.error("Get ZooKeeper node children failed,path:" + parent, t);
                  return;
              }
              processZkData(zkCommandType,parent,children);
          }
          if(ZkCommand.ZkCommandType.SERVICEWATCHERTYPE ==  zkCommandType){
              List<String> children;
              try {
                  children = zookeeper.getChildren(parent, serviceWatcher);
              }catch (NoNodeException noEx) {// 如果子节点丢了，通知该服务进行同步
                  String[] path = parent.split("/");
                  String serviceName = path[path.length- 1];
                  if(LOGGER.isInfoEnable()) {
                      LOGGER.info("Get zk children failed, the path: " + parent + " isn't exist, begin synchronize operation of service: " + serviceName + "!");
                  }
                  // A service node missing at read time is reported through sr.notifyListeners
                  // with true, by service name.
                  sr.notifyListeners(serviceName, true);
                  return;
              } catch (Throwable t){
                  LOGGER.error("Get ZooKeeper node children failed,path:"+parent,t);
                  return;
              }
              processZkData(zkCommandType,parent,children);
          }
        if(ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE ==  zkCommandType){
            // Only providers and metadata paths are handled; other instance-level paths are
            // neither read nor re-watched.
            String[] childName = parent.split("/");
            if(childName.length > 0 &&( PROVIDERS.equals(childName[childName.length -1]) || SERVICE.equals(childName[childName.length -1]))){
                List<String> children;
                try{
                    children = zookeeper.getChildren(parent,childWatcher);
                }catch (NoNodeException noEx){
                    // The service is the second-to-last segment, e.g. "/root/svcA/providers" gives
                    // "svcA"; the service is notified and then removed from sr.
                    String serviceName = childName[childName.length-2];
                    if(LOGGER.isInfoEnable()){
                        LOGGER.info("Get zk children failed, the path: " + parent + " isn't exist, begin synchronize operation of service: " + serviceName + "!");
                    }
                    sr.notifyListeners(serviceName, true);
                    sr.delService(serviceName);
                    return;
                }catch (Throwable t){
                    LOGGER.error("Get ZooKeeper node children failed,path:" + parent, t);
                    return;
                }
                processZkData(zkCommandType,parent,children);
            }
        }
    }

    /**
     * Each listener is called in its own try block, so a throwing listener does not keep the
     * others from being notified.
     */
    private void notifyConnectionChanged(ConnectionEvent event) {
        LOGGER.info("notifyConnectionChanged, ConnectionEvent[" + event + "].");

        for (RegistryConnectionListener listener : connectionListeners) {
            try {
                listener.onConnectionChanged(event);
            } catch (Throwable t) {
                LOGGER.error("Unexpected exception:", t);
            }
        }
    }

    /**
     * @param parent 父节点路径
     * @param children 子节点名称
     * @param event
     */
    private void notifyChildrenChanged(String parent, List<String> children, NodeChangeEvent event,ZkCommand.ZkCommandType zkCommandType) {

        // processZkData always calls this three times, so an empty list returns here.
        if (children.isEmpty()) {
            return;
        }
        // At parent level each child is a service node, and the child name itself is passed as the
        // service name.
        if(ZkCommand.ZkCommandType.PARENTWATCHERTYPE ==  zkCommandType){
            for(String child : children){
                StringBuilder key = new StringBuilder();
                key.append(parent).append("/").append(child);
                notifyParentNodeChanged(key.toString(),event,zkCommandType,child);
            }
        }
        if( ZkCommand.ZkCommandType.SERVICEWATCHERTYPE == zkCommandType ){
            // 对子节点创建删除做出变化
            for(String child : children){
                StringBuilder key = new StringBuilder();
                key.append(parent).append("/").append(child);
                notifyServiceNodeChanged(key.toString(),event,zkCommandType,child);
            }
        }
        if(ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE == zkCommandType){
            // Created and data-changed children are handled the same way; for providers only the
            // changed instance names are passed, not the full list.
            if(event == NodeChangeEvent.CREATED || event == NodeChangeEvent.DATA_CHANGED){
                if(LOGGER.isInfoEnable()){
                    LOGGER.info("creat event"+parent+children);
                }
                String[] names = parent.split("/");
                if(names.length > 0){
                    if(PROVIDERS.equals(names[names.length -1])){
                        sr.setServiceInstaceList(children);
                    }
                }
                if (names.length > 0){
                    if(SERVICE.equals(names[names.length -1])){
                        for(String child : children){
                            StringBuilder path = new StringBuilder();
                            path.append(parent);
                            path.append("/");
                            path.append(child);
                            byte[] data = null;
                               try{
                                   data = zookeeper.getData(path.toString(),false,null);
                               }catch (Throwable t){
                                   LOGGER.error("Get ZooKeeper node data failed,path"+path.toString(),t);
                                   // A failed read stops processing of the remaining metadata
                                   // children in this call.
                                   return;
                               }
                            if(data != null && data.length > 0){
                                // The service name is the segment before "metadata", e.g.
                                // "/root/svcA/metadata" gives "svcA".
                                sr.setServiceandSdlService(names[names.length -2], data);
                            }
                        }
                    }
                }
            }
            if(event == NodeChangeEvent.DELETED){
                if(LOGGER.isInfoEnable()){
                    LOGGER.info("delete event"+parent+children);
                }
                // 删除一个服务对应的所有instance
                String[] names = parent.split("/");
                if(names.length > 0){
                   if(PROVIDERS.equals(names[names.length -1])){
                        // Only the removed instance names are passed for deletion.
                        sr.delServiceinstance(children);
                   }
                }
                if(names.length > 0){
                    if(SERVICE.equals(names[names.length -1])){
                        if(children.size() > 0){
                            sr.delSdlService(names[names.length -2]);
                        }
                    }
                }
            }
        }
    }

    /**
     * For a created service, watches the service node, caches its versions, and reads its
     * providers and metadata children as in the initial scan. For a deleted service, sets an
     * exists watch so that re-creation raises a service-level NodeCreated, then removes the
     * service from sr and notifies.
     */
    private void notifyParentNodeChanged(String changedKey, NodeChangeEvent changedEvent,ZkCommand.ZkCommandType zkCommandType,String serviceName) {
        if (changedEvent == NodeChangeEvent.CREATED || changedEvent == NodeChangeEvent.DATA_CHANGED) {
             // 监听新增节点的变化，并拉取其providers和metadata数据
            List<String> instance = new ArrayList<String>();
            List<String> children;
            try {
                children = zookeeper.getChildren(changedKey, serviceWatcher);
            } catch (Throwable t) {
                LOGGER.error("Get ZooKeeper node data failed,path"+changedKey, t);
                return;
            }
            if (!children.isEmpty()){
                // The service-level versions are cached before the children are read, so the next
                // service-level diff starts from this state.
                Map<String, Long> remoteServiceVersion = getRemoteChildrenVersion(changedKey, children);
                serviceChildrenVersion.put(changedKey, remoteServiceVersion);
                for( String instanceName : children){
                    // Matching ignores case, as in setChildrenWatcher.
                    if(PROVIDERS.equalsIgnoreCase(instanceName)){
                        StringBuilder instancePath = new StringBuilder();
                        instancePath.append(changedKey);
                        instancePath.append("/");
                        instancePath.append(instanceName);
                        try {
                            instance = zookeeper.getChildren(instancePath.toString(), childWatcher);
                        } catch (Throwable t) {
                            LOGGER.error("Get ZooKeeper node data failed,path"+instancePath.toString(), t);
                            return;
                        }
                        if(!instance.isEmpty()){
                            Map<String, Long> remoteChildrenVersion = getRemoteChildrenVersion(instancePath.toString(), instance);
                            childrenVersion.put(instancePath.toString(), remoteChildrenVersion);
                            sr.setServiceInstaceList(instance);
                        }
                    }
                    if(SERVICE.equalsIgnoreCase(instanceName)){
                        StringBuilder sdlPath = new StringBuilder();
                        sdlPath.append(changedKey);
                        sdlPath.append("/");
                        sdlPath.append(instanceName);
                        byte[] data = null;
                        try {
                            List<String> sdlChildren = zookeeper.getChildren(sdlPath.toString(), childWatcher);
                            childrenVersion.put(sdlPath.toString(), getRemoteChildrenVersion(sdlPath.toString(), sdlChildren));
                            for(String sdl : sdlChildren){
                                StringBuilder sb = new StringBuilder();
                                sb.append(sdlPath);
                                data = zookeeper.getData(sb.append("/").append(sdl).toString(), false, null);
                                if(data != null && data.length > 0){
                                    sr.setServiceandSdlService(serviceName,data);
                                }
                            }

                        } catch (Throwable t) {
                            LOGGER.error("Get ZooKeeper node sdl data failed,path"+sdlPath.toString(), t);
                            return;
                        }
                    }
                }

            }
        }else{
            if(changedEvent == NodeChangeEvent.DELETED){
                try{
                     // The exists watch on the missing node fires when the service is recreated.
                     zookeeper.exists(changedKey, serviceWatcher);
                        sr.delService(serviceName);
                        sr.notifyListeners(serviceName,true);
                }catch(Throwable t){
                      LOGGER.error(" ZooKeeper node exit failed",t);
                      return;
                }
            }
        }
    }

    /**
     * changedKey is a service's providers or metadata path and name is its last segment.
     */
    private void notifyServiceNodeChanged(String changedKey, NodeChangeEvent changedEvent,ZkCommand.ZkCommandType zkCommandType,String name){

           if(changedEvent == NodeChangeEvent.CREATED || changedEvent == NodeChangeEvent.DATA_CHANGED){
               List<String> children;
               try{
                   children = zookeeper.getChildren(changedKey,childWatcher);
                   // The version map is stored even when the list is empty, so a later
                   // instance-level diff starts from this read.
                   childrenVersion.put(changedKey, getRemoteChildrenVersion(changedKey, children));
               }catch(Throwable t){
                   LOGGER.error("Get ZooKeeper node data failed",t);
                   return;
               }
               if(!children.isEmpty() && (PROVIDERS.equals(name))){

                   sr.setServiceInstaceList(children);
               }
               if(!children.isEmpty() && (SERVICE.equals(name))){
                   for(String child : children){
                       StringBuilder path = new StringBuilder();
                       path.append(changedKey);
                       path.append("/");
                       byte[] data = null;
                       try{
                           data = zookeeper.getData(path.append(child).toString(), false, null);
                       }catch (Throwable t){
                           LOGGER.error("Get ZooKeeper node data failed,path"+path.toString() ,t);
                           return;
                       }
                       if(data != null && data.length > 0){
                           String[] key = changedKey.split("/");
                           // The service name is the segment before "metadata", e.g.
                           // "/root/svcA/metadata" gives "svcA".
                           String serviceName = key[key.length - 2];
                            sr.setServiceandSdlService(serviceName,data);

                       }
               }

               }

           }else{
               if(changedEvent == NodeChangeEvent.DELETED){

                   try{
                       // A deleted providers node gets an exists watch so that its re-creation
                       // reaches onNodeCreated at instance level; listeners for the service are
                       // notified with true.
                       if(PROVIDERS.equals(name)){
                           String[] key = changedKey.split("/");
                           String serviceName = key[key.length - 2];
                           zookeeper.exists(changedKey, childWatcher);
                           sr.notifyListeners(serviceName,true);
                       }
                       if(SERVICE.equals(name)){
                           String[] key = changedKey.split("/");
                           // A deleted metadata node removes the whole service from sr when the
                           // path has at least three segments.
                           if( key.length > 2){
                               String serviceName = key[key.length - 2];
                               sr.delService(serviceName);
                           }
                       }
                   }catch(Throwable t){
                       LOGGER.error(" ZooKeeper node exit failed",t);
                       return;
                   }
               }
           }
    }
    /**
     * Registers the default connection listener, then starts the worker thread; if tasks are
     * already queued, the caller is held for one second after the worker starts.
     */
    public void start() {
        addConnectionListener(new DefaultConnectionListener());

        worker = new ZooKeeperWorkerThread();
        worker.setName("dsf2.0-ZooKeeper-Registry");
        // alive must be true before start, otherwise run would exit at once and clear both queues.
        worker.alive = true;
        worker.start();
        if (!taskQueue.isEmpty()) {
            try {
                Thread.sleep(1000);
            } catch (Throwable t) {
                LOGGER.error("start zookeeper exception" + t);
            }
        }
    }

    /**
     * When connected, the stop flag travels as a task, so the tasks queued ahead of it still run;
     * otherwise the flag is set at once and pending tasks are cleared when run ends. join returns
     * after 3000 ms even if the thread is still running.
     */
    public void stop() {
        // if zk is normal,alive=false can stop worker thread soon
        if (isConnected()) {
            taskQueue.add(new Runnable() {
                public void run() {
                    worker.alive = false;
                }
            });

            try {
                worker.join(3000, 0);
            } catch (InterruptedException e) {
                // ignore
            }
        } else {
            try {
                worker.alive = false;
                worker.join(3000, 0);
            } catch (InterruptedException e) {
                // ignore
            }
        }
    }
    
    /**
     * Only metadata registrations do anything; with isMetaData false the queued task does nothing.
     */
    public void register(final String key, final byte[] value,final boolean isMetaData,
			final String checkSum, final String version) {

		taskQueue.add(new Runnable() {

			public void run() {
				if(isMetaData){
					 processMateData(key,checkSum,value,version);
				}
			}
		});
	}
    /**
     * Ensures that the metadata node named by checkSum exists under path. A missing parent or an
     * empty parent leads to creation; a child with the same name leaves it unchanged; a child
     * whose "#"-separated second field equals version is deleted and replaced; any other child is
     * logged.
     */
    private void processMateData(String path,String checkSum,byte[] value,String version) {
        List<String> children = new ArrayList<String>();
        // The name is concatenated directly, e.g. path "/svc/metadata/" and checkSum "abc" give
        // "/svc/metadata/abc", while normalize(path) lists "/svc/metadata".
        String key = path + checkSum;
        try{
            children = zookeeper.getChildren(normalize(path), false);
        }catch (NoNodeException e){
            // create makes any missing ancestors as persistent empty nodes before the metadata
            // node.
            create(normalize(key), value, false, false);
            return;
        }catch (Throwable t){
            LOGGER.error("Get ZooKeeper parent node children failed,path:" + path, t);
            return;
        }
        if(!children.isEmpty()){
           for(String name : children){
               // A child named exactly as checkSum returns at once and ends the loop, so any later
               // children are not examined.
               if(name.equals(checkSum)){
                   return;
               }
               else {
                   // The second "#"-separated field is the child's version, e.g. "abc#2" splits to
                   // ["abc", "2"] and gives "2".
                   String[] versions = name.split("#");
                   if(version != null){
                       if(version.equals(versions[1])){
                           String childPath = normalize(path) + "/" +name;
                           delete(childPath);
                           create(normalize(key), value, false, false);
                       }
                       else{
                           LOGGER.error("more than one metadata branch exist,"+normalize(path) + "/" +name);
                       }
                   }

               }

           }
        }
        else {
            create(normalize(key), value, false, false);
        }
    }

    /**
     * Queues the write for the worker; with isDelete an existing node is removed first so the
     * ephemeral node is created fresh with the new data, and without it an existing node stays and
     * create only logs at debug.
     */
    public void registerEphemeral(final String key, final byte[] value,final boolean isDelete) {
        taskQueue.add(new Runnable() {
            public void run() {
                if(isDelete){
                    delete(normalize(key));
                }
                create(normalize(key), value, true, false);
            }
        });
    }

    /**
     * Deletion runs on the worker; a node that is already gone only produces a debug log.
     */
    public void unregister(final String key) {
        taskQueue.add(new Runnable() {
            public void run() {
                delete(normalize(key));
            }
        });
    }

    /**
     * The listener is called on the worker thread at each connection state change handled in
     * onConnectionChanged.
     */
    public void addConnectionListener(RegistryConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(RegistryConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Normalizes the key so that "/a/" and "/a" share one list; the list is created on first use
     * and stored with put each time.
     */
    public void addNodeListener(String key,
            RegistryNodeListener.NodeChangeEvent event,
            RegistryNodeListener listener) {
        key = normalize(key);
        List<NodeEvent> eventList = nodeListeners.get(key);
        if (eventList == null) {
            eventList = new ArrayList<NodeEvent>();
        }

        eventList.add(new NodeEvent(event, listener));
        nodeListeners.put(key, eventList);
    }

    /**
     * Builtin keys are created as persistent empty nodes on every SyncConnected.
     */
    public void addBuiltinKey(String key) {
        builtinKeys.add(normalize(key));
    }

    public void removeBuiltinKey(String key) {
        builtinKeys.remove(normalize(key));
    }

    /**
     * Strips a single trailing slash and leaves the root "/" as it is, e.g. "/a/b/" gives "/a/b"
     * and "/a//" gives "/a/".
     */
    private String normalize(String key) {
        if (key.equals("/")) {
            return key;
        }

        if (key.endsWith("/")) {
            return key.substring(0, key.length() - 1);
        }

        return key;
    }

    /**
     * Passes null data, which create turns into an empty array; existing nodes are left untouched.
     */
    private void createBuiltinKeys() {
        for (String key : builtinKeys) {
            create(key, null, false, false);
        }
    }

    /**
     * 获取本地封装的children的version，按监听类型（locator、service、instance）分别存放
     * @param parent 父节点路径
     * @param zkCommandType 监听类型
     */
    private Map<String, Long> getLocalChildrenVersion(String parent,ZkCommand.ZkCommandType zkCommandType) {
        // Stores an empty map on the first lookup, so processZkData treats every child of an
        // unseen path as added.
        if(ZkCommand.ZkCommandType.PARENTWATCHERTYPE.equals(zkCommandType)){
            Map<String, Long> versions = parentChildrenVersion.get(parent);
            if (versions == null) {
                versions = new LinkedHashMap();
                parentChildrenVersion.put(parent, versions);
            }
            return versions;
        }
        else if(ZkCommand.ZkCommandType.SERVICEWATCHERTYPE.equals(zkCommandType)){
            Map<String,Long> versions = serviceChildrenVersion.get(parent);
            if(versions == null){
                versions = new LinkedHashMap();
                serviceChildrenVersion.put(parent,versions);
            }
            return versions;
        }
        else if(ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE.equals(zkCommandType)){
            Map<String,Long> versions = childrenVersion.get(parent);
            if(versions == null){
                versions = new LinkedHashMap();
                childrenVersion.put(parent,versions);
            }
            return versions;
        }
        // An unknown type returns null, and processZkData then reports no deletions, changes or
        // additions.
        LOGGER.error("Illegal ZkCommandType, zkCommandType is "+zkCommandType);
        return null;


    }

    /**
     * Makes one exists call per child and records mzxid, the zxid of the child's last data change.
     * A child already gone is left out, and a failed stat is recorded as null, which processZkData
     * treats as an exception entry.
     */
    private Map<String, Long> getRemoteChildrenVersion(String parent, List<String> children) {
        Map<String, Long> versions = new LinkedHashMap();
        for (String child : children) {
           StringBuilder key = new StringBuilder();
                key.append(parent).append("/").append(child);
            try {
                Stat stat = zookeeper.exists(key.toString(), false);
                if (stat != null) {
                    versions.put(child, Long.valueOf(stat.getMzxid()));
                }
            } catch (Throwable t) {
                LOGGER.error("Get ZooKeeper node version failed:", t);
                versions.put(child, null);
            }
        }
        return versions;
    }
 // 新增节点到ZK
    private void create(String key, byte[] value, boolean ephemeral, boolean updatable) {
        // A null value is replaced with an empty array, since the create call and the log lines
        // read its length.
        if (value == null) {
            value = new byte[0];
        }

        CreateMode mode = ephemeral ? CreateMode.EPHEMERAL : CreateMode.PERSISTENT;
        try {
            zookeeper.create(key, value, aclList, mode);
            LOGGER.info(String.format("Create ZooKeeper node successfully: key = %s, data length = %d, ephemeral = %s",
                new Object[] { key, Integer.valueOf(value.length), Boolean.valueOf(ephemeral) }));
        } catch (KeeperException.NoNodeException noEx) {
            // On NoNode, creates the parent as a persistent empty node and retries if it now
            // exists. E.g. "/a/b/c" with no "/a": "/a/b" fails, "/a" is created, "/a/b" is retried
            // and created, then "/a/b/c" is retried.
            int index = key.lastIndexOf("/");
            // For a top-level key such as "/a" the index is 0, so no parent is created and the
            // failure stops here.
            if (0 < index) {
                String parent = key.substring(0, index);
                create(normalize(parent), null, false, updatable);
                try {
                    if (zookeeper.exists(normalize(parent), false) != null) {
                        create(key, value, ephemeral, updatable);
                    } else {
                        LOGGER.error("Create ZooKeeper parent node failed: key = " + parent);
                    }
                } catch (Throwable t) {
                    LOGGER.error("Check ZooKeeper parent node failed: key = " + parent, t);
                }
            }
        } catch (NodeExistsException e) {
            // An existing node is left with its current data and only produces a debug log.
            if (LOGGER.isDebugEnable()) {
                LOGGER.debug("Node exists while creating: " + key);
            }
        } catch (Throwable t) {

            LOGGER.error(String.format("Create ZooKeeper node failed: key = %s, data length = %d, ephemeral = %s",
                new Object[] { key, Integer.valueOf(value.length), Boolean.valueOf(ephemeral) }), t);
        }
    }

    private void delete(String key) {
        try {
            // Version -1 deletes the node whatever its version; a node that still has children
            // fails and lands in the generic error branch.
            zookeeper.delete(key, -1);
            if (LOGGER.isInfoEnable()) {
                LOGGER.info(String.format("Delete ZooKeeper node successfully: key = %s", new Object[] { key }));
            }
        } catch (KeeperException.NoNodeException e) {
            if (LOGGER.isDebugEnable()) {
                LOGGER.debug("no node to delete,exception:" + e.getMessage());
            }
        } catch (Throwable t) {
            LOGGER.error(String.format("Delete ZooKeeper node failed: key = %s", new Object[] { key }), t);
        }
    }

    /**
     * Diffs cached versions against fresh ones. E.g. local {p1:5, p2:7} and remote {p2:9, p3:11}
     * give deleted [p1], modified [p2] and added [p3]. A child with a null remote version is
     * neither modified nor added and is dropped from the stored map, so a later readable pass
     * reports it as added.
     */
    private void processZkData(ZkCommand.ZkCommandType zkCommandType, String parent, List<String> list) {
        Map<String,Long> localChildren = getLocalChildrenVersion(parent,zkCommandType);
        Map<String, Long> remoteChildren = getRemoteChildrenVersion(parent, list);

        List<String> addedList = new ArrayList<String>();
        List<String> modifiedList = new ArrayList<String>();
        List<String> deletedList = new ArrayList<String>();
        List<String> exceptionList = new ArrayList<String>();
        // Only a null map, from an unknown type, skips the comparison; an empty map makes every
        // remote child an addition below.
        if (localChildren != null) {
            for (Entry<String, Long> entry : localChildren.entrySet()) {
                String child = entry.getKey();
                Long localVersion = entry.getValue();
                if (!remoteChildren.containsKey(child)) {
                    deletedList.add(child);
                } else {
                    Long remoteVersion = remoteChildren.get(child);
                    if ((remoteVersion != null) && !remoteVersion.equals(localVersion)) {
                        modifiedList.add(child);
                    }
                }
            }
        }

        for (Entry<String, Long> entry : remoteChildren.entrySet()) {
            String child = entry.getKey();
            if (entry.getValue() == null) {
                exceptionList.add(child);
            } else if ((localChildren != null) && (!localChildren.containsKey(child))) {
                addedList.add(child);
            }
        }

        for (String child : exceptionList) {
            remoteChildren.remove(child);
        }

        // The fresh versions replace the cache before any handler runs; notifications then go out
        // in the order deleted, modified, added.
        if (ZkCommand.ZkCommandType.PARENTWATCHERTYPE.equals(zkCommandType)){
            parentChildrenVersion.put(parent, remoteChildren);
        }
        if(ZkCommand.ZkCommandType.SERVICEWATCHERTYPE.equals(zkCommandType)){
            serviceChildrenVersion.put(parent,remoteChildren);
        }
        if(ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE.equals(zkCommandType)){
            childrenVersion.put(parent,remoteChildren);
        }
        notifyChildrenChanged(parent, deletedList, NodeChangeEvent.DELETED,zkCommandType);

        notifyChildrenChanged(parent, modifiedList, NodeChangeEvent.DATA_CHANGED,zkCommandType);

        notifyChildrenChanged(parent, addedList, NodeChangeEvent.CREATED,zkCommandType);
    }

    /**
     * Must run before the worker processes events, because the handlers call sr without a null
     * check.
     */
    public void init(SRAgentImpl sr) throws Exception{
        this.sr = sr;
    }
    /**
     * Applies only to nodes created after the call.
     */
    public void setAuthList(List<ACL> aclList){
        this.aclList = aclList;
    }
    /**
     * stop uses this to choose between queuing the stop flag as a task and setting it directly.
     */
    private boolean isConnected() {
        return (zookeeper != null)
                && (zookeeper.getState() == ZooKeeper.States.CONNECTED);
    }
}
