/*
 * Wraps a ZooKeeper client as a registry that runs all ZooKeeper reads, writes and listener
 * callbacks on one worker thread. Watcher callbacks and caller requests (register, unregister,
 * stop) become queue entries that this thread drains in a loop. Watch events are routed by the
 * watcher that set them: the normal watcher re-arms node and child watches, and the service
 * watcher re-lists instances under the instance namespace. Child changes are found by comparing
 * each child's mzxid with maps cached per parent, which yields deleted, modified and created lists
 * for nodeListeners. On each SyncConnected the built-in keys are created, and on a first
 * connection or a rebuilt session every registered child watch is set up again. setZookeeper and
 * init must be called before events arrive, since the handlers use both references without null
 * checks.
 */
package com.huawei.csc.usf.registry.old;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.framework.config.DefaultSystemConfig;
import com.huawei.csc.usf.framework.config.SystemConfig;
import com.huawei.csc.usf.registry.common.DefaultConnectionListener;
import com.huawei.csc.usf.registry.common.RegistryConnectionListener;
import com.huawei.csc.usf.registry.common.RegistryNodeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.lang.StringUtils;
import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;
import org.apache.zookeeper.ZooDefs;
import org.apache.zookeeper.ZooKeeper;
import org.apache.zookeeper.data.ACL;
import org.apache.zookeeper.data.Stat;

/**
 * 连接、容灾层
 */
public class OldZooKeeperRegistry
{
    /**
     * Shared logger; info and debug messages are guarded by level checks before strings are built.
     */
    private static final DebugLog LOGGER = LogFactory.getDebugLog(OldZooKeeperRegistry.class);
    
    /**
     * Receives every DISCONNECTED, SESSION_EXPIRED and connected-type event; a HashSet, so
     * notification order is unspecified and equal listeners collapse into one.
     */
    private Set<RegistryConnectionListener> connectionListeners = new HashSet<RegistryConnectionListener>();
    
    /**
     * Maps a normalized path to (event kind, listener) pairs; notifyNodeChanged looks entries up
     * by exact key and event kind, and setInitialWatchers arms watches only for CHILDREN_CHANGED
     * entries.
     */
    public Map<String, List<NodeEvent>> nodeListeners = new HashMap<String, List<NodeEvent>>();
    
    /**
     * Insertion-ordered so createBuiltinKeys creates keys in the order added; ZooKeeper create
     * needs an existing parent, so parents must be added before their children.
     */
    private Set<String> builtinKeys = Collections.newSetFromMap(new LinkedHashMap<String, Boolean>());
    
    // zookeeper child watcher
    private Map<String, Map<String, Long>> childrenVersion = new HashMap<String, Map<String, Long>>();

    // ebus service node watcher
    private Map<String, Map<String, Long>> ebusServicerenVersion = new HashMap<String, Map<String, Long>>();

    /**
     * Supplied through setZookeeper; close sets it to null after closing the session.
     */
    private ZooKeeper zookeeper = null;

    //zookeeper path
    private String groupNode = "/locks";
    
    /**
     * ACL used by every create; defaults to ZooKeeper's open ACL until setAuthAcl replaces it.
     */
    private List<ACL> aclList = ZooDefs.Ids.OPEN_ACL_UNSAFE;
    
    /**
     * Counts SyncConnected events; a value of 1 marks the first connection in tellConnectedType.
     */
    private int connectedCount = 0;
    
    /**
     * Created by start; stop clears its alive flag and waits for it.
     */
    private ZooKeeperWorkerThread worker;

    /**
     * Paths with this prefix take the service-instance branches in onNodeChildrenChanged,
     * setChildrenWatcher, setNodeWatcher and notifyNodeChanged.
     */
    private static final String INSTANCE_NAMESPACE = "/ebus/instances";
    
    //普通的zookeeper watcher
    private Watcher watcher = new ZooKeeperWatcher();

    //ebus服务的zookeeper watcher
    private Watcher ebusWatcher = new EbusZooKeeperWatcher();
    
    /**
     * Static, so every instance of this class and both watcher types feed the same queue.
     */
    private static Queue<OldZkCommand> eventQueue = new ConcurrentLinkedQueue<OldZkCommand>();
    
    /**
     * Per-instance work list; register, registerEphemeral, unregister and stop enqueue Runnables
     * here so they run on the worker thread.
     */
    private Queue<Runnable> taskQueue = new ConcurrentLinkedQueue<Runnable>();
   
    /**
     * Told through delebusService about first-level instance children that have vanished.
     */
    private OldSRAgentImpl sr = null;

    /**
     * Session id saved after CONNECTED or SESSION_REBUILT; a later SyncConnected with the same id
     * means the session survived.
     */
    private long lastSessionId = 0;
    
    
    /**
     * Must be set before start, because the worker dereferences this handle for every event and
     * task.
     */
    public void setZookeeper(ZooKeeper zookeeper){
    	this.zookeeper = zookeeper;
    }
    
    /**
     * Returns the static queue shared by all instances.
     */
    public Queue<OldZkCommand> getEventQueue() {
        return eventQueue;
    }

