package com.belberio.apps.karaokey.callbacks;

import android.view.View;

import com.belberio.apps.karaokey.models.Group;

/**
 * Listener for group selection
 */
public interface GroupListener {

    /**
     * Called when a group is selected from a view showing its cover
     *
     * @param group    a valid {@link Group}
     * @param imgCover a valid {@link View} with an image that represents this group
     */
    void onGroupViewSelected(Group group, View imgCover);

    /**
     * Called when a group is selected
     *
     * @param group a valid {@link Group}
     */
    void onGroupSelected(Group group);
}
