/*
 * Runs the framework's registry agents against a ZooKeeper server started once for the class on a
 * free loopback port, and checks the nodes they write and the data they read back. The two system
 * properties point every agent created afterwards at that server. Each test builds agents through
 * agent() and starts them itself; stopAgents() stops them after the test. The test's own client zk
 * reads nodes under ROOT and creates the configuration, router and group nodes that agents are
 * expected to watch. Registry changes arrive asynchronously, so every check polls through await().
 */
package com.huawei.csc.usf.registry.zk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.csc.usf.framework.sr.DefaultServiceRegistryAgent;
import com.huawei.csc.usf.framework.sr.ServiceInstance;
import com.huawei.csc.usf.framework.sr.ServiceRegistryAgent;
import com.huawei.csc.usf.framework.sr.ZookeeperDataManager;
import com.huawei.csc.usf.registry.common.RegistryConnectionListener.ConnectionEvent;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.Op;
import org.apache.zookeeper.ZooDefs;
import org.apache.zookeeper.ZooKeeper;
import org.apache.zookeeper.data.Stat;
import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The framework's registry agent on 007's ZooKeeperRegistry against an in-process ZooKeeper server;
 * the test's own client reads the nodes and writes what the operations tooling would.
 */
public class ZooKeeperRegistryTest {

    /**
     * The test reads the agents' nodes at the configured root dir followed by dsf2/. The helpers
     * take paths relative to it, and the trailing slash lets them be joined by plain
     * concatenation.
     */
    private static final String ROOT = "/test/usf/dsf2/";

    /**
     * The folder is created before startServer() and deleted after the class, so the server's
     * snapshot and log data do not outlive the run.
     */
    @ClassRule
    public static final TemporaryFolder TMP = new TemporaryFolder();

    private static ZooKeeperServer server;

    private static ServerCnxnFactory factory;

    private static ZooKeeper zk;

