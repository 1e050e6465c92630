/*
 * Base for the app's Robolectric tests. It starts one local HttpServer per test class and points
 * the JVM's HTTP proxy at it. Before each test it sets ANDROID_ID, builds MainActivity and opens a
 * MediaDA on the same database. Subclasses drive the screen with click, wait for background
 * threads with waitFor, and read the stored tracks with stored.
 */
package com.ixsavan.song_recognition;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.ixsavan.song_recognition.DBHelper.Media;
import com.ixsavan.song_recognition.DBHelper.MediaDA;
import com.ixsavan.song_recognition.panels.SearchPanel;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import musicsearch.SearchServer;

/**
 * Starts MainActivity as the device does, with the music search replacement reached through the
 * JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static HttpServer server;
    MainActivity activity;
    MediaDA mediaDA;

    @BeforeClass
    public static void startSearch() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below.
        server = SearchServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopSearch() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        // Clears any answer file a recognition test left set, so the client falls back to its
        // no-result answer afterwards.
        System.clearProperty("acrcloud.answer");
    }

    @Before
    public void startApp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6a7b");
        // setup runs the lifecycle through resume, so MainActivity has already committed its first
        // screen.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mediaDA = new MediaDA(activity);
        mediaDA.open();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        // Runs every task now due on the paused main looper, such as fragment commits and results
        // posted from other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, and idles the looper each round so
        // posts from background threads get run. On timeout the final assert fails the test.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    SearchPanel panel() {
        return (SearchPanel) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchPanel).findFirst().orElse(null);
    }

    /** Waits until the open panel shows a cover. */
    void waitForCover() throws InterruptedException {
        // Throws NullPointerException when no SearchPanel is showing.
        View cover = panel().getDialog().findViewById(R.id.image_cover);
        waitFor(() -> ((ImageView) cover).getDrawable() != null);
    }

    ArrayList<Media> stored() {
        return mediaDA.getALLMedias();
    }

    static String coverUrl(String file) {
        // Plain http, so the cover requests go through the proxy settings set above.
        return "http://api.deezer.com/covers/" + file;
    }
}
