/*
 * Binds SoundSearchFragment's four @BindView fields, the start button, pulsator, artist text and
 * logo, to views in the inflated layout, and unbind clears them again.
 */
package com.ixsavan.song_recognition.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavan.song_recognition.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class SoundSearchFragment_ViewBinding implements Unbinder {
  private SoundSearchFragment target;

  public SoundSearchFragment_ViewBinding(SoundSearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so the layout
    // must contain all four views.
    target.start_btn = Utils.findRequiredViewAsType(source, R.id.button_start, "field 'start_btn'", Button.class);
    target.pulsatorLayout = Utils.findRequiredViewAsType(source, R.id.pulsator, "field 'pulsatorLayout'", PulsatorLayout.class);
    target.txt_artist = Utils.findRequiredViewAsType(source, R.id.txt_artist, "field 'txt_artist'", TextView.class);
    target.logo_ac = Utils.findRequiredViewAsType(source, R.id.imageView_logo, "field 'logo_ac'", ImageView.class);
  }

  @Override
  public void unbind() {
    SoundSearchFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start_btn = null;
    target.pulsatorLayout = null;
    target.txt_artist = null;
    target.logo_ac = null;
  }
}
