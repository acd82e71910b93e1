/*
 * Robolectric tests of how SplashActivity loads its remote ad configuration into the static
 * AdConfig fields. setUp starts a local HttpServer, which answers with the status and body fields,
 * routes every https connection to it through routeHttpsTo, and resets AdConfig to known defaults;
 * tearDown stops the server. The tests cover a good config followed by a cached repeat, an HTTP
 * error and unparsable JSON, and an offline start, with server requests counted in hits. The
 * response arrives off the main thread, so await alternately drains the main looper and sleeps
 * until a condition holds.
 */
package com.dorratro.glittersonitwelve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.core.AdConfig;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The splash screen's remote config through the real request queue. Every https URL is sent to
 * a server on 127.0.0.1 (its port in a system property, since the JVM takes one handler factory).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashConfigTest {

    private static final String PORT = "splashConfigTest.port";
    /**
     * Every value here differs from the setUp defaults ("NONE", empty ids, threshold 3), so each
     * assertion in the first test proves that the field was set from this JSON.
     */
    private static final String CONFIG = "{\"adNetwork\":\"UNITY\",\"admobBannerId\":\"ab\","
            + "\"admobInterstitialId\":\"ai\",\"unityGameId\":\"42\",\"unityBannerId\":\"ub\","
            + "\"unityInterstitialId\":\"ui\",\"clickThreshold\":7}";

    /**
     * Incremented on the server's thread and read on the test thread, hence atomic; status and
     * body are volatile for the same reason.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private volatile int status = 200;
    private volatile String body = CONFIG;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the routing.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, so whatever path the app requests gets the same
        // answer.
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is sent up front; HttpServer treats 0 as chunked and -1 as no body, so an
            // empty body here would change the framing.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        routeHttpsTo(server.getAddress().getPort());
        // These fields are static and outlive each test, so they are reset to the values the error
        // test expects to stay unchanged.
        AdConfig.adNetwork = "NONE";
        AdConfig.admobBannerId = AdConfig.admobInterstitialId = AdConfig.unityGameId = "";
        AdConfig.unityBannerId = AdConfig.unityInterstitialId = "";
        AdConfig.clickCount = 0;
        AdConfig.clickThreshold = 3;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void configReachesAdConfigAndIsThenServedFromCache() {
        for (int i = 0; i < 2; i++) {
            // Reset before each pass so that the second pass's check on it is not met by the value
            // left from the first pass.
            AdConfig.adNetwork = "NONE";
            Robolectric.buildActivity(SplashActivity.class).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog shown at setup closes after a successful load, so its closing marks the
            // point at which the fields are set.
            await(() -> !dialog.isShowing());
            assertEquals("UNITY", AdConfig.adNetwork);
            assertEquals("ab", AdConfig.admobBannerId);
            assertEquals("ai", AdConfig.admobInterstitialId);
            assertEquals("42", AdConfig.unityGameId);
            assertEquals("ub", AdConfig.unityBannerId);
            assertEquals("ui", AdConfig.unityInterstitialId);
            assertEquals(7, AdConfig.clickThreshold);
            // the second screen is answered from the disk cache, not the server
            assertEquals(1, hits.get());
        }
    }

    @Test
    public void serverErrorAndBadJsonLeaveDefaults() {
        // Each case is a status code and a body: a 500 with a valid body and a 200 with non-JSON
        // must both be rejected.
        String[][] cases = {{"500", CONFIG}, {"200", "not json"}};
        for (String[] c : cases) {
            status = Integer.parseInt(c[0]);
            body = c[1];
            // Clearing the log first makes the wait below see only this case's error entry.
            ShadowLog.clear();
            Robolectric.buildActivity(SplashActivity.class).setup();
            await(() -> !ShadowLog.getLogsForTag("ConfigErrorListener").isEmpty());
            assertEquals("NONE", AdConfig.adNetwork);
            assertEquals("", AdConfig.unityGameId);
            assertEquals(3, AdConfig.clickThreshold);
            // After a failure the fields keep their defaults and the dialog stays open.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        // Each case made its own request, so the failed answer was not served from the cache the
        // second time: 2 hits.
        assertEquals(2, hits.get());
    }

    @Test
    public void offlineSkipsRequestAndTimerOpensHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the splash treat the device as offline, so it shows no
        // dialog and sends no request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // The looper clock advances 4900 ms and then 100 more, showing that the move to
        // MainActivity fires at 5000 ms and not before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A short real wait gives any stray background request time to reach the server before
        // hits is checked.
        Thread.sleep(200);
        assertEquals(0, hits.get());
    }

    /** Sends every https URL of this JVM to the given port on 127.0.0.1. */
    static void routeHttpsTo(int port) {
        System.setProperty(PORT, String.valueOf(port));
        try {
            // The factory answers only for https; returning null for other protocols keeps the
            // JVM's default handlers, including the http one used for the rewritten URL.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws java.io.IOException {
                    int local = Integer.parseInt(System.getProperty(PORT));
                    return new URL("http", "127.0.0.1", local, u.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test; it reads the port property on every connection
        }
    }

    /** Runs main-looper tasks until the condition holds, while the dispatchers work. */
    static void await(BooleanSupplier condition) {
        // 400 rounds of 25 ms sleep allow about 10 s before failing; each round first runs the
        // tasks that background work posted to the main looper, then tests the condition.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
