/*
 * Acts as a pass-through entry point. It copies the launching intent's action, data and extras
 * onto a new intent for LoginActivity, starts it, and finishes itself so it does not stay on the
 * back stack.
 */
package com.belberio.apps.karaokey.v2.appinvites.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belberio.apps.karaokey.v2.login.LoginActivity;

public class DeepLinkActivity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent incomingIntent = getIntent();
        Intent intent = new Intent(this, LoginActivity.class);

        // Each part is copied only when present, so a bare intent yields a plain launch of
        // LoginActivity.
        if(incomingIntent != null)
        {
            if (incomingIntent.getAction() != null) {
                intent.setAction(incomingIntent.getAction());
            }

            if (incomingIntent.getData() != null) {
                intent.setData(incomingIntent.getData());
            }

            if (incomingIntent.getExtras() != null) {
                intent.putExtras(incomingIntent.getExtras());
            }
        }

        startActivity(intent);
        finish();
    }
}
