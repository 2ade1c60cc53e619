/*
 * Elects one process among many to run the ZooKeeper data synchronization, using a lock made of
 * ephemeral sequential child nodes under a group node. init builds the group path and the ACLs and
 * starts a worker thread that keeps calling connect while no session exists. connect opens a
 * session, creates this process's sequential node and either takes the lock at once or watches the
 * node just before its own. The watcher reacts to session expiry, to connection, and to deletion
 * of the watched predecessor. Whoever holds the lock starts SyncManage once, and it is handed the
 * shared ZooKeeper handle through both registries.
 */
package com.huawei.csc.usf.sync.zkdata;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.framework.config.DefaultSystemConfig;
import com.huawei.csc.usf.framework.config.SystemConfig;
import com.huawei.csc.usf.registry.common.ZkAuth;
import com.huawei.csc.usf.registry.newversion.ZkCommand;
import com.huawei.csc.usf.registry.newversion.ZooKeeperRegistry;
import com.huawei.csc.usf.registry.old.OldZkCommand;
import com.huawei.csc.usf.registry.old.OldZooKeeperRegistry;
import com.huawei.csc.usf.registry.old.SyncManage;
import com.huawei.csc.usf.registry.zk.DefalutZkRegistryConfig;
import com.huawei.csc.usf.registry.zk.ZkRegistryConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang.StringUtils;
import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;
import org.apache.zookeeper.ZooDefs;
import org.apache.zookeeper.ZooKeeper;
import org.apache.zookeeper.data.ACL;
import org.apache.zookeeper.data.Id;

public class SyncLeaderSelect {

    private static final DebugLog LOGGER = LogFactory.getDebugLog(SyncLeaderSelect.class);

    private ZkRegistryConfig zkRegistryConfig = new DefalutZkRegistryConfig();

    private ZooKeeper zookeeper;

    /**
     * Relative path without a leading slash; init prefixes it with the non-empty segments of the
     * configured root directory, and every use adds the leading "/".
     */
    private String groupNode = "locks";// 创建的跟节点名字
    private String subNode = "sub";

    /**
     * Full path returned by ZooKeeper for this process's sequential node, e.g.
     * "/locks/sub0000000003".
     */
    private String thisPath;
    /**
     * Path of the sibling node just before thisPath in sorted order; its deletion is the signal to
     * retry the lock.
     */
    private String waitPath;

    private Watcher watcher = new ZooKeeperWatcher();

    private ZkAuth zkAuth = new ZkAuth();

    /**
     * Open by default; initAuth swaps in a single authenticated ACL when auth is on, and every
     * node created here uses it.
     */
    private List<ACL> aclList = ZooDefs.Ids.OPEN_ACL_UNSAFE;

    /**
     * Recreated by each doConnect; counted down on SyncConnected, on a failed connect or by close,
     * so connect never blocks on a dead session.
     */
    private CountDownLatch connectedSignal;

    private SyncManage syncManage;

    private String rootDir;

    private OldZooKeeperRegistry oldZkRegistry = new OldZooKeeperRegistry();

    private ZooKeeperRegistry newZkRegistry = new ZooKeeperRegistry();

    private ZooKeeperWorkerThread worker;

    /**
     * Set by the first doWork so SyncManage is started only once per instance, even after later
     * reconnects or repeated lock grants.
     */
    private volatile boolean working = false;