    /** 关注一般服务节点的离线事件 */
	class ZooKeeperWatcher implements Watcher
    {
        /**
         * Runs on ZooKeeper's event thread and only enqueues, so handling happens on the worker
         * thread; the NORMALWATCHERTYPE tag selects the normal dispatch branch.
         */
        @Override
        public void process(WatchedEvent event)
        {
             if(LOGGER.isInfoEnable()) 
             { 
                 LOGGER.info("SyncManage receive a old dsf vision WatchedEvent from zookeeper server, put it into the eventQueue. ["+event+"]");  
             }
            
             OldZkCommand zkCommand = new OldZkCommand(OldZkCommand.OldZkCommandType.NORMALWATCHERTYPE, event);
             eventQueue.add(zkCommand);
        }
    }
	
	/** 关注ebus服务节点的上线离线事件 */
    class EbusZooKeeperWatcher implements Watcher
    {
        /**
         * Same as the normal watcher but tagged SERVICEWATCHERTYPE, so instance-level changes go
         * to the service handlers.
         */
        @Override
        public void process(WatchedEvent event)
        {
             if(LOGGER.isInfoEnable()) 
             { 
                 LOGGER.info("SyncManage receive a old dsf vision WatchedEvent from zookeeper server, put it into the eventQueue. ["+event+"]");  
             }
             
             OldZkCommand zkCommand = new OldZkCommand(OldZkCommand.OldZkCommandType.SERVICEWATCHERTYPE, event);
             eventQueue.add(zkCommand);
        }
    }

    /**
     * Single consumer for both queues; running everything here keeps the version caches and
     * listener calls on one thread.
     */
    class ZooKeeperWorkerThread extends Thread
    {
        /**
         * Volatile so stop, called from another thread or from a queued task, is seen by the loop.
         */
        volatile boolean alive = false;

        @Override
        public void run()
        {
            // Each pass drains events first and then tasks, so watch events queued before a task
            // are handled before it.
            while (alive)
            {
                try
                {
                    int count = 0;
                    count += processEventQueue();
                    count += processTaskQueue();
                    
                    // Sleeps 10 ms only when both queues were empty, so bursts are drained without
                    // delay while idle polling stays cheap.
                    if (0 == count)
                    {
                        Thread.sleep(10);
                    }
                }
                catch (Throwable t)
                {
                    // Catching Throwable keeps the loop alive after any failure in a handler.
                    LOGGER.error("unexpected exception:", t);
                }
            }

            // After the loop ends the session is closed and pending entries are dropped, so tasks
            // queued after shutdown never run.
            close();
            
            eventQueue.clear();
            taskQueue.clear();
        }
    }
    
    /**
     * Polls until the queue is empty and returns how many entries were handled, which the worker
     * uses to decide whether to sleep.
     */
    private int processEventQueue()
    {
        int count = 0;
        while (true)
        {
            OldZkCommand zkCommand = eventQueue.poll();
            if (null == zkCommand)
            {
                break;
            }
            count++;
            
            switch (zkCommand.getZkCommandType())
            {
            case NORMALWATCHERTYPE:
            {
                WatchedEvent event = zkCommand.getWatchedEvent();
                // Events of type None carry only a connection state, so they fall into default and
                // reach onConnectionChanged.
                switch (event.getType())
                {
                    case NodeCreated:
                        onNodeCreated(event.getPath());
                        break;
                        
                    case NodeDeleted:
                        onNodeDeleted(event.getPath());
                        break;
                        
                    case NodeDataChanged:
                        onNodeDataChanged(event.getPath());
                        break;
                        
                    case NodeChildrenChanged:
                        // false marks the normal watcher, which lets first-level instance nodes
                        // take the diff branch that calls delebusService.
                        onNodeChildrenChanged(event.getPath(),false);
                        break;
                        
                    default:
                        onConnectionChanged(event.getState());
                        break;
                }
                break;
            }
            case SERVICEWATCHERTYPE:
            {
                WatchedEvent serviceEvent = zkCommand.getWatchedEvent();
                switch (serviceEvent.getType())
                {
                    //在watch列表中的zk节点创建，调用onServiceNodeCreated再次进行获取并设置watcher
                    case NodeCreated:
                        onServiceNodeCreated(serviceEvent.getPath());
                		break;
                		
                    //在watch列表中的zk节点删除，调用onServiceNodeDeleted重新设置watcher
                    case NodeDeleted:   
                    	onServiceNodeDeleted(serviceEvent.getPath()); 
                        break;
                        
                    //在watch列表中的zk节点发生数据变化，调用onServiceNodeDataChanged再次进行获取并设置watcher
                    case NodeDataChanged:
                        onServiceNodeDataChanged(serviceEvent.getPath());
                        break;
                        
                    case NodeChildrenChanged:
                        // true skips the first-level diff branch, so instance paths go straight to
                        // setChildrenWatcher.
                        onNodeChildrenChanged(serviceEvent.getPath(),true);
                        break;
                        
                    default:
                    	// Connection-state events that arrive through the service watcher are only
                    	// logged; onConnectionChanged is reached only from the normal branch.
                    	LOGGER.error("unknow event type, type is:" + serviceEvent.getType());
                        break;
                }
                break;
            }
            default:
                break;
            }

        }
        return count;
    }

