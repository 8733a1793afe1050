/*
 * Receives the Facebook Graph friends response and hands the JSON array to the activity, which
 * converts it into an ID list. A null array is skipped. A JSONException from the conversion is
 * logged rather than thrown, so a malformed payload leaves the activity without a converted list.
 */
package com.belberio.apps.karaokey.activities;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONException;

class FacebookGraphCallback implements GraphRequest.GraphJSONArrayCallback {
    final FacebookFriendsActivity owner;

    FacebookGraphCallback(FacebookFriendsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(JSONArray jsonArray, GraphResponse graphResponse) {
        if (jsonArray != null) {
            try {
                owner.convertJsonToIdList(jsonArray);
            } catch (JSONException e) {
                Log.e("FacebookFriendsActivity", "onCompleted: failed to convertJsonToIdList",
                        e);
            }
        }
    }
}