    /**
     * Watcher passed to every ZooKeeper session, so it also receives the default watches set by
     * exists(path, true).
     */
    class ZooKeeperWatcher implements Watcher {
        /** {@inheritDoc} */
        public void process(WatchedEvent event) {
            if (LOGGER.isInfoEnable()) {
                LOGGER.info("receive a WatchedEvent from zookeeper server, put it into the eventQueue. [" + event + "]");
            }
            // Zookeeper's session timeout, need to reconnect
            if (event.getState() == Event.KeeperState.Expired) {
                // An expired session has lost the ephemeral node, so the handle is dropped and
                // connect builds a new session and a new sequential node.
                close();
                connect();
            }

            if (event.getType() == Event.EventType.None && event.getState() == Event.KeeperState.SyncConnected) {
                // Both registries get the live handle before their queued commands run, and the
                // latch release lets connect continue.
                oldZkRegistry.setZookeeper(zookeeper);
                newZkRegistry.setZookeeper(zookeeper);
                OldZkCommand oldZkcommand = new OldZkCommand(OldZkCommand.OldZkCommandType.NORMALWATCHERTYPE, event);
                oldZkRegistry.getEventQueue().add(oldZkcommand);

                ZkCommand zkCommand = new ZkCommand(ZkCommand.ZkCommandType.PARENTWATCHERTYPE, event);
                newZkRegistry.getEventQueue().add(zkCommand);
                connectedSignal.countDown();
            }

            // 发生节点删除事件
            if (event.getType() == Event.EventType.NodeDeleted && event.getPath().equals(waitPath)) {
                // 确认自己的创建节点序号是否为locks子节点中序号最小的
                List<String> childrenNodes = new ArrayList<String>();
                try {
                    childrenNodes = zookeeper.getChildren("/" + groupNode, false);
                } catch (Throwable e) {
                    LOGGER.error("get the node chileren failed," + "path" + groupNode, e);
                }
                // Strips the group prefix to match the child names, e.g. "/a/locks/sub0000000007"
                // with groupNode "a/locks" gives "sub0000000007".
                String thisNode = thisPath.substring(("/" + groupNode + "/").length());

                // Sequence suffixes are zero-padded, so string order matches creation order and
                // index 0 is the oldest node.
                Collections.sort(childrenNodes);
                int index = childrenNodes.indexOf(thisNode);
                if (index == 0) {
                    // 没有前一个节点要等待删除,获取到了锁
                    doWork();
                } else if (index > 0) {
                    // The predecessor vanished but older nodes remain, so watch the next older one
                    // instead of taking the lock.
                    waitPath = "/" + groupNode + "/" + childrenNodes.get(index - 1);
                    try {
                        // 监听自己要等待的前一个节点的删除事件
                        if (zookeeper.exists(waitPath, true) == null) {
                            // 监听事件时，发现waitPath已经删除，自己去获取锁
                            doWork();
                        }
                    } catch (Throwable e) {
                        LOGGER.error("get the node nwatch failed," + "path" + waitPath, e);
                    }
                }
            }
        }
    }

    /**
     * Must run before the worker starts because connect relies on groupNode, aclList and
     * syncManage set here.
     */
    public void init() {

        syncManage = new SyncManage();

        // 加载zk相关的配置
        SystemConfig systemConfig = new DefaultSystemConfig();
        zkRegistryConfig.setSysConfig(systemConfig);
        rootDir = systemConfig.getZkRootDir("dsf_default");
        if (!StringUtils.isEmpty(rootDir)) {
            String[] paths = rootDir.split("/");
            StringBuilder bulider = new StringBuilder();
            for (String path : paths) {
                if (!StringUtils.isEmpty(path)) {
                    bulider.append(path).append("/");
                }
            }
            // Example: rootDir "/a/b/" splits into "", "a", "b", so groupNode becomes "a/b/locks".
            groupNode = bulider.toString() + groupNode;
        }

        try {
            // A failed auth setup is only logged; aclList then stays open.
            initAuth();
        } catch (Exception e) {
            LOGGER.error("zookeeper auth failed", e);
        }

        worker = new ZooKeeperWorkerThread();
        worker.setName("usf-SyncLeader-Select");
        worker.alive = true;
        worker.start();
    }

    class ZooKeeperWorkerThread extends Thread {

        volatile boolean alive = false;

        @Override
        public void run() {
            while (alive) {
                try {
                    {
                        if (zookeeper == null) {
                            // Reconnects only when close has cleared the handle; a live session
                            // leaves the loop just polling every 100 ms.
                            connect();
                        }
                        Thread.sleep(100);
                    }
                } catch (Throwable t) {
                    LOGGER.error("unexpected exception:", t);
                }
            }

        }
    }

    public void destroy() {
        if (syncManage != null) {
            syncManage.destroy();
        }
        // thisPath already holds the full path of the sequential node
        if (thisPath != null) {
            // Deleting the own node hands the lock to the next waiter without waiting for the
            // session to end.
            delete(normalize(thisPath));
        }
        // Stopping the worker first keeps it from reopening the session that close is about to
        // drop.
        worker.alive = false;
        try {
            worker.join(3000, 0);
        } catch (Throwable t) {
            LOGGER.error("Error while SyncLeader destory " + t);
        }
        close();
        // close has set zookeeper to null, so the registries drop their handle too.
        oldZkRegistry.setZookeeper(zookeeper);
        newZkRegistry.setZookeeper(zookeeper);
    }

