/*
 * Integration test of the sync tool: it starts an in-process ZooKeeper server, points the tool at
 * it through system properties, then uses its own client to create instances and definitions in
 * the old layouts and the dsf2 layout and polls for the copies. The server and client are set up
 * once for the class and shared by every test. Each test starts the tool with startLeader, and the
 * @After method stops it. The leader is the session that owns the first lock node under /it/locks
 * in sorted order. A copy counts as the leader's when its ephemeral owner is that session.
 */
package com.huawei.csc.usf.sync.zkdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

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
 * The sync tool started through SyncZkDataStartUp against an in-process ZooKeeper server; the test's own client
 * plays the providers of the old layouts (USF, DSF, EBUS) and of the new one (dsf2) and reads the copies.
 */
public class SyncZkDataStartUpTest {

    /**
     * The registry root handed to the tool as usf.zk.rootdir, so the USF, DSF and dsf2 layouts sit
     * under /it while the EBUS paths stay at /ebus.
     */
    private static final String ROOT = "/it";

    /** an instance's node name in every layout, without its dsf mark */
    private static final String INSTANCE = "service=%s&address=127.0.0.1%%3A9000&protocol=rest&version=1.0";

    /**
     * A class rule, so one folder serves all tests: it holds the server's snapshot and log
     * directories and the second process's output file.
     */
    @ClassRule
    public static final TemporaryFolder TMP = new TemporaryFolder();

    private static ZooKeeperServer server;

    private static ServerCnxnFactory factory;

    private static ZooKeeper zk;

    @BeforeClass
    public static void startServer() throws Exception {
        File dir = TMP.newFolder();
        // A tick time of 500 ms, which sets the range of session timeouts the server grants.
        server = new ZooKeeperServer(dir, dir, 500);
        // Port 0 lets the system pick a free port, which is read back with getLocalPort; 50 caps
        // the client connections.
        factory = ServerCnxnFactory.createFactory(new InetSocketAddress("127.0.0.1", 0), 50);
        factory.startup(server);
        // The tool, and the second JVM through its -D options, read the server address and root
        // from these properties, so they must be set before any init.
        System.setProperty("usf.zk.server", "127.0.0.1:" + factory.getLocalPort());
        System.setProperty("usf.zk.rootdir", ROOT);
        // A no-op watcher, because the test polls state instead of reacting to events.
        zk = new ZooKeeper(System.getProperty("usf.zk.server"), 10000, event -> { });
        await(() -> zk.getState() == ZooKeeper.States.CONNECTED);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // The client is closed before the server shuts down, and the properties are cleared so
        // that later test classes do not inherit them.
        zk.close();
        factory.shutdown();
        server.shutdown();
        System.clearProperty("usf.zk.server");
        System.clearProperty("usf.zk.rootdir");
    }

    @After
    public void stopTool() throws Exception {
        // Runs even when a test has already called destroy, so the next test's startLeader always
        // starts from a stopped tool.
        SyncZkDataStartUp.destroy();
    }

