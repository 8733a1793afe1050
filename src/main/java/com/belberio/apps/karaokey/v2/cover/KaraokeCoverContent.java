/*
 * Shows the lyrics of a karaoke cover inside the cover player screen. The constructor inflates the
 * content into the activity's content container, tints and shows the progress bar, and wires the
 * sing button. It also builds one lyrics callback, which is reused for every load. bindCover looks
 * up the karaoke by uuid and requests its lyrics. The visible flag, set in setUp and cleared in
 * release, tells the callback whether results may still touch the views.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.lyrics.LyricsCallback;
import com.belberio.apps.karaokey.managers.lyrics.LyricsManager;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.yousing.R;

class KaraokeCoverContent extends CoverPlayerHandler {

    private final KaraokeCatalog karaokeManager;
    private final LyricsManager lyricsManager;
    private final LyricsCallback lyricsListener;

    /**
     * Set by bindCover from the catalog and read by the sing button's listener; it is null until a
     * cover is bound.
     */
    Karaoke karaoke;
    /**
     * Checked by the lyrics callback, so lyrics that arrive after release are ignored.
     */
    boolean visible;

    KaraokeCoverContent(CoverPlayerActivity a) {
        super(a);

        // Inflate the content
        LayoutInflater inflater = LayoutInflater.from(a);
        View contentView = inflater.inflate(R.layout.view_karaoke_cover_content, a.contentContainer);

        // Content
        ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.view_karaoke_cover_content_progress_bar);
        View emptyView = contentView.findViewById(R.id.view_karaoke_cover_content_empty_view);
        TextView lyricsView = (TextView) contentView.findViewById(R.id.view_karaoke_cover_content_lyrics);

        View singButton = contentView.findViewById(R.id.view_karaoke_cover_content_btn_sing);

        AppComponent component = MyApp.from(a).getAppComponent();
        karaokeManager = component.karaokeCatalog();
        lyricsManager = component.lyricsManager();

        // Setup progress bar
        int color = ContextCompat.getColor(a, R.color.primary_dark);
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // The bar starts visible, and the lyrics callback hides it once a result arrives.
        progressBar.setVisibility(View.VISIBLE);

        // Setup sing button
        singButton.setOnClickListener(new KaraokeCoverClickListener(this));

        // Create lyrics callback
        lyricsListener = createLyricsListener(progressBar, emptyView, lyricsView);
    }

    @Override
    public void setUp() {
        visible = true;
    }

    @Override
    void onStart() {
    }

    @Override
    void onStop() {
    }

    @Override
    public boolean createMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        return false;
    }

    @Override
    public void release() {
        visible = false;
    }

    @Override
    public void bindCover(Cover cover) {
        // Only a KaraokeCover is accepted; anything else throws before any lookup is made.
        if (!(cover instanceof KaraokeCover)) {
            throw new IllegalArgumentException("Only supports KaraokeCover");
        }

        String karaokeUuid = ((KaraokeCover) cover).getKaraokeUuid();
        karaoke = karaokeManager.findKaraoke(karaokeUuid);
        // The result comes back through lyricsListener, which updates the views only while visible
        // is true.
        lyricsManager.loadLyrics(karaokeUuid, lyricsListener);
    }

    private LyricsCallback createLyricsListener(ProgressBar progressBar, View emptyView, TextView lyricsView) {
        return new KaraokeLyricsListener(this, progressBar, lyricsView, emptyView);
    }

}
