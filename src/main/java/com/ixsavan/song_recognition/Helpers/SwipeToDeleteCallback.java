/*
 * Gives an ItemTouchHelper callback with the swipe directions set and move handling fixed, for
 * subclasses that act on a swiped row.
 */
package com.ixsavan.song_recognition.Helpers;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipes rows left or right; dragging is not supported. Subclasses handle onSwiped.
 */
public abstract class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    public SwipeToDeleteCallback(Context context) {
        // Drag flags of 0 turn moves off; LEFT | RIGHT turns on swipes in both directions.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // Reports that no move happened, since no drag can start with drag flags of zero.
        return false;
    }
}
