/*
 * Runs a remoting client and server over real local ports. It covers log-in and shutdown, refused
 * log-ins and reconnects, sync, async and one-way messages in both directions, transaction
 * timeouts, heartbeats, SSL, an address black list, interceptors, event listeners, I/O statistics
 * and discard listeners. Each test takes a free port, starts a server from a ServerConfig with the
 * fixture's Login and Seen, then builds a client from a ClientConfig. Most outcomes arrive on I/O
 * threads, so the tests poll with await. A test that stops a server itself first removes it from
 * the fixture's servers list.
 */
package com.huawei.csc.remoting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

import com.huawei.csc.remoting.client.ClientConfig;
import com.huawei.csc.remoting.client.ClientSSLConfig;
import com.huawei.csc.remoting.client.ConnectionStatus;
import com.huawei.csc.remoting.client.RemotingClient;
import com.huawei.csc.remoting.common.AsyncMessageProcessor;
import com.huawei.csc.remoting.common.Config;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.MessageProcessorType;
import com.huawei.csc.remoting.common.MessageType;
import com.huawei.csc.remoting.common.OneWayMessageProcessor;
import com.huawei.csc.remoting.common.SSLProvider;
import com.huawei.csc.remoting.common.SyncMessageProcessor;
import com.huawei.csc.remoting.common.impl.ResponseFuture;
import com.huawei.csc.remoting.common.iostatistics.ClientIOStatisticsLogTask;
import com.huawei.csc.remoting.common.iostatistics.ServerIOStatisticsLogTask;
import com.huawei.csc.remoting.event.RemotingEventType;
import com.huawei.csc.remoting.handler.HeartBeatHandler;
import com.huawei.csc.remoting.handler.RequestMessageInterceptor;
import com.huawei.csc.remoting.handler.ResponseMessageInterceptor;
import com.huawei.csc.remoting.heartbeat.HeartBeatType;
import com.huawei.csc.remoting.server.RemotingServer;
import com.huawei.csc.remoting.server.ServerConfig;
import com.huawei.csc.remoting.server.ServerSSLConfig;

public class RemotingTest extends RemotingFixture {

    /**
     * Wraps a body as a REQUEST Msg; the processors read the body back through body.
     */
    private static Msg request(String body) {
        return new Msg(MessageType.REQUEST, body);
    }

    /**
     * Answers each request with a RESPONSE whose body is prefix plus the request body, so "m3"
     * with "re:" gives "re:m3". The body "silent" returns null, and the timeout test relies on
     * that to get no answer.
     */
    private static SyncMessageProcessor replying(String prefix) {
        return message -> {
            String body = ((Msg) message.getMessage()).body;
            return "silent".equals(body) ? null : new Msg(MessageType.RESPONSE, prefix + body);
        };
    }

    /**
     * The cast means any reply that is not a Msg fails with ClassCastException.
     */
    private static String body(Object message) {
        return ((Msg) message).body;
    }

    /**
     * Connect and log in, the server sees both; a message the encoder fails on fails its send at once; shutdown
     * unbinds and the server sees the disconnect.
     */
    @Test
    public void connectBindAndShutdown() throws Exception {
        int port = freePort();
        Login serverLogin = new Login(null);
        Seen seen = new Seen();
        RemotingServer server = startServer(serverConfig(port, serverLogin), seen);
        RemotingClient client = client(clientConfig(port, PASSWORD), null);

        client.connect().get(5, TimeUnit.SECONDS);
        assertEquals(ConnectionStatus.BINDED, client.getConnectionStatus());
        assertTrue(client.isConnected());
        // For the one connection, Seen records "established" first and "loggedIn" second.
        assertEquals(Arrays.asList("established", "loggedIn"), seen.events);
        assertEquals(1, server.getClientIDsForConnectedClients().length);

        // A plain String is not a Msg, so encoding fails. The future must fail with
        // ExecutionException well within 5 s instead of waiting for a timeout.
        long start = System.currentTimeMillis();
        try {
            client.send("not a Msg", new Context()).get();
            fail("the encoder cannot write it");
        } catch (ExecutionException e) {
            assertTrue(System.currentTimeMillis() - start < 5000L);
        }

        // The shutdown future completes first. The server's disconnect and unbind come later on
        // its own threads, so they are awaited.
        client.shutdown().get(5, TimeUnit.SECONDS);
        await("server sees the disconnect", () -> seen.events.contains("disconnected"));
        assertEquals(1, serverLogin.unbinds.get());
        await("client disconnected", () -> client.getConnectionStatus() == ConnectionStatus.DISCONNECTED);
        // After stopping the server, the test polls until nothing listens on the port.
        servers.remove(server);
        server.stop();
        await("port closed", () -> !listening(port));
    }

