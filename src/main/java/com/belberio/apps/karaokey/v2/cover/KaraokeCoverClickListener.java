/*
 * Click handler for the karaoke cover's sing button; it opens the karaoke selection screen for the
 * karaoke its content currently holds.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.view.View;

import com.belberio.apps.karaokey.activities.KaraokeSelectionActivity;

class KaraokeCoverClickListener implements View.OnClickListener
{

    final KaraokeCoverContent content;

    KaraokeCoverClickListener(KaraokeCoverContent content)
    {
        this.content = content;
    }

    @Override
    public void onClick(View view)
    {
        KaraokeSelectionActivity.start(content.activity, content.karaoke);
    }

}
