// Stand-in for Google Tag Manager's Container (Google Play services): the values of the container
// JSON; a key that is absent reads as null.
package com.google.android.gms.tagmanager;

import org.json.JSONObject;

public class Container {

    private final JSONObject values;

    Container(JSONObject values) {
        this.values = values;
    }

    /** A JSON array or object value reads as its JSON text. */
    public String getString(String key) {
        return values.has(key) ? values.opt(key).toString() : null;
    }

    public Long getLong(String key) {
        return values.has(key) ? values.optLong(key) : null;
    }

    public Boolean getBoolean(String key) {
        return values.has(key) ? values.optBoolean(key) : null;
    }
}