    /**
     * Runs each queued task in FIFO order; a failing task is logged and the remaining tasks still
     * run. Returns the number of tasks taken.
     */
    private int processTaskQueue()
    {
        int count = 0;
        while (true)
        {
            Runnable task = taskQueue.poll();
            if (null == task)
            {
                break;
            }
            count++;
            
            try
            {
                task.run();
            }
            catch (Throwable t)
            {
                LOGGER.error("Unexpected exception: ", t);
            }
        }
        return count;
    }

    /**
     * Only Disconnected, Expired and SyncConnected notify connection listeners; the other states
     * are only logged.
     */
    private void onConnectionChanged(Watcher.Event.KeeperState state)
    {
        switch (state)
        {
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
            notifyConnectionChanged(RegistryConnectionListener.ConnectionEvent.DISCONNECTED);
            break;
            
        case Expired:
            LOGGER.error("ZooKeeper session expired.");
            notifyConnectionChanged(RegistryConnectionListener.ConnectionEvent.SESSION_EXPIRED);
            break;
            
        case SyncConnected:
        	connectedCount ++; //每次连接后递加次数
            LOGGER.info("ZooKeeper connection established.");            
            // Built-in keys are created synchronously before listeners are told, so a listener
            // reacting to the connection sees them already attempted.
            createBuiltinKeys();
            RegistryConnectionListener.ConnectionEvent connectedType = tellConnectedType();
            notifyConnectionChanged(connectedType);
            // SESSION_RECOVERED skips re-arming because ZooKeeper keeps a resumed session's
            // watches; a new session starts with none.
            if ((connectedType == RegistryConnectionListener.ConnectionEvent.CONNECTED)
                    || (connectedType == RegistryConnectionListener.ConnectionEvent.SESSION_REBUILT))
            {
                // Recorded before setInitialWatchers so the next SyncConnected compares against
                // this session.
                lastSessionId = zookeeper.getSessionId();
            	//首次连接或会话重建后，设置所有已注册的watcher
            	setInitialWatchers();
            }
            break;
            
        default:
            LOGGER.error("Unexpected ZooKeeper state: " + state.toString());
            break;
        }
    }
    
    /**
     * Example: the first SyncConnected gives count 1, so CONNECTED, and session id A is saved; a
     * reconnect still on A gives SESSION_RECOVERED; after expiry the new id B differs from A, so
     * SESSION_REBUILT.
     */
    private RegistryConnectionListener.ConnectionEvent tellConnectedType()
    {
    	if ( connectedCount == 1 )
    	{
    		return RegistryConnectionListener.ConnectionEvent.CONNECTED;
    	}
    	else
    	{
        	long currSessionId =  zookeeper.getSessionId();
        	
        	if ( lastSessionId == currSessionId )
        	{
        		return RegistryConnectionListener.ConnectionEvent.SESSION_RECOVERED;
        	}
        	else
        	{
        		return RegistryConnectionListener.ConnectionEvent.SESSION_REBUILT;
        	}
    	}
    }

    /**
     * Creation of a watched node re-arms its exists watch and notifies CREATED listeners through
     * setNodeWatcher.
     */
    private void onNodeCreated(String key)
    {
        setNodeWatcher(key, RegistryNodeListener.NodeChangeEvent.CREATED);
    }
    
    /**
     * Any data change below a service node triggers a full re-list of that node's children.
     */
    private void onServiceNodeDataChanged(String key)
    {
        setServiceNodeWatcher(key, RegistryNodeListener.NodeChangeEvent.DATA_CHANGED);
    }

    /**
     * Creation below a service node is also handled by a full re-list, not by reading only the new
     * node.
     */
    private void onServiceNodeCreated(String key)
    {
        setServiceNodeWatcher(key, RegistryNodeListener.NodeChangeEvent.CREATED);
    }

    /**
     * Also covers lock nodes, which setNodeWatcher skips without re-arming.
     */
    private void onNodeDeleted(String key)
    {
        setNodeWatcher(key, RegistryNodeListener.NodeChangeEvent.DELETED);
    }
    
    //service删除事件
    private void onServiceNodeDeleted(String key)
    {
        // Re-arms with the normal watcher, so a later re-creation arrives as a normal NodeCreated;
        // no listener is told of the deletion here.
        try
        {
            //重新设置节点watcher
            zookeeper.exists(key, watcher);
        }
        catch (Throwable t)
        {
            LOGGER.error("Set ZooKeeper node watcher failed, key = " + 
                key + "," +
                "event type:" + 
                "ServiceNodeDeleted", t);
        }
    }

    /**
     * Re-arms the exists watch and passes DATA_CHANGED to listeners registered for that event.
     */
    private void onNodeDataChanged(String key)
    {
        setNodeWatcher(key, RegistryNodeListener.NodeChangeEvent.DATA_CHANGED);
    }

