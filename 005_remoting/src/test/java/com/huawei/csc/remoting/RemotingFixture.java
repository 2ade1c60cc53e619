/*
 * Supplies the pieces that let the tests run remoting over loopback: a small application message,
 * a codec that frames it, a password log-in, a listener that records server connection events, and
 * helpers that build configs and start servers and clients. Each server and client made through
 * startServer and client is added to servers or clients, so stopAll shuts it down after the test,
 * even a failed one. Apply framing to both sides' configs, because the encoder, the decoder and
 * the length header decoder must agree on one frame layout. Every wait is bounded: get gives up
 * after 5 s and await fails after 10 s.
 */
package com.huawei.csc.remoting;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;

import com.huawei.csc.remoting.client.ClientConfig;
import com.huawei.csc.remoting.client.ConnectionStatus;
import com.huawei.csc.remoting.client.RemotingClient;
import com.huawei.csc.remoting.common.Config;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.EncodeInfo;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.MessageProcessor;
import com.huawei.csc.remoting.common.MessageProcessorType;
import com.huawei.csc.remoting.common.MessageType;
import com.huawei.csc.remoting.common.buf.ProtoBuf;
import com.huawei.csc.remoting.common.buf.ProtoBufAllocator;
import com.huawei.csc.remoting.common.connection.InternalMessagingService;
import com.huawei.csc.remoting.common.decode.DecodeInfo;
import com.huawei.csc.remoting.common.decode.MessageDecoder;
import com.huawei.csc.remoting.common.decode.MessageHeaderDecoderFactory;
import com.huawei.csc.remoting.common.encode.MessageEncoder;
import com.huawei.csc.remoting.common.exception.BindException;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.handler.BindHandler;
import com.huawei.csc.remoting.handler.BindResponseMessage;
import com.huawei.csc.remoting.handler.OpeartionStatus;
import com.huawei.csc.remoting.handler.UnBindResponseMessage;
import com.huawei.csc.remoting.server.ClientConnectionListener;
import com.huawei.csc.remoting.server.RemotingServer;
import com.huawei.csc.remoting.server.ServerConfig;

/**
 * What an application brings to the remoting layer, kept small: a message of a
 * type and a text, a length-prefixed codec for it, a password log-in, and the
 * loopback clients and servers of a test (stopped after it).
 */
public abstract class RemotingFixture {

    static final String PASSWORD = "secret";

    /**
     * Filled by client(...) and never emptied by the fixture; stopAll shuts each entry down.
     */
    final List<RemotingClient> clients = new ArrayList<RemotingClient>();

    /**
     * Filled by startServer; a test that stops a server itself removes it here first.
     */
    final List<RemotingServer> servers = new ArrayList<RemotingServer>();

    /** The application message. */
    static final class Msg {
        /**
         * Goes on the wire as its ordinal, so both ends need MessageType constants in the same
         * order.
         */
        final MessageType type;
        final String body;

        Msg(MessageType type, String body) {
            this.type = type;
            this.body = body;
        }

        @Override
        public String toString() {
            return type + ":" + body;
        }
    }

    /** Frame: int length, byte type, short sequence id length, sequence id, body (UTF-8). */
    static final class Codec implements MessageEncoder, MessageDecoder {
        /**
         * Worked frame: sequence id "7" (1 byte) and body "OK" (2 bytes) give a 10-byte buffer
         * whose length field is 6. That count covers the type byte, the 2-byte sequence id length,
         * the id and the body, but not the 4-byte length field itself. A payload that is not a Msg
         * fails at the cast, and connectBindAndShutdown relies on that failure.
         */
        public EncodeInfo encode(FrameworkMessage message) {
            Msg msg = (Msg) message.getMessage();
            byte[] seq = bytes(message.getSequenceID());
            byte[] body = bytes(msg.body);
            // 7 is the 4-byte length, 1 type byte and 2-byte sequence id length.
            ProtoBuf buf = ProtoBufAllocator.buffer(7 + seq.length + body.length);
            buf.writeInt(3 + seq.length + body.length).writeByte(msg.type.ordinal()).writeShort(seq.length)
                    .writeBytes(seq).writeBytes(body);
            EncodeInfo info = new EncodeInfo();
            info.setEncodedBuf(buf);
            info.setSequenceID(message.getSequenceID());
            return info;
        }