    /** A refused log-in ends in ERROR and the client keeps trying to log in. */
    @Test
    public void wrongPasswordEndsInErrorAndReconnects() throws Exception {
        int port = freePort();
        Login serverLogin = new Login(null);
        Seen seen = new Seen();
        startServer(serverConfig(port, serverLogin), seen);
        List<ConnectionStatus> statuses = Collections.synchronizedList(new ArrayList<ConnectionStatus>());
        // statuses keeps every status the client passes through, so a brief ERROR is still seen
        // after the client moves on.
        RemotingClient client = client(clientConfig(port, "wrong"), statuses);

        // The connect future completes even though the log-in will be refused. The refusal shows
        // only in statuses and in the server's bind count.
        client.connect().get(5, TimeUnit.SECONDS);
        // Two or more binds at the server show that the client tried again after the refusal.
        await("a second log-in attempt", () -> serverLogin.binds.get() >= 2);
        assertTrue(statuses.contains(ConnectionStatus.ERROR));
        assertFalse(statuses.contains(ConnectionStatus.BINDED));
        assertFalse(seen.events.contains("loggedIn"));
    }

    /** Shutdown ends the log-in attempts of a refused client. */
    @Test
    public void shutdownStopsRefusedClient() throws Exception {
        int port = freePort();
        Login serverLogin = new Login(null);
        startServer(serverConfig(port, serverLogin), new Seen());
        ClientConfig config = clientConfig(port, "wrong");
        // A 500 interval between attempts leaves time for shutdown to land between two attempts.
        config.addOption(ConfigOption.RECONNECT_INTERVAL, 500);
        RemotingClient client = client(config, null);
        client.connect().get(5, TimeUnit.SECONDS);
        await("a refused log-in", () -> serverLogin.binds.get() >= 1);
        Thread.sleep(200L); // the server has closed the refused connection; the next attempt is later

        // After shutdown the bind count must not grow during 1.5 s, which is three reconnect
        // intervals.
        client.shutdown();
        int binds = serverLogin.binds.get();
        Thread.sleep(1500L);
        assertEquals(binds, serverLogin.binds.get());
    }

    /** A refused first connect ends in ERROR at once and reconnects once the server is there. */
    @Test
    public void refusedFirstConnectReconnects() throws Exception {
        int port = freePort();
        // No server listens on this port yet, so the first connect cannot succeed.
        RemotingClient client = client(clientConfig(port, PASSWORD), null);

        client.connect().get(5, TimeUnit.SECONDS);
        // The connect future still completes, leaving the client in ERROR instead of failing.
        assertEquals(ConnectionStatus.ERROR, client.getConnectionStatus());

        startServer(serverConfig(port, new Login(null)), new Seen());
        // The client's own reconnects reach the server started later on the same port and log in.
        await("client logged in", () -> client.getConnectionStatus() == ConnectionStatus.BINDED);
    }

    /** Concurrent requests each get their own reply; server to client; no reply ends at the timeout. */
    @Test
    public void syncRequestsBothWaysAndTimeout() throws Exception {
        int port = freePort();
        Seen seen = new Seen();
        seen.processor = replying("re:");
        seen.type = MessageProcessorType.SYNC;
        RemotingServer server = startServer(serverConfig(port, new Login(null)), seen);
        ClientConfig config = clientConfig(port, PASSWORD);
        // A 500 transaction timeout bounds the "silent" request below.
        config.addOption(ConfigOption.TRANSACTION_TIMEOUT, 500);
        RemotingClient client = client(config, null);
        client.setMessageProcessor(replying("client:"), MessageProcessorType.SYNC);
        client.connect().get(5, TimeUnit.SECONDS);

        // 50 requests are sent from 8 threads at once. Each future must get the reply to its own
        // body, which shows replies are matched to requests and not to arrival order.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            List<Future<Object>> replies = new ArrayList<Future<Object>>();
            for (int i = 0; i < 50; i++) {
                final String body = "m" + i;
                replies.add(pool.submit(() -> get(client.send(request(body), new Context()))));
            }
            for (int i = 0; i < 50; i++) {
                assertEquals("re:m" + i, body(replies.get(i).get(10, TimeUnit.SECONDS)));
            }
        } finally {
            pool.shutdown();
        }