    /**
     * Normal-watcher events on instance paths diff first-level children, drop lost services and
     * rescan changed ones; every other case re-lists and diffs through setChildrenWatcher.
     */
    private void onNodeChildrenChanged(String key, boolean isChild)
    {	
		//如果patent是/ebus/instances或者是其子节点（service节点）的掉线通知，就需要把对应的服务降权
    	//非ebus服务通知注册分组时如果为/ebus/instances也需要触发修改watch事件
		if ( key.startsWith(INSTANCE_NAMESPACE) && !isChild )
		{
			List<String> children;
			
			try 
			{
				// Re-arms the child watch with the normal watcher, so the next change at this
				// level comes back here with isChild false.
				children = zookeeper.getChildren(key, watcher);
			}
			catch (Throwable t)
			{
				LOGGER.error("Get ZooKeeper node children failed", t);
				return;
			}
			
            // Comes from ebusServicerenVersion, which is kept apart from childrenVersion; it is
            // created empty on first use, so every remote child then counts as added.
            Map<String, Long> localChildren = getLocalServiceVersion(key);
            //获取一级目录下的子目录列表及其版本
            Map<String, Long> remoteChildren = getRemoteChildrenVersion(key, children);
            
            List<String> addedList = new ArrayList<String>();
            List<String> modifiedList = new ArrayList<String>();
            List<String> deletedList = new ArrayList<String>();
            List<String> exceptionList = new ArrayList<String>();
            
            //对比本地节点与zookeeper内的节点信息，得出新增的和删除的节点列表
            for (Map.Entry<String, Long> entry : localChildren.entrySet())
            {
                String child = entry.getKey();
                // Cached maps hold no null versions, because failed lookups are removed before
                // each put, so unboxing here is safe.
                long localVersion = entry.getValue();
                
                if (!remoteChildren.containsKey(child))
                {
                    deletedList.add(child);
                    continue;
                }
                
                // Example: local {s1=100, s2=120}, remote {s2=130, s3=140, s4=null} gives deleted
                // [s1], modified [s2], added [s3] and exception [s4].
                Long remoteVersion = remoteChildren.get(child);
                if ((null != remoteVersion)
                        && (localVersion != remoteVersion))
                {
                    modifiedList.add(child);
                }
            }
            
            for (Map.Entry<String, Long> entry : remoteChildren.entrySet())
            {
                String child = entry.getKey();
                
                //获取remoteChildren的值失败
                if (null == entry.getValue())
                {
                    // A null version means the exists call threw, so the child's state is unknown
                    // and it is neither added nor cached.
                    exceptionList.add(child);
                    continue;
                }
                
                if (!localChildren.containsKey(child))
                {
                    addedList.add(child);
                }
            }
            
            //将获取remoteChildren的值失败的节点从getRemoteChildrenversion的结果里删除
            for (String child : exceptionList)
            {
                // A child left uncached is seen as added on a later diff once its version can be
                // read.
                remoteChildren.remove(child);
            }

            
            // The cache is replaced before any callbacks run, so a re-entrant diff during them
            // compares against the new state.
            ebusServicerenVersion.put(key, remoteChildren);
                      
			//发生掉线的节点，需要降权对应的服务
			if (!deletedList.isEmpty())
			{
				for (String serverName : deletedList)
				{
					// Each vanished first-level child name goes to the agent; sr must have been
					// set through init.
					sr.delebusService(serverName);
				}
			}
			
			//对于修改的节点列表,无需通知逻辑模块,需要重新设置watcher
			if (!modifiedList.isEmpty())
			{
				for (String serverName : modifiedList)
				{
					StringBuilder path  = new StringBuilder();
					path.append(key).append("/").append(serverName);
					// Rescanning the second-level node makes setChildrenWatcher run its own diff
					// and notify listeners of instance-level changes.
					setChildrenWatcher(path.toString());
				}
			}
			
            //对于增加的节点列表,无需通知逻辑模块,需要设置watcher
            if ( !addedList.isEmpty() )
            {
                for ( String serverName : addedList )
                {
                    StringBuilder path  = new StringBuilder();
                    path.append(key).append("/").append(serverName);
                    // A new first-level child is rescanned the same way; with no cache for it yet,
                    // all its instances are reported as CREATED.
                    setChildrenWatcher(path.toString());
                }
            }
		}
		else
		{
	        //设置子节点watcher
	        setChildrenWatcher(key);
		}
    }
    
