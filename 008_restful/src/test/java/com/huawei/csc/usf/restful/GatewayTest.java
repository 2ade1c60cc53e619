/*
 * Starts the two web applications once, with the consumer given the address, then sends HTTP
 * requests to the gateway paths under /gw and compares status and body.
 */
package com.huawei.csc.usf.restful;

import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The gateway resource of META-INF/usf/gateway/greeting.properties calls the USF service greeting through the
 * service engine.
 */
public class GatewayTest {

    private static CscWebApps apps;

    @BeforeClass
    public static void start() throws Exception {
        apps = new CscWebApps(true);
    }

    @AfterClass
    public static void stop() throws Exception {
        apps.stop();
    }

    @Test
    public void answersGetAndPostWithTheServiceResults() throws Exception {
        // %C3%A1 is the UTF-8 percent encoding of "á". The title comes from the query, and the
        // result is a JSON string, quotes included.
        assertAnswer("200 \"Hello Dr Wáng\"", apps.call("GET", "/gw/greeting/hi/W%C3%A1ng?title=Dr", null));
        // The request body is a JSON string; 5 is the number of Java chars in "你 abc".
        assertAnswer("200 5", apps.call("POST", "/gw/greeting/length", "\"你 abc\""));
    }

    @Test
    public void answersUnmatchedPathAndServiceError() throws Exception {
        assertEquals("404", apps.call("GET", "/gw/nothing", null)[0]);
        // The test expects 404, not 405, for GET on a path that answers POST.
        assertEquals("404", apps.call("GET", "/gw/greeting/length", null)[0]);
        // The service's exception becomes a 500 whose JSON carries its class name and message.
        assertAnswer("500 {\"exception\":\"java.lang.IllegalStateException\",\"message\":\"broken\"}",
                apps.call("GET", "/gw/greeting/fail", null));
    }

    private static void assertAnswer(String expected, String[] answer) {
        assertEquals(expected, answer[0] + " " + answer[1]);
    }
}