        /**
         * Reads no length field, so the buffer handed in must already start at the type byte. The
         * body takes every remaining readable byte, so the buffer must hold exactly one frame.
         */
        public DecodeInfo decode(ProtoBuf in) {
            MessageType type = MessageType.values()[in.readByte()];
            byte[] seq = new byte[in.readUnsignedShort()];
            in.readBytes(seq);
            byte[] body = new byte[in.readableBytes()];
            in.readBytes(body);
            DecodeInfo info = new DecodeInfo();
            info.setMessageType(type);
            // An empty sequence id becomes null, the reverse of bytes(null) in encode.
            info.setSequenceID(seq.length == 0 ? null : new String(seq, StandardCharsets.UTF_8));
            info.setMessage(new Msg(type, new String(body, StandardCharsets.UTF_8)));
            return info;
        }

        /**
         * Null becomes an empty array, so a message with no sequence id is written with id length
         * 0.
         */
        private static byte[] bytes(String text) {
            return null == text ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        }
    }

    /** Log-in by password: the client side sends it, the server side checks it. */
    static final class Login implements BindHandler {
        /**
         * Sent by the client side only; the server side checks against PASSWORD, so the tests give
         * server Logins null.
         */
        final String password;
        /**
         * Counts every log-in attempt the server processed, refused ones included.
         */
        final AtomicInteger binds = new AtomicInteger();
        final AtomicInteger unbinds = new AtomicInteger();

        Login(String password) {
            this.password = password;
        }

        /**
         * Client side: waits up to 5 s for the reply. Any body other than "OK" fails the log-in
         * with BindException, and no reply fails it through get.
         */
        public void bind(ClientConfig config, InternalMessagingService service) throws RemotingException {
            Object reply = get(service.send(new Msg(MessageType.BIND_REQUEST, password)));
            if (!"OK".equals(((Msg) reply).body)) {
                throw new BindException("log-in refused");
            }
        }

        /**
         * Waits for the reply but ignores what it says.
         */
        public void unBind(ClientConfig config, InternalMessagingService service) throws RemotingException {
            get(service.send(new Msg(MessageType.UNBIND_REQUEST, "bye")));
        }

        /**
         * request[0] is the decoded BIND_REQUEST message. For example, the body "wrong" gives the
         * reply "NO" with FAILED, while PASSWORD gives "OK" with SUCCESS.
         */
        public BindResponseMessage processBindMessage(Object[] request) {
            binds.incrementAndGet();
            boolean ok = PASSWORD.equals(((Msg) request[0]).body);
            return new BindResponseMessage(new Msg(MessageType.BIND_RESPONSE, ok ? "OK" : "NO"),
                    ok ? OpeartionStatus.SUCCESS : OpeartionStatus.FAILED);
        }

        public UnBindResponseMessage processUnBindMessage(Object request) {
            unbinds.incrementAndGet();
            return new UnBindResponseMessage(new Msg(MessageType.UNBIND_RESPONSE, "bye"));
        }
    }

    /** Server listener: records what it sees and gives each new client the test's processor. */
    static final class Seen implements ClientConnectionListener {
        /**
         * Synchronized because the server calls the listener on its own threads while the test
         * thread reads the list.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Id of the latest established client; tests use it to send from the server to that
         * client.
         */
        volatile Long id;
        /**
         * startServer sets server; processor and type are left null by tests that set no
         * per-client processor.
         */
        RemotingServer server;
        MessageProcessor processor;
        MessageProcessorType type;

        /**
         * Installs the test's processor as soon as the connection is established, which precedes
         * the log-in, so the client's first requests already find it. The checked exception is
         * rethrown unchecked because this listener method cannot throw one.
         */
        public void clientConnectionEstablished(Long clientId) {
            id = clientId;
            events.add("established");
            try {
                if (null != processor) {
                    server.setMessageProcessor(clientId, processor, type);
                }
            } catch (RemotingException e) {
                throw new IllegalStateException(e);
            }
        }

