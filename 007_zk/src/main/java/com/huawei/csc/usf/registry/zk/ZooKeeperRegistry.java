/*
 * Keeps a local view of services registered in ZooKeeper and writes registrations back to it.
 * ZooKeeper watcher callbacks only put ZkCommand events on eventQueue, and register, unregister
 * and stop put Runnable tasks on taskQueue; one worker thread drains both, connecting first
 * whenever there is no client. Children listed under a watched parent are diffed against the
 * modification zxids cached for that parent (processZkData). The resulting deleted, modified and
 * created lists are routed by the last path segment (providers, configurations, routers, group,
 * metadata) to the ServiceRegistryAgent and its data manager. Each new session clears the cached
 * versions and re-sets watchers from the root path, while a recovered session keeps them.
 */
package com.huawei.csc.usf.registry.zk;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.framework.sr.Registry;
import com.huawei.csc.usf.framework.sr.RegistryConnectionListener;
import com.huawei.csc.usf.framework.sr.RegistryNodeListener;
import com.huawei.csc.usf.framework.sr.ServiceGroup;
import com.huawei.csc.usf.framework.sr.ServiceRegistryAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang.StringUtils;
import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;
import org.apache.zookeeper.ZooDefs;
import org.apache.zookeeper.ZooKeeper;
import org.apache.zookeeper.data.ACL;
import org.apache.zookeeper.data.Id;
import org.apache.zookeeper.data.Stat;

public class ZooKeeperRegistry implements Registry {

	private static final DebugLog LOGGER = LogFactory
			.getDebugLog(ZooKeeperRegistry.class);

	/**
	 * Last path segments that select how a node and its children are handled; ALL is a service
	 * directory name whose group node is always watched and whose configuration changes make the
	 * agent drop every instance.
	 */
	private static final String PROVIDERS = "providers";
	/**
	 * Ends with a slash so that instanceRootPath, built from it, can have service names appended
	 * directly without a separator.
	 */
	private static final String DSF_ROOT = "dsf2/";
	private static final String ALL = "ALL";
	private static final String CONFIGURATIONS = "configurations";
	private static final String SERVICE = "metadata";
	private static final String ROUTERS = "routers";
	private static final String GROUP = "group";
	/**
	 * Identifier of this connection; passed to zkAuth.init and put into every log message.
	 */
	private String regId;

	/**
	 * Ends with "/" when built by setInitialWatchers; it must be non-null before any providers
	 * event is handled, since those branches call startsWith with it.
	 */
	private String instanceRootPath = null;

	/**
	 * Write lock taken by addWatcherService, read lock by setInitWatcherOnService, both around
	 * exporterServiceWatchSets.
	 */
	private final ReadWriteLock serviceLock = new ReentrantReadWriteLock();

	private Set<RegistryConnectionListener> connectionListeners = new HashSet<>();

	/**
	 * Insertion-ordered set of normalized keys, so createBuiltinKeys creates them in the order
	 * they were added.
	 */
	private Set<String> builtinKeys = Collections
			.newSetFromMap(new LinkedHashMap<String, Boolean>());

	/**
	 * Service names whose configurations and routers nodes get watchers on every new session; init
	 * seeds it with ALL.
	 */
	private Set<String> exporterServiceWatchSets = new HashSet<>();
	/**
	 * Per parent path of instance-level nodes, child name mapped to the mzxid last seen; replaced
	 * wholesale by processZkData and cleared on each new session.
	 */
	private Map<String, Map<String, Long>> childrenVersion = new HashMap<>();
	/**
	 * Same as childrenVersion but for parents listed with serviceWatcher (service-level paths).
	 */
	private Map<String, Map<String, Long>> serviceChildrenVersion = new HashMap<>();
	private ZooKeeper zookeeper;

	private ZkAuth zkAuth = null;

	/**
	 * Used for every node this class creates; init swaps it for a single-entry list when
	 * authentication is on.
	 */
	private List<ACL> aclList = ZooDefs.Ids.OPEN_ACL_UNSAFE;

	/**
	 * Number of SyncConnected events seen; a value of 1 marks the very first connection in
	 * tellConnectedType.
	 */
	private int connectedCount = 0;

	private ZooKeeperWorkerThread worker;

	// service node watcher
	private Watcher serviceWatcher = new ZooKeeperServiceWatcher();
	// instance node watcher
	private Watcher childWatcher = new ZooKeeperChildWatcher();

	private Watcher groupWather = new ZookeeperGroupWatcher();

	private Queue<ZkCommand> eventQueue = new ConcurrentLinkedQueue<>();
	private Queue<Runnable> taskQueue = new ConcurrentLinkedQueue<>();

	private ZkRegistryConfig zkRegistryConfig = null;

	private ServiceRegistryAgent sr = null;

	/**
	 * Session id recorded on CONNECTED or SESSION_REBUILT; compared with the current id to tell a
	 * recovered session from a new one.
	 */
	private long lastSessionId = 0l;

	public void setZKRegistryConfig(ZkRegistryConfig zkConfig) {
		this.zkRegistryConfig = zkConfig;
	}

	public void setZkAuth(ZkAuth zkAuth) {
		this.zkAuth = zkAuth;
	}

	/**
	 * Armed on service-level paths and also passed as the default watcher in connect, so
	 * connection state events (type None) arrive here and reach the default branch of
	 * processEventQueue.
	 */
	class ZooKeeperServiceWatcher implements Watcher {
		@Override
		public void process(WatchedEvent event) {
			if (LOGGER.isInfoEnable()) {
				LOGGER.info("receive a serviceWatchedEvent from zookeeper:"
						+ regId + ", put it into the eventQueue. [" + event
						+ "]");
			}
			ZkCommand zkCommand = new ZkCommand(
					ZkCommand.ZkCommandType.SERVICEWATCHERTYPE, event);
			eventQueue.add(zkCommand);
		}
	}

	/**
	 * Armed through getData and exists on each group child; processEventQueue acts only on its
	 * NodeDataChanged events.
	 */
	class ZookeeperGroupWatcher implements Watcher {
		@Override
		public void process(WatchedEvent event) {
			if (LOGGER.isInfoEnable()) {
				LOGGER.info("receive a childWatchedEvent from zookeeper:"
						+ regId + ", put it into the eventQueue. [" + event
						+ "]");
			}
			ZkCommand zkCommand = new ZkCommand(
					ZkCommand.ZkCommandType.GROUPWATCHERTYPE, event);
			eventQueue.add(zkCommand);
		}
	}

	/**
	 * Armed on the per-service segment nodes (providers, configurations, routers, group, metadata)
	 * and their parents.
	 */
	class ZooKeeperChildWatcher implements Watcher {
		@Override
		public void process(WatchedEvent event) {
			if (LOGGER.isInfoEnable()) {
				LOGGER.info("receive a childWatchedEvent from zookeeper:"
						+ regId + ", put it into the eventQueue. [" + event
						+ "]");
			}
			ZkCommand zkCommand = new ZkCommand(
					ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE, event);
			eventQueue.add(zkCommand);
		}
	}

	/**
	 * Single consumer of both queues; all event handling and every queued task run on this thread,
	 * in queue order.
	 */
	class ZooKeeperWorkerThread extends Thread {
		volatile boolean alive = false;