    @Test
    public void leaderSyncsSecondWaitsAndTakesOver() throws Exception {
        startLeader();
        String copy = ROOT + "/dsf2/s1/providers/" + instance("s1", "null");
        // An unmarked USF instance should show up in dsf2 with the mark "null". The marked dsf2
        // instance and its definition (dsf=2.0, version 1.0) should show up in /dsf as the
        // instance and as s1new#1.0.
        create(CreateMode.EPHEMERAL, ROOT + "/usf/providers/" + instance("s1", null));
        String dsf2 = ROOT + "/dsf2/s1new";
        createWith("version=1.0\ndsf=2.0\n".getBytes(StandardCharsets.UTF_8), dsf2, dsf2 + "/providers",
                dsf2 + "/metadata", dsf2 + "/metadata/aa#1.0");
        create(CreateMode.EPHEMERAL, dsf2 + "/providers/" + instance("s1new", "2.0"));
        String oldCopy = ROOT + "/dsf/providers/" + instance("s1new", "2.0");
        Callable<Boolean> copied = () -> owner(copy) == leader() && owner(oldCopy) == leader()
                && exists(ROOT + "/dsf/services/s1new#1.0");
        await(copied);
        long first = leader();

        // A second tool in its own JVM with the same classpath, server and root, so it holds its
        // own session and competes for the lock.
        List<String> command = Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "-Dusf.zk.server=" + System.getProperty("usf.zk.server"),
                "-Dusf.zk.rootdir=" + ROOT, SyncZkDataMain.class.getName());
        Process second = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(TMP.newFile()).start();
        try {
            // Two lock nodes mean the second tool is queued behind the first.
            await(() -> children(ROOT + "/locks").size() == 2);
            Thread.sleep(500);
            // After the pause the copy is still owned by the first session, so the waiting tool
            // has not registered it again.
            assertEquals("the waiting tool leaves the copy alone", first, owner(copy));

            SyncZkDataStartUp.destroy();
            // Stopping the first tool removes its lock. The second must then lead under another
            // session and own every copy again.
            await(() -> children(ROOT + "/locks").size() == 1 && leader() != first && copied.call());
            Thread.sleep(1000);
            assertTrue("the copies stay after the takeover", copied.call());
        } finally {
            second.destroy();
            // The second process must exit within 20 s, and its lock must then disappear with its
            // session.
            assertTrue(second.waitFor(20, TimeUnit.SECONDS));
        }
        await(() -> children(ROOT + "/locks").isEmpty());
    }

    @Test
    public void instancesAreCopiedBothWaysAndGoWithTheOriginal() throws Exception {
        startLeader();
        create(CreateMode.EPHEMERAL, ROOT + "/usf/providers/" + instance("s2usf", null));
        // An EBUS instance sits under a parent named after its service; the multi creates that
        // parent as persistent and the instance as ephemeral.
        create(CreateMode.EPHEMERAL, "/ebus/instances/s2ebus", "/ebus/instances/s2ebus/" + instance("s2ebus", null));
        String dsf2 = ROOT + "/dsf2/s2new";
        create(CreateMode.EPHEMERAL, dsf2, dsf2 + "/providers", dsf2 + "/providers/" + instance("s2new", "2.0"));

        String newName = instance("s2new", "2.0");
        // The dsf2 instance is expected in all three old layouts; the EBUS copy goes under the
        // per-service parent /ebus/instances/s2new.
        List<String> oldCopies = Arrays.asList(ROOT + "/usf/providers/" + newName, ROOT + "/dsf/providers/" + newName,
                "/ebus/instances/s2new/" + newName);
        await(() -> exists(ROOT + "/dsf2/s2usf/providers/" + instance("s2usf", "null"))
                && exists(ROOT + "/dsf2/s2ebus/providers/" + instance("s2ebus", "null"))
                && oldCopies.stream().allMatch(SyncZkDataStartUpTest::exists));
        // Only the original stays under s2new's providers: its old-layout copies are not copied
        // back into dsf2.
        assertEquals("no copy is copied back", Collections.singletonList(newName), children(dsf2 + "/providers"));
        // A USF instance reaches dsf2 only, not the other old layouts.
        assertFalse(exists(ROOT + "/dsf/providers/" + instance("s2usf", "null")));
        assertFalse(exists("/ebus/instances/s2usf"));

        // Deleting each original must remove its copies, while the untouched EBUS instance keeps
        // its copy.
        zk.delete(ROOT + "/usf/providers/" + instance("s2usf", null), -1);
        zk.delete(dsf2 + "/providers/" + newName, -1);
        await(() -> children(ROOT + "/dsf2/s2usf/providers").isEmpty()
                && oldCopies.stream().noneMatch(SyncZkDataStartUpTest::exists));
        assertTrue(exists(ROOT + "/dsf2/s2ebus/providers/" + instance("s2ebus", "null")));
    }

    @Test
    public void definitionsAreCopiedBothWaysAndGoWithTheOriginal() throws Exception {
        startLeader();
        // The old SDL carries no dsf mark; the new one is marked dsf=2.0.
        byte[] oldSdl = "version=1.0\n".getBytes(StandardCharsets.UTF_8);
        byte[] newSdl = "version=2.0\ndsf=2.0\n".getBytes(StandardCharsets.UTF_8);
        createWith(oldSdl, ROOT + "/usf/services/s3old#1.0");
        String dsf2 = ROOT + "/dsf2/s3new";
        createWith(newSdl, dsf2, dsf2 + "/metadata", dsf2 + "/metadata/ab12#2.0");

        List<String> oldCopies = Arrays.asList(ROOT + "/usf/services/s3new#2.0", ROOT + "/dsf/services/s3new#2.0",
                "/ebus/services/s3new#2.0");
        await(() -> children(ROOT + "/dsf2/s3old/metadata").size() == 1
                && oldCopies.stream().allMatch(SyncZkDataStartUpTest::exists));
        String copy = ROOT + "/dsf2/s3old/metadata/" + children(ROOT + "/dsf2/s3old/metadata").get(0);
        // The copy's node name begins with a hash of the SDL, so only its "#version" suffix is
        // checked.
        assertTrue(copy.endsWith("#1.0"));
        // The SDL text is copied unchanged in both directions.
        assertEquals(new String(oldSdl, StandardCharsets.UTF_8), data(copy));
        assertEquals(new String(newSdl, StandardCharsets.UTF_8), data(oldCopies.get(2)));
        assertFalse("no copy is copied back", exists(ROOT + "/dsf/services/s3old#1.0"));
        assertEquals(1, children(dsf2 + "/metadata").size());

        zk.delete(ROOT + "/usf/services/s3old#1.0", -1);
        zk.delete(dsf2 + "/metadata/ab12#2.0", -1);
        await(() -> children(ROOT + "/dsf2/s3old/metadata").isEmpty()
                && oldCopies.stream().noneMatch(SyncZkDataStartUpTest::exists));
    }

    @Test
    public void swappingTheDefinitionOfALiveServiceKeepsItsInstanceCopies() throws Exception {
        startLeader();
        String dsf2 = ROOT + "/dsf2/s5";
        createWith("version=1.0\ndsf=2.0\n".getBytes(StandardCharsets.UTF_8), dsf2, dsf2 + "/providers",
                dsf2 + "/metadata", dsf2 + "/metadata/aa#1.0");
        create(CreateMode.EPHEMERAL, dsf2 + "/providers/" + instance("s5", "2.0"));
        String instanceCopy = ROOT + "/usf/providers/" + instance("s5", "2.0");
        await(() -> exists(instanceCopy) && exists(ROOT + "/usf/services/s5#1.0"));

        String swapped = "version=1.0\ndsf=2.0\nrevision=2\n";
        // The definition node is replaced under another name and with other text but the same
        // version, so the old-layout path s5#1.0 stays and only its data has to change.
        zk.delete(dsf2 + "/metadata/aa#1.0", -1);
        zk.create(dsf2 + "/metadata/bb#1.0", swapped.getBytes(StandardCharsets.UTF_8), ZooDefs.Ids.OPEN_ACL_UNSAFE,
                CreateMode.PERSISTENT);
        Callable<Boolean> swappedCopies = () -> swapped.equals(data(ROOT + "/usf/services/s5#1.0"))
                && swapped.equals(data(ROOT + "/dsf/services/s5#1.0")) && swapped.equals(data("/ebus/services/s5#1.0"));
        await(swappedCopies);
        // After a second, the copies must still hold the new text and the instance copy must still
        // exist.
        Thread.sleep(1000);
        assertTrue("no copy goes back to the old text", swappedCopies.call());
        assertTrue(exists(instanceCopy));
    }

    @Test
    public void lostCopiesAreRegisteredAgainAfterSessionExpiry() throws Exception {
        startLeader();
        String newCopy = ROOT + "/dsf2/s4old/providers/" + instance("s4old", "null");
        String oldCopy = ROOT + "/usf/providers/" + instance("s4new", "2.0");
        create(CreateMode.EPHEMERAL, ROOT + "/usf/providers/" + instance("s4old", null));
        String dsf2 = ROOT + "/dsf2/s4new";
        create(CreateMode.EPHEMERAL, dsf2, dsf2 + "/providers", dsf2 + "/providers/" + instance("s4new", "2.0"));
        await(() -> owner(newCopy) == leader() && owner(oldCopy) == leader());
        long expired = leader();

        // Expiring the leader's session drops its lock and all its ephemeral copies.
        server.expire(expired);
        // A new session must take the lock and register both copies again under itself.
        await(() -> leader() != 0 && leader() != expired && owner(newCopy) == leader() && owner(oldCopy) == leader());
        // Exactly one live thread of each name shows that re-registering did not start a second
        // set of workers.
        assertEquals("one set of workers", 1, threads("dsf2.0-ZooKeeper-Registry"));
        assertEquals("one set of workers", 1, threads("dsf-ZooKeeper-Registry"));
    }

    @Test
    public void destroyStopsAToolWhoseServerNeverAnswered() throws Exception {
        // The socket is closed when the try block ends, so the tool is pointed at a port on which
        // this test runs no server.
        try (ServerSocket unused = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("usf.zk.server", "127.0.0.1:" + unused.getLocalPort());
        }
        try {
            SyncZkDataStartUp.init();
            Thread.sleep(500);
            // Destroy is called while the tool is still trying to connect, and the leader-select
            // thread must then end.
            SyncZkDataStartUp.destroy();
            await(() -> threads("usf-SyncLeader-Select") == 0);
        } finally {
            // The real server address is restored for the tests that follow.
            System.setProperty("usf.zk.server", "127.0.0.1:" + factory.getLocalPort());
        }
    }

    private static void startLeader() throws Exception {
        SyncZkDataStartUp.init();
        // The tool counts as started once a lock holder exists and /ebus/services and /it/dsf2
        // have been created.
        await(() -> leader() != 0 && exists("/ebus/services") && exists(ROOT + "/dsf2"));
    }

    /** The node name of an instance of the service with the dsf mark (or none). */
    private static String instance(String service, String dsf) {
        return String.format(INSTANCE, service) + (dsf == null ? "" : "&dsf=" + dsf);
    }

    /** Creates the nodes in one go: all persistent but the last. */
    private static void create(CreateMode last, String... paths) throws Exception {
        List<Op> ops = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            ops.add(Op.create(paths[i], new byte[0], ZooDefs.Ids.OPEN_ACL_UNSAFE,
                    i == paths.length - 1 ? last : CreateMode.PERSISTENT));
        }
        // A multi is atomic: if any path already exists, nothing is created and it throws. This is
        // why each test uses its own service names.
        zk.multi(ops);
    }

    /** Creates persistent nodes in one go, the last with the data. */
    private static void createWith(byte[] data, String... paths) throws Exception {
        create(CreateMode.PERSISTENT, paths);
        // Version -1 overwrites the data whatever the node's current version is.
        zk.setData(paths[paths.length - 1], data, -1);
    }

    /** The session of the tool holding the lock, 0 if none. */
    private static long leader() throws Exception {
        List<String> locks = new ArrayList<>(children(ROOT + "/locks"));
        Collections.sort(locks);
        // Sorts the lock names and takes the owner of the first one; with no lock nodes the result
        // is 0.
        return locks.isEmpty() ? 0 : owner(ROOT + "/locks/" + locks.get(0));
    }

    private static long owner(String path) throws Exception {
        Stat stat = zk.exists(path, false);
        // A missing node reads as -1, which never equals a leader session or the 0 returned when
        // there is no leader.
        return stat == null ? -1 : stat.getEphemeralOwner();
    }

    private static boolean exists(String path) {
        try {
            return zk.exists(path, false) != null;
        } catch (Exception e) {
            // Wraps the checked exception so this method can serve as a stream predicate.
            throw new IllegalStateException(e);
        }
    }

    private static List<String> children(String path) throws Exception {
        try {
            return zk.getChildren(path, false);
        } catch (KeeperException.NoNodeException e) {
            // A missing parent reads as an empty list, so await can poll for nodes that do not
            // exist yet or are already gone.
            return Collections.emptyList();
        }
    }

    private static String data(String path) throws Exception {
        try {
            return new String(zk.getData(path, false, null), StandardCharsets.UTF_8);
        } catch (KeeperException.NoNodeException e) {
            // A missing node reads as null, so an equals check against it is false and does not
            // throw.
            return null;
        }
    }

    private static long threads(String name) {
        // Counts the live threads whose name matches exactly.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> name.equals(t.getName())).count();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // Polls every 50 ms and fails once 20 s have passed; an exception from the condition ends
        // the wait at once.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
