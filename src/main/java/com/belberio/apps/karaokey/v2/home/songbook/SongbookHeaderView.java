/*
 * Header strip of tappable tiles, one per entry of the parallel title and icon arrays, that opens
 * the genre or unlocked-tracks screen. At construction it inflates its layout and measures each
 * tile at its natural width. It then decides against the screen width whether the tiles fit on one
 * row or split over two, and gives edge tiles extra padding. The view listens for clicks on every
 * tile and maps the tile's index to a destination.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belberio.apps.karaokey.v2.home.songbook.genre.GenresActivity;
import com.belberio.apps.karaokey.v2.home.songbook.unlocked.UnlockedTracksActivity;
import com.belberio.apps.yousing.R;

public class SongbookHeaderView extends FrameLayout implements View.OnClickListener {
    /**
     * Entry i here and in tileIconIds forms tile i, and onClick uses the same order, so index 0
     * must stay the genre tile and index 1 the unlocked one.
     */
    private int[] tileTitleIds = new int[]{
            R.string.home_songbook_genre,
            R.string.home_songbook_unlocked
    };

    private int[] tileIconIds = new int[]{
            R.drawable.ic_songbook_genre_24dp,
            R.drawable.ic_songbook_unlock_24dp
    };

    private int tileCount;
    private LinearLayout firstRow;
    private LinearLayout secondRow;

    private SongbookHeaderTile[] tiles;

    public SongbookHeaderView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tileCount; i++) {
            // Each tile hands its click listener to its content view, so the clicked view is
            // matched by identity against each tile's content view.
            if (v != tiles[i].getContentView()) continue;

            switch (i) {
                case 0:
                    GenresActivity.start(getContext());
                    break;
                case 1:
                    UnlockedTracksActivity.start(getContext());
                    break;
                default:
                    Toast.makeText(getContext(), "Tile #" + i + " clicked", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_home_karaoke_header_top, this);

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(frameParams);

        bindRows();

        // Only indices present in both arrays become tiles, so arrays of unequal length can't
        // overflow; with two entries each, tileCount is 2.
        tileCount = Math.min(tileTitleIds.length, tileIconIds.length);
        layoutTiles();
    }

    private void bindRows() {
        firstRow = (LinearLayout) findViewById(R.id.view_home_karaoke_header_top_linear_1);
        secondRow = (LinearLayout) findViewById(R.id.view_home_karaoke_header_top_linear_2);
    }

    private void layoutTiles() {
        // Tiles width depends on text content, rows are chosen from the screen width.

        Context context = getContext();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        tiles = new SongbookHeaderTile[tileCount];
        int[] tileWidths = new int[tileCount];
        boolean displayOnTwoRows = false;

        firstRow.removeAllViews();
        secondRow.removeAllViews();

        // Measurement pass, measure tiles, displays on two rows if needed
        int pixel = 0;
        for (int i = 0; i < tileCount; i++) {
            tiles[i] = new SongbookHeaderTile(context);
            tiles[i].setContent(tileTitleIds[i], tileIconIds[i]);
            tiles[i].setOnClickListener(this);
            // A 0 MeasureSpec means UNSPECIFIED, so each tile reports the width its text and icon
            // need.
            tiles[i].measure(0, 0);
            tileWidths[i] = tiles[i].getMeasuredWidth();
            pixel += tileWidths[i];

            // This is recomputed on every pass, so only the final total counts: two rows when the
            // total width exceeds the screen but not twice it. On a 1080 px screen, 600 + 600 =
            // 1200 gives two rows, while a total of 2500 stays on one row.
            displayOnTwoRows = screenWidth * 2 >= pixel && pixel > screenWidth;
        }

        // Layout pass, match padding
        boolean expectLeftPadding = true;
        pixel = 0;
        for (int i = 0; i < tileCount; i++) {
            pixel += tileWidths[i];
            // Tiles whose running width passes the screen width go to the second row, and the
            // first of them gets a left padding of three spacing units instead of two. With 600 +
            // 600 on 1080 px, tile 0 (sum 600) stays on row one and tile 1 (sum 1200) moves down.
            if (displayOnTwoRows && pixel > screenWidth) {
                if (expectLeftPadding) {
                    tiles[i].setLeftPadding(true);
                    expectLeftPadding = false;
                }
                tiles[i].setBottomPadding(true);
                secondRow.addView(tiles[i]);
            } else {
                if (i == 0) tiles[i].setLeftPadding(true);
                tiles[i].setTopPadding(true);
                if (displayOnTwoRows == false) tiles[i].setBottomPadding(true);
                firstRow.addView(tiles[i]);
            }
        }

        if (displayOnTwoRows == false) {
            // Hide the unused second row
            secondRow.setVisibility(GONE);
        }
    }
}
