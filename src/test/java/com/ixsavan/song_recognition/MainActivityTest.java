/*
 * Checks that the app opens on the recognition screen with its start prompt and a microphone
 * permission request, and that each bottom button puts its own fragment into the container.
 */
package com.ixsavan.song_recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.ixsavan.song_recognition.fragments.FoundSoundFragment;
import com.ixsavan.song_recognition.fragments.MenuFragment;
import com.ixsavan.song_recognition.fragments.SoundSearchFragment;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void opensOnRecognitionAndSwitchesScreens() {
        assertEquals(activity.getString(R.string.tap_start), ((TextView) activity.findViewById(R.id.txt_artist)).getText());
        // The first requested permission must be RECORD_AUDIO, which MainActivity asks for when it
        // is not yet granted.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        click(R.id.button_found);
        assertTrue(screen() instanceof FoundSoundFragment);
        click(R.id.button_menu);
        assertTrue(screen() instanceof MenuFragment);
        click(R.id.button_search);
        assertTrue(screen() instanceof SoundSearchFragment);
    }

    private Object screen() {
        // Returns the fragment now in the container, the one the last committed replace put there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
