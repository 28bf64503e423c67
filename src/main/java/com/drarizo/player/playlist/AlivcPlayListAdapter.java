/*
 * Shows each video of a play list as a plain text row holding its title. The adapter keeps the
 * caller's list itself, so rows follow changes to it once the caller notifies the adapter.
 */
package com.drarizo.player.playlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the play list's videos by title.
 */
public class AlivcPlayListAdapter extends RecyclerView.Adapter<AlivcPlayListAdapter.ViewHolder> {

    private final Context context;
    /**
     * The list passed in is kept, not copied, and may be null.
     */
    private final ArrayList<AlivcVideoInfo.Video> videos;

    public AlivcPlayListAdapter(Context context, ArrayList<AlivcVideoInfo.Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are bare TextViews, which is why onBindViewHolder can cast itemView.
        return new ViewHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(videos.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list shows as no rows.
        return videos == null ? 0 : videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
