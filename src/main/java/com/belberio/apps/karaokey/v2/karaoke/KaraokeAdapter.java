/*
 * Feeds a RecyclerView with karaoke rows (title, artist, cover) and an optional songbook header at
 * position 0. While headerVisible is set, the header shifts every row index by one, and
 * getItemCount, getItemViewType and bindItem all apply that same offset. createItemViewHolder
 * picks a holder per view type, and bindKaraokeRow fills it, loads the cover with Picasso and, in
 * grid mode (columnCount above 1), sets per-cell margins. The row whose uuid equals selectedUuid
 * gets the pause foreground and every other row the play one.
 */
package com.belberio.apps.karaokey.v2.karaoke;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.models.KaraokeRow;
import com.belberio.apps.karaokey.models.Tag;
import com.belberio.apps.karaokey.util.DimensionUtils;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookHeaderView;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;
import com.belberio.apps.karaokey.views.OnTextActionListener;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class KaraokeAdapter extends RecyclerView.Adapter {

    private final NetworkStatus session;
    private final OnTextActionListener listener;
    private Tag tag;
    /**
     * Whether position 0 is a header slot; change it only through setHeaderVisible so the matching
     * insert, remove or change notification is sent.
     */
    private boolean headerVisible;
    private List<KaraokeRow> rows;
    private final DisplayMetrics displayMetrics;
    @DrawableRes
    private final int pausedForegroundRes;
    @DrawableRes
    private final int playingForegroundRes;
    /**
     * Uuid of the row drawn with the pause foreground; null selects no row, since equals(null) is
     * false.
     */
    private String selectedUuid;
    private final int columnCount;
    @DrawableRes
    protected int placeholderRes;
    /**
     * Whether the header slot gets a songbook holder; the constructor taking a Tag leaves it
     * false, and the other two constructors set it.
     */
    private boolean headerEnabled;

    private static final int KARAOKE_ITEM = 1;
    private static final int SONGBOOK_ITEM = 0;

    /**
     * Passes a null tag to the five-argument constructor, then overrides headerEnabled with the
     * given value.
     */
    public KaraokeAdapter(Context context, OnTextActionListener listener, boolean headerEnabled, @DrawableRes int placeholderRes, int columnCount) {
        this(context, listener, null, placeholderRes, columnCount);
        this.headerEnabled = headerEnabled;
    }

    /**
     * Same chain as above, with headerEnabled forced to true.
     */
    public KaraokeAdapter(Context context, OnTextActionListener listener, @DrawableRes int placeholderRes, int columnCount) {
        this(context, listener, null, placeholderRes, columnCount);
        this.headerEnabled = true;
    }

    public KaraokeAdapter(Context context, OnTextActionListener listener, Tag tag, @DrawableRes int placeholderRes, int columnCount) {
        // The listener is required because every karaoke holder forwards its clicks to it.
        Preconditions.checkNotNull(listener);
        this.session = MyApp.from(context).getAppComponent().networkStatus();
        this.listener = listener;
        this.tag = tag;
        rows = new ArrayList<>();
        this.placeholderRes = placeholderRes;
        this.columnCount = columnCount;
        // Grid layouts (more than one column) use the big rounded foregrounds, and a single-column
        // list uses the small ones.
        if (this.columnCount > 1) {
            pausedForegroundRes = R.drawable.ic_cover_pause_big_rounded_foreground;
            playingForegroundRes = R.drawable.ic_cover_play_big_rounded_foreground;
        } else {
            pausedForegroundRes = R.drawable.ic_cover_pause_small_rounded_foreground;
            playingForegroundRes = R.drawable.ic_cover_play_small_rounded_foreground;
        }
        displayMetrics = context.getResources().getDisplayMetrics();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        bindItem((RowViewHolder) baseHolder, position);
    }

    /**
     * Throws for any view type other than the two constants, so getItemViewType must only ever
     * return those.
     */
    public RowViewHolder createItemViewHolder(ViewGroup container, int viewType) {
        RowViewHolder holder = null;
        switch (viewType) {
            case KARAOKE_ITEM:
                holder = createKaraokeHolder(container);
                break;
            case SONGBOOK_ITEM:
                holder = createSongbookHolder(container);
                break;
            default:
                throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly.");
        }
        return holder;
    }

    public void bindItem(RowViewHolder holder, int position) {
        // The header slot is skipped because the songbook view needs no row data. With the header
        // visible, adapter position 3 reads rows.get(2) and is laid out as row index 2.
        if (!isHeaderPosition(position)) {
            KaraokeRow item = rows.get(position - (isHeaderVisible() ? 1 : 0));
            bindKaraokeRow((KaraokeViewHolder) holder, item, position - (isHeaderVisible() ? 1 : 0));
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header while it is visible: 10 rows give 11 items.
        return rows.size() + (isHeaderVisible() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The header slot uses the songbook type only when headerEnabled is set; otherwise
        // position 0 gets a karaoke holder that bindItem leaves unfilled.
        return isHeaderPosition(position)&&headerEnabled ? SONGBOOK_ITEM : KARAOKE_ITEM;
    }

    public boolean isHeaderPosition(int position) {
        return isHeaderVisible() && position == 0;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen; a
     * null list throws from addAll. The whole list is then redrawn.
     */
    public void setRows(List<KaraokeRow> rows) {
        this.rows.clear();
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    public void setHeaderVisible(boolean headerVisible) {
        boolean changed = this.headerVisible != headerVisible;
        this.headerVisible = headerVisible;
        // Showing or hiding the header adds or removes row 0; otherwise row 0 is only redrawn.
        if (!changed) {
            notifyItemChanged(0);
        } else if (headerVisible) {
            notifyItemInserted(0);
        } else {
            notifyItemRemoved(0);
        }
    }

    /**
     * A full refresh, so both the previously and the newly selected rows swap their foreground.
     */
    public void setSelectedUuid(String selectedUuid) {
        this.selectedUuid = selectedUuid;
        notifyDataSetChanged();
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    private SongbookViewHolder createSongbookHolder(ViewGroup parent) {
        return new SongbookViewHolder(new SongbookHeaderView(parent.getContext()));
    }

    private KaraokeViewHolder createKaraokeHolder(ViewGroup parent) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_karaoke, parent, false);
        return new KaraokeViewHolder(rowView, session, listener);
    }

    /**
     * position is the index into rows with the header excluded, and the margin rules below rely on
     * that.
     */
    private void bindKaraokeRow(KaraokeViewHolder holder, KaraokeRow row, int position) {
        Context context = holder.titleView.getContext();

        holder.setRow(row);
        holder.titleView.setText(row.getTitle());
        holder.artistView.setText(row.getArtist());
        holder.coverView.setForegroundResource(isSelected(row) ? pausedForegroundRes : playingForegroundRes);

        // load cover image
        String coverUrl = row.getCover();
        // With no cover URL, the pending Picasso request is cancelled, so a recycled holder is not
        // later filled with the cover of the row it showed before.
        if (coverUrl == null) {
            // no cover
            Picasso.with(context).cancelRequest(holder.coverView);
            holder.coverView.setImageResource(placeholderRes);
        } else {
            // fit() sizes the image to the view's measured bounds; the placeholder shows while
            // loading and again on error.
            Picasso.with(context)
                    .load(coverUrl)
                    .fit().centerCrop()
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .into(holder.coverView);
        }

        // Grid cells get 12dp on the outer edges of the grid and 2dp elsewhere; single-column rows
        // keep the layout params they were inflated with.
        if (columnCount > 1) {
            int smallestMargin = (int) DimensionUtils.dpToPx(displayMetrics, 2);
            int biggestMargin = (int) DimensionUtils.dpToPx(displayMetrics, 12);

            int leftMargin = smallestMargin;
            int rightMargin = smallestMargin;
            int topMargin = smallestMargin;
            int bottomMargin = smallestMargin;

            boolean isFirstRow = position < columnCount;
            // A full last row starts at rows.size() - columnCount, and an incomplete one at the
            // last multiple of columnCount. With 2 columns and 5 rows only position 4 is in the
            // last row; with 4 rows, positions 2 and 3 are.
            boolean isLastRow = rows.size() % columnCount == 0 && rows.size() - columnCount <= position;
            boolean isLastRowIncomplete = rows.size() % columnCount != 0 && rows.size() - (rows.size() % columnCount) <= position;

            // The first row wins when the grid has only one row, so 2 rows in 2 columns keep a 2dp
            // bottom margin.
            if (isFirstRow) {
                topMargin = biggestMargin;
                bottomMargin =smallestMargin;
            } else if (isLastRow || isLastRowIncomplete) {
                bottomMargin = biggestMargin;
                topMargin = smallestMargin;
            }

            // With 3 columns, position 4 is a middle cell and keeps 2dp on both sides, while
            // positions 3 and 5 get 12dp on the left and on the right respectively.
            boolean isLeftEdge = position % columnCount == 0;
            boolean isRightEdge = position % columnCount == columnCount - 1;
            if (isLeftEdge) {
                leftMargin = biggestMargin;
            } else if (isRightEdge) {
                rightMargin = biggestMargin;
                leftMargin = smallestMargin;
            }

            // Full width and a fixed row height taken from resources.
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.row_home_karaoke_height));

            params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            holder.rowView.setLayoutParams(params);
        }
    }

    /**
     * The row's uuid must be non-null; a null selectedUuid matches no row.
     */
    private boolean isSelected(KaraokeRow row) {
        return row.getUuid().equals(selectedUuid);
    }
}
