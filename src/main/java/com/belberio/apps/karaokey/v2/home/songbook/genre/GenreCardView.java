/*
 * A CardView showing one genre's title and cover image, with a click target that reports the bound
 * genre. initView sets the card's look, inflates the content and adds the selectable foreground.
 * bindGenre stores the genre, sets the title and loads the cover through Picasso. setListener,
 * called by GenreViewHolder, supplies the receiver that onClick forwards to.
 */
package com.belberio.apps.karaokey.v2.home.songbook.genre;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

/**
 * <p>
 * Display a genre.
 * </p>
 */
class GenreCardView extends CardView implements View.OnClickListener {
    private TextView titleView;

    private ImageView coverView;

    /**
     * Set by bindGenre; onClick and loadCover read it.
     */
    private Genre genre;

    private OnGenreClickListener listener;

    public GenreCardView(Context context) {
        super(context);

        initView(context);
    }

    @Override
    public void onClick(View v) {
        // A click before a genre is bound or a listener is set is ignored.
        if (listener != null && genre != null) {
            listener.onGenreSelected(genre);
        }
    }

    /**
     * <p>
     * Display the genre.
     * </p>
     *
     * @param genre genre to display
     */
    public void bindGenre(Genre genre) {
        // A null genre is rejected, so this.genre is never reset to null after the first bind.
        Preconditions.checkNotNull(genre);

        this.genre = genre;
        titleView.setText(genre.getName());
        // Runs after the field is assigned, because loadCover reads this.genre.
        loadCover();
    }

    public void setListener(OnGenreClickListener listener) {
        this.listener = listener;
    }

    /**
     * <p>
     * Setup the view.
     * </p>
     *
     * @param context context to build view
     */
    private void initView(Context context) {

        float cornerRadius = getResources().getDimension(R.dimen.btn_corner_radius);
        setRadius(cornerRadius);
        setCardBackgroundColor(Color.WHITE);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout inside the card, so bindViews can
        // find its children.
        View rootView = inflater.inflate(R.layout.view_genre_card_light, this);
        bindViews(rootView);

        // The selectable foreground is only applied on Honeycomb or later.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int[] attrs = {android.R.attr.selectableItemBackground};
            // Resolves the theme's selectableItemBackground to a drawable resource id;
            // getResourceId returns 0 when the theme does not define it.
            TypedArray ta = context.obtainStyledAttributes(attrs);
            int backgroundId = ta.getResourceId(0, 0);
            // The TypedArray is recycled once the id has been read, as Android requires.
            ta.recycle();

            Drawable background = android.support.v4.content.ContextCompat.getDrawable(context, backgroundId);
            // Used as the foreground, so the pressed feedback draws over the image and title.
            setForeground(background);
        }

        // The card handles its own clicks and forwards them to the listener in onClick.
        setOnClickListener(this);
    }

    /**
     * <p>
     * Load cover for the current genre.
     * </p>
     */
    private void loadCover() {
        if (genre != null) {
            Context context = getContext();
            // fit and centerInside scale the image to the cover view's size without cropping; the
            // same genre drawable is shown while loading and when loading fails.
            Picasso.with(context)
              .load(genre.getCover())
              .fit()
              .centerInside()
              .placeholder(R.drawable.ic_default_cover_genre)
              .error(R.drawable.ic_default_cover_genre)
              .into(coverView);
        } else {
            coverView.setImageResource(R.drawable.ic_default_cover_genre);
        }
    }

    /**
     * <p>
     * Find the title and cover views.
     * </p>
     *
     * @param internalView inflated card content
     */
    private void bindViews(View internalView) {
        // The ids come from view_genre_card_light, the layout inflated in initView.
        titleView = (TextView) internalView.findViewById(R.id.view_genre_card_light_title);
        coverView = (ImageView) internalView.findViewById(R.id.view_genre_card_light_cover);
    }
}
