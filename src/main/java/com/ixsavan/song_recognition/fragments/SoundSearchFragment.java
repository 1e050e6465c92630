/*
 * Records a sound sample, identifies the song through an ACRCloudClient, and opens a SearchPanel
 * with "title - artist" when a match is found. One button toggles between starting and cancelling
 * a recognition. When ads are on and the first interstitial is loaded, the ad is shown first and
 * the recognition starts from its close callback. The client calls onResult, which resets the
 * button and text, parses the JSON reply, and on a match shows the second interstitial if ready.
 * mProcessing and isPress track the running search, and initState gates start until the client has
 * been set up.
 */
package com.ixsavan.song_recognition.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.acrcloud.rec.ACRCloudClient;
import com.acrcloud.rec.ACRCloudConfig;
import com.acrcloud.rec.ACRCloudResult;
import com.acrcloud.rec.IACRCloudListener;
import com.acrcloud.rec.utils.ACRCloudLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ixsavan.song_recognition.Helpers.Md5Class;
import com.ixsavan.song_recognition.R;
import com.ixsavan.song_recognition.panels.SearchPanel;
import com.ixsavan.song_recognition.settings.Setups;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Implementing IACRCloudListener lets the client call onResult and onVolumeChanged on this
 * fragment; ADS_ON_OFF and the ACR_* values come from the Setups interface.
 */
public class SoundSearchFragment extends Fragment implements IACRCloudListener, Setups {
    View rootView;
    @BindView(R.id.button_start)
    Button start_btn;
    @BindView(R.id.pulsator)
    PulsatorLayout pulsatorLayout;
    @BindView(R.id.txt_artist)
    TextView txt_artist;
    @BindView(R.id.imageView_logo)
    ImageView logo_ac;

    /**
     * The first interstitial gates the start of a recognition, and the second one is shown after a
     * successful match.
     */
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAd2;
    Md5Class md5Class;
    String deviceId;
    String text_search;
    /**
     * True while the button is in its searching state; each tap flips it, and onResult sets it
     * back to false.
     */
    Boolean isPress;
    AdRequest adRequest;

    private static final String TAG = "ZZ===ZZ ";
    /**
     * Set by start and cleared by reset; the click handler reads it after start to decide whether
     * the search UI should switch on.
     */
    private boolean mProcessing = false;
    /**
     * Holds the return value of initWithConfig; while false, start only shows init_error.
     */
    private boolean initState = false;
    private String path = "";
    private long startTime = 0;
    private ACRCloudConfig mConfig = null;
    private ACRCloudClient mClient = null;

