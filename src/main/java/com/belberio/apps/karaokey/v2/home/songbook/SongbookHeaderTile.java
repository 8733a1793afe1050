package com.belberio.apps.karaokey.v2.home.songbook;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.yousing.R;

/**
 * Paddings are multiples of the spacing dimension; the right padding always stays at
 * defaultPadding.
 */
class SongbookHeaderTile extends FrameLayout {
    private View contentView;
    private ImageView iconView;
    private TextView titleView;

    private int leftPadding;
    private int topPadding;
    private int rightPadding;
    private int bottomPadding;

    private int spacing;
    private int defaultPadding;
    private int tintColor;

    public SongbookHeaderTile(Context context) {
        super(context);
        initTile(context);
    }

    /**
     * Change the content of the tile.
     * @param titleResId Id resource of the string title.
     * @param iconResId Id resource of the drawable icon.
     */
    public void setContent(int titleResId, int iconResId) {
        titleView.setText(titleResId);
        iconView.setImageResource(iconResId);
        iconView.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Enable left padding, padding will be shrink to 2 * spacing if false.
     * @param enable True enable padding
     */
    public void setLeftPadding(boolean enable) {
        // enable gives 3 * spacing, otherwise 2 * spacing; with a spacing of 4px that is 12px or
        // 8px.
        leftPadding = enable ? 3 * spacing : defaultPadding;
        applyPadding();
    }

    /**
     * Enable top padding.
     * @param enable True enable padding.
     */
    public void setTopPadding(boolean enable) {
        // Zero when disabled, unlike the left padding.
        topPadding = enable ? 3 * spacing : 0;
        applyPadding();
    }

    /**
     * Enable bottom padding.
     * @param enable True enable padding.
     */
    public void setBottomPadding(boolean enable) {
        bottomPadding = enable ? 3 * spacing : 0;
        applyPadding();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener goes on the inner content view, so the View passed to onClick is
        // contentView, not this tile.
        contentView.setOnClickListener(l);
    }

    public View getContentView() {
        return contentView;
    }

    private void initTile(Context context) {
        FrameLayout.inflate(context, R.layout.view_home_karaoke_header_top_tile, this);
        contentView = findViewById(R.id.view_home_karaoke_header_top_tile);

        // spacing must be set before defaultPadding and applyPadding use it.
        spacing = getResources().getDimensionPixelSize(R.dimen.default_space_quart);
        defaultPadding = 2 * spacing;

        leftPadding = rightPadding = defaultPadding;
        topPadding = bottomPadding = 0;
        applyPadding();

        // tintColor must be loaded before setContent applies it to the icon.
        tintColor = ContextCompat.getColor(context, R.color.primary);

        iconView = (ImageView) findViewById(R.id.view_home_karaoke_header_top_tile_icon);
        titleView = (TextView) findViewById(R.id.view_home_karaoke_header_top_tile_text);
    }

    private void applyPadding() {
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }
}
