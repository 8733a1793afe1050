package com.belberio.apps.karaokey.v2.event;

import com.belberio.apps.karaokey.v2.cover.Cover;

/**
 * This interface allows {@link com.belberio.apps.karaokey.v2.event.EventCoverLoader} to show what it has loaded.
 */
interface CoverListener {
    /**
     * Shows the given {@link com.belberio.apps.karaokey.v2.cover.Cover}.
     * @param cover The {@link com.belberio.apps.karaokey.v2.cover.Cover}.
     */
    void showCover(Cover cover);

    /**
     * Shows the given text.
     * @param text The text.
     */
    void showText(String text);

    /**
     * Shows an error message.
     */
    void showError();
}
