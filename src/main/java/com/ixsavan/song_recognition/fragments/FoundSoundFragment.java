/*
 * Lists the Media records read through MediaDA in a RecyclerView. Tapping a row opens a
 * SearchPanel, the share action sends the row as text plus a downloaded cover image, and a swipe
 * removes the row. onCreateView binds the views, sets up the list and swipe handling, loads rows
 * through getData and showList, then relaxes StrictMode. arrayList is the shared state: the
 * adapter is built from it, and the click and share callbacks index into it by position. A "first"
 * flag in the prefSong preferences hides the swipe hint after any row has been swiped.
 */
package com.ixsavan.song_recognition.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavan.song_recognition.DBHelper.Media;
import com.ixsavan.song_recognition.DBHelper.MediaDA;
import com.ixsavan.song_recognition.Helpers.Rstring;
import com.ixsavan.song_recognition.Helpers.SwipeToDeleteCallback;
import com.ixsavan.song_recognition.R;
import com.ixsavan.song_recognition.adapters.FoundAdapter;
import com.ixsavan.song_recognition.panels.SearchPanel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class FoundSoundFragment extends Fragment  {
    View rootView;
    @BindView(R.id.show_cat)
    RecyclerView recyclerView;
    @BindView(R.id.textViewDelete)
    TextView txtDelete;
    /**
     * Holds the rows shown by foundAdapter; getData swaps in the list from MediaDA, and the click
     * and share callbacks read it by position.
     */
    ArrayList<Media> arrayList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    MediaDA mediaDA;
    FoundAdapter foundAdapter;
    /**
     * Written by the share worker thread just before the same thread reads it, so each share
     * overwrites the previous cover.
     */
    Bitmap artImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_found_sound, container, false);
        ButterKnife.bind(this,rootView);

        layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The swipe helper is attached before getData creates foundAdapter, so the swipe callback
        // may only use foundAdapter once a swipe happens.
        enableSwipeToDeleteAndUndo();

        SharedPreferences preferences =getContext().getSharedPreferences("prefSong",
                Context.MODE_PRIVATE);
        // The flag is absent until the first swipe, so it reads as false and the delete hint is
        // shown on early visits.
        boolean first=preferences.getBoolean("first",false);

        if (!first){
            txtDelete.setVisibility(View.VISIBLE);

        }
        else {
            txtDelete.setVisibility(View.GONE);
        }

        // getData runs before the policies below are set. The empty VM policy lets onItemShare
        // hand on its cover as a file:// uri.
        getData();
        // The thread policy applies to the calling main thread, while the VM policy is
        // process-wide and stays set after this fragment goes.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        return rootView;
    }



    private void getData() {
        mediaDA = new MediaDA(getContext());
        // The MediaDA instance is kept in a field after open, so the same connection outlives this
        // call.
        mediaDA.open();

        // arrayList is replaced rather than filled, so showList must build the adapter from this
        // new list.
        arrayList = mediaDA.getALLMedias();
        showList();
    }

    private void showList() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
         foundAdapter = new FoundAdapter(arrayList, requireActivity());
        recyclerView.setAdapter(foundAdapter);
        recyclerView.setHasFixedSize(true);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(requireActivity(),
                R.anim.layout_animation_fall_down);
        // The fall-down layout animation is set before notifyDataSetChanged, so the rows animate
        // in when they are first laid out.
        recyclerView.setLayoutAnimation(controller);
        foundAdapter.notifyDataSetChanged();

        foundAdapter.setOnItemClickListener(new FoundAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {

                Bundle bundle=new Bundle();

                // The position comes from the adapter, which was built from this same arrayList,
                // so both sides index the same rows.
                bundle.putString("song",arrayList.get(position).getTitle());
                // search is false here, while SoundSearchFragment passes true after a live
                // recognition, so SearchPanel can tell which screen opened it.
                bundle.putBoolean("search",false);
                SearchPanel searchPanel=SearchPanel.newInstance();

                searchPanel.setArguments(bundle);
                searchPanel.show(requireActivity().getSupportFragmentManager(),"");
            }

            @Override
            public void onItemShare(int position) {
                // Only a null entry is checked; a position outside the list would still make get
                // throw.
                if(arrayList.get(position) != null){
                    final Activity activity = requireActivity();
                    // The share text carries a store link built from this app's package name, with
                    // a leading space that separates it from the words before it.
                    final String storeLink = " http://play.google.com/store/apps/details?id="+activity.getBaseContext().getPackageName();
                    // The row's fields are read into finals on the main thread, so the worker
                    // thread does not touch arrayList.
                    final String cover = arrayList.get(position).getCover();
                    final String title = arrayList.get(position).getTitle();

                    // The cover downloads and the file is written off the main thread; the chooser
                    // then starts back on it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // This call waits until the cover downloads and returns null on any
                            // IOException. A null bitmap still leaves a png file to be shared,
                            // with nothing written to it.
                            artImage = getBitmapFromURL(cover);
                            // The file name is the value from new Rstring().random(8) with ".png"
                            // added, so each share writes a separate file in the external cache
                            // directory.
                            String name = new Rstring().random(8);

                            File file;
                            OutputStream fOut = null;
                            File path = activity.getApplicationContext().getExternalCacheDir();

                            file = new File(path, name+".png");

                            Log.d("share file type is", file.getAbsolutePath());
                            try {
                                // If opening the stream or compressing throws, the error is only
                                // logged and the intent below still points at the file path.
                                fOut = new FileOutputStream(file);
                                Bitmap bm = artImage;
                                // the cover download returns null when it fails
                                if (bm != null) {
                                    bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                }
                                fOut.flush();
                                fOut.close();
                            } catch (IOException e) {
                                Log.e("ERROR", String.valueOf(e.getMessage()));
                            }
                            final Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            String shareBody = "Found track : "+title+" in app : "+storeLink;
                            share.putExtra(Intent.EXTRA_TEXT, shareBody);
                            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+file));
                            // The chooser is started from runOnUiThread because the rest of this
                            // work runs on a plain background thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.startActivity(Intent.createChooser(share, activity.getResources().getString(R.string.share)));
                                }
                            });
                        }
                    }).start();
                }
            }
        });
    }

    private void enableSwipeToDeleteAndUndo() {
        SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(getActivity()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

                // The position is read once, before the adapter changes, and the same value is
                // passed to removeItem.
                final int position = viewHolder.getAdapterPosition();

                foundAdapter.removeItem(position);

                SharedPreferences preferences = getContext().getSharedPreferences("prefSong", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Saving first=true keeps the delete hint hidden on every later opening, because
                // onCreateView checks this flag.
                editor.putBoolean("first",true);
                editor.apply();
                txtDelete.setVisibility(View.GONE);
            }
        };

        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeToDeleteCallback);
        // Attaching binds the swipe gestures to this list; the callback's construction decides
        // which directions count as a swipe.
        itemTouchhelper.attachToRecyclerView(recyclerView);

    }

    /**
     * Returns null on any IOException, including a malformed URL or a connect or read taking over
     * 15 s. decodeStream also yields null
     * when the data is not an image.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            // A null src makes new URL throw MalformedURLException, an IOException, so the method
            // returns null for a row with no cover.
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.connect();
            // try-with-resources closes the stream before the finally block disconnects, and both
            // steps run whether decoding returns or throws.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