    private final List<ServiceRegistryAgent> agents = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        File dir = TMP.newFolder();
        // Snapshot and log share one directory, with a tick of 500 ms. ZooKeeper bounds session
        // timeouts by default to 2 to 20 ticks, so the client's requested 10000 ms fits exactly at
        // the 20-tick maximum.
        server = new ZooKeeperServer(dir, dir, 500);
        // Port 0 lets the OS choose a free port, read back with getLocalPort(); 50 is the
        // per-client connection limit.
        factory = ServerCnxnFactory.createFactory(new InetSocketAddress("127.0.0.1", 0), 50);
        factory.startup(server);
        String address = "127.0.0.1:" + factory.getLocalPort();
        // These must be set before any agent is initialised, since agents are configured from
        // them.
        System.setProperty("usf.zk.server", address);
        System.setProperty("usf.zk.rootdir", "/test/usf");
        // The watcher ignores events; the await below keeps tests from using the client before its
        // session exists.
        zk = new ZooKeeper(address, 10000, event -> { });
        await(() -> zk.getState() == ZooKeeper.States.CONNECTED);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // The client is closed first, while the server can still end its session.
        zk.close();
        factory.shutdown();
        server.shutdown();
        System.clearProperty("usf.zk.server");
        System.clearProperty("usf.zk.rootdir");
    }

    @After
    public void stopAgents() {
        // JUnit makes a new instance per test, so this list holds only the current test's agents.
        // Stopping each one ends its session and removes its ephemeral provider nodes.
        for (ServiceRegistryAgent agent : agents) {
            agent.stop();
        }
    }

    /** Instances and the SDL are published under the root; a new SDL of the version replaces the old. */
    @Test
    public void publishesInstancesAndSdl() throws Exception {
        // This provider only publishes: no subscription, two instances of z1.
        ServiceRegistryAgent provider = agent(null, instance("z1", 8081), instance("z1", 8082));
        provider.registerService("z1", "1.0", bytes("<sdl>1</sdl>"));
        provider.start();
        // Both provider nodes and one metadata node must appear; the metadata node's name ends
        // with "#" plus the version.
        await(() -> children("z1/providers").size() == 2 && children("z1/metadata").size() == 1);
        assertTrue(children("z1/providers").contains(instance("z1", 8081).toNodeName()));
        String first = children("z1/metadata").get(0);
        assertTrue(first, first.endsWith("#1.0"));

        // Registering the same version again must replace the node rather than add one: exactly
        // one child, with a name other than the first.
        provider.registerService("z1", "1.0", bytes("<sdl>2</sdl>"));
        await(() -> {
            List<String> now = children("z1/metadata");
            return now.size() == 1 && !now.contains(first);
        });
        assertEquals("<sdl>2</sdl>", data("z1/metadata/" + children("z1/metadata").get(0)));
    }

    /** A subscriber gets instances and SDL, then the changes: a provider stops, operations data. */
    @Test
    public void discoversAndWatches() throws Exception {
        // p1 also registers an SDL; p2 has only an instance, so the consumer's SDL can come only
        // from p1.
        ServiceRegistryAgent p1 = agent(null, instance("z2", 8081));
        p1.registerService("z2", "1.0", bytes("<sdl/>"));
        p1.start();
        ServiceRegistryAgent p2 = agent(null, instance("z2", 8082));
        p2.start();
        ServiceRegistryAgent consumer = agent("z2");
        consumer.start();
        await(() -> consumer.getInstances("z2").size() == 2 && consumer.getSdl("z2") != null);
        assertArrayEquals(bytes("<sdl/>"), consumer.getSdl("z2"));

        // Stopping p2 removes its instance, leaving the 8081 address of p1 for the consumer.
        p2.stop();
        await(() -> consumer.getInstances("z2").size() == 1);
        assertEquals("127.0.0.1:8081/rest", consumer.getInstances("z2").get(0).getAddress());

        // In a configuration entry the node name itself is the item. A group's address pattern is
        // its data, under the shared ALL path.
        create("z2/configurations/timeout=3000", null);
        create("z2/routers/rule1", null);
        create("ALL/group/g1", "10.0.0.*");
        ZookeeperDataManager data = consumer.getZookeeperDataManager();
        await(() -> data.getConfigurations("z2").contains("timeout=3000") && data.getRouters("z2").contains("rule1")
                && data.getGroup("g1") != null);
        // Version -1 matches any node version, so the data is overwritten unconditionally.
        zk.setData(ROOT + "ALL/group/g1", bytes("10.1.0.*"), -1);
        await(() -> "10.1.0.*".equals(data.getGroup("g1").getRegGroup()));

        // a metadata event that leaves the children as they were keeps the SDL
        zk.multi(Arrays.asList(Op.create(ROOT + "z2/metadata/x", null, ZooDefs.Ids.OPEN_ACL_UNSAFE,
                CreateMode.PERSISTENT), Op.delete(ROOT + "z2/metadata/x", -1)));
        // rule2 is written after the multi, so once the consumer has seen it, the metadata event
        // is assumed to have been handled as well.
        create("z2/routers/rule2", null);
        await(() -> data.getRouters("z2").contains("rule2"));
        assertArrayEquals(bytes("<sdl/>"), consumer.getSdl("z2"));
    }

    /** The session expires; the agent rebuilds it, registers its instances and subscribes again. */
    @Test
    public void rebuildsExpiredSession() throws Exception {
        // This agent both provides and subscribes to z3, so it sees its own instances and
        // re-subscribing can be checked on it.
        ServiceRegistryAgent provider = agent("z3", instance("z3", 8081), instance("z3", 8082));
        List<ConnectionEvent> events = new CopyOnWriteArrayList<>();
        provider.addConnectionListener(events::add);
        provider.start();
        ServiceRegistryAgent consumer = agent("z3");
        consumer.start();
        await(() -> consumer.getInstances("z3").size() == 2 && provider.getInstances("z3").size() == 2);
        String node = "z3/providers/" + instance("z3", 8081).toNodeName();
        // The ephemeral owner is the id of the provider's session, used to expire it and to detect
        // a new one.
        long session = owner(node);

        // The server ends that session as if it had timed out.
        server.expire(session);
        // Rebuilt means a new event, the provider node recreated by a different live session, and
        // the consumer again seeing both instances.
        await(() -> events.contains(ConnectionEvent.SESSION_REBUILT) && owner(node) != 0 && owner(node) != session
                && consumer.getInstances("z3").size() == 2);
        assertEquals(Arrays.asList(ConnectionEvent.CONNECTED, ConnectionEvent.DISCONNECTED,
                ConnectionEvent.SESSION_EXPIRED, ConnectionEvent.SESSION_REBUILT), events);

        // A third provider started after the rebuild shows that both subscriptions still receive
        // updates.
        agent(null, instance("z3", 8083)).start();
        await(() -> provider.getInstances("z3").size() == 3 && consumer.getInstances("z3").size() == 3);
    }

    /**
     * Instances and the subscription are set before returning; the caller decides when to start.
     * Each agent is recorded for stopAgents().
     */
    private ServiceRegistryAgent agent(String subscribed, ServiceInstance... provided) throws Exception {
        ServiceRegistryAgent agent = new DefaultServiceRegistryAgent();
        agent.init();
        agents.add(agent);
        for (ServiceInstance instance : provided) {
            agent.registerInstance(instance);
        }
        if (subscribed != null) {
            agent.subscribe(subscribed);
        }
        return agent;
    }

    /**
     * Each instance differs only by port, so its node name and address are distinct per port.
     */
    private static ServiceInstance instance(String service, int port) {
        return new ServiceInstance(service, "127.0.0.1:" + port + "/rest", "rest", "1.0", null);
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A path the agent has not created yet counts as empty, so polls can begin before it exists.
     */
    private static List<String> children(String path) throws Exception {
        try {
            return zk.getChildren(ROOT + path, false);
        } catch (KeeperException.NoNodeException e) {
            return Collections.emptyList();
        }
    }

    private static String data(String path) throws Exception {
        return new String(zk.getData(ROOT + path, false, null), StandardCharsets.UTF_8);
    }

    /**
     * Returns 0 when the node is absent; ZooKeeper also reports owner 0 for persistent nodes.
     */
    private static long owner(String path) throws Exception {
        Stat stat = zk.exists(ROOT + path, false);
        return stat == null ? 0 : stat.getEphemeralOwner();
    }

    /** Creates the node and its missing parents. */
    private static void create(String path, String data) throws Exception {
        String full = ROOT + path;
        // Starting the search at index 1 skips the leading '/', and each later '/' ends an
        // ancestor prefix. For "/test/usf/dsf2/z2/routers/rule1" it creates /test, /test/usf,
        // /test/usf/dsf2, /test/usf/dsf2/z2 and /test/usf/dsf2/z2/routers, skipping any that
        // exist.
        for (int i = full.indexOf('/', 1); i > 0; i = full.indexOf('/', i + 1)) {
            try {
                zk.create(full.substring(0, i), null, ZooDefs.Ids.OPEN_ACL_UNSAFE, CreateMode.PERSISTENT);
            } catch (KeeperException.NodeExistsException e) {
                // already there
            }
        }
        // Unlike its parents, the node itself must not exist yet; an existing one throws
        // NodeExistsException.
        zk.create(full, data == null ? null : bytes(data), ZooDefs.Ids.OPEN_ACL_UNSAFE, CreateMode.PERSISTENT);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 10 s, then fails the test. An exception from the condition
        // ends the wait at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
