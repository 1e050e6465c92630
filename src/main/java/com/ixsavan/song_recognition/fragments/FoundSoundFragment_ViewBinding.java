/*
 * Binds FoundSoundFragment's two @BindView fields, recyclerView and txtDelete, to views found in
 * the inflated layout, and unbind sets them back to null.
 */
package com.ixsavan.song_recognition.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavan.song_recognition.R;

public class FoundSoundFragment_ViewBinding implements Unbinder {
  private FoundSoundFragment target;

  public FoundSoundFragment_ViewBinding(FoundSoundFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.show_cat, "field 'recyclerView'", RecyclerView.class);
    target.txtDelete = Utils.findRequiredViewAsType(source, R.id.textViewDelete, "field 'txtDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    FoundSoundFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtDelete = null;
  }
}
