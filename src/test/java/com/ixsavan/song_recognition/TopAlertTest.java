/*
 * Checks that TopAlert.build sets the text, loads and plays the Lottie file, and moves the given
 * view to a translationY of 250 and later to -250.
 */
package com.ixsavan.song_recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.ixsavan.song_recognition.alerts.TopAlert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TopAlertTest {

    @Test
    public void slidesDownPlaysAndSlidesBackUp() {
        // Runs Lottie's loading inline, so the composition already exists when build returns.
        LottieTask.EXECUTOR = Runnable::run;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LottieAnimationView lottie = new LottieAnimationView(activity);
        TextView text = new TextView(activity);
        LinearLayout view = new LinearLayout(activity);
        view.addView(lottie, 40, 40);
        view.addView(text);
        activity.setContentView(view);
        // Idles so the content view is attached and laid out before the alert starts.
        shadowOf(Looper.getMainLooper()).idle();

        new TopAlert().build("Saved", lottie, text, "alert.json", view);
        assertEquals("Saved", text.getText());
        assertNotNull(lottie.getComposition());
        assertTrue(lottie.isAnimating());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After 300 ms the view is expected to have slid down by exactly 250.
        assertEquals(250f, view.getTranslationY(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After six more seconds it is expected at -250.
        assertEquals(-250f, view.getTranslationY(), 0f);
    }
}
