/*
 * Receives the loaded lyrics for the karaoke cover content and replaces the progress bar with
 * either the lyrics text or the empty view.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.apps.karaokey.managers.lyrics.LyricsCallback;

class KaraokeLyricsListener implements LyricsCallback
{

    final KaraokeCoverContent owner;
    final ProgressBar progressBar;
    final TextView lyricsView;
    final View emptyView;

    KaraokeLyricsListener(KaraokeCoverContent owner, ProgressBar progressBar, TextView lyricsView,
                          View emptyView) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.lyricsView = lyricsView;
        this.emptyView = emptyView;
    }

    @Override
    public void onLyricsLoaded(String karaokeUuid, String lyrics)
    {
        // Results are dropped once the owner has been released. A null lyrics string shows the
        // empty view instead of text. The karaokeUuid argument is not used.
        if (owner.visible) {
            if (lyrics != null) {
                progressBar.setVisibility(View.GONE);
                lyricsView.setText(lyrics);
            } else {
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

}
