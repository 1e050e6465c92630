/*
 * Hosts one container that holds a single screen fragment at a time, and asks for microphone
 * permission at start without waiting for the answer.
 */
package com.ixsavan.song_recognition;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixsavan.song_recognition.fragments.FoundSoundFragment;
import com.ixsavan.song_recognition.fragments.MenuFragment;
import com.ixsavan.song_recognition.fragments.SoundSearchFragment;

/**
 * Shows the recognition screen first; the three buttons at the bottom replace it with the found
 * list or the menu, so each screen is built afresh when it is shown.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 comes back in onRequestPermissionsResult. The request is made only
            // when the permission is not yet granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }

        // On recreation the FragmentManager restores the last screen itself; replacing it here
        // would throw that restored screen away.
        if (savedInstanceState == null) {
            show(new SoundSearchFragment());
        }
        findViewById(R.id.button_search).setOnClickListener(v -> show(new SoundSearchFragment()));
        findViewById(R.id.button_found).setOnClickListener(v -> show(new FoundSoundFragment()));
        findViewById(R.id.button_menu).setOnClickListener(v -> show(new MenuFragment()));
    }

    private void show(Fragment fragment) {
        // replace removes the fragment already in the container before adding the new one. commit
        // runs on a later main-loop pass, which is why the tests idle the looper after a click.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
