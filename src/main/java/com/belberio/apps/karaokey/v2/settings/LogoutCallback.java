/*
 * When the current user loads, puts their username into the settings fragment's log-out subtitle.
 * Any Retrofit failure goes to the shared fragment error handler. The fragment's logOutSubtitle
 * view must already be bound when either callback fires.
 */
package com.belberio.apps.karaokey.v2.settings;

import com.belberio.apps.karaokey.managers.RetrofitErrorHandler;
import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

class LogoutCallback extends CurrentUserCallback {

    final SettingsFragment fragment;

    LogoutCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserLoaded(BasicUser user) {
        fragment.logOutSubtitle.setText(fragment.getString(R.string.settings_log_out_subtitle, user.getUsername()));
    }

    @Override
    public void onFailure(RetrofitError error) {
        RetrofitErrorHandler.handleFragmentError(fragment, error);
    }
}
