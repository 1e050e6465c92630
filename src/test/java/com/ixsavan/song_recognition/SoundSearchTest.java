/*
 * Drives the recognition screen by writing an answer to a temporary file named by the
 * acrcloud.answer property and tapping start. It then checks the label, the opened panel, the
 * stored track, and the texts shown for answers without a match.
 */
package com.ixsavan.song_recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ixsavan.song_recognition.DBHelper.Media;
import com.ixsavan.song_recognition.fragments.SoundSearchFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

public class SoundSearchTest extends AppTest {

    /**
     * Builds a success answer with a single music entry. The label is expected to read the title,
     * " - ", then the artist.
     */
    static String match(String title, String artist) {
        return "{\"status\":{\"code\":0,\"msg\":\"Success\"},\"metadata\":{\"music\":[{\"title\":\"" + title
                + "\",\"artists\":[{\"name\":\"" + artist + "\"}],\"album\":{\"name\":\"A\"},"
                + "\"external_metadata\":{\"spotify\":{\"artists\":[{\"id\":\"1\"}]}}}]}}";
    }

    /** Taps start with the client hearing this answer (null: the service's no-result answer). */
    String recognise(String answer) throws IOException {
        if (answer == null) {
            // With the property cleared, the client hands over its no-result answer.
            System.clearProperty("acrcloud.answer");
        } else {
            File file = File.createTempFile("answer", ".json");
            Files.write(file.toPath(), answer.getBytes(StandardCharsets.UTF_8));
            // The client reads this file when startRecognize runs, so the property must be set
            // before the tap.
            System.setProperty("acrcloud.answer", file.getPath());
        }
        // click idles the looper, so the posted answer has been handled before the label is read.
        click(R.id.button_start);
        return label();
    }

    String label() {
        return ((TextView) activity.findViewById(R.id.txt_artist)).getText().toString();
    }

    @Test
    public void matchShowsSongOpensPanelWithCoverAndStoresTrack() throws Exception {
        assertEquals("Clair de Lune - Claude Debussy", recognise(match("Clair de Lune", "Claude Debussy")));
        waitForCover();
        // The track is stored on SearchPanel's background thread, so the count is polled.
        waitFor(() -> stored().size() == 1);
        Media media = stored().get(0);
        assertEquals("Clair de Lune - Claude Debussy", media.getTitle());
        // The search server is expected to answer this song with the clair.png cover.
        assertEquals(coverUrl("clair.png"), media.getCover());

        // One second later the label is expected back at the tap-search prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.tap_search), label());
    }

    @Test
    public void songMissingFromSearchIsStoredWithoutCover() throws Exception {
        recognise(match("Unknown Song", "Nobody"));
        waitFor(() -> stored().size() == 1);
        assertEquals("Unknown Song - Nobody", stored().get(0).getTitle());
        // A failed cover look-up leaves the stored cover null.
        assertNull(stored().get(0).getCover());
    }

    @Test
    public void answersWithoutMatchShowTheirTexts() throws Exception {
        assertEquals(activity.getString(R.string.oop_ss), recognise(null));
        // A status with no code is expected to show t_h_not, and a code 0 answer without music
        // shows oop_ss, the same as no result.
        assertEquals(activity.getString(R.string.t_h_not), recognise("{\"status\":{}}"));
        recognise(match("Clair de Lune", "Claude Debussy"));
        assertEquals(activity.getString(R.string.oop_ss), recognise("{\"status\":{\"code\":0},\"metadata\":{}}"));
        // Only the one real match is stored.
        waitFor(() -> stored().size() == 1);
    }

    @Test
    public void secondTapCancels() throws Exception {
        System.clearProperty("acrcloud.answer");
        activity.findViewById(R.id.button_start).performClick();
        // The second tap comes before any idle, so the first answer is still only posted when it
        // is cancelled; the label is then expected to show t_st.
        activity.findViewById(R.id.button_start).performClick();
        idle();
        assertEquals(activity.getString(R.string.t_st), label());
    }

    @Test
    public void startAfterReleaseShowsInitError() throws Exception {
        ((SoundSearchFragment) activity.getSupportFragmentManager().getFragments().get(0)).onDestroy();
        recognise(null);
        assertEquals(activity.getString(R.string.init_error), ShadowToast.getTextOfLatestToast());
    }
}
