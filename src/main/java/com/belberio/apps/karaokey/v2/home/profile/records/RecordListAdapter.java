/*
 * Holds the covers shown in the record list and creates one `RecordViewHolder` per row.
 * `setCovers` replaces the whole content, and `setPlayingCoverUuid` records which cover id to draw
 * as playing. Each bind compares the row's cover id with that id, and the holder passes clicks
 * straight to the listener given here.
 */
package com.belberio.apps.karaokey.v2.home.profile.records;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belberio.apps.karaokey.v2.cover.Cover;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.List;

class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Cover> covers;
    private RecordCoverListener listener;
    private String playingCoverUuid;

    /**
     * The context is only checked and not kept, because inflation takes its context from the
     * parent view.
     */
    public RecordListAdapter(Context context, RecordCoverListener listener) {
        Preconditions.checkNotNull(context);
        this.covers = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 is handled, which matches `getItemViewType` returning 0 for every position.
        switch (viewType) {
            case 0:
                return createViewHolder(parent);
            default:
                throw new IllegalArgumentException("View type not supported. Found: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordViewHolder) {
            RecordViewHolder viewHolder = (RecordViewHolder) holder;
            final Cover cover = covers.get(position);
            bindCover(cover, viewHolder);
        } else {
            throw new IllegalArgumentException("Unsupported ViewHolder. Found: " + holder);
        }
    }

    @Override
    public int getItemCount() {
        return covers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setCovers(List<Cover> covers) {
        Preconditions.checkNotNull(covers);
        // Copies into the adapter's own list, so later changes to the caller's list do not affect
        // the rows.
        this.covers.clear();
        this.covers.addAll(covers);
        notifyDataSetChanged();
    }

    public void setPlayingCoverUuid(String playingCoverUuid) {
        this.playingCoverUuid = playingCoverUuid;
        // An empty list has no rows to redraw, so the notification is skipped; the stored id still
        // applies to covers added later.
        if (!covers.isEmpty()) {
            // refresh because may be there are elements to refresh
            notifyDataSetChanged();
        }
    }

    // region ViewHolder manipulation
    private RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_record, parent, false), listener);
    }

    private void bindCover(Cover cover, RecordViewHolder holder) {
        // `equalsIgnoreCase(null)` is false, so a null playing id marks no row; each cover must
        // have a non-null id.
        final boolean playing = cover.getId().equalsIgnoreCase(playingCoverUuid);
        holder.bind(cover, playing);
    }
    // endregion ViewHolder manipulation
}
