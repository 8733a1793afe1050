/*
 * Shows the group page's edit menu item when the loaded current user owns the proposal. It needs
 * the activity's menu and proposal to be set before it runs. It only ever makes the item visible
 * and never hides it.
 */
package com.belberio.apps.karaokey.activities;

import android.view.MenuItem;

import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

class GroupUserStatusCallback extends CurrentUserCallback {
    final GroupActivity owner;

    GroupUserStatusCallback(GroupActivity owner) {

        super();
        this.owner = owner;
    }

    @Override
    public void onUserLoaded(BasicUser basicUser) {
        MenuItem editItem = owner.menu.findItem(R.id.menu_group_and_duo_proposal_edit);
        // Example: if the current user's UUID equals the proposal owner's UUID, the edit item
        // becomes visible; for any other user its visibility is left as it was.
        if (basicUser.getUuid().equals(owner.proposal.getOwner().getUuid())) {
            editItem.setVisible(true);
        }
    }

    @Override
    public void onFailure(RetrofitError retrofitError) {

    }
}
