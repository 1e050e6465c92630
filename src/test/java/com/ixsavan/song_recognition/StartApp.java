/*
 * Runs as one JUnit test that boots the app for a manual look. It reads view names from the taps
 * property and resolves them to ids at run time. It dumps visible texts depth-first, then draws
 * the window and any dialog still showing onto one bitmap.
 */
package com.ixsavan.song_recognition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Random;

/**
 * The app's host: gives the device an ANDROID_ID, starts MainActivity as the launcher does, prints
 * the texts on the screen and writes target/screen.png. Run: mvn -q test -Dtest=StartApp; -Dtaps=ID,...
 * taps those views first, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException, InterruptedException {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String name : System.getProperty("taps", "").split(",")) {
            // An unset property splits into one empty string, which this skips, so no view is
            // tapped.
            if (name.isEmpty()) continue;
            // getIdentifier returns 0 for an unknown name and findViewById then returns null, so a
            // misspelled name fails with NullPointerException.
            activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
            // After each tap, 20 rounds of 100 ms real sleep plus 100 ms of looper time, two
            // seconds of each, let background threads and delayed main-thread tasks finish.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // The bitmap takes the decor view's laid-out size; NATIVE graphics makes draw put real
        // pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A dialog draws in its own window, so it is drawn on top and centred: a 400-wide panel on
        // a 480-wide screen is shifted right by 40.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View panel = dialog.getWindow().getDecorView();
            print(panel);
            canvas.translate((screen.getWidth() - panel.getWidth()) / 2f, (screen.getHeight() - panel.getHeight()) / 2f);
            panel.draw(canvas);
        }
        // FileOutputStream does not create folders, so the target directory must already exist.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // isShown skips text hidden on the view itself or on any ancestor.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        // Depth-first, so texts print in the order of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
