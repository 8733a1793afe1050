/*
 * RecyclerView adapter that shows Genre items as GenreCardView cards in a grid. setGenres replaces
 * the held list and notifies the view. onCreateViewHolder and onBindViewHolder delegate to
 * createCard and bindGenre, which set each card's margins from its position and column count and
 * then bind its genre. Card clicks go to the OnGenreClickListener given at construction.
 */
package com.belberio.apps.karaokey.v2.home.songbook.genre;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.List;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

/**
 * <p>
 * Display list of genre.
 * </p>
 */
public class GenreAdapter extends RecyclerView.Adapter<GenreViewHolder> {
    /**
     * Owned copy of the displayed genres; setGenres refills it and never replaces the instance.
     */
    private final List<Genre> genres;

    private final OnGenreClickListener listener;

    /**
     * Stored from the constructor; the shown code never reads it.
     */
    protected int placeholderRes;

    private final int cardHeight;

    private int margin;

    /**
     * Grid column count; it must be at least 1, because bindGenre takes positions modulo this
     * value.
     */
    private int columns;

    /**
     * Asks the application's component to inject this adapter before the fields are set; the
     * context's application must be a MyApp for the cast to work.
     */
    public GenreAdapter(Context context, int columns, int placeholderRes, OnGenreClickListener listener) {
        genres = new ArrayList<>();

        ((MyApp) context.getApplicationContext())
             .getAppComponent()
             .inject(this);

        this.listener = listener;

        this.columns = columns;
        this.placeholderRes = placeholderRes;

        Resources resources = context.getResources();
        cardHeight = resources.getDimensionPixelSize(R.dimen.card_home_karaoke_container_height);

        float marginF = context.getResources()
                               .getDimension(R.dimen.card_home_karaoke_margin);
        // Half the card margin dimension is used between neighbouring cards, so two adjacent cards
        // together leave one full margin between them.
        margin = (int) (marginF / 2);
    }

    /**
     * <p>
     * Create a card.
     * </p>
     *
     * @param viewType view type
     * @return card
     */
    public GenreViewHolder createCard(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        GenreCardView card = new GenreCardView(context);

        // Every holder gets the same listener, which the holder passes on to its card.
        return new GenreViewHolder(card, listener);
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type is used for all positions.
        return 0;
    }

    /**
     * <p>
     * Bind a genre to a card.
     * </p>
     *
     * @param holder    genre card
     * @param position  position
     */
    public void bindGenre(GenreViewHolder holder, int position) {
        // A fresh LayoutParams is made on every bind, so margins left over from a recycled card's
        // old position never carry over.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        int left = margin;
        int top = margin;
        int right = margin;
        int bottom = margin;

        // Cards in the first row get double top margin; with 3 columns, positions 0 to 2 do.
        if ((position) < columns) {
            top = margin * 2;
        }

        // Cards in the first column get double left margin and cards in the last column get double
        // right margin. With columns 3 and margin 8, position 0 gets left 16, top 16, right 8,
        // bottom 8, and position 5 gets left 8, top 8, right 16. With one column, both sides are
        // doubled.
        if (position % columns == 0) {
            left = margin * 2;
        }
        if (position % columns == columns - 1) {
            right = margin * 2;
        }

        params.setMargins(left, top, right, bottom);
        holder.card.setLayoutParams(params);

        // The position must lie inside the genres list, or get throws.
        holder.card.bindGenre(genres.get(position));
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    /**
     * <p>
     * Change genre list displayed by the adapter.
     * </p>
     *
     * @param genres genre list
     */
    public void setGenres(List<Genre> genres) {
        // Null is rejected before the current list is cleared.
        checkNotNull(genres);

        this.genres.clear();
        this.genres.addAll(genres);

        // Redraws every card, because the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, int position) {
        bindGenre(holder, position);
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCard(parent, viewType);
    }
}