		@Override
		public void run() {
			while (alive) {
				try {
					// The client is null before the first connect, after a failed connect and
					// after close, so this retries every loop.
					if (zookeeper == null) {
						connect();
					}

					// Events are still drained while disconnected so state changes such as
					// SyncConnected get handled, but tasks stay queued until a connection exists.
					if (!isConnected()) {
						processEventQueue();
						Thread.sleep(200);
						continue;
					}

					int count = 0;
					count += processEventQueue();
					count += processTaskQueue();

					// Sleeps only when neither queue had work, keeping the loop from spinning.
					if (count == 0) {
						Thread.sleep(10);
					}
				} catch (Throwable t) {
					LOGGER.error("unexpected exception:", t);
				}
			}

			// Runs once alive is false; anything still queued is dropped and never executed.
			close();
			eventQueue.clear();
			taskQueue.clear();
		}
	}

	/**
	 * Drains eventQueue until poll returns null and returns how many commands were handled;
	 * dispatch is first by the watcher that produced the command, then by the ZooKeeper event
	 * type.
	 */
	private int processEventQueue() {
		int count = 0;
		while (true) {
			ZkCommand zkCommand = eventQueue.poll();
			if (zkCommand == null) {
				break;
			}

			count++;

			switch (zkCommand.getZkCommandType()) {
			case SERVICEWATCHERTYPE:
				WatchedEvent serviceEvent = zkCommand.getWatchedEvent();
				switch (serviceEvent.getType()) {
				case NodeCreated:
					onNodeCreated(serviceEvent.getPath(),
							zkCommand.getZkCommandType());
					break;

				case NodeDeleted:
					LOGGER.error("service node is deleted from zookeeper:"
							+ regId + ", path=" + serviceEvent.getPath());
					onNodeDeleted(serviceEvent.getPath(),
							zkCommand.getZkCommandType());
					break;

				case NodeDataChanged:
					// 如果节点的数据发生变化,不处理
					// the node data changed, reset the watcher.
					setNodeWatcher(serviceEvent.getPath(),
							zkCommand.getZkCommandType());
					LOGGER.error("node data on zookeeper:" + regId + " change,"
							+ "node is:" + serviceEvent.getType() + ","
							+ "zkCommand type" + zkCommand.getZkCommandType());

					break;

				case NodeChildrenChanged:
					// 节点的子节点发生变化
					onNodeChildrenChanged(serviceEvent.getPath(),
							zkCommand.getZkCommandType());
					break;

				// Connection state events carry no node type, and since serviceWatcher is the
				// default watcher they all land here.
				default:
					onConnectionChanged(serviceEvent.getState());
					break;
				}
				break;
			case INSTANCEWATCHERTYPE:
				WatchedEvent instanceEvent = zkCommand.getWatchedEvent();
				switch (instanceEvent.getType()) {
				case NodeCreated:
					onNodeCreated(instanceEvent.getPath(),
							zkCommand.getZkCommandType());
					break;

				case NodeDeleted:
					LOGGER.error("the third layer node on zookeeper:" + regId
							+ " is deleted,path=" + instanceEvent.getPath());
					onNodeDeleted(instanceEvent.getPath(),
							zkCommand.getZkCommandType());
					break;

				case NodeDataChanged:
					// 应用需要强制设置watcher，需要用zk的exists接口设置一次watcher或者
					// getChildren接口
					setNodeWatcher(instanceEvent.getPath(),
							zkCommand.getZkCommandType());
					break;

				case NodeChildrenChanged:
					onNodeChildrenChanged(instanceEvent.getPath(),
							zkCommand.getZkCommandType());
					break;

				default:
					LOGGER.error("unkonw type happen on zookeeper:" + regId
							+ ", service watcher event type is"
							+ instanceEvent.getType());
					break;
				}
				break;

			// Group events only matter when a group child's data changes; other types are ignored
			// without re-arming.
			case GROUPWATCHERTYPE:
				WatchedEvent groupEvent = zkCommand.getWatchedEvent();
				switch (groupEvent.getType()) {
				case NodeDataChanged:
					onNodeDataChanged(groupEvent.getPath(),
							zkCommand.getZkCommandType());
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
		return count;
	}

	/**
	 * Runs every queued task in order; a task that throws is logged and the remaining tasks still
	 * run.
	 */
	private int processTaskQueue() {
		int count = 0;
		while (true) {
			Runnable task = taskQueue.poll();
			if (task == null) {
				break;
			}

			count++;
			try {
				task.run();
			} catch (Throwable t) {
				LOGGER.error("Unexpected exception: ", t);
			}
		}

		return count;
	}

	private void onConnectionChanged(Watcher.Event.KeeperState state) {
		switch (state) {
		case AuthFailed: {
			// connection or session
			LOGGER.error("ZooKeeper:" + regId + " auth failed.");
			break;
		}
		case ConnectedReadOnly:
			LOGGER.error("Connect to read only ZooKeeper:" + regId + ".");
			break;
		case SaslAuthenticated:
			LOGGER.error("ZooKeeper:" + regId + " needs Sasl authentication.");
			break;
		case Disconnected: {
			// connection
			LOGGER.error("Connection to ZooKeeper:" + regId + " closed.");
			notifyConnectionChanged(RegistryConnectionListener.ConnectionEvent.DISCONNECTED);
			break;
		}
		// The expired client is closed and a new one created on this thread; its SyncConnected
		// then arrives through eventQueue as a SESSION_REBUILT.
		case Expired: {
			// session
			LOGGER.error("ZooKeeper:" + regId + " session expired.");
			notifyConnectionChanged(RegistryConnectionListener.ConnectionEvent.SESSION_EXPIRED);
			close();
			// reconnect
			connect();
			break;
		}
		// Increments the counter before tellConnectedType, so the first SyncConnected yields
		// CONNECTED; builtin keys are created before listeners are told.
		case SyncConnected:
			connectedCount++;
			if (LOGGER.isInfoEnable()) {
				LOGGER.info("ZooKeeper:" + regId + " connection established.");
			}
			createBuiltinKeys();
			RegistryConnectionListener.ConnectionEvent connectedType = tellConnectedType();
			notifyConnectionChanged(connectedType);
			// A recovered session keeps its watchers, so only CONNECTED and SESSION_REBUILT reset
			// the caches and watchers.
			if (connectedType == RegistryConnectionListener.ConnectionEvent.CONNECTED
					|| connectedType == RegistryConnectionListener.ConnectionEvent.SESSION_REBUILT) {
				lastSessionId = zookeeper.getSessionId();
				// a new session holds none of the old watchers: read all children again
				childrenVersion.clear();
				serviceChildrenVersion.clear();
				setInitialWatchers();
			}
			break;
		default:
			LOGGER.error("Unexpected ZooKeeper:" + regId + " state: "
					+ state.toString());
			break;
		}
	}

	/**
	 * Example: first SyncConnected gives count 1 and CONNECTED; a later reconnect with the same
	 * session id (after Disconnected) gives SESSION_RECOVERED; a reconnect after Expired uses a
	 * new client with a new id and gives SESSION_REBUILT.
	 */
	private RegistryConnectionListener.ConnectionEvent tellConnectedType() {
		if (connectedCount == 1) {
			return RegistryConnectionListener.ConnectionEvent.CONNECTED;
		}

		long currSessionId = zookeeper.getSessionId();
		if (lastSessionId == currSessionId) {
			return RegistryConnectionListener.ConnectionEvent.SESSION_RECOVERED;
		}

		return RegistryConnectionListener.ConnectionEvent.SESSION_REBUILT;
	}

	/**
	 * Handles a node that appeared after an exists watch on a missing path: a service-level node
	 * is listed and diffed, while an instance-level node is dispatched on its last path segment.
	 */
	private void onNodeCreated(String key, ZkCommand.ZkCommandType zkCommandType) {

		if (ZkCommand.ZkCommandType.SERVICEWATCHERTYPE == zkCommandType) {
			List<String> children = new ArrayList<>();
			try {

				children = zookeeper.getChildren(key, serviceWatcher);
			} catch (Throwable t) {
				LOGGER.error("Get ZooKeeper:" + regId
						+ " node children failed,path:" + key, t);
				return;
			}
			processZkData(
					ZkCommand.ZkCommandType.SERVICEWATCHERTYPE,
					key,
					children,
					true);
		}

		if (ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE == zkCommandType) {

            // For example "/r/dsf2/svc/providers" splits into "", "r", "dsf2", "svc", "providers",
            // so the last element picks the branch and the one before it is the service.
            String[] pathNames = key.split("/");
            if (pathNames.length > 0) {
                if (PROVIDERS.equals(pathNames[pathNames.length - 1])) {
                    List<String> children;
                    try {
                        // add instances watcher
                        children = zookeeper.getChildren(key, childWatcher);
                    } catch (Throwable t) {
                        LOGGER.error("Get ZooKeeper:" + regId
                                + " node children failed,path:" + key, t);
                        return;
                    }
                    // Children are passed straight to the agent instead of through processZkData,
                    // so no versions are recorded for this parent here; an empty list leaves the
                    // agent untouched.
                    if (!children.isEmpty()) {
                        if (key.startsWith(instanceRootPath)) {
                            sr.setServiceInstaceList(children, true);
                        }
                    }
                }

                if (GROUP.equals(pathNames[pathNames.length - 1])) {
                    List<String> children;
                    try {
                        children = zookeeper.getChildren(key, childWatcher);
                    } catch (Throwable t) {
                        LOGGER.error("Get ZooKeeper:" + regId
                                + " configurations node children failed,path:" + key, t);
                        return;
                    }
                    if (!children.isEmpty()) {
                        // Each group child's data is read with groupWather armed; a group whose
                        // read fails is still added, just without setRegGroup.
                        List<ServiceGroup> groups = new ArrayList();
                        String path;
                        String data ="";
                        for (String child : children) {
                            path = key + "/" + child;
                            ServiceGroup group = new ServiceGroup(child);

                            //数据获取失败,未更新缓存
                            try {
                                data = new String(zookeeper.getData(path, groupWather, null), "UTF-8");
                                group.setRegGroup(data);

                            } catch (Throwable t) {
                                LOGGER.error("Get Zookeeper : " + regId + "node data failed , path : " + path, t);
                            }
                            groups.add(group);
                        }
                        sr.getZookeeperDataManager().updateGroupCache(groups);
                    }
                }

				// add configuration watcher
				if (CONFIGURATIONS.equals(pathNames[pathNames.length - 1])) {
					List<String>    children;
					try {
						children = zookeeper.getChildren(key, childWatcher);
					} catch (Throwable t) {
						LOGGER.error("Get ZooKeeper:" + regId
								+ " configurations node children failed,path:" + key, t);
						return;
					}
					if (!children.isEmpty())
					{
						// getServiceName takes the second-to-last segment, so
						// "/r/dsf2/svc/configurations" updates the cache of "svc".
						sr.getZookeeperDataManager().updateLocalCache(getServiceName(key), children);
					}
				}

				if (SERVICE.equals(pathNames[pathNames.length - 1])) {
					processMateDataNode(key);
				}

				if (ROUTERS.equals(pathNames[pathNames.length - 1])) {
                    List<String> children;
                    try {
                        children = zookeeper.getChildren(key, childWatcher);
                    } catch (Throwable t) {
                        LOGGER.error("Get ZooKeeper:" + regId
                                + " routers children failed, path:" + key, t);
                        return;
                    }
                    if (!children.isEmpty()) {
                        sr.getZookeeperDataManager().updateRoutersCache(getServiceName(key), children);
                    }
                }
			}
		}

	}

	/**
	 * Clears local state for a deleted node and re-arms an exists watch so a recreated node fires
	 * NodeCreated; service-level keys name the service in the last segment, instance-level keys in
	 * the second-to-last.
	 */
	private void onNodeDeleted(String key, ZkCommand.ZkCommandType zkCommandType) {
		if (ZkCommand.ZkCommandType.SERVICEWATCHERTYPE == zkCommandType)
		{
			try {
				if (serviceChildrenVersion.containsKey(key)) {
					serviceChildrenVersion.remove(key);
				}

				// reset the watcher
				zookeeper.exists(key, serviceWatcher);

                String[] server = key.split("/");
                if(server.length > 0) {
                    String serverName = server[server.length-1];
                    sr.delService(serverName);
                }
				// 删除配置中心数据
				sr.getZookeeperDataManager().delConfigurationCache(server[server.length-1]);
                //删除路由缓存
                sr.getZookeeperDataManager().delRoutersCache(server[server.length-1]);
                sr.delSdl(server[server.length - 1]);

			} catch (Throwable t) {
				if (LOGGER.isErrorEnable()) {
					LOGGER.error("Set ZooKeeper:" + regId
							+ " node watcher failed, key = " + key, t);
				}
			}
		}

		if (ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE == zkCommandType)
		{
			try {
                if (childrenVersion.containsKey(key)) {
                    childrenVersion.remove(key);
                }

                // reset the watcher
                zookeeper.exists(key, childWatcher);

                String[] server = key.split("/");
                // At least two segments are needed because the service name is taken from the
                // element before the last.
                if(server.length >=2) {
                    if (PROVIDERS.equals(server[server.length-1])) {
                        String serverName = server[server.length-2];
                        sr.delService(serverName);
                    }
					if (SERVICE.equals(server[server.length-1])) {
						String serverName = server[server.length-2];
						sr.delSdl(serverName);
					}
                    if (CONFIGURATIONS.equals(server[server.length-1])) {
                        String serverName = server[server.length-2];
                        sr.getZookeeperDataManager().delConfigurationCache(serverName);
                    }
                    if (ROUTERS.equals(server[server.length-1])) {
                        String serverName = server[server.length-2];
                        sr.getZookeeperDataManager().delRoutersCache(serverName);
                    }
                    // Deleting the group node clears every cached group, not one service's groups.
                    if (GROUP.equals(server[server.length-1])) {
                        sr.getZookeeperDataManager().deleteAllGroupCache();
                    }
                }

			} catch (Throwable t) {
				if (LOGGER.isErrorEnable()) {
					LOGGER.error("Set ZooKeeper:" + regId
							+ " node watcher failed, key = " + key, t);
				}


			}
		}
	}

	/**
	 * A group child's data changed: its new data is read with groupWather re-armed, that single
	 * group is updated in the cache and the agent drops all instances; a read failure returns
	 * before delInstances.
	 */
	private void onNodeDataChanged(String key, ZkCommand.ZkCommandType zkCommandType) {
		String[] name;

		if (ZkCommand.ZkCommandType.GROUPWATCHERTYPE == zkCommandType) {
			name = key.split("/");
			if (name.length > 0) {
			    try{
                    List<ServiceGroup> groups = new ArrayList();
                    ServiceGroup serviceGroup = new ServiceGroup(name[name.length - 1]);
                    byte[] data = zookeeper.getData(key, groupWather, null);
                    serviceGroup.setRegGroup(new String(data, "UTF-8"));
                    groups.add(serviceGroup);
                    sr.getZookeeperDataManager().updateGroupCache(groups);
                    //重新连接
                    sr.delInstances();
                    //没数据也注册监听器
                    zookeeper.exists(key,groupWather);
                }  catch (Throwable t) {
                    LOGGER.error("Get ZooKeeper:" + regId
                            + " sdl node data failed,path:" + key, t);
                    return;
                }

			}
		}
	}

	/**
	 * ZooKeeper watches fire once, so after a data change the node is re-armed with exists using
	 * the watcher that matches the command type; other types are ignored.
	 */
	private void setNodeWatcher(String path, ZkCommand.ZkCommandType zkCommandType) {
		try {
			if (ZkCommand.ZkCommandType.SERVICEWATCHERTYPE == zkCommandType) {
				zookeeper.exists(path, serviceWatcher);
			}
			if (ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE == zkCommandType) {
				zookeeper.exists(path, childWatcher);
			}

		} catch (Throwable t) {
			if (LOGGER.isErrorEnable()) {
				LOGGER.error("Set ZooKeeper:" + regId
						+ " node watcher failed, key = " + path, t);
			}
		}
	}

	private void onNodeChildrenChanged(String key, ZkCommand.ZkCommandType zkCommandType) {
		// 节点的孩子变动按照data改变模式处理
		setChildrenChangeWatcher(key, zkCommandType);
	}

	/**
	 * Derives the root path when none was set, e.g. a configured root "/a//b/" keeps only
	 * non-empty segments and becomes "/a/b/dsf2/", and an empty one gives "/dsf2/".
	 */
	private void setInitialWatchers() {
		// set watchers on parent node
		if (instanceRootPath == null) {
			LOGGER.error("Zookeeper:" + regId
					+ " instance root path can not init");
			String zookeeperRootDir = zkRegistryConfig.getZookeeperRootDir();
			if (!StringUtils.isEmpty(zookeeperRootDir)) {
				String[] paths = zookeeperRootDir.split("/");
				StringBuilder bulider = new StringBuilder();
				for (String path : paths) {
					if (!StringUtils.isEmpty(path)) {
						bulider.append(path).append("/");
					}
				}
				this.instanceRootPath = "/" + bulider.toString() + DSF_ROOT;
			} else {
				this.instanceRootPath = "/" + DSF_ROOT;
			}
		}


		setInitWatcherOnService(this.instanceRootPath);
	}

	/**
	 * Lists parent's children with serviceWatcher and diffs them; returns true when listed or when
	 * the node is missing (a creation watch is then set), false on any other failure.
	 */
	private boolean setChildrenWatcher(String parent, boolean update) {
		List<String> children = new ArrayList<>();
		try {
			children = zookeeper.getChildren(parent, serviceWatcher);
		} catch (KeeperException.NoNodeException e) {
			try {

				// reset the watcher
				zookeeper.exists(parent, serviceWatcher);
			} catch (Throwable t) {
				if (LOGGER.isErrorEnable()) {
					LOGGER.error("Set ZooKeeper:" + regId
							+ " node watcher failed, key = " + parent, t);
				}
			}
			return true;
		} catch (InterruptedException e) {
			LOGGER.error(
					"get children form ZooKeeper:" + regId + "  failed, key = "
							+ parent, e);
			return false;
		} catch (IllegalArgumentException e) {
			LOGGER.error(
					"get children form ZooKeeper:" + regId + "  failed, key = "
							+ parent, e);
			return false;
		} catch (Throwable t) {
			LOGGER.error("Get ZooKeeper:" + regId
					+ " parent node children failed,path:" + parent, t);
			return false;
		}

		processZkData(
				ZkCommand.ZkCommandType.SERVICEWATCHERTYPE,
				parent,
				children,
				update);

		return true;
	}

	/**
	 * Re-reads the children of a parent whose children changed, which also re-arms the one-shot
	 * watch, then diffs them; if the parent has vanished, the matching caches for its service are
	 * cleared instead.
	 */
	private void setChildrenChangeWatcher(String parent, ZkCommand.ZkCommandType zkCommandType) {

		if (ZkCommand.ZkCommandType.SERVICEWATCHERTYPE == zkCommandType) {
			List<String> children;
			try {
				children = zookeeper.getChildren(parent, serviceWatcher);
			} catch (KeeperException.NoNodeException noEx) {
				String[] path = parent.split("/");
				// At service level the last segment is the service name, unlike the instance
				// branches below that use the second-to-last.
				String serviceName = path[path.length - 1];
				if (LOGGER.isInfoEnable())
				{
					LOGGER.info("Get zookeeper:" + regId
							+ " children failed, the path: " + parent
							+ " isn't exist. Delete local cache of service: "
							+ serviceName + "!");
				}
				sr.delService(serviceName);
				sr.delSdl(serviceName);
				sr.getZookeeperDataManager().delConfigurationCache(serviceName);
				sr.getZookeeperDataManager().delRoutersCache(serviceName);
				try {

					// reset the watcher
					zookeeper.exists(parent, serviceWatcher);
				} catch (Throwable e) {
					LOGGER.error("Set zookeeper:" + regId
							+ " serviceWatcher failed. " + e);
				}
				return;
			} catch (Throwable t) {
				LOGGER.error("Get ZooKeeper:" + regId
						+ " node children failed,path:" + parent, t);
				return;
			}
			processZkData(
					zkCommandType,
					parent,
					children,
					true);
		}

		if (ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE == zkCommandType) {
            String[] childName = parent.split("/");
            if (childName.length > 0) {
                if (PROVIDERS.equals(childName[childName.length - 1])) {
                    List<String> children;
                    try {
                        children = zookeeper.getChildren(parent, childWatcher);
                    } catch (KeeperException.NoNodeException noEx) {
                        String serviceName = childName[childName.length - 2];
                        if (LOGGER.isInfoEnable()) {
                            LOGGER.info("Get zookeeper:" + regId
                                    + " children failed, the path: " + parent
                                    + " isn't exist. Delete instance cache of service: "
                                    + serviceName + "!");
                        }
						sr.delService(serviceName);
                        return;
                    } catch (Throwable t) {
                        LOGGER.error("Get ZooKeeper:" + regId
                                + " node children failed,path:" + parent, t);
                        return;
                    }
                    processZkData(
                            zkCommandType,
                            parent,
                            children,
                            true);
                }
            }

            if (childName.length > 0) {
                if (GROUP.equals(childName[childName.length - 1])) {
                    List<String> children;
                    try {
                        children = zookeeper.getChildren(parent, childWatcher);
                    } catch (KeeperException.NoNodeException noEx) {
                        String serviceName = childName[childName.length - 2];
                        if (LOGGER.isInfoEnable()) {
                            LOGGER.info("Get Zookeeper:" + regId
                                    + " children failed, the path: " + parent
                                    + " isn't exist. Delete group cache of service: "
                                    + serviceName + "!");
                        }
						// A missing group node clears every group and forces the agent to drop all
						// instances.
						sr.getZookeeperDataManager().deleteAllGroupCache();
                        //重新建立连接
                        sr.delInstances();
                        return;
                    } catch (Throwable t) {
                        LOGGER.error("Get ZooKeeper:" + regId
                                + " node children failed,path" + parent, t);
                        return;
                    }
                    processZkData(
                            zkCommandType,
                            parent,
                            children,
                            true);
                }
            }


            if (childName.length > 0) {
                if (CONFIGURATIONS.equals(childName[childName.length - 1]))
                {

                    List<String>    children;
                    try {
                        children = zookeeper.getChildren(parent, childWatcher);
                    } catch (KeeperException.NoNodeException noEx) {
                        String serviceName = childName[childName.length - 2];
                        if (LOGGER.isInfoEnable()) {
                            LOGGER.info("Get Zookeeper:" + regId
                                    + " children failed, the path: " + parent
                                    + " isn't exist. Delete configuration cache of service: "
                                    + serviceName + "!");
                        }
						sr.getZookeeperDataManager().delConfigurationCache(serviceName);
                        return;
                    } catch (Throwable t) {
                        LOGGER.error("Get ZooKeeper:" + regId
                                + " node children failed,path" + parent, t);
                        return;
                    }
                    processZkData(
                            zkCommandType,
                            parent,
                            children,
                            true);

                    // Runs after the diff, so the configuration cache of ALL is already updated
                    // when every instance is dropped.
                    if(ALL.equals(childName[childName.length-2])){
                        //ALL的配置修改了，其他服务都需要重新连接
                        sr.delInstances();
                    }
                }
            }

            if (childName.length > 0) {
                if (ROUTERS.equals(childName[childName.length - 1]))
                {
                    List<String> children;
                    try {
                        children = zookeeper.getChildren(parent, childWatcher);
                    } catch (KeeperException.NoNodeException noEx) {
                        String serviceName = childName[childName.length - 2];
                        if (LOGGER.isInfoEnable())
                        {
                            LOGGER.info("Get Zookeeper:" + regId
                                    + " children failed, the path: " + parent
                                    + " isn't exist. Delete route cache of service: "
                                    + serviceName + "!");
                        }
						sr.getZookeeperDataManager().delRoutersCache(serviceName);
                        return;
                    } catch (Throwable t) {
                        LOGGER.error("Get ZooKeeper:" + regId
                                + " node children failed,path" + parent, t);
                        return;
                    }
                    processZkData(
                            zkCommandType,
                            parent,
                            children,
                            true);
                }
            }

            if (childName.length > 0) {
                if (SERVICE.equals(childName[childName.length - 1]))
                {
                    List<String> children;
                    try {
                        children = zookeeper.getChildren(parent, childWatcher);
                    } catch (KeeperException.NoNodeException noEx) {
                        String serviceName = childName[childName.length - 2];
                        if (LOGGER.isInfoEnable())
                        {
                            LOGGER.info("Get Zookeeper:" + regId
                                    + " children failed, the path: " + parent
                                    + " isn't exist. Delete route cache of service: "
                                    + serviceName + "!");
                        }
						sr.delSdl(serviceName);
                        return;
                    } catch (Throwable t) {
                        LOGGER.error("Get ZooKeeper:" + regId
                                + " node children failed,path" + parent, t);
                        return;
                    }
                    processZkData(
                            zkCommandType,
                            parent,
                            children,
                            true);
                }
            }

		}
	}

	/**
	 * Each listener is called even if an earlier one throws.
	 */
	private void notifyConnectionChanged(RegistryConnectionListener.ConnectionEvent event) {
		if (LOGGER.isInfoEnable()) {
			LOGGER.info("Zookeeper:" + regId
					+ " notifyConnectionChanged, ConnectionEvent[" + event
					+ "].");
		}
		for (RegistryConnectionListener listener : connectionListeners) {
			try {
				listener.onConnectionChanged(event);
			} catch (Throwable t) {
				LOGGER.error("Zookeeper:" + regId + " unexpected exception:", t);
			}
		}

	}

	/**
	 * Routes the children of one diff category to their handlers; an empty list does nothing,
	 * service-level children each go to notifyServiceNodeChanged, and instance-level ones are
	 * dispatched on the parent's last segment.
	 */
	private void notifyChildrenChanged(String parent, List<String> children,
									   RegistryNodeListener.NodeChangeEvent event,
									   ZkCommand.ZkCommandType zkCommandType,
									   boolean update) {
		if (children.isEmpty()) {
			return;
		}
		if (ZkCommand.ZkCommandType.SERVICEWATCHERTYPE == zkCommandType) {
			for (String child : children) {
				StringBuilder key = new StringBuilder();

				key.append(parent).append("/").append(child);
				notifyServiceNodeChanged(
						key.toString(),
						event,
						zkCommandType,
						child,
						update);
			}
		}

		if (ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE == zkCommandType)
		{
			// Created and data-changed children are handled alike: handlers receive only the
			// changed children, not the whole list.
			if (event == RegistryNodeListener.NodeChangeEvent.CREATED
					|| event == RegistryNodeListener.NodeChangeEvent.DATA_CHANGED)
            {
                String[] names = parent.split("/");
                if (names.length > 0 && PROVIDERS.equals(names[names.length - 1]))
                {
                    //只处理观察的根路径下的实例
                    if (parent.startsWith(instanceRootPath))
                    {
                        sr.setServiceInstaceList(children, update);
                    }
                }
                if (names.length > 0 && GROUP.equals(names[names.length - 1])) {
                    List<ServiceGroup> groups = new ArrayList();
                    String path;
                    String data ="";
                    for (String child : children) {
                        path = parent + "/" + child;
                        ServiceGroup group = new ServiceGroup(child);

                        //数据获取失败,未更新缓存
                        try {
                            // The exists call arms groupWather; the following getData sets no
                            // watcher of its own.
                            zookeeper.exists(path,groupWather);
                            data = new String(zookeeper.getData(path, null, null), "UTF-8");
                            group.setRegGroup(data);

                        } catch (Throwable t) {
                            LOGGER.error("Get Zookeeper : " + regId + "node data failed , path : " + path, t);
                        }
                        groups.add(group);
                    }

                    sr.getZookeeperDataManager().updateGroupCache(groups);
                    // Any group creation or change makes the agent drop all instances, after the
                    // cache has been updated.
                    sr.delInstances();
                }

                if (names.length > 0 && CONFIGURATIONS.equals(names[names.length - 1])) {
                    String serviceName = getServiceName(parent);
                    sr.getZookeeperDataManager().updateLocalCache(serviceName, children);
                }
                if (names.length > 0 && ROUTERS.equals(names[names.length - 1]))
                {
                    sr.getZookeeperDataManager().updateRoutersCache(getServiceName(parent), children);
                }
                if (names.length > 0 && SERVICE.equals(names[names.length - 1])) {
                    metadataChange(children, parent);
                }
            }

			if (event == RegistryNodeListener.NodeChangeEvent.DELETED)
            {
                String[] names = parent.split("/");
                if (names.length > 0 && PROVIDERS.equals(names[names.length - 1]))
                {
                    //只处理观察的根路径下的实例
                    if (parent.startsWith(instanceRootPath))
                    {
                        sr.delServiceinstance(children);
                    }
                }
                if (names.length > 0 && CONFIGURATIONS.equals(names[names.length - 1]))
                {
                    // 按服务名称删除配置缓存
					sr.getZookeeperDataManager().deleteCache(names[names.length - 2], children);
                }
                if (names.length > 0 && ROUTERS.equals(names[names.length - 1]))
                {
                    sr.getZookeeperDataManager().delRoutersCache(names[names.length - 2], children);
                }
                if(names.length > 0 && GROUP.equals(names[names.length-1])){
                    for (String child : children) {
						sr.getZookeeperDataManager().deleteGroupCache(child);
                    }
                    sr.delInstances();
                }
                if(names.length > 0 && SERVICE.equals(names[names.length-1])){
                    sr.delSdl(names[names.length-2]);
                }
            }
		}
	}

	/**
	 * Links the two levels: a created or changed child of a service path (for example its
	 * providers node) is listed with childWatcher and diffed as instance-level; a deleted one is
	 * re-armed with exists and its service's cache is cleared according to the child's name.
	 */
	private void notifyServiceNodeChanged(String changedKey,
			RegistryNodeListener.NodeChangeEvent changedEvent, ZkCommand.ZkCommandType zkCommandType, String name, boolean update) {

		if (changedEvent == RegistryNodeListener.NodeChangeEvent.CREATED
				|| changedEvent == RegistryNodeListener.NodeChangeEvent.DATA_CHANGED) {
			List<String> children;
			try {
				// Only data writes change a node's mzxid, so DATA_CHANGED here means the child
				// node's own data was written.
				children = zookeeper.getChildren(changedKey, childWatcher);
			} catch (Throwable t) {
				LOGGER.error(
						"Get ZooKeeper:" + regId + " node data failed", t);
				return;
			}
			processZkData(
					ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE,
					changedKey,
					children,
					update);
		}

		else if (changedEvent == RegistryNodeListener.NodeChangeEvent.DELETED) {
			try {
                if (PROVIDERS.equals(name)) {
                    zookeeper.exists(changedKey, childWatcher);
                    String serviceName = getServiceName(changedKey);
                    sr.delService(serviceName);
                }
				if (CONFIGURATIONS.equals(name)) {
					zookeeper.exists(changedKey, childWatcher);
					String serviceName = getServiceName(changedKey);
					sr.getZookeeperDataManager().delConfigurationCache(serviceName);
				}
				if (ROUTERS.equals(name)) {
					zookeeper.exists(changedKey, childWatcher);
					String serviceName = getServiceName(changedKey);
					sr.getZookeeperDataManager().delRoutersCache(serviceName);
				}
				if (GROUP.equals(name)) {
                    zookeeper.exists(changedKey, childWatcher);
				}
				if (SERVICE.equals(name)) {
					zookeeper.exists(changedKey, childWatcher);
					String serviceName = getServiceName(changedKey);
					sr.delSdl(serviceName);
				}

			} catch (Throwable t) {
				LOGGER.error("ZooKeeper:" + regId
						+ " node exit failed", t);
				return;
			}
		}
	}

	/**
	 * Needs setZkAuth and setZKRegistryConfig first, since both objects are used here; when
	 * authentication is on, nodes get one ACL granting all permissions to the configured id.
	 */
	@Override
	public void init(ServiceRegistryAgent sr) throws Exception {
		this.sr = sr;
		zkAuth.init(regId);

		aclList = ZooDefs.Ids.OPEN_ACL_UNSAFE;
		if (zkAuth.isAuthOn()) {
			// The scheme name matches the one passed to addAuthInfo in connect.
			Id id = new Id("c3zk", zkAuth.getAuthNoTime());
			ACL acl = new ACL(ZooDefs.Perms.ALL, id);
			aclList = new ArrayList<>(1);
			aclList.add(acl);
		}

		// ALL is always watched on new sessions, next to any names added through
		// addWatcherService.
		exporterServiceWatchSets.add(ALL);

		LOGGER.info("init Zookeeper, register id is:" + regId
				+ "," + "address is:" + zkRegistryConfig.getZooKeeperServer()
				+ " sessiontimeout is:" + zkRegistryConfig.getSessionTimeout());
	}

	/**
	 * Starts the worker thread, which connects on its first loop; if registrations were queued
	 * before start, the caller is held for one second.
	 */
	@Override
	public void start() {
		addConnectionListener(new DefaultConnectionListener());

		worker = new ZooKeeperWorkerThread();
		worker.setName("usf-ZooKeeper:" + regId + "-Registry");
		worker.alive = true;
		worker.start();
		if (!taskQueue.isEmpty())
		{
			try
			{
				Thread.sleep(1000);
			} catch (Throwable t){
				LOGGER.error("start Zookeeper:"+regId +" exception"+t);
			}
		}
	}

	/**
	 * Stopping is itself queued, so tasks queued earlier run first; tasks only run while
	 * connected, so without a connection join returns after ten seconds with the worker still
	 * alive.
	 */
	@Override
	public void stop() {
		taskQueue.add(new Runnable() {
			@Override
			public void run() {
				worker.alive = false;
			}
		});

		try {
			worker.join(10000, 0);
		} catch (InterruptedException e) {
			//ignore
		}
	}

	/**
	 * Clears alive directly, so the worker exits after its current loop and discards any queued
	 * tasks.
	 */
	@Override
	public void uninit() {
		worker.alive = false;

		try {
			worker.join(10000, 0);
		} catch (InterruptedException e) {
			//ignore
		}
	}

	/**
	 * Reports true as soon as alive is cleared, which can be before the worker has closed the
	 * client.
	 */
	@Override
	public boolean isReadyToDestroy() {
		return !worker.alive;
	}

	/**
	 * Only metadata registrations do anything; the work runs on the worker thread through
	 * processMateData.
	 */
	@Override
	public void register(final String key, final byte[] value,
						 final boolean isMetaData, final String checkSum,
						 final String version) {
		taskQueue.add(new Runnable() {
			@Override
			public void run() {
				if (isMetaData) {
					processMateData(key, checkSum, value,version);
				}
			}
		});
	}

	/**
	 * Without isDelete an existing node keeps its old data, because create ignores
	 * NodeExistsException.
	 */
	@Override
	public void register(final String key, final byte[] value, final boolean isDelete) {
		taskQueue.add(new Runnable() {
			@Override
			public void run() {
				if (isDelete) {
					delete(normalize(key));
				}
				create(normalize(key), value, false, false);
			}
		});

	}

	/**
	 * Ephemeral nodes are removed by ZooKeeper when the session ends, and parents that create adds
	 * along the way are persistent.
	 */
	@Override
	public void registerEphemeral(final String key, final byte[] value, final boolean isDelete) {
		taskQueue.add(new Runnable() {
			@Override
			public void run() {
				if (isDelete) {
					delete(normalize(key));
				}
				create(normalize(key), value, true, false);
			}
		});
	}

	@Override
	public void unregister(final String key) {
		taskQueue.add(new Runnable() {
			@Override
			public void run() {
				delete(normalize(key));
			}
		});
	}

	@Override
	public void addConnectionListener(RegistryConnectionListener listener) {
		connectionListeners.add(listener);
	}

	@Override
	public void removeConnectionListener(RegistryConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public void addBuiltinKey(String key) {
		builtinKeys.add(normalize(key));
	}

	public void removeBuiltinKey(String key) {
		builtinKeys.remove(normalize(key));
	}

	/**
	 * Removes one trailing slash, e.g. "/a/b/" becomes "/a/b" and "/a//" becomes "/a/"; the root
	 * "/" is returned unchanged.
	 */
	private String normalize(String key) {
		if (key.equals("/")) {
			return key;
		}
		if (key.endsWith("/")) {
			return key.substring(0, key.length() - 1);
		} else {
			return key;
		}
	}

	private boolean isConnected() {
		return zookeeper != null
				&& zookeeper.getState() == ZooKeeper.States.CONNECTED;
	}

	/**
	 * Setting the client to null makes the worker call connect on its next loop.
	 */
	private void close() {
		LOGGER.info("close zookeeper.");

		if (zookeeper != null) {
			try {
				zookeeper.close();
			} catch (InterruptedException e) {
				//ignore.
			}
			zookeeper = null;
		}

	}

	/**
	 * serviceWatcher is the client's default watcher, so state changes come back as
	 * SERVICEWATCHERTYPE commands; an IOException leaves the client null and the worker retries.
	 */
	private void connect() {
		try {
			String zooAddr = zkRegistryConfig.getZooKeeperServer();
			int zooSessionTimeout = zkRegistryConfig.getSessionTimeout();

			if (LOGGER.isInfoEnable()) {
				LOGGER.info(String.format(
						"Trying to connect to ZooKeeper:%s [%s], session timeout [%d].",
						regId, zooAddr, zooSessionTimeout));
			}

			zookeeper = new ZooKeeper(zooAddr, zooSessionTimeout, serviceWatcher);
			if (zkAuth.isAuthOn()) {
				zookeeper.addAuthInfo("c3zk", zkAuth.getAuth().getBytes());
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// ignore.
			}
		} catch (IOException e) {
			LOGGER.error("Connect ZooKeeper:" + regId
					+ " failed: ", e);
		}
	}

	/**
	 * Creates each builtin key as an empty persistent node, adding missing parents; keys that
	 * already exist are skipped silently.
	 */
	private void createBuiltinKeys() {
		for (String key : builtinKeys) {
			create(key, null, false, false);
		}
	}

	/**
	 * Returns the cached version map for parent, storing an empty one on first use so the first
	 * diff reports every child as created; other command types give null.
	 */
	private Map<String, Long> getLocalChildrenVersion(String parent, ZkCommand.ZkCommandType zkCommandType) {
		if (ZkCommand.ZkCommandType.SERVICEWATCHERTYPE.equals(zkCommandType)) {
			Map<String, Long> versions = serviceChildrenVersion.get(parent);
			if (versions == null) {
				versions = new LinkedHashMap<>();
				serviceChildrenVersion.put(parent, versions);
			}
			return versions;
		}

		else if (ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE.equals(zkCommandType)) {
			Map<String, Long> versions = childrenVersion.get(parent);
			if (versions == null) {
				versions = new LinkedHashMap<>();
				childrenVersion.put(parent, versions);
			}
			return versions;
		}

		else {
			LOGGER.error(
					"Zookeeper:" + regId + " illegal ZkCommandType, zkCommandType is "
							+ zkCommandType);
			return null;
		}

	}

	/**
	 * Reads each child's mzxid without a watch; a child deleted meanwhile is left out, and a
	 * failed read is stored as null to mark its version unknown.
	 */
	private Map<String, Long> getRemoteChildrenVersion(String parent, List<String> children) {
		Map<String, Long> versions = new LinkedHashMap<>();

		for (String child : children) {
			StringBuilder key = new StringBuilder();

			key.append(parent).append("/").append(child);
			try {
				Stat stat = zookeeper.exists(key.toString(), false);
				if (stat != null) {
					versions.put(child, stat.getMzxid());
				}
			} catch (Throwable t) {
				LOGGER.error("Get ZooKeeper:" + regId
						+ " node version failed:", t);
				versions.put(child, null);
			}
		}

		return versions;
	}

	/**
	 * On NoNodeException the parent is created first, recursively, e.g. "/a/b/c" with "/a" missing
	 * creates "/a", then "/a/b", then retries "/a/b/c"; an index of 0 means the parent is the root
	 * and creation stops there.
	 */
	private void create(String key, byte[] value, boolean ephemeral,
						boolean updatable) {
		if (value == null) {
			value = new byte[0];
		}

		CreateMode mode = ephemeral ? CreateMode.EPHEMERAL
				: CreateMode.PERSISTENT;

		try {
			zookeeper.create(key, value, aclList, mode);
			if (LOGGER.isInfoEnable()) {
				LOGGER.info(String
						.format("Create ZooKeeper:%s node successfully: key = %s, data length = %d, ephemeral = %s",
								regId, key, value.length, ephemeral));
			}
		} catch (KeeperException.NoNodeException noEx) {
			int index = key.lastIndexOf("/");
			if (0 < index) {
				String parent = key.substring(0, index);
				create(normalize(parent), null, false, updatable);
				try {
					if (zookeeper.exists(normalize(parent), false) != null) {
						create(key, value, ephemeral, updatable);
					} else {
						LOGGER.error("Create ZooKeeper:" + regId + " parent node failed: key = " + parent);
					}
				} catch (Throwable t) {
					LOGGER.error("Check ZooKeeper:" + regId + " parent node failed: key = " + parent, t);
				}
			}
		} catch (KeeperException.NodeExistsException e) {
			if (LOGGER.isInfoEnable()) {
				LOGGER.info("Node exists while creating: " + key);
			}
			return;
		} catch (Throwable t) {
			if (LOGGER.isErrorEnable()) {
				LOGGER.error(
						String.format(
								"Create ZooKeeper:%s node failed: key = %s, data length = %d, ephemeral = %s",
								regId, key, value.length, ephemeral), t);
			}
		}
	}

	/**
	 * Deletes with version -1, which matches any version; missing nodes are ignored.
	 */
	private void delete(String key) {
		try {
			zookeeper.delete(key, -1);
			if (LOGGER.isInfoEnable()) {
				LOGGER.info(String.format(
						"Delete ZooKeeper:%s node successfully: key = %s",
						regId, key));
			}
		} catch (KeeperException.NoNodeException e) {
			if (LOGGER.isDebugEnable()) {
				LOGGER.debug("Zookeeper:" + regId + " no node to delete,exception:" + e.getMessage());
			}
			return;
		} catch (KeeperException.NotEmptyException e) {
			// Only metadata nodes have their children removed on NotEmptyException, each through a
			// recursive delete; the metadata node itself stays after this call.
			if (key.endsWith(SERVICE)) {
				List<String> children;
				try {
					children = zookeeper.getChildren(key, false);
					for (String child : children) {
						StringBuilder sb = new StringBuilder();
						sb.append(key).append("/").append(child);
						delete(sb.toString());
					}
				} catch (Exception e1) {
					logException(key, e1);
				}
			} else {
				logException(key, e);
			}
		} catch (Throwable t) {
			logException(key, t);
		}

	}

	private void logException(String key, Throwable e) {
		if (LOGGER.isErrorEnable()) {
			LOGGER.error(
					String.format(
					"Delete ZooKeeper:" + regId + " node failed: key = %s", key), e);
		}
	}

	/**
	 * Diffs cached against current child versions, e.g. local {a:5, b:7} and remote {b:9, c:3}
	 * give deleted [a], modified [b], created [c]; the remote map becomes the new cache before
	 * listeners run, and notifications go deleted, modified, created.
	 */
	private void processZkData(ZkCommand.ZkCommandType zkCommandType,
							   String parent, List<String> list, boolean update) {

		Map<String, Long> localChildren = getLocalChildrenVersion(parent, zkCommandType);
		Map<String, Long> remoteChildren = getRemoteChildrenVersion(parent, list);

		List<String> addedList = new ArrayList<>();
		List<String> modifiedList = new ArrayList<>();
		List<String> deletedList = new ArrayList<>();
		List<String> exceptionList = new ArrayList<>();

		if (localChildren != null) {
			for (Map.Entry<String, Long> entry : localChildren.entrySet()) {

				String child = entry.getKey();
				long localVersion = entry.getValue();
				if (!remoteChildren.containsKey(child)) {
					deletedList.add(child);
				} else {
					Long remoteVersion = remoteChildren.get(child);
					if (remoteVersion == null) {
						// 如果远程节点获取不到版本号，则不作处理
					} else {
						// Compares numerically because remoteVersion is unboxed against the
						// primitive localVersion.
						if (localVersion != remoteVersion) {
							modifiedList.add(child);
						}
					}
				}
			}
		}

		// A child whose version could not be read is left out of the new cache, so the next diff
		// reports it as created.
		for (Map.Entry<String, Long> entry : remoteChildren.entrySet()) {
			String child = entry.getKey();
			if (entry.getValue() == null) {
				exceptionList.add(child);
			} else if (localChildren != null && !localChildren.containsKey(child)) {
				addedList.add(child);
			}
		}

		for (String child : exceptionList) {
			remoteChildren.remove(child);
		}
		if (ZkCommand.ZkCommandType.SERVICEWATCHERTYPE.equals(zkCommandType)) {
			serviceChildrenVersion.put(parent, remoteChildren);
		}
		if (ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE.equals(zkCommandType)) {
			childrenVersion.put(parent, remoteChildren);
		}
		notifyChildrenChanged(parent, deletedList, RegistryNodeListener.NodeChangeEvent.DELETED, zkCommandType, update);
		notifyChildrenChanged(parent, modifiedList, RegistryNodeListener.NodeChangeEvent.DATA_CHANGED, zkCommandType, update);
		notifyChildrenChanged(parent, addedList, RegistryNodeListener.NodeChangeEvent.CREATED, zkCommandType, update);
	}

	/**
	 * Second-to-last path segment, e.g. "svc" for "/r/dsf2/svc/routers".
	 */
	private String getServiceName(String path) {
		String[] key = path.split("/");
		return key[key.length-2];

	}

	/**
	 * Service names are appended directly to this value, so it is expected to end with "/" as
	 * setInitialWatchers builds it.
	 */
	public void setRootPath(String path) {
		instanceRootPath = path;

	}

	/**
	 * Runs on the caller's thread: watches and diffs the service path without update, then asks
	 * the agent to add its watch if connected and the listing worked; without a client it only
	 * waits three seconds.
	 */
	public void getServiceDatafromzk(String serviceName) {

		if (zookeeper != null)
		{
			String servicePath = instanceRootPath + serviceName;
			boolean setChildrenWatcher = setChildrenWatcher(servicePath,false);
			if (isConnected() && setChildrenWatcher)
			{
				sr.addWatchOnService(serviceName,true,false);
			}
		}
		else {
			LOGGER.error("Zookeeper:"+regId+" started is not ready! need sometime to wait it started ok");
			try {
				Thread.sleep(3000);
			} catch(Throwable t) {
				LOGGER.error("Zookeeper:"+regId+" unexpected exception:",t);
			}
		}
	}

	/**
	 * The name is only used on the next new session, when setInitWatcherOnService reads the set;
	 * no watcher is set here.
	 */
	public void addWatcherService(String serviceName) {
		Lock writeLock = serviceLock.writeLock();
		writeLock.lock();
		try {
			exporterServiceWatchSets.add(serviceName);
		} catch (Throwable t) {
			LOGGER.error("Zookeeper:"+ regId +" add service watch failed!",t);
		} finally {
			writeLock.unlock();
		}
	}

	/**
	 * For each watched service, e.g. root "/dsf2/" and "svc", watches "/dsf2/svc/configurations"
	 * and "/dsf2/svc/routers" and asks the agent to watch the service; then "/dsf2/ALL/group" is
	 * watched, all under the read lock.
	 */
	private void setInitWatcherOnService(String rootPath) {
		Lock readLock = serviceLock.readLock();
		readLock.lock();
		for (String serviceName:exporterServiceWatchSets) {
			StringBuilder path = new StringBuilder();
			path.append(rootPath).append(serviceName);
			path.append("/").append(CONFIGURATIONS);
			setOpsChildrenWatcher(path.toString(), true);

			StringBuilder opsPath = new StringBuilder();
			opsPath.append(rootPath).append(serviceName);
			opsPath.append("/").append(ROUTERS);
			setOpsChildrenWatcher(opsPath.toString(),true);

			sr.addWatchOnService(serviceName,true,true);
		}

		StringBuilder allPath = new StringBuilder();
		allPath.append(rootPath).append(ALL);
		allPath.append("/").append(GROUP);
		setOpsChildrenWatcher(allPath.toString(),true);
		readLock.unlock();
	}

	/**
	 * A missing parent gets an exists watch for creation; an existing parent with no children is
	 * not diffed, so no version map is stored for it.
	 */
	private void setOpsChildrenWatcher(String parent, boolean update) {
		List<String> children = new ArrayList<>();
		try {
			children = zookeeper.getChildren(parent, childWatcher);
		} catch (KeeperException.NoNodeException e) {
			try {
				zookeeper.exists(parent, childWatcher);
			} catch (Throwable t) {
				if (LOGGER.isErrorEnable()) {
					LOGGER.error("Set ZooKeeper node watcher failed, key = "
							+ parent, t);
				}
			}
			return;
		} catch (Throwable t) {
			LOGGER.error("Get ZooKeeper parent node children failed,path:"
					+ parent, t);
			return;
		}
		if (!children.isEmpty())
		{
			processZkData(
					ZkCommand.ZkCommandType.INSTANCEWATCHERTYPE,
					parent,
					children,
					update);
		}

	}

	// 用于注册的时候，区分zk数据对应的zk连接
	public String getRegId() {
		return regId;
	}

	public void setRegId(String regId) {
		this.regId = regId;
	}

	/**
	 * key is path plus checkSum, so path is expected to end with "/"; a missing path creates the
	 * node with its parents, and an existing child equal to checkSum stops the loop.
	 */
	public void processMateData(String path, String checkSum,
								byte[] value, String version) {


		List<String> children = new ArrayList<>();
		String key = path + checkSum;
		try {
			children = zookeeper.getChildren(normalize(path), false);
		} catch (KeeperException.NoNodeException e) {
			create(normalize(key), value, false, false);
			return;
		} catch (Throwable t) {
			LOGGER.error("Get ZooKeeper parent node children failed,path:"
					+ path, t);
			return;
		}
		if (!children.isEmpty()) {
			for (String name : children) {
				if (name.equals(checkSum)) {
					return;
				} else {
					// 如果上下线节点没删除，数据有版本号，先删除数据
					String[] versions = name.split("#");
					// A child whose part after "#" equals version is replaced, e.g. child "x#2"
					// with version "2" and checkSum "y#2" deletes ".../x#2" and creates ".../y#2";
					// a null version leaves existing children alone.
					if (version != null) {
						if (version.equals(versions[1])) {
							String childPath = normalize(path) + "/" + name;
							delete(childPath);
							create(normalize(key), value, false, false);
						} else {
							LOGGER.error("more than one metadata branch exist," + normalize(path) + "/" + name);
						}
					}
				}
			}
		} else {
			create(normalize(key), value, false, false);
		}

	}

	/**
	 * Lists the metadata node's children with childWatcher armed and passes them to
	 * metadataChange.
	 */
	private void processMateDataNode(String path) {
		List<String> children = new ArrayList<>();
		try {
		    children = zookeeper.getChildren(path, childWatcher);
		} catch (Throwable t) {
			LOGGER.error("Get ZooKeeper:"
					+ regId
					+ " metadata node children failed,path:" + path, t);
			return;
		}

		metadataChange(children, path);

	}

	/**
	 * Reads the first child's data without a watch and hands it to the agent under the service
	 * name from the second-to-last segment; empty data or a path with fewer than three segments is
	 * ignored.
	 */
	private void metadataChange(List<String> children, String path)
	{
		byte[] data = null;
		String childPath;
		String[] pathNames = path.split("/");
		if (!children.isEmpty())
		{
			if (children.size() > 1) {
				LOGGER.error("Get ZooKeeper:"
						+ regId + " metadata node children, more than one childrenNode ,path:" + path);
			}
			// only the first metadata child is used
			Iterator<String> iterator = children.iterator();
			if (iterator.hasNext())
			{
				childPath = iterator.next();
				StringBuilder bulider = new StringBuilder();
				bulider.append(path).append("/").append(childPath);

				try {
					data = zookeeper.getData(bulider.toString(), false, null);
				} catch (Throwable t) {
					LOGGER.error("Get ZooKeeper:"
							+ regId + "metadata node data failed,path:" + bulider.toString(), t);
					return;
				}
				if (data != null && data.length > 0 && pathNames.length > 2)
				{
					String name;
					name = pathNames[pathNames.length - 2];
					sr.setServiceandSdl(name, data);
				}
			}

		}
	}
}
