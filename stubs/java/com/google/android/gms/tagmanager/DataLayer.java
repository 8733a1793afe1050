// Stand-in for Google Tag Manager's DataLayer (Google Play services): keeps the values pushed to it.
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataLayer {

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    DataLayer() {
    }

    public void push(String key, Object value) {
        values.put(key, value);
        Log.d("DataLayer", key + " = " + value);
    }
}
