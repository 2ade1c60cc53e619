/*
 * Starts the web application once for the class and checks the Greeting service two ways. The
 * first is raw HTTP through apps.call, which answers with status at index 0 and body at index 1.
 * The second is a consumer proxy bean looked up by name in the context registry. A system property
 * set before start points at a closed local port for the refused-connection case, and it is
 * cleared at the end.
 */
package com.huawei.csc.usf.restful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.csc.container.api.ContextRegistry;
import com.huawei.csc.usf.framework.exception.USFException;

import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The test's Greeting service published by the CSC web application and called over HTTP and through a
 * consumer's proxy.
 */
public class RestServiceTest {

    private static CscWebApps apps;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 takes a free port, and closing the socket at once leaves an address that refuses
        // connections as long as nothing else takes the port.
        ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        System.setProperty("usf.test.downAddress", "127.0.0.1:" + closed.getLocalPort() + "/csc/rest");
        closed.close();
        apps = new CscWebApps(true);
    }

    @AfterClass
    public static void stop() throws Exception {
        apps.stop();
        System.clearProperty("usf.test.downAddress");
    }

    @Test
    public void servesGetPostAndPrimitives() throws Exception {
        // Bodies are JSON, so a string comes back quoted. The echoed note gains "!" and count goes
        // from 2 to 3.
        assertArrayEquals("200", "\"Hello Dr Wang\"", apps.call("GET", "/greeting/hello/Wang?title=Dr", null));
        assertArrayEquals("200", "{\"text\":\"你好, Grüße!\",\"count\":3}",
                apps.call("POST", "/greeting/echo", "{\"text\":\"你好, Grüße\",\"count\":2}"));
        // The query is percent-encoded; 5 is its length in chars once decoded, not its 7 bytes.
        assertArrayEquals("200", "5", apps.call("GET", "/greeting/length?text=%E4%BD%A0%20abc", null));
    }

    @Test
    public void answersUnknownPathWrongMethodAndServiceError() throws Exception {
        assertEquals("404", apps.call("GET", "/greeting/nothing", null)[0]);
        assertEquals("404", apps.call("GET", "/nothing", null)[0]);
        // /greeting/length exists only for GET, so POST gets 405 instead of 404.
        assertEquals("405", apps.call("POST", "/greeting/length", "{}")[0]);
        // The service's exception becomes a 500 whose JSON carries the exception class name and
        // message.
        assertArrayEquals("500", "{\"exception\":\"java.lang.IllegalStateException\",\"message\":\"broken\"}",
                apps.call("GET", "/greeting/fail", null));
    }

    @Test
    public void proxyCallsTheServer() throws Exception {
        Greeting greeting = proxy("greetingProxy");
        assertEquals("Hello Dr Wang", greeting.hello("Wang", "Dr"));
        assertEquals("Hello Wang", greeting.hello("Wang"));
        Greeting.Note note = new Greeting.Note();
        note.text = "你好, Grüße";
        note.count = 2;
        Greeting.Note echoed = greeting.echo(note);
        assertEquals("你好, Grüße!", echoed.text);
        assertEquals(3, echoed.count);
        assertEquals(5, greeting.length("你 abc"));
        assertEquals("你好!", greeting.shout("你好"));
    }

    @Test
    public void serverErrorAndRefusedConnectionAreUsfExceptions() throws Exception {
        try {
            proxy("greetingProxy").fail();
            fail();
        }
        catch (USFException e) {
            // A server error and a refused connection both surface as USFException with the same
            // code, and the first also carries the server's message.
            assertEquals("405180885", e.getExceptionCode());
            assertTrue(e.getMessage(), e.getMessage().contains("broken"));
        }
        try {
            proxy("downProxy").length("x");
            fail();
        }
        catch (USFException e) {
            assertEquals("405180885", e.getExceptionCode());
        }
    }

    private static Greeting proxy(String name) {
        return (Greeting) ContextRegistry.getContextHolder().getBean(name);
    }

    /**
     * Joins status and body into one string, so a failed assertion shows both at once.
     */
    private static void assertArrayEquals(String status, String body, String[] answer) {
        assertEquals(status + " " + body, answer[0] + " " + answer[1]);
    }
}
