/*
 * Runs p against a local HTTP server that answers three paths with canned documents and records
 * every path requested. load builds a fresh p, collects whatever its listener receives, pumps the
 * main looper until something arrives and checks that exactly one callback fired. The tests expect
 * an s for a direct document and for a document that points to another. They expect an i for a
 * document whose media URL is empty, followed by a request to its error path.
 */
package com.adsmogo.interstitial.video.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinotia.feed.ServerRule;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The VAST loader against documents served from 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class pTest {

    private static final String INLINE = "<VAST version=\"2.0\"><Ad id=\"1\"><InLine><Error>%s/error</Error>"
            + "<Creatives><Creative><Linear><MediaFiles><MediaFile type=\"video/mp4\"><![CDATA[ %s ]]>"
            + "</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";

    private HttpServer server;
    private String base;
    /**
     * The server's handler thread writes requested while the test thread reads it, hence the
     * copy-on-write list.
     */
    private final List<String> requested = new CopyOnWriteArrayList<>();
    private final List<Object> results = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            // Any other path, such as the error ping or the video file, gets an empty 200 answer.
            String body = "";
            if (path.equals("/inline")) {
                body = String.format(INLINE, base, base + "/video.mp4");
            } else if (path.equals("/wrapper")) {
                body = "<VAST version=\"2.0\"><Ad><Wrapper><VASTAdTagURI>" + base
                        + "/inline?t=[timestamp]</VASTAdTagURI></Wrapper></Ad></VAST>";
            } else if (path.equals("/nomedia")) {
                body = String.format(INLINE, base, "");
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Object load(String path) {
        // results is shared by every load in a test, so it is cleared first; otherwise the
        // single-result check would count earlier answers.
        results.clear();
        p loader = new p(RuntimeEnvironment.getApplication());
        loader.a(new o() {
            @Override
            public void a(s result) {
                results.add(result);
            }

            @Override
            public void a(i event) {
                results.add(event);
            }
        });
        loader.a(base + path);
        ServerRule.await(() -> !results.isEmpty());
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void inlineAndWrappedAdsReachTheListener() throws Exception {
        assertTrue(load("/inline") instanceof s);
        assertTrue(load("/wrapper") instanceof s);
        // The last recorded path is the inner document, which shows the outer document's URL was
        // followed; its query string is not part of the recorded path.
        assertEquals("/inline", requested.get(requested.size() - 1));
    }

    @Test
    public void anAdWithoutMediaIsAnErrorAndPingsItsErrorUrl() throws Exception {
        assertTrue(load("/nomedia") instanceof i);
        ServerRule.await(() -> requested.contains("/error"));
    }
}
