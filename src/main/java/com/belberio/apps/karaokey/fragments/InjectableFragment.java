/*
 * Makes each subclass inject itself during onCreate: after the platform's onCreate has run, it
 * fetches the app's component through the host activity and passes it to applyConfig.
 */
package com.belberio.apps.karaokey.fragments;

import android.os.Bundle;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;

public abstract class InjectableFragment extends SupportBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyConfig(MyApp.from(getActivity()).getAppComponent());
    }

    protected abstract void applyConfig(AppComponent appComponent);

}
