/*
 * Binds a list of Media handed in by the caller to rows and passes row taps and share taps, by
 * adapter position, to one listener. It holds its own open MediaDA so that removeItem drops a
 * track from the list and from the database together. The list is kept by reference, so the
 * caller's list shrinks too.
 */
package com.ixsavan.song_recognition.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavan.song_recognition.DBHelper.Media;
import com.ixsavan.song_recognition.DBHelper.MediaDA;
import com.ixsavan.song_recognition.R;

import java.util.ArrayList;

/**
 * Shows the caller's own list of tracks, a title and a share button per row.
 */
public class FoundAdapter extends RecyclerView.Adapter<FoundAdapter.ViewHolder> {

    /**
     * Each position given is the row's adapter position at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemShare(int position);
    }

    private final ArrayList<Media> medias;
    private final MediaDA mediaDA;
    /**
     * Must be set before any row is tapped, because the row click lambdas call it directly.
     */
    private OnItemClickListener listener;

    public FoundAdapter(ArrayList<Media> medias, Context context) {
        this.medias = medias;
        mediaDA = new MediaDA(context);
        mediaDA.open();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the row from the list and its track from the database.
     */
    public void removeItem(int position) {
        // The list is shortened first, and the removed Media gives the id to delete.
        // notifyItemRemoved then animates only that row. Example: removing 0 from [Clair,
        // Moonlight] deletes Clair's row and moves Moonlight to 0.
        mediaDA.deleteMedia(medias.remove(position).getId());
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_found, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(medias.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_title);
            // The position is read when the tap happens, so a row moved up by an earlier removal
            // reports where it is now.
            itemView.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
            itemView.findViewById(R.id.button_share).setOnClickListener(v -> listener.onItemShare(getAdapterPosition()));
        }
    }
}
