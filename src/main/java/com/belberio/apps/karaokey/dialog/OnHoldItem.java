/*
 * Immutable pair of drawable and string resource ids for one option row, read by
 * OnHoldViewHolder.bind; it also keeps a reference to the dialog fragment that created it.
 */
package com.belberio.apps.karaokey.dialog;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * Item displayed in the ListView.
 */
final class OnHoldItem {

    final KaraokeOnHoldDialogFragment dialog;
    private final int iconRes;
    private final int titleRes;

    public OnHoldItem(KaraokeOnHoldDialogFragment dialog,
                      @DrawableRes int iconRes,
                      @StringRes int titleRes) {
        this.dialog = dialog;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }
}
