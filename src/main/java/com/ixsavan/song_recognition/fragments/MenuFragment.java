/*
 * Inflates fragment_menu and binds it with ButterKnife. No field here has @BindView, so the bind
 * call sets no views, and the view is returned with no listeners attached.
 */
package com.ixsavan.song_recognition.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ixsavan.song_recognition.R;

public class MenuFragment extends Fragment {
    View rootView;
    LinearLayout profile_b;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        ButterKnife.bind(this,rootView);

        return rootView;
    }
}
