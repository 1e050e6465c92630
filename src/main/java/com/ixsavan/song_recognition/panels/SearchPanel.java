package com.ixsavan.song_recognition.panels;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixsavan.song_recognition.DBHelper.MediaDA;
import com.ixsavan.song_recognition.R;
import com.ixsavan.song_recognition.fragments.FoundSoundFragment;
import com.ixsavan.song_recognition.settings.Setups;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Shows the song ("title - artist") and its cover, looked up off the main thread. With "search"
 * true (a fresh match) the track is stored, with the cover's URL or none when the look-up fails.
 */
public class SearchPanel extends DialogFragment {

    public static SearchPanel newInstance() {
        return new SearchPanel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.panel_search, container, false);
        final String song = getArguments().getString("song");
        final boolean search = getArguments().getBoolean("search");
        ((TextView) rootView.findViewById(R.id.text_song)).setText(song);
        final ImageView coverView = rootView.findViewById(R.id.image_cover);
        final Context context = requireContext().getApplicationContext();

        new Thread(() -> {
            String cover = findCover(song);
            if (search) {
                MediaDA mediaDA = new MediaDA(context);
                mediaDA.open();
                mediaDA.addMedia(song, cover);
            }
            Bitmap bitmap = FoundSoundFragment.getBitmapFromURL(cover);
            coverView.post(() -> coverView.setImageBitmap(bitmap));
        }).start();
        return rootView;
    }

    /**
     * Returns the cover URL of the music search service's first hit, or null when the look-up fails.
     */
    private static String findCover(String song) {
        try (InputStream in = new URL(Setups.SEARCH_URL + URLEncoder.encode(song, "UTF-8")).openStream()) {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return new JSONObject(body).getJSONArray("data").getJSONObject(0)
                    .getJSONObject("album").getString("cover_medium");
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