        // seen.id addresses the connected client from the server side, and the client's own sync
        // processor answers with "client:".
        assertEquals("client:ping", body(get(server.send(request("ping"), new Context(), seen.id))));

        long start = System.currentTimeMillis();
        // The expired transaction fails the future with a TimeoutException as cause. The 400–3000
        // ms window shows the wait ended near the 500 ms timeout, neither early nor hanging.
        try {
            client.send(request("silent"), new Context()).get();
            fail("no reply");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof TimeoutException);
        }
        long waited = System.currentTimeMillis() - start;
        assertTrue("waited " + waited, waited >= 400L && waited < 3000L);
    }

    /** Get with a longer timeout of its own ends with a TimeoutException when the transaction times out. */
    @Test
    public void getReturnsAtTransactionTimeout() throws Exception {
        int port = freePort();
        startServer(serverConfig(port, new Login(null)), new Seen());
        ClientConfig config = clientConfig(port, PASSWORD);
        config.addOption(ConfigOption.TRANSACTION_TIMEOUT, 500);
        RemotingClient client = client(config, null);
        client.connect().get(5, TimeUnit.SECONDS);

        long start = System.currentTimeMillis();
        try {
            // get allows 8 s, yet the TimeoutException must come near the 500 transaction timeout,
            // within 400–4000 ms.
            client.send(request("x"), new Context()).get(8, TimeUnit.SECONDS);
            fail("no reply");
        } catch (TimeoutException e) {
            long waited = System.currentTimeMillis() - start;
            assertTrue("waited " + waited, waited >= 400L && waited < 4000L);
        }
    }

    /** An asynchronous reply comes through the callback; one-way messages both ways. */
    @Test
    public void asyncAndOneWay() throws Exception {
        int port = freePort();
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Seen seen = new Seen();
        // The reply is built on a worker thread and delivered later through callBack. Any
        // exception there is rethrown unchecked, because the Runnable cannot throw a checked one.
        seen.processor = (AsyncMessageProcessor) (message, callback) -> worker.execute(() -> {
            try {
                callback.callBack(new Msg(MessageType.RESPONSE, "async:" + body(message.getMessage())), null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        seen.type = MessageProcessorType.ASYNC;
        RemotingServer server = startServer(serverConfig(port, new Login(null)), seen);
        RemotingClient client = client(clientConfig(port, PASSWORD), null);
        client.connect().get(5, TimeUnit.SECONDS);
        try {
            assertEquals("async:x", body(get(client.send(request("x"), new Context()))));
        } finally {
            worker.shutdown();
        }

        List<String> received = new CopyOnWriteArrayList<String>();
        OneWayMessageProcessor oneWay = message -> received.add(body(message.getMessage()));
        // The same processor is set on both sides, so received collects what each side gets; the
        // server sets it for this client through seen.id.
        server.setMessageProcessor(seen.id, oneWay, MessageProcessorType.ONEWAY);
        client.setMessageProcessor(oneWay, MessageProcessorType.ONEWAY);
        client.sendOneWay(request("to server"));
        server.sendOneWay(request("to client"), seen.id);
        // One-way sends give nothing to wait on, so the test polls until both bodies have arrived,
        // in either order.
        await("both one-way messages", () -> received.size() == 2);
        assertTrue(received.containsAll(Arrays.asList("to server", "to client")));
    }

    /** Heartbeats of the test: the server answers while {@code answering}. */
    static final class Beat implements HeartBeatHandler {
        /**
         * Counts the heartbeat requests this handler processed; the test reads it to know beats
         * are flowing.
         */
        final AtomicInteger requests = new AtomicInteger();
        /**
         * volatile because the test switches it while I/O threads read it.
         */
        volatile boolean answering = true;

        public Object getHeartBeatMessage(Config config) {
            return new Msg(MessageType.HEARTBEAT_REQUEST, "beat");
        }

        /**
         * The heartbeat test relies on the null returned here to stop the server answering beats.
         */
        public Object processHeartBeatRequest(Object request) {
            requests.incrementAndGet();
            return answering ? new Msg(MessageType.HEARTBEAT_RESPONSE, "beat") : null;
        }
    }

    /**
     * Both sides get the same settings: two-way heartbeats with interval 100 and beat as the
     * handler.
     */
    private static void heartbeat(Config config, Beat beat) throws Exception {
        config.addOption(ConfigOption.HEARTBEAT_HANDLER, beat);
        config.addOption(ConfigOption.HEART_BEAT_TYPE, HeartBeatType.TWO_WAY);
        config.addOption(ConfigOption.HEARTBEAT_INTERVEL, 100);
    }

    /** Two-way heartbeats keep the client logged in; a server that stops answering makes it reconnect. */
    @Test
    public void heartbeatKeepsAndLossReconnects() throws Exception {
        int port = freePort();
        Beat beat = new Beat();
        ServerConfig serverConfig = serverConfig(port, new Login(null));
        heartbeat(serverConfig, beat);
        Seen seen = new Seen();
        startServer(serverConfig, seen);
        ClientConfig clientConfig = clientConfig(port, PASSWORD);
        // The client gets its own Beat; only the server's beat is watched and switched.
        heartbeat(clientConfig, new Beat());
        List<ConnectionStatus> statuses = Collections.synchronizedList(new ArrayList<ConnectionStatus>());
        RemotingClient client = client(clientConfig, statuses);
        client.connect().get(5, TimeUnit.SECONDS);

        // Five requests at the server, with the client still BINDED and never in ERROR, show that
        // heartbeats keep the link up.
        await("five heartbeats", () -> beat.requests.get() >= 5);
        assertEquals(ConnectionStatus.BINDED, client.getConnectionStatus());
        assertFalse(statuses.contains(ConnectionStatus.ERROR));

        // Once answers stop the client reaches ERROR. After answering resumes, its reconnect must
        // log in a second time.
        beat.answering = false;
        await("heartbeat loss", () -> statuses.contains(ConnectionStatus.ERROR));
        beat.answering = true;
        await("second log-in", () -> Collections.frequency(seen.events, "loggedIn") == 2
                && client.getConnectionStatus() == ConnectionStatus.BINDED);
    }

    /**
     * Reads a file from the classpath's /ssl folder. Turning the URL into a File works only when
     * the resource is a plain file.
     */
    private File resource(String name) throws Exception {
        return new File(getClass().getResource("/ssl/" + name).toURI());
    }

    /** A request over SSL (certificate and key as PEM files). */
    @Test
    public void sslConnection() throws Exception {
        int port = freePort();
        ServerSSLConfig serverSsl = new ServerSSLConfig();
        serverSsl.setCertificateChainFile(resource("cert.pem"));
        serverSsl.setKeyFile(resource("key.pem"));
        serverSsl.setProvider(SSLProvider.JDK);
        ServerConfig serverConfig = serverConfig(port, new Login(null));
        serverConfig.addOption(ConfigOption.IS_SSL_ENABLED, true);
        serverConfig.addOption(ConfigOption.SERVER_SSL_CONFIG, serverSsl);
        Seen seen = new Seen();
        seen.processor = replying("tls:");
        seen.type = MessageProcessorType.SYNC;
        startServer(serverConfig, seen);
        // The client is given the same certificate file the server uses, and SSL is switched on at
        // both sides.
        ClientSSLConfig clientSsl = new ClientSSLConfig();
        clientSsl.setCertificateChainFile(resource("cert.pem"));
        ClientConfig clientConfig = clientConfig(port, PASSWORD);
        clientConfig.addOption(ConfigOption.IS_SSL_ENABLED, true);
        clientConfig.addOption(ConfigOption.CLIENT_SSL_CONFIG, clientSsl);
        RemotingClient client = client(clientConfig, null);

        client.connect().get(5, TimeUnit.SECONDS);
        assertEquals(ConnectionStatus.BINDED, client.getConnectionStatus());
        assertEquals("tls:hello", body(get(client.send(request("hello"), new Context()))));
    }

    /** A black-listed address is refused before any log-in. */
    @Test
    public void blackListedAddressRefused() throws Exception {
        int port = freePort();
        ServerConfig serverConfig = serverConfig(port, new Login(null));
        // Entries are separated by ";", and the test expects "127.0.0.*" to match the loopback
        // address the client connects from.
        serverConfig.addOption(ConfigOption.IP_BLACK_LIST, "10.0.0.1;127.0.0.*");
        Seen seen = new Seen();
        startServer(serverConfig, seen);
        List<ConnectionStatus> statuses = Collections.synchronizedList(new ArrayList<ConnectionStatus>());
        RemotingClient client = client(clientConfig(port, PASSWORD), statuses);

        client.connect().get(5, TimeUnit.SECONDS);
        await("connection refused", () -> statuses.contains(ConnectionStatus.ERROR));
        assertFalse(statuses.contains(ConnectionStatus.BINDED));
        // Seen records no event at all, so the refusal happens before the connection is reported
        // established.
        assertTrue(seen.events.isEmpty());
    }

    /** Records the calls of both interceptor kinds. */
    static final class Intercept implements RequestMessageInterceptor, ResponseMessageInterceptor {
        /**
         * The set records each kind once, however often it fires; it is copy-on-write because I/O
         * threads add while the test reads.
         */
        final Set<String> calls = new CopyOnWriteArraySet<String>();

        public void onChannelRegistered(Context context) { calls.add("registered"); }
        public void onChannelUnregistered(Context context) { calls.add("unregistered"); }
        public void onChannelActive(Context context) { calls.add("active"); }
        public void onChannelInactive(Context context) { calls.add("inactive"); }
        public void onChannelRead(Context context, Object message) { calls.add("read"); }
        public void onChannelReadComplete(Context context) { calls.add("readComplete"); }
        public void onUserEventTriggered(Context context, Object event) { calls.add("userEvent"); }
        public void onChannelWritabilityChanged(Context context) { calls.add("writability"); }
        public void onExceptionCaught(Context context, Throwable cause) { calls.add("exception"); }
        public void onWrite(Context context, Object message) { calls.add("write"); }
        public void onFlush(Context context) { calls.add("flush"); }
        public void onClose(Context context) { calls.add("close"); }
    }

    /** Collects what a log4j logger writes. */
    static final class Capture extends AppenderSkeleton {
        /**
         * StringBuffer, because the statistics task appends while the test reads.
         */
        final StringBuffer text = new StringBuffer();

        protected void append(LoggingEvent event) {
            text.append(event.getRenderedMessage()).append('\n');
        }

        public void close() {
        }

        public boolean requiresLayout() {
            return false;
        }

        /**
         * Both "Read Bytes = " and "Writable Bytes = " must be followed by a nonzero first digit,
         * so "Read Bytes = 12" passes and "Read Bytes = 0" does not. (?s) lets .* cross newlines.
         */
        boolean counted() {
            String all = text.toString();
            return all.matches("(?s).*Read Bytes = [1-9].*") && all.matches("(?s).*Writable Bytes = [1-9].*");
        }
    }

    /** Interceptors, event listeners and I/O statistics see a request's way through server and client. */
    @Test
    public void interceptorsEventsAndStatistics() throws Exception {
        // RemotingService is a singleton, so the finally block stops statistics and restores both
        // loggers' appenders and levels after capturing at DEBUG.
        RemotingService service = RemotingService.getInstance();
        Logger serverLog = Logger.getLogger(ServerIOStatisticsLogTask.class.getName());
        Logger clientLog = Logger.getLogger(ClientIOStatisticsLogTask.class.getName());
        Capture serverLines = new Capture();
        Capture clientLines = new Capture();
        serverLog.addAppender(serverLines);
        clientLog.addAppender(clientLines);
        serverLog.setLevel(Level.DEBUG);
        clientLog.setLevel(Level.DEBUG);
        service.startIOStatistics(50L);
        try {
            int port = freePort();
            Intercept intercept = new Intercept();
            ServerConfig serverConfig = serverConfig(port, new Login(null));
            // One Intercept is registered as both request and response interceptor on the server,
            // so calls holds both kinds.
            serverConfig.addOption(ConfigOption.REQUEST_MESSAGE_INTERCEPTORS,
                    new LinkedList<RequestMessageInterceptor>(Arrays.asList(intercept)));
            serverConfig.addOption(ConfigOption.RESPONSE_MESSAGE_INTERCEPTORS,
                    new LinkedList<ResponseMessageInterceptor>(Arrays.asList(intercept)));
            Seen seen = new Seen();
            seen.processor = replying("re:");
            seen.type = MessageProcessorType.SYNC;
            RemotingServer server = startServer(serverConfig, seen);
            Set<RemotingEventType> serverEvents = new CopyOnWriteArraySet<RemotingEventType>();
            server.registerEventListener(event -> serverEvents.add(event.getEventType()));
            RemotingClient client = client(clientConfig(port, PASSWORD), null);
            Set<RemotingEventType> clientEvents = new CopyOnWriteArraySet<RemotingEventType>();
            client.registerEventListener(event -> clientEvents.add(event.getEventType()));

            client.connect().get(5, TimeUnit.SECONDS);
            assertEquals("re:e", body(get(client.send(request("e"), new Context()))));
            assertTrue(intercept.calls.toString(), intercept.calls.containsAll(
                    Arrays.asList("registered", "active", "read", "readComplete", "write", "flush")));
            // Client events are polled for; they cover the request's queueing, encoding and write
            // and the reply's read and decode.
            await("all client events", () -> clientEvents.containsAll(EnumSet.of(
                    RemotingEventType.ENCODE_PUT_QUEUE_BEGIN, RemotingEventType.ENCODING_BEGIN,
                    RemotingEventType.ENCODING_END, RemotingEventType.CHANNEL_WRITE_BEGIN,
                    RemotingEventType.CHANNEL_WRITE_END, RemotingEventType.CHANNEL_READ_BEGIN,
                    RemotingEventType.DECODE_BEGIN, RemotingEventType.DECODE_END, RemotingEventType.CHANNEL_READ_END)));
            assertTrue(serverEvents.toString(), serverEvents.containsAll(EnumSet.of(
                    RemotingEventType.INVOKE_MESSAGE_PROCESSOR_BEGIN, RemotingEventType.INVOKE_MESSAGE_PROCESSOR_END)));
            await("server bytes logged", serverLines::counted);
            await("client bytes logged", clientLines::counted);
        } finally {
            service.stopIOStatistics();
            serverLog.removeAppender(serverLines);
            clientLog.removeAppender(clientLines);
            // A null level makes each logger inherit its parent's level again.
            serverLog.setLevel(null);
            clientLog.setLevel(null);
        }
    }

    /** Response interceptors of both sides see the close of a client's shutdown. */
    @Test
    public void interceptorsSeeTheClose() throws Exception {
        int port = freePort();
        Intercept atServer = new Intercept();
        Intercept atClient = new Intercept();
        ServerConfig serverConfig = serverConfig(port, new Login(null));
        serverConfig.addOption(ConfigOption.RESPONSE_MESSAGE_INTERCEPTORS,
                new LinkedList<ResponseMessageInterceptor>(Arrays.asList(atServer)));
        startServer(serverConfig, new Seen());
        ClientConfig clientConfig = clientConfig(port, PASSWORD);
        clientConfig.addOption(ConfigOption.RESPONSE_MESSAGE_INTERCEPTORS,
                new LinkedList<ResponseMessageInterceptor>(Arrays.asList(atClient)));
        RemotingClient client = client(clientConfig, null);
        client.connect().get(5, TimeUnit.SECONDS);

        // The client's close is seen by the time the shutdown future completes; the server's close
        // comes later and is awaited.
        client.shutdown().get(5, TimeUnit.SECONDS);
        assertTrue(atClient.calls.contains("close"));
        await("the server's close", () -> atServer.calls.contains("close"));
    }

    /** A client's event listeners stay through its reconnects (here those of a refused log-in). */
    @Test
    public void eventListenersStayAtReconnect() throws Exception {
        int port = freePort();
        Login serverLogin = new Login(null);
        startServer(serverConfig(port, serverLogin), new Seen());
        RemotingClient client = client(clientConfig(port, "wrong"), null);
        List<RemotingEventType> events = new CopyOnWriteArrayList<RemotingEventType>();
        client.registerEventListener(event -> events.add(event.getEventType()));

        client.connect().get(5, TimeUnit.SECONDS);
        await("a third log-in attempt", () -> serverLogin.binds.get() >= 3);
        // The listener was registered once before connect. At least three ENCODE_PUT_QUEUE_BEGIN
        // events across three log-in attempts show it survives each reconnect.
        assertTrue(Collections.frequency(events, RemotingEventType.ENCODE_PUT_QUEUE_BEGIN) >= 3);
    }

    /** A write reports success; a message still queued when the server stops goes to the discard listener. */
    @Test
    public void discardListenerGetsUnsentMessages() throws Exception {
        int port = freePort();
        List<Object> discarded = new CopyOnWriteArrayList<Object>();
        CountDownLatch entered = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        ServerConfig serverConfig = serverConfig(port, new Login(null));
        // The listener gets a batch of unsent messages and keeps them all.
        serverConfig.addOption(ConfigOption.MESSAGE_DISCARD_LISTENER, messages -> discarded.addAll(messages));
        Seen seen = new Seen();
        // Blocks the server's handling of "block" for up to 5 s on release and signals entry
        // through entered.
        seen.processor = (SyncMessageProcessor) message -> {
            entered.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return null;
        };
        seen.type = MessageProcessorType.SYNC;
        RemotingServer server = startServer(serverConfig, seen);
        RemotingClient client = client(clientConfig(port, PASSWORD), null);
        client.connect().get(5, TimeUnit.SECONDS);

        // A one-way send on an idle connection reports success with no cause.
        ResponseFuture sent = server.sendOneWay(request("first"), seen.id);
        assertNull(sent.cause());
        assertTrue(sent.isSuccess());

        // The reply future is ignored; only the processor being entered matters.
        client.send(request("block"), new Context());
        assertTrue(entered.await(5, TimeUnit.SECONDS));
        // "late" is queued while the server is held in the processor, and the server stops before
        // release. The test expects exactly this one message in the discard listener.
        server.sendOneWay(request("late"), seen.id);
        servers.remove(server);
        server.stop();
        release.countDown();
        await("client sees the close", () -> client.getConnectionStatus() != ConnectionStatus.BINDED);
        assertEquals(1, discarded.size());
        assertEquals("late", body(discarded.get(0)));
    }

    /** A message still queued when a client shuts down goes to the client's discard listener. */
    @Test
    public void clientDiscardListenerGetsUnsentMessages() throws Exception {
        int port = freePort();
        Seen seen = new Seen();
        RemotingServer server = startServer(serverConfig(port, new Login(null)), seen);
        ClientConfig config = clientConfig(port, PASSWORD);
        config.addOption(ConfigOption.TRANSACTION_TIMEOUT, 500);
        List<Object> discarded = new CopyOnWriteArrayList<Object>();
        config.addOption(ConfigOption.MESSAGE_DISCARD_LISTENER, messages -> discarded.addAll(messages));
        RemotingClient client = client(config, null);
        CountDownLatch entered = new CountDownLatch(1);
        // Lock shared by the test and the client's one-way processor.
        Object busy = new Object();
        // the client's only I/O thread stays in this processor while the test holds busy
        client.setMessageProcessor((OneWayMessageProcessor) message -> {
            entered.countDown();
            synchronized (busy) {
            }
        }, MessageProcessorType.ONEWAY);
        client.connect().get(5, TimeUnit.SECONDS);

        // Holding busy keeps the client's I/O thread blocked once "block" arrives. "late" is then
        // queued and the client shut down while it cannot be written, so it must reach the
        // client's discard listener.
        synchronized (busy) {
            server.sendOneWay(request("block"), seen.id);
            assertTrue(entered.await(5, TimeUnit.SECONDS));
            client.sendOneWay(request("late"));
            client.shutdown();
        }
        assertTrue(discarded.toString(), discarded.toString().contains("late"));
    }
}
