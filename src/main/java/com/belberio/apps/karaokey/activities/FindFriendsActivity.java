/*
 * Hosts FindFriendsFragment in a container. The fragment hands over its toolbar through
 * bindToolbar, which installs it as the action bar with an up arrow, and pressing up finishes the
 * activity.
 */
package com.belberio.apps.karaokey.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.callbacks.ToolbarBinder;
import com.belberio.apps.karaokey.fragments.FindFriendsFragment;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

/**
 * Activity displaying the view used to find friends.
 */
public class FindFriendsActivity extends BaseActivity implements ToolbarBinder {

    /**
     * Start {@link FindFriendsActivity}.
     *
     * @param context context used to launch the activity.
     */
    public static void start(Context context) {
        // Fails at once on a null context, before any intent is built.
        Preconditions.checkNotNull(context);

        Intent intent = new Intent(context, FindFriendsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupContent(Bundle save) {
        setContentView(R.layout.activity_find_friends);

        // No lookup by tag is done, so each call to setupContent creates a new fragment that
        // replaces whatever the container holds.
        FindFriendsFragment fragment = FindFriendsFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_find_fragment_container,
                        fragment,
                        "FindFriendsActivity.findFriendsFragment")
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;

        // Up finishes this screen; every other item goes to the parent's handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            processed = true;
        } else {
            processed = super.onOptionsItemSelected(item);
        }

        return processed;
    }

    @Override
    public void bindToolbar(Toolbar toolbar) {
        // The toolbar belongs to the fragment's layout, so this is the point where the up arrow
        // becomes active.
        Preconditions.checkNotNull(toolbar);

        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
