/*
 * Starts a ZooKeeper server in process and turns on the usf-registry Spring profile. It then
 * starts the web applications without giving the consumer an address, so the consumer must find
 * the provider through the registry. The call is retried until the registry has delivered an
 * instance. The finally block stops everything and clears the properties whether or not the test
 * passes.
 */
package com.huawei.csc.usf.restful;

import static org.junit.Assert.assertEquals;

import com.huawei.csc.container.api.ContextRegistry;
import com.huawei.csc.usf.framework.exception.USFException;
import com.huawei.csc.usf.framework.sr.ServiceRegistryAgent;

import java.io.File;
import java.net.InetSocketAddress;

import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * With the registry agent (Spring profile usf-registry) on an in-process ZooKeeper: the web application publishes
 * its REST service at its address, and a consumer without a configured address finds it there.
 */
public class RestRegistryTest {

    @ClassRule
    public static final TemporaryFolder TMP = new TemporaryFolder();

    @Test
    public void consumerFindsThePublishedProvider() throws Exception {
        File dir = TMP.newFolder();
        ZooKeeperServer zk = new ZooKeeperServer(dir, dir, 500);
        ServerCnxnFactory factory = ServerCnxnFactory.createFactory(new InetSocketAddress("127.0.0.1", 0), 50);
        factory.startup(zk);
        // Both properties must be set before the web applications start, because the agent is
        // created with their contexts.
        System.setProperty("usf.zk.server", "127.0.0.1:" + factory.getLocalPort());
        System.setProperty("spring.profiles.active", "usf-registry");
        CscWebApps apps = null;
        try {
            // false leaves usf.test.address unset, so the consumer has no address but the
            // registry's.
            apps = new CscWebApps(false);
            Greeting greeting = (Greeting) ContextRegistry.getContextHolder().getBean("greetingProxy");
            String answer = null;
            // Retries every 50 ms for up to 10 s while the call fails with 405180102. Any other
            // code, or running out of time, rethrows. The sleep is in the update clause, so it
            // also runs once after the successful call.
            for (long end = System.currentTimeMillis() + 10000; answer == null; Thread.sleep(50)) {
                try {
                    answer = greeting.hello("Li", "Ms");
                }
                catch (USFException e) {
                    // 405180102: no instance known yet
                    if (!"405180102".equals(e.getExceptionCode()) || System.currentTimeMillis() > end) {
                        throw e;
                    }
                }
            }
            assertEquals("Hello Ms Li", answer);
            // Takes the first ServiceRegistryAgent bean the context holder returns.
            ServiceRegistryAgent agent =
                    ContextRegistry.getContextHolder().getBeansOfType(ServiceRegistryAgent.class).values().iterator()
                            .next();
            // The published instance must carry the web application's usf.address.
            assertEquals(apps.address, agent.getInstances("greeting").get(0).getAddress());
        }
        finally {
            // Apps are stopped before the properties are cleared and the server shut down, so the
            // agent never loses its server while still running.
            if (apps != null) {
                apps.stop();
            }
            System.clearProperty("spring.profiles.active");
            System.clearProperty("usf.zk.server");
            factory.shutdown();
            zk.shutdown();
        }
    }
}