    /**
     * Synchronized so the worker and the watcher cannot build two sessions at once; a non-null
     * handle means a session is already being used.
     */
    private synchronized void connect() {
        if (zookeeper != null) {
            return;
        }
        doConnect();
        try {
            connectedSignal.await();
        } catch (InterruptedException e1) {
            LOGGER.error("connectedSignal  exception ", e1);
        }
        // The latch can be released without a live connection, e.g. after an IOException, so retry
        // until CONNECTED or until the worker is told to stop.
        while (!isConnected()) {
            if (!worker.alive) {
                return;
            }
            // Drains the old latch so nothing stays blocked on it before doConnect replaces it.
            while (connectedSignal.getCount() > 0) {
                connectedSignal.countDown();
            }
            doConnect();
            try {
                connectedSignal.await();
            } catch (InterruptedException e1) {
                LOGGER.error("connectedSignal  exception ", e1);
            }
        }

        try {
            // 创建多层根目录
            if (!StringUtils.isEmpty(rootDir)) {
                String[] paths = rootDir.split("/");
                StringBuilder bulider = new StringBuilder();
                for (String path : paths) {
                    if (!StringUtils.isEmpty(path)) {
                        bulider.append(path).append("/");
                        // Creates each parent level in turn, e.g. "/a/" then "/a/b/", which create
                        // normalizes to "/a" and "/a/b"; existing nodes are ignored.
                        create("/" + bulider.toString(), new byte[0], false);
                    }
                }
            }

            // 创建根节点
            create("/" + groupNode, new byte[0], false);
            // 创建顺序临时子节点
            thisPath =
                zookeeper.create("/" + groupNode + "/" + subNode, new byte[0], aclList, CreateMode.EPHEMERAL_SEQUENTIAL);
            Thread.sleep(20L);
            LOGGER.info("Create the sequential node successed,the path is :" + thisPath);
        } catch (KeeperException.NodeExistsException e) {
            LOGGER.info("Node exists.");
        } catch (Throwable t) {
            LOGGER.error("create the sequential node failed", t);
        }

        // Stays empty if the listing fails, so indexOf below yields -1 and only an error is
        // logged.
        List<String> childrenNodes = new ArrayList<String>();
        // 获取根节点下的子节点列表
        try {
            childrenNodes = zookeeper.getChildren("/" + groupNode, false);
        } catch (Throwable t) {
            LOGGER.error("get the node chileren failed," + "path" + groupNode, t);
        }

        if (!StringUtils.isEmpty(thisPath)) {
            // 只创建一个order节点提前获取到了order
            if (childrenNodes.size() == 1) {
                // A single child can only be this process's own node, so the lock is held.
                doWork();
            } else {
                String thisNode = thisPath.substring(("/" + groupNode + "/").length());
                LOGGER.info("thie node sequential num is:" + thisNode);
                Collections.sort(childrenNodes);
                // Example: sorted children ["sub…1", "sub…3", "sub…7"] and thisNode "sub…3" give
                // index 1, so "sub…1" is watched.
                int index = childrenNodes.indexOf(thisNode);
                if (index == -1) {
                    LOGGER.error("register this path failed");
                } else if (0 == index) {
                    doWork();
                } else {
                    // 增加对一节点的删除监控
                    waitPath = "/" + groupNode + "/" + childrenNodes.get(index - 1);
                    LOGGER.info("thie node wait for node path  is:" + waitPath);
                    try {
                        // exists both sets the watch and checks the node; null means the
                        // predecessor went away before the watch was set, so the lock is taken
                        // now.
                        if (zookeeper.exists(waitPath, watcher) == null) {
                            // 监听事件时，发现waitPath已经删除，自己去获取锁
                            doWork();
                        }
                    } catch (Throwable t) {
                        LOGGER.error("add watcher on the  node failed,path:" + waitPath, t);
                    }
                }
            }
        } else {
            LOGGER.error("create the sequential node failed");
        }

    }

    /**
     * Releases any thread still waiting on the latch so connect does not hang on a session that is
     * gone.
     */
    private void close() {
        LOGGER.info("close zookeeper.");
        if (this.zookeeper != null) {
            try {
                zookeeper.close();
                if (connectedSignal.getCount() > 0) {
                    connectedSignal.countDown();
                }
            } catch (InterruptedException e) {
            }
            // Cleared even if close was interrupted, which is what makes the worker thread
            // reconnect.
            zookeeper = null;
        }
    }