    /**
     * Called after CONNECTED or SESSION_REBUILT; only CHILDREN_CHANGED entries arm watches,
     * instance keys are walked two levels down, and other keys get a single child watch unless
     * they fall under the lock node.
     */
    private void setInitialWatchers()
    {
	    for (Map.Entry<String, List<NodeEvent>> entry : nodeListeners.entrySet())
        {
            String key = entry.getKey();
            
            for (NodeEvent event : entry.getValue())
            {
                if (event.event == RegistryNodeListener.NodeChangeEvent.CHILDREN_CHANGED)   //每个注册service节点
                { 
                	if ( key.startsWith(INSTANCE_NAMESPACE) )
                	{
						List<String> children = new ArrayList<String>();
						
						// 1.首先读取一级节点中的所有服务分组列表，如idcp/mcs/aclService/instance1
                        try
                        {
                            // The first level uses the normal watcher, so its later child changes
                            // reach the instance diff in onNodeChildrenChanged.
                            children = zookeeper.getChildren(key, watcher);
                            Map<String, Long> remoteServiceVersion = getRemoteChildrenVersion(key, children);
                            // Removing null values from the values view drops children whose
                            // version lookup failed, so the cache never holds nulls.
                            remoteServiceVersion.values().removeAll(Collections.singleton(null));
                            
                            ebusServicerenVersion.put(key, remoteServiceVersion); 
                        }
                        catch (Throwable t)
                        {
                            LOGGER.error("Get ZooKeeper ebus node  failed,path:" + key, t);
                            // break leaves the loop over this key's listener entries, and
                            // processing goes on with the next key.
                            break;
                        }
                        
                        //2.遍历服务列表，比如idcp/mcs/aclService/instance1/203.0.113.10:20000，即二级节点列表
                        if (!children.isEmpty())
                        {
                            List<String> serviceChildren = new ArrayList<String>();
                            for (String serviceName : children)
                            {
                            	StringBuilder path = new StringBuilder();            	
                            	path.append(key);
                            	path.append("/");
                            	path.append(serviceName);
                            	
                                //3.设置二级节点watcher
                                try
                                {
                                    // The second level uses the service watcher, so later instance
                                    // changes come through SERVICEWATCHERTYPE to
                                    // setServiceNodeWatcher.
                                    serviceChildren = zookeeper.getChildren(path.toString(), ebusWatcher);
                                    Map<String, Long> remoteVersion = getRemoteChildrenVersion(path.toString(), serviceChildren);
                                    remoteVersion.values().removeAll(Collections.singleton(null));
                                    childrenVersion.put(path.toString(), remoteVersion);
                                }
                                catch (Throwable t)
                                {
                                    LOGGER.error("Get ZooKeeper service node children failed,path:" + path.toString(), t);
                                }
                                
                                //4.通知二级节点变化
                                if (!serviceChildren.isEmpty())
                                {
                                    // Every current instance is reported as CREATED whatever was
                                    // cached before, so listeners rebuild their full view after a
                                    // new session.
                                    notifyChildrenChanged(
                                        path.toString(), 
                                        serviceChildren, 
                                        RegistryNodeListener.NodeChangeEvent.CREATED);
                                }
                            }
                        }
                	}
                	else
                	{
                        //判断是否为freemon内部使用的节点，如果是内部使用的节点/locks，暂不设置节点监听
                        SystemConfig systemConfig = new DefaultSystemConfig();
                        // Example: a root dir of "/app" makes the lock node "/app/locks"; an empty
                        // root dir leaves it as groupNode alone.
                        String rootDir = systemConfig.getZkRootDir("dsf_default");
                        String lockNode = groupNode;
                        if (!StringUtils.isEmpty(rootDir))
                        {
                            lockNode = rootDir + groupNode;
                        }						

                        //获取到一级节点后，设置了一级节点的watcher，则会进入onNodeChildrenChanged，取子/父节点名称相同的列表
                        if (!key.startsWith(lockNode))
                        {
	    	            	setChildrenWatcher(key);
                        }
                	}
                }
            }
        }
    }
    
    /**
     * 给指定path添加watcher，对比本地与zookeeper中子节点的版本，
     * 最后通知监听模块有哪些子节点新增/修改/删除
     * 
     * @param parent
     */
    private void setChildrenWatcher(String parent)
    {
        List<String> children = new ArrayList<String>();
        
        try
        {    	
        	// The watcher is chosen by prefix: instance paths use the service watcher, whose
        	// events come back here through setServiceNodeWatcher, and other paths use the normal
        	// watcher, which returns here through onNodeChildrenChanged.
        	if ( parent.startsWith(INSTANCE_NAMESPACE))
        	{
                children = zookeeper.getChildren(parent, ebusWatcher);
        	}
        	else
        	{
                children = zookeeper.getChildren(parent, watcher);
        	}
        }
        catch (Throwable t)
        {
            LOGGER.error("Get ZooKeeper node children failed", t);
            return;
        }
        
        // Cached in childrenVersion, apart from the first-level instance cache; it starts empty,
        // so the first scan of a parent reports all children as CREATED.
        Map<String, Long> localChildren = getLocalChildrenVersion(parent);
        Map<String, Long> remoteChildren = getRemoteChildrenVersion(parent, children);
        
        List<String> addedList = new ArrayList<String>();
        List<String> modifiedList = new ArrayList<String>();
        List<String> deletedList = new ArrayList<String>();
        List<String> exceptionList = new ArrayList<String>();
        
        //对比本地节点与zookeeper内的节点信息，得出新增的和删除的节点列表
        for (Map.Entry<String, Long> entry : localChildren.entrySet())
        {
            String child = entry.getKey();
            long localVersion = entry.getValue();
            
            if (!remoteChildren.containsKey(child))
            {
                deletedList.add(child);
                continue;
            }
            
            Long remoteVersion = remoteChildren.get(child);
            if ((null != remoteVersion)
                    && (localVersion != remoteVersion))
            {
                modifiedList.add(child);
            }
        }
        
        for (Map.Entry<String, Long> entry : remoteChildren.entrySet())
        {
            String child = entry.getKey();
            
            //获取remoteChildren的值失败
            if (null == entry.getValue())
            {
                exceptionList.add(child);
                continue;
            }
            
            if (!localChildren.containsKey(child))
            {
                addedList.add(child);
            }
        }
        
        //将获取remoteChildren的值失败的节点从getRemoteChildrenversion的结果里删除
        for (String child : exceptionList)
        {
            remoteChildren.remove(child);
        }

        // Failed children are already removed, so the cache holds only readable versions before
        // listeners are notified.
        childrenVersion.put(parent, remoteChildren);

        // Notifications go deleted, then modified, then created, with one callback per child path.
        notifyChildrenChanged(parent, deletedList, RegistryNodeListener.NodeChangeEvent.DELETED);
        notifyChildrenChanged(parent, modifiedList, RegistryNodeListener.NodeChangeEvent.DATA_CHANGED);       
        notifyChildrenChanged(parent, addedList, RegistryNodeListener.NodeChangeEvent.CREATED);    

    }

