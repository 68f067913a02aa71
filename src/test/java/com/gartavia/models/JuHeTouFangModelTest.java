/*
 * Tests JuHeTouFangModel.adStatusCheck against a local HTTP server. Each check posts fixed form
 * parameters, the server records the method and body and answers with the chosen JSON reply, and
 * the test asserts the status string handed to the callback.
 */
package com.gartavia.models;

import static org.junit.Assert.assertEquals;

import com.gartavia.callback.JHCommonCb;
import com.gartavia.utils.JuHeWebAction;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JuHeTouFangModelTest {
    private HttpServer server;
    /**
     * Written by the test thread and read by the server's handler thread.
     */
    private volatile String reply;
    /**
     * Capacity one: each check drains it with poll, so an unread earlier request would make add
     * throw.
     */
    private final BlockingQueue<String> received = new ArrayBlockingQueue<>(1);

    /** Plays the JuHe server's part on this machine: it keeps what was posted and answers with reply. */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/adstatus", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                received.add(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
                byte[] answer = reply.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        // JuHeWebAction reads this static at request time, so the model's requests now reach this
        // server.
        JuHeWebAction.adStatusUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/adstatus";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String check(String serverReply) throws InterruptedException {
        reply = serverReply;
        final BlockingQueue<String> status = new ArrayBlockingQueue<>(1);
        JuHeTouFangModel.instance().adStatusCheck("appid=10086&oaid=abc", new JHCommonCb() {
            @Override
            public void onSuccess(String result) {
                status.add(result);
            }
        });
        // Both polls give up after ten seconds and return null, so a missing request or callback
        // fails the assertion instead of hanging.
        assertEquals("POST appid=10086&oaid=abc", received.poll(10, TimeUnit.SECONDS));
        return status.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void adStatusFollowsTheServersStatusAndCode() throws Exception {
        // Status 0 alone gives 3, status 1 with code 0 gives 3, code 1 gives 1 and code 5 gives 2.
        assertEquals("3", check("{\"status\":0}"));
        assertEquals("3", check("{\"status\":1,\"code\":0}"));
        assertEquals("1", check("{\"status\":1,\"code\":1}"));
        assertEquals("2", check("{\"status\":1,\"code\":5}"));
    }
}
