/*
 * Runs one launch from end to end. A local HTTP server answers every path with a JSON config, and
 * HTTPS requests are routed to its port. The test follows the launch intent to SplashActivity,
 * waits for its dialog to close, then lets five seconds of looper time pass so the splash starts
 * MainActivity. The adNetwork value from the config must reach AdConfig and decide which banner is
 * put into layAds on the home screen.
 */
package com.dorratro.glittersonitwelve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.core.AdConfig;
import app.core.BannerAdView;

import com.twelveglitter.soni.coloring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

/**
 * Starts the app as a device's launcher does: the launcher activity from the package's launch
 * intent, then the screen it opens. The config file is served from this machine. Each screen
 * shown is written to target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchAppTest {

    @Test
    public void launcherShowsSplashThenHome() throws Exception {
        // Port 0 makes the system pick a free port, which is read back with getAddress before
        // routing.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] config = "{\"adNetwork\":\"ADMOB\"}".getBytes();
            exchange.sendResponseHeaders(200, config.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(config);
            }
        });
        server.start();
        // Routing has to be in place before the splash starts, so that its config request reaches
        // this server.
        SplashConfigTest.routeHttpsTo(server.getAddress().getPort());
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is taken from the launch intent rather than named directly, so the assert
        // below also checks the manifest's launcher entry.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SplashActivity.class, launcher);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        screenshot(splash, "splash");
        // The server is stopped only after the latest dialog closes, and by then adNetwork must
        // hold the served value.
        SplashConfigTest.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        server.stop(0);
        assertEquals("ADMOB", AdConfig.adNetwork);

        // Moves the main looper's clock ahead five seconds so that posts the splash delayed,
        // including the start of the next activity, are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int id : new int[]{R.id.start_coloring, R.id.my_collection, R.id.more_apps,
                R.id.rate_us, R.id.privacy_policy, R.id.setting}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        assertTrue(((ViewGroup) home.findViewById(R.id.layAds)).getChildAt(0) instanceof BannerAdView);
        screenshot(home, "home");
        // AdConfig.adNetwork is static and outlives this test, so it is set back to NONE for the
        // tests that follow.
        AdConfig.adNetwork = "NONE";
    }

    /**
     * Idles the main looper first so pending layout and drawing are done. The bitmap takes the
     * decor view's current size, which must be nonzero or createBitmap throws.
     */
    static void screenshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists; the result is ignored.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