    /**
     * 设置注册节点的watcher，并通知监听模块节点变化
     * 
     * @param key
     * @param event
     */
    private void setNodeWatcher(String key, RegistryNodeListener.NodeChangeEvent event)
    {
        // Outside the instance namespace, a non-lock key gets an exists watch and its listeners
        // hear the event; inside it, CREATED or DATA_CHANGED expands the second level and DELETED
        // only re-arms.
        try
        {
        	if ( !key.startsWith(INSTANCE_NAMESPACE))
        	{
                //判断是否为freemon内部使用的节点，如果是内部使用的节点/locks，暂不设置节点监听
                SystemConfig systemConfig = new DefaultSystemConfig();
                String rootDir = systemConfig.getZkRootDir("dsf_default");
                String lockNode = groupNode;
                if (!StringUtils.isEmpty(rootDir))
                {
                    lockNode = rootDir + groupNode;
                }
                // Lock-node keys are skipped entirely: no watch is set and no listener is told.
                if (!key.startsWith(lockNode))
                {	
                    // exists arms the watch whether or not the node exists, so a later creation of
                    // a missing node also fires.
                    zookeeper.exists(key, watcher);
                    // Listen and changed key are the same path and event, so only listeners
                    // registered for exactly this event kind on this key are called.
                    notifyNodeChanged(key,event, key, event);
                }
        	}
        	else
        	{
        		//如果监控的是/ebus/instances下的第一级节点的创建事件，需要设置二级节点的watcher并通知
        		//逻辑模块二级节点的创建
        		if ( (event == RegistryNodeListener.NodeChangeEvent.CREATED)
        		    || (event == RegistryNodeListener.NodeChangeEvent.DATA_CHANGED) )
        		{
					// Mirrors the instance branch of setInitialWatchers: the first level is
					// watched with the normal watcher, and each second-level node is listed with
					// the service watcher and reported as CREATED.
					List<String> children = zookeeper.getChildren(key, watcher);
					if ( !children.isEmpty() )
					{
					    List<String> serviceChildren = new ArrayList<String>();
						for ( String serviceName : children )
						{
	                        StringBuilder path = new StringBuilder();        
							path.append(key).append("/").append(serviceName);							
							
	                        //3.设置二级节点watcher
	                        try
	                        {
	                            serviceChildren = zookeeper.getChildren(path.toString(), ebusWatcher);
	                            Map<String, Long> remoteVersion = getRemoteChildrenVersion(path.toString(), serviceChildren);
	                            remoteVersion.values().removeAll(Collections.singleton(null));
	                            childrenVersion.put(path.toString(), remoteVersion);
	                        }
	                        catch (Throwable t)
	                        {
	                            LOGGER.error("Get ZooKeeper service node children failed,path:" + path.toString(), t);
	                        }
	                        
	                        //4.通知二级节点变化
	                        if (!serviceChildren.isEmpty())
	                        {
	                            notifyChildrenChanged(
                                    path.toString(), 
                                    serviceChildren, 
                                    RegistryNodeListener.NodeChangeEvent.CREATED);
	                        }
						}
					}
        		}
        		else if (event == RegistryNodeListener.NodeChangeEvent.DELETED)
        		{
        		    //设置基本的watcher，但不获取数据
        		    zookeeper.exists(key, watcher);
        		}
        	}
        }
        catch (Throwable t)
        {
            // One catch covers the whole method, so a failure on the first-level listing stops the
            // remaining work for this key.
            LOGGER.error("Set ZooKeeper node watcher failed, key = " + key, t);
        }
    }
    
    /**
     * The event argument is not used; every service-level change leads to the same full re-list
     * and diff.
     */
    private void setServiceNodeWatcher(String key, RegistryNodeListener.NodeChangeEvent event)
    {
        //这里无论服务service中的服务实例发生创建、删除、更新操作，先将服务service的所有实例获取出来
        //避免出现本地存储的服务service的中的实例不是最新的情况
        //先设置watcher，再进行获取，启动的时候先获取并设置watcher
        setChildrenWatcher(key);
    }

    /**
     * Each listener is called in its own try, so one throwing listener does not stop the others.
     */
    private void notifyConnectionChanged(RegistryConnectionListener.ConnectionEvent event)
    {
        LOGGER.info("notifyConnectionChanged, ConnectionEvent["+event+"].");
        
        for (RegistryConnectionListener listener : connectionListeners)
        {
            try
            {
                listener.onConnectionChanged(event);
            }
            catch (Throwable t)
            {
                LOGGER.error("Unexpected exception:", t);
            }
        }
    }

    /**
     * Builds parent/child for each name and reports it as a CHILDREN_CHANGED event on the parent;
     * an empty list notifies nobody.
     */
    private void notifyChildrenChanged(
            String parent, 
            List<String> children, RegistryNodeListener.NodeChangeEvent event)
    {
        for (String child : children)
        {
            StringBuilder key = new StringBuilder();
            key.append(parent).append("/").append(child);
            
            notifyNodeChanged(
                parent, 
                RegistryNodeListener.NodeChangeEvent.CHILDREN_CHANGED, 
                key.toString(), 
                event);
        }
    }