    /**
     * Reached from connect or from the watcher on lock grant; a failing SyncManage.init is logged
     * and not retried since working stays true.
     */
    private void doWork() {
        // once: after a session rebuild the running registries go on with the new session
        if (working) {
            return;
        }
        working = true;
        try {
            syncManage.init(aclList, newZkRegistry, oldZkRegistry);
        } catch (Throwable e) {
            LOGGER.error("sync manager init failed ,exception" + e);
        }
    }

    /**
     * Only starts the session; completion is reported asynchronously through the watcher counting
     * down the new latch.
     */
    private void doConnect() {
        try {
            // connect to zookeeper
            connectedSignal = new CountDownLatch(1);

            String zooAddr = zkRegistryConfig.getZooKeeperServer();
            int zooSessionTimeout = zkRegistryConfig.getSessionTimeout();

            if (LOGGER.isInfoEnable()) {
                LOGGER.info(String.format("Trying to connect to ZooKeeper [%s], session timeout [%d].", zooAddr,
                    zooSessionTimeout));
            }

            zookeeper = new ZooKeeper(zooAddr, zooSessionTimeout, watcher);
            if (zkAuth.isAuthOn()) {
                // The session credentials match the ACL id that initAuth builds under the same
                // scheme.
                zookeeper.addAuthInfo("c3zk", zkAuth.getAuth().getBytes());
            }

            try {
                Thread.sleep(200);
            } catch (InterruptedException ignored) {
            }
        } catch (IOException e) {
            LOGGER.error("Connect ZooKeeper failed: ", e);
            // Releases the latch at once so connect's await returns and its retry loop can try
            // again.
            connectedSignal.countDown();
        }
    }

    private boolean isConnected() {
        return (zookeeper != null) && (zookeeper.getState() == ZooKeeper.States.CONNECTED);
    }

    /** Create a node with given key and value into ZooKeeper. */
    private void create(String key, byte[] value, boolean ephemeral) {
        // Only persistent nodes are made here; the ephemeral sequential lock node is created
        // directly in connect.
        CreateMode mode = ephemeral ? CreateMode.EPHEMERAL : CreateMode.PERSISTENT;
        try {
            zookeeper.create(normalize(key), value, aclList, mode);
            LOGGER.info(String.format(
                "Create ZooKeeper node successfully: key = %s, data length = %d, ephemeral = %s", key, value.length,
                ephemeral));
        } catch (KeeperException.NodeExistsException e) {
            LOGGER.info("Node exists.");
        } catch (Throwable t) {
            LOGGER.error(
                String.format(
                    "Create ZooKeeper node failed: key = %s, data length = %d, ephemeral = %s",
                    key, value.length, ephemeral), t);
        }
    }

    /** Delete the node with the given key. */
    private void delete(String key) {
        try {
            if (isConnected()) {
                zookeeper.delete(key, -1);
                if (LOGGER.isInfoEnable()) {
                    LOGGER.info(String.format("Delete ZooKeeper node successfully: key = %s", key));
                }
            }
        } catch (KeeperException.NoNodeException e) {
            if (LOGGER.isDebugEnable()) {
                LOGGER.debug("no node to delete,exception:" + e.getMessage());
            }
        } catch (Throwable t) {
            LOGGER.error(
                String.format("Delete ZooKeeper node failed: key = %s", key));
        }
    }

    /** Normalize the key. */
    private String normalize(String key) {
        // Drops one trailing slash, e.g. "/a/b/" becomes "/a/b", while the root "/" is kept as is.
        if (key.equals("/")) {
            return key;
        } else if (key.endsWith("/")) {
            return key.substring(0, key.length() - 1);
        }
        return key;
    }

    /**
     * Resets aclList to open first, so a repeated call with auth off drops a previously set ACL.
     */
    public void initAuth() throws Exception {
        zkAuth.init();
        // 生成认证的密文
        aclList = ZooDefs.Ids.OPEN_ACL_UNSAFE;
        if (zkAuth.isAuthOn()) {
            Id id = new Id("c3zk", zkAuth.getAuthNoTime());
            ACL acl = new ACL(ZooDefs.Perms.ALL, id);
            aclList = new ArrayList<ACL>(1);
            aclList.add(acl);
        }
        LOGGER.info("init zookeeper registry successfully.");
    }

}