        public void clientConnectionLoggedIn(Long clientId) {
            events.add("loggedIn");
        }

        public void clientConnectionDisconnected(Long clientId) {
            events.add("disconnected");
        }
    }

    /**
     * Each failure (timeout, interrupt, failed future) becomes a RemotingException "no reply", so
     * a silent peer fails the caller after 5 s and never hangs it. A future that completes with
     * null returns null.
     */
    static Object get(java.util.concurrent.Future<?> future) throws RemotingException {
        try {
            return future.get(5000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            throw new RemotingException("no reply", e);
        }
    }

    /**
     * Binds port 0 on loopback to learn a free port, then closes the socket. Another process can
     * still take the port before the test binds it.
     */
    static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        try {
            return socket.getLocalPort();
        } finally {
            socket.close();
        }
    }

    /**
     * True when a TCP connect to the port succeeds.
     */
    static boolean listening(int port) {
        try {
            new Socket("127.0.0.1", port).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Polls every 10 ms. fail throws an AssertionError, which ends the loop once 10 s have passed.
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10L);
        }
    }

    static void framing(Config config) throws RemotingException {
        Codec codec = new Codec();
        config.addOption(ConfigOption.MESSAGE_ENCODER, codec);
        config.addOption(ConfigOption.MESSAGE_DECODER, codec);
        config.addOption(ConfigOption.MESSAGE_HEADER_DECODER,
                MessageHeaderDecoderFactory.createLengthBasedHeaderDecoder(1 << 16, 0, 4, 0, 4, true));
    }

    /**
     * One boss thread and two worker threads; the given Login is the server-side bind handler.
     */
    ServerConfig serverConfig(int port, Login login) throws RemotingException {
        ServerConfig config = new ServerConfig();
        config.setHost("127.0.0.1");
        config.setPort(port);
        config.setBossThreadCount(1);
        config.setWorkerThreadCount(2);
        framing(config);
        config.addOption(ConfigOption.BIND_HANDLER, login);
        return config;
    }

    /**
     * Each client gets its own Login carrying the password to send, and a single-thread pool.
     */
    ClientConfig clientConfig(int port, String password) throws RemotingException {
        ClientConfig config = new ClientConfig();
        config.setRemoteHost("127.0.0.1");
        config.setRemotePort(port);
        config.setThreadPoolSize(1);
        framing(config);
        config.addOption(ConfigOption.BIND_HANDLER, new Login(password));
        config.addOption(ConfigOption.RECONNECT_INTERVAL, 100);
        return config;
    }

    /**
     * The listener is added and the server recorded before start, so the first connection's events
     * are seen and stopAll stops the server even if start times out.
     */
    RemotingServer startServer(ServerConfig config, Seen seen) throws Exception {
        RemotingServer server = RemotingService.getInstance().createServer(config);
        seen.server = server;
        server.addClientConnectionListener(seen);
        servers.add(server);
        server.start().get(5, TimeUnit.SECONDS);
        return server;
    }

    /**
     * Recorded before any connect, so stopAll shuts the client down. The status listener is
     * optional.
     */
    RemotingClient client(ClientConfig config, List<ConnectionStatus> statuses) throws Exception {
        RemotingClient client = RemotingService.getInstance().createClient(config);
        clients.add(client);
        if (null != statuses) {
            client.addConnectionStatusListener(event -> statuses.add(event.getCurrentStatus()));
        }
        return client;
    }

    /**
     * Clients stop before servers, so their shutdown can still reach a running server. Each
     * exception is ignored so one failed stop does not skip the rest.
     */
    @After
    public void stopAll() {
        for (RemotingClient client : clients) {
            try {
                client.shutdown();
            } catch (Exception e) {
                // already gone
            }
        }
        for (RemotingServer server : servers) {
            try {
                server.stop();
            } catch (Exception e) {
                // already stopped
            }
        }
    }
}