    /**
     * For CREATED and DATA_CHANGED the node data is read without a watch and passed to listeners;
     * if that read fails nobody is notified, and for DELETED the data is null.
     */
    private void notifyNodeChanged(String listenKey, RegistryNodeListener.NodeChangeEvent listenEvent,
            String changedKey, RegistryNodeListener.NodeChangeEvent changedEvent)
    {
        byte[] data = null;
        if ((changedEvent == RegistryNodeListener.NodeChangeEvent.CREATED)
                || (changedEvent == RegistryNodeListener.NodeChangeEvent.DATA_CHANGED))
        {
            try
            {
                data = zookeeper.getData(changedKey, false, null);
            }
            catch (Throwable t)
            {
                LOGGER.error("Get ZooKeeper node data failed", t);
                return;
            }
        }        
        
        //避免服务ebus副本节点发送变化导致其监听未通知
        if ( changedKey.startsWith(INSTANCE_NAMESPACE) )
        {
            // Example: a change at /ebus/instances/a/b/c is looked up under /ebus/instances and
            // not under /ebus/instances/a/b, so instance listeners must be registered on the
            // namespace root.
            listenKey = INSTANCE_NAMESPACE;
        }

        List<NodeEvent> NodeEvents = nodeListeners.get(listenKey);
        if ((null != NodeEvents) && !NodeEvents.isEmpty())
        {
            for (NodeEvent event : NodeEvents)
            {
                // Only entries whose registered kind equals listenEvent are called; child
                // notifications therefore reach CHILDREN_CHANGED entries.
                if (event.event == listenEvent)
                {
                    try
                    {
                        event.listener.onNodeEvent(changedEvent, changedKey, data);
                    }
                    catch (Throwable t)
                    {
                        LOGGER.error("Unexpected exception:", t);
                    }
                }
            }
        }
    }
    
    /**
     * Adds the default connection listener and starts the worker; the zookeeper handle must
     * already be set because the loop uses it as soon as events arrive.
     */
    public void start()
    {
        addConnectionListener(new DefaultConnectionListener());
        
        worker = new ZooKeeperWorkerThread();
        worker.setName("dsf-ZooKeeper-Registry");
        worker.alive = true;
        worker.start();
    }

    /**
     * When not connected, the flag is cleared directly; when connected, shutdown is queued as a
     * task so earlier register and unregister tasks run first. Both paths wait up to 3 seconds,
     * and an interrupt ends the wait early without error.
     */
    public void stop()
    {
        if (!isConnected())
        {
            try
            {
                worker.alive = false;
                worker.join(3000, 0);
            }
            catch (InterruptedException e)
            {
                //ignore
            }
        }
        else
        {
            //停止worker线程
            taskQueue.add(new Runnable()
            {    
                @Override
                public void run()
                {
                    worker.alive = false;
                }
            });
            
            try
            {
                worker.join(3000, 0);
            }
            catch (InterruptedException e)
            {
                //ignore
            }
        }
    }

    /**
     * Runs on the worker thread; with isDelete the node is removed and re-created, otherwise an
     * existing node keeps its old data because NodeExists is only logged.
     */
    public void register(final String key, final byte[] value, final boolean isDelete)
    {
        taskQueue.add(new Runnable()
        {    
            @Override
            public void run()
            {
                if (isDelete)
                {
                    delete(normalize(key));
                }
                
                //注册持久化节点（最后一个参数表示是否updatable）
                create(normalize(key), value, false, false);
            }
        });
    }

    /**
     * Deleting first means the node is re-created under the current session with the new value,
     * even if an older ephemeral copy still exists.
     */
    public void registerEphemeral(final String key, final byte[] value)
    {
        taskQueue.add(new Runnable()
        {
            @Override
            public void run()
            {
                //先删除已有节点
                delete(normalize(key));
                
                //注册临时节点
                create(normalize(key), value, true, false);
            }
        });
    }

    /**
     * Removal is queued, so it happens after tasks enqueued before it; a missing node is only
     * logged at debug level.
     */
    public void unregister(final String key)
    {
        taskQueue.add(new Runnable()
        {    
            @Override
            public void run()
            {
                delete(normalize(key));
            }
        });
    }

    /**
     * Listeners added after a connection event only hear later events.
     */
    public void addConnectionListener(RegistryConnectionListener listener)
    {
        connectionListeners.add(listener);
    }

    /**
     * Appends without checking for duplicates, so adding the same listener twice gives two
     * callbacks. No watch is armed here; one is set by setInitialWatchers on the next new session
     * or when the path is already watched.
     */
    public void addNodeListener(String key, RegistryNodeListener.NodeChangeEvent event, RegistryNodeListener listener)
    {
        // 任意一级节点名称最后的/都需要去掉，否则会出现新注册一级节点watcher添加不上的问题
        key = normalize(key);
        
        List<NodeEvent> eventlist = nodeListeners.get(key);
        if (eventlist == null)
        {
            eventlist = new ArrayList<NodeEvent>();
        }

        eventlist.add(new NodeEvent(event, listener));	        
        nodeListeners.put(key, eventlist);
    }
 
    /**
     * Keys are created on every SyncConnected, not when they are added.
     */
    public void addBuiltinKey(String key)
    {
        builtinKeys.add(normalize(key));
    }
    
