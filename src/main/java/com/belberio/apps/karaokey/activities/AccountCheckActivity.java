/*
 * Asks a new user whether they already have an account and sends them to login or to onboarding.
 * setupContent inflates the layout, makes the status bar translucent on Lollipop and newer, and
 * wires both buttons to this activity's onClick. Either choice finishes this screen before
 * launching the next one, so it does not stay in the back stack. Only the "already have" path
 * marks onboarding as done first.
 */
package com.belberio.apps.karaokey.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.util.PreferencesHelper;
import com.belberio.apps.karaokey.v2.home.songbook.onboarding.OnBoardingActivity;
import com.belberio.apps.karaokey.v2.login.LoginActivity;
import com.belberio.apps.yousing.R;

/**
 * Activity that ask to the user if he already have account.
 */
public class AccountCheckActivity extends BaseActivity implements View.OnClickListener {

    // ===========================================================
    // Launcher Methods
    // ===========================================================

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountCheckActivity.class);
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP clears whatever sits above an existing instance of
        // this screen in that task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    // ===========================================================
    // Override Methods
    // ===========================================================

    @SuppressLint("InlinedApi")
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_check);

        // Add translucent statusbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        Button alreadyHave = (Button) findViewById(R.id.activity_account_check_already_have);
        alreadyHave.setOnClickListener(this);

        Button doNotHave = (Button) findViewById(R.id.activity_account_check_do_not_have);
        doNotHave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If user already have account, set onboarding to done
            case R.id.activity_account_check_already_have:
                // Persisted before leaving; the do-not-have branch leaves this preference
                // untouched.
                PreferencesHelper.setBoardingDone(this, true);
                // finish() only schedules the end of this activity, so the following start call
                // still runs with this activity as its context.
                finish();
                LoginActivity.start(this);
                break;

            // Else display on boarding
            case R.id.activity_account_check_do_not_have:
                finish();
                OnBoardingActivity.startFromOnBoardingTest(this);
                break;
        }
    }
}
