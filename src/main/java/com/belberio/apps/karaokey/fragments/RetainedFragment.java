/*
 * Stores one value of any type in a fragment marked as retained in onCreate; the value lives as
 * long as that fragment instance and is null until setValue is called.
 */
package com.belberio.apps.karaokey.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Retained fragment holding a single value across configuration changes.
 */
public class RetainedFragment <U> extends Fragment {
    private U value;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public U getValue() {
        return value;
    }

    public void setValue(U value) {
        this.value = value;
    }
}
