/*
 * Tests the found list. Before each test two tracks are stored, Moonlight first, and the list
 * screen is opened. The tests check newest-first order, swipe deletion with the delete hint,
 * reopening a track without storing it again, and sharing with a cover that downloads and one that
 * fails.
 */
package com.ixsavan.song_recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * NATIVE graphics lets BitmapFactory decode real PNG bytes and getPixel return real colours, which
 * the share test checks.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FoundSoundTest extends AppTest {
    static final String MOONLIGHT = "Moonlight Sonata - Ludwig van Beethoven";
    static final String CLAIR = "Clair de Lune - Claude Debussy";

    @Before
    public void storeTracksAndOpenList() {
        mediaDA.addMedia(MOONLIGHT, coverUrl("moonlight.png"));
        // This cover is expected not to download, which gives the failed-cover share case.
        mediaDA.addMedia(CLAIR, coverUrl("missing.png"));
        click(R.id.button_found);
    }

    RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.show_cat);
        // The list gets no layout pass here unless one is forced, so it is measured and laid out
        // at 480 by 800 to make RecyclerView create holders for the visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    View hint() {
        return activity.findViewById(R.id.textViewDelete);
    }

    @Test
    public void listsNewestFirstAndSwipeDeletesForGood() throws Exception {
        RecyclerView list = list();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, hint().getVisibility());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Clair was inserted second, so it has the higher id and comes first under id DESC.
        assertEquals(CLAIR, ((TextView) first.itemView.findViewById(R.id.text_title)).getText());

        // ItemTouchHelper keeps its callback in a private field, and reflection reaches it so
        // onSwiped runs without a touch gesture. The helper is taken to be the list's first item
        // decoration.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0))).onSwiped(first, ItemTouchHelper.LEFT);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, stored().size());
        assertEquals(MOONLIGHT, stored().get(0).getTitle());
        // After one swipe the hint is expected gone even though one row remains.
        assertEquals(View.GONE, hint().getVisibility());

        // Reopening builds a new fragment, so the hint staying hidden shows that this state
        // outlasts one fragment instance.
        click(R.id.button_found);
        assertEquals(View.GONE, hint().getVisibility());
    }

    @Test
    public void clickReopensTrackWithoutStoringIt() throws Exception {
        // Position 1 holds Moonlight, the older track.
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(MOONLIGHT, panel().getArguments().getString("song"));
        // With search false the panel looks up the cover but stores nothing, which the count of
        // two confirms once the cover has arrived.
        assertFalse(panel().getArguments().getBoolean("search"));
        waitForCover();
        assertEquals(2, stored().size());
    }

    @Test
    public void shareSendsTitleAndCoverEvenWhenCoverFails() throws Exception {
        byte[] png = Files.readAllBytes(share(1, MOONLIGHT).toPath());
        Bitmap cover = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The pixel at (10, 10) of the decoded shared file must equal this exact colour, which
        // ties the file to the downloaded cover.
        assertEquals(0xFF1E3CA0, cover.getPixel(10, 10));

        // A failed cover still leads to a share, with an empty file.
        assertEquals(0, share(0, CLAIR).length());
    }

    private File share(int position, String title) throws InterruptedException {
        // Drops intents started earlier so the peek below sees only what this tap starts.
        shadowOf(activity).clearNextStartedActivities();
        list().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.button_share).performClick();
        // the cover downloads off the main thread: the tap returns before the chooser starts
        assertNull(shadowOf(activity).peekNextStartedActivity());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the start of EXTRA_TEXT, up to "in app : ", is checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Found track : " + title + " in app : "));
        // The stream URI is read as a file path, so it has to point at a written .png file.
        File file = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(file.getName().endsWith(".png") && file.exists());
        return file;
    }
}
