/*
 * Turns the result of an app update check into the login screen's next step. The progress
 * indicator is hidden in every case, then either the update dialog is shown or the flow continues
 * through decideNextStep.
 */
package com.belberio.apps.karaokey.v2.login;

import com.belberio.apps.karaokey.v2.appupdate.AppUpdateCallback;
import com.belberio.apps.karaokey.v2.appupdate.AppUpdateDialogModel;

import retrofit.RetrofitError;

class LoginAppUpdateListener implements AppUpdateCallback {
    final LoginActivity loginActivity;

    LoginAppUpdateListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onUpdateAvailable(AppUpdateDialogModel appUpdateDialogModel) {
        loginActivity.showProgress(false);
        if (appUpdateDialogModel != null) {
            // The dialog is shown only while the activity is resumed; if it is not, nothing more
            // happens here and decideNextStep is not called.
            if (loginActivity.resumed) {
                loginActivity.appUpdateChecker.showUpdateDialog(loginActivity, appUpdateDialogModel);
            }
        } else {
            loginActivity.decideNextStep();
        }
    }

    @Override
    public void onError(RetrofitError error) {
        loginActivity.showProgress(false);
        loginActivity.decideNextStep();
    }
}