    /**
     * Strips one trailing slash: "/a/b/" becomes "/a/b", "/a//" becomes "/a/", and "/" is kept as
     * is. A null key throws.
     */
    private String normalize(String key)
    {
        if (key.equals("/"))
        {
            return key;
        }
        
        if (key.endsWith("/"))
        {
            return key.substring(0, key.length() - 1);
        }
        
        return key;
    }

    /**
     * The field is cleared only when close returns normally; an interrupt leaves the reference in
     * place.
     */
    private void close()
    {
        LOGGER.info("close zookeeper.");
        
        if (zookeeper != null) 
        {
            try 
            {
                zookeeper.close();
                zookeeper = null;
            } 
            catch (InterruptedException e) 
            {
                //we will not process this exception
            }
        }
    }

    /**
     * Creates each key as an empty persistent node; keys that already exist are left unchanged.
     */
    private void createBuiltinKeys()
    {
        for (String key : builtinKeys)
        {
            create(key, null, false, false);
        }
    }

    /**
     * Creates and stores an empty map for an unseen parent, so later puts through the returned map
     * update the cache.
     */
    private Map<String, Long> getLocalChildrenVersion(String parent)
    {
        Map<String, Long> versions = childrenVersion.get(parent);
        if (versions == null)
        {
            versions = new LinkedHashMap<String, Long>();
            childrenVersion.put(parent, versions);
        }
        
        return versions;
    }

    /**
     * Same lazy creation for the first-level instance cache.
     */
    private Map<String, Long> getLocalServiceVersion(String parent)
    {
        Map<String, Long> versions = ebusServicerenVersion.get(parent);
        if (versions == null)
        {
            versions = new LinkedHashMap<String, Long>();
            ebusServicerenVersion.put(parent, versions);
        }
        
        return versions;
    }
    
    /**
     * Versions are mzxid values, which change on every data write to the child. A child removed
     * between listing and exists is left out and so counts as deleted, and a child whose lookup
     * throws gets null. The map keeps the listing order.
     */
    private Map<String, Long> getRemoteChildrenVersion(String parent, List<String> children)
    {
        Map<String, Long> versions = new LinkedHashMap<String, Long>();
        
        for (String child : children)
        {
            StringBuilder key = new StringBuilder();
            key.append(parent).append("/").append(child);
            
            try
            {
                Stat stat = zookeeper.exists(key.toString(), false);
                if (null != stat)
                {
                    versions.put(child, stat.getMzxid());
                }
            }
            catch (Throwable t)
            {
                LOGGER.error("Get ZooKeeper node version failed:", t);
                
                versions.put(child, null);
            }
        }
        
        return versions;
    }
    
    /**
     * A null value is stored as an empty array; NodeExists is logged at debug level and the
     * existing data is kept, while other failures are logged as errors.
     */
    private void create(String key, byte[] value, boolean ephemeral, boolean updatable)
    {
        if (null == value)
        {
            value = new byte[0];
        }
        
        CreateMode mode = ephemeral ? 
            CreateMode.EPHEMERAL : CreateMode.PERSISTENT;
        
        try
        {
            zookeeper.create(key, value, aclList, mode);
            
            LOGGER.info(String.format(
                "Create ZooKeeper node successfully: key = %s, data length = %d, ephemeral = %s", 
                key, 
                value.length, 
                ephemeral));
        }
        catch (KeeperException.NodeExistsException e)
        {
            if (LOGGER.isDebugEnable())
            {
                LOGGER.debug("Node exists while creating: " + key);
            }
        }
        catch (Throwable t)
        {
            LOGGER.error(
                    String.format(
                            "Create ZooKeeper node failed: key = %s, data length = %d, ephemeral = %s", 
                            key, 
                            value.length, 
                            ephemeral), 
                    t);
        }
    }
    
    /**
     * Version -1 deletes whatever the current version is; a missing node is logged at debug level,
     * and a node with children fails and is logged as an error.
     */
    private void delete(String key)
    {
        try
        {
            zookeeper.delete(key, -1);
            if (LOGGER.isInfoEnable())
            {
                LOGGER.info(String.format("Delete ZooKeeper node successfully: key = %s", key));
            }
        }
        catch (KeeperException.NoNodeException e)
        {
        	if (LOGGER.isDebugEnable())
            {
        	    LOGGER.debug("no node to delete,exception:" + e.getMessage());
            }
        }
        catch (Throwable t)
        {
            LOGGER.error(
                    String.format("Delete ZooKeeper node failed: key = %s", key), 
                    t);
        }
    }

    /**
     * Must run before instance-namespace events arrive, because onNodeChildrenChanged calls sr
     * without a null check.
     */
    public void init(OldSRAgentImpl sr) throws Exception {
        this.sr = sr;
    }
    
    /**
     * Only nodes created after this call use the new ACL.
     */
    public void setAuthAcl(List<ACL> aclList)
    {
        this.aclList = aclList;
    }

    /**
     * Only the CONNECTED state counts; stop uses this to choose between clearing the flag directly
     * and queueing the shutdown.
     */
    private boolean isConnected()
    {
        return (zookeeper != null) 
            && (zookeeper.getState() == ZooKeeper.States.CONNECTED);
    }

}
