/*
 * Host activity for the settings screen. It only inflates the settings layout and turns the
 * toolbar's home button into a back press.
 */
package com.belberio.apps.karaokey.v2.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.yousing.R;

public class SettingsActivity extends BaseActivity {
    /**
     * Starts the activity from any context with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;

        switch (item.getItemId()) {
            // Home is always reported as handled. Every other item goes to the base class, and its
            // result is returned.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
        }

        return isHandled;
    }
}