    /**
     * Each of these fields is overwritten once for every entry in the music array that onResult
     * parses.
     */
    private String mTitle;
    private String mArtist;
    private String mAlbum;
    private String mSpot;
    private String mDez;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sound_search, container, false);
        ButterKnife.bind(this,rootView);

        txt_artist.setText(R.string.tap_start);
        isPress=false;
        path = Environment.getExternalStorageDirectory().toString() + "/acrcloud";
        Log.e(TAG, path);
        // If a client already exists, it is released before acrSetup builds a new one, so only one
        // client is held at a time.
        if (this.mClient != null) {
            this.mClient.release();
            this.initState = false;
            this.mClient = null;
        }
        acrSetup();

        File filepath = new File(path);
        // mkdirs also creates any missing parent directories; its result is not checked.
        if (!filepath.exists()) {
            filepath.mkdirs();
        }

        PushDownAnim.setPushDownAnimTo(start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the ad is loaded, only the ad is shown here, and onAdClosed later starts the
                // recognition. Otherwise start runs at once. In both cases the pulsator, the
                // rotation and the "searching" text start only if mProcessing ended up true.
                if(!isPress) {
                    if (ADS_ON_OFF) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            start();//initiate ACR Cloud
                            if (mProcessing) {
                                pulsatorLayout.start();
                                isPress = true;
                                start_btn.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate));
                                txt_artist.setText(getString(R.string.searching));
                            }
                        }
                    } else {
                        start();//initiate ACR Cloud
                        if (mProcessing) {
                            pulsatorLayout.start();
                            isPress = true;
                            start_btn.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate));
                            txt_artist.setText(getString(R.string.searching));
                        }
                    }
                }else {
                    // Cancelling stops the client only when a search is running, but reset always
                    // runs and restores the idle text.
                    cancel();
                    pulsatorLayout.stop();
                    isPress=false;
                    start_btn.clearAnimation();
                }

            }
        });

        //ads init
        MobileAds.initialize(requireActivity(), getString(R.string.ads_ids));
        md5Class= new Md5Class();
        String android_id = Settings.Secure.getString(requireActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The MD5 of ANDROID_ID, upper-cased, is kept in deviceId.
        deviceId= md5Class.md5(android_id).toUpperCase();
        adRequest = new AdRequest.Builder().build();

        mInterstitialAd = new InterstitialAd(requireActivity());

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));

        //Interstitial ads loaded when launch app

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }
            @Override
            public void onAdClicked() {

            }
            @Override
            public void onAdLeftApplication() {

            }
            @Override
            public void onAdClosed() {
                // A recognition starts only after the ad is dismissed, then the next ad is
                // requested so a later tap can show one again.
                start();//initiate ACR Cloud
                if (mProcessing) {
                    pulsatorLayout.start();
                    isPress=true;
                    start_btn.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate));
                    txt_artist.setText(getString(R.string.searching));
                }
                mInterstitialAd.loadAd(adRequest);

            }

        });

        //second interstitial ads
        mInterstitialAd2 = new InterstitialAd(requireActivity());

        mInterstitialAd2.setAdUnitId(getString(R.string.interstitial_id));

        mInterstitialAd2.loadAd(adRequest);

        mInterstitialAd2.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }
            @Override
            public void onAdClicked() {

            }
            @Override
            public void onAdLeftApplication() {

            }
            @Override
            public void onAdClosed() {

                // Each close requests a new ad, so the next match can show one.
                mInterstitialAd2.loadAd(adRequest);

            }
        });
        return rootView;
    }

     private void acrSetup() {
        this.mConfig = new ACRCloudConfig();
        this.mConfig.acrcloudListener = this;
        this.mConfig.context = requireActivity();
        this.mConfig.host = ACR_HOST;
        this.mConfig.accessKey = ACR_ACCESS_KEY;
        this.mConfig.accessSecret = ACR_SECRET_KEY;
        // Audio is recorded at 8000 Hz on one channel, and isVolumeCallback turns on the volume
        // reports that reach onVolumeChanged.
        this.mConfig.recorderConfig.rate = 8000;
        this.mConfig.recorderConfig.channels = 1;
        this.mConfig.recorderConfig.isVolumeCallback = true;


        this.mClient = new ACRCloudClient();
        ACRCloudLogger.setLog(true);
        // A failed init leaves initState false and mClient non-null; onCreateView or onDestroy
        // release it later.
        this.initState = this.mClient.initWithConfig(this.mConfig);
    }

    public void start() {

        // Init is checked first, so a failed setup shows a toast and never touches mProcessing.
        if (!this.initState) {
            Toast.makeText(requireActivity(), R.string.init_error, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!this.mProcessing) {
            this.mProcessing = true;
            txt_artist.setText(R.string.tap_search);
            // A null client or a refused startRecognize puts mProcessing back to false; startTime
            // is still updated on the line below.
            if (this.mClient == null || !this.mClient.startRecognize()) {
                this.mProcessing = false;
            }
            startTime = System.currentTimeMillis();
        }
    }

    public void cancel() {
        if (this.mProcessing && this.mClient != null) {
            this.mClient.cancel();
        }
        reset();
    }

    public void reset() {
        // onResult calls reset too, so mProcessing is cleared and the next tap can start a new
        // search.
        txt_artist.setText(R.string.t_st);
        this.mProcessing = false;
    }

    @Override
    public void onResult(ACRCloudResult results) {
        reset();

        pulsatorLayout.stop();
        start_btn.clearAnimation();
        isPress=false;
        start_btn.setVisibility(View.VISIBLE);

        String result = results.getResult();

        boolean found=false;

        try {
            JSONObject json = new JSONObject(result);
            JSONObject status = json.getJSONObject("status");
            int code = status.getInt("code");
            if (code == 0) {
                JSONObject metadata = json.getJSONObject("metadata");
                // With code 0 but no "music" key, found stays false and oop_ss shows.
                if (metadata.has("music")) {
                    JSONArray musics = metadata.getJSONArray("music");
                    // With two matches, the loop overwrites the fields and text_search keeps the
                    // second entry's "title - artist". If any entry lacks a key such as
                    // external_metadata.spotify, getJSONObject throws, and the catch sets found to
                    // false even when an earlier entry had set it to true.
                    for (int i = 0; i < musics.length(); i++) {
                        JSONObject music = (JSONObject) musics.get(i);
                        mTitle = music.getString("title");
                        JSONArray artists = music.getJSONArray("artists");
                        // Only the first artist of each entry is used, and an empty artists array
                        // throws a JSONException, which goes to the t_h_not branch.
                        JSONObject artist = (JSONObject) artists.get(0);


                        mArtist = artist.getString("name");
                        mAlbum = ((JSONObject) music.get("album")).getString("name");

                        JSONObject externalMetadata = music.getJSONObject("external_metadata");
                        JSONObject spotify = externalMetadata.getJSONObject("spotify");
                        JSONArray spotifyArray = spotify.getJSONArray("artists");
                        JSONObject spotifyArtist = (JSONObject) spotifyArray.get(0);
                        mSpot = spotifyArtist.getString("id");

                        text_search=mTitle+" - "+mArtist;
                        found=true;

                    }

                } else {
                    text_search=getString(R.string.oop_ss);
                }
            } else {
                text_search=getString(R.string.oop_ss);
                found=false;
            }
        } catch (JSONException e) {
            text_search=getString(R.string.t_h_not);
            e.printStackTrace();
            found=false;
        }

        // A match opens a SearchPanel even when the second ad is not loaded yet; the ad is only
        // skipped and logged.
        if (found){

            if (mInterstitialAd2.isLoaded()) {
                mInterstitialAd2.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

            Bundle bundle=new Bundle();

            bundle.putString("song",text_search);
            // search is true here, while the history list passes false.
            bundle.putBoolean("search",true);
            SearchPanel searchPanel=SearchPanel.newInstance();

            searchPanel.setArguments(bundle);
            searchPanel.show(requireActivity().getSupportFragmentManager(),"");

            txt_artist.setText(text_search);
            startTime = System.currentTimeMillis();


            final Handler handler = new Handler();
            // After one second the matched text is replaced by the tap_search prompt; this Handler
            // uses the calling thread's Looper.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    txt_artist.setText(R.string.tap_search);
                }
            }, 1000);
        }
        else {
            txt_artist.setText(text_search);
            startTime = System.currentTimeMillis();
        }

    }

    @Override
    public void onVolumeChanged(double volume) {

    }

    /**
     * initState is cleared with the client, so start refuses until acrSetup runs again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("MainActivity", "release");
        if (this.mClient != null) {
            this.mClient.release();
            this.initState = false;
            this.mClient = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
