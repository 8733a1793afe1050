/*
 * Reads a push payload out of the inherited intent and turns it into an SDK PushMessage. The extra
 * holds a JSON object whose integer "k" picks one of five message builders and whose "id" is
 * required. The other keys are optional strings handed to the chosen builder, and each defaults to
 * null. Subclasses decide through isSupported whether mode 3 is built. A missing intent or extra,
 * invalid JSON, an unknown mode and the caught exceptions all yield null, so callers must handle a
 * null message.
 */
package com.belberio.apps.karaokey.managers.push;

import android.util.Log;

import com.belberio.android.sdk.push.message.AppPushBuilder;
import com.belberio.android.sdk.push.message.IntentPushMessage;
import com.belberio.android.sdk.push.message.MessagePushBuilder;
import com.belberio.android.sdk.push.message.PushMessage;
import com.belberio.android.sdk.push.message.ServicePushBuilder;
import com.belberio.android.sdk.push.message.StoreItemPushBuilder;
import com.belberio.android.sdk.push.message.UrlPushBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushPayloadBuilder extends com.belberio.android.sdk.push.PushBuilder {

    /**
     * Name of the intent extra holding the JSON payload; an intent without it gives a null
     * message.
     */
    private static final String TAPJOY_PUSH_PAYLOAD_KEY = "com.tapjoy.PUSH_PAYLOAD";

    public PushPayloadBuilder() {
        super();
    }

    @Override
    protected PushMessage build() {
        IntentPushMessage intentPushMessage = null;
        if (intent != null) {
            String message = intent.getStringExtra(TAPJOY_PUSH_PAYLOAD_KEY);

            if (message != null) {
                JSONObject json = null;
                try {
                    json = new JSONObject(message);
                } catch (JSONException e) {
                    Log.e("AbsPushBuilder", "extractPush: failed to convertJson", e);
                    // A malformed payload ends here, before any field is read.
                    return null;// invalid JSON
                }

                try {
                    // Both "k" and "id" are required. If either is missing, getInt or getString
                    // throws JSONException, which the outer catch logs, leaving the result null.
                    int pushMode = json.getInt("k");
                    String pushId = json.getString("id");
                    // Optional keys are checked with has first, so an absent one becomes null
                    // instead of throwing.
                    String pushMessage = (json.has("m")) ? json.getString("m") : null;
                    String pushUrl = (json.has("u")) ? json.getString("u") : null;
                    String pushPackage = (json.has("p")) ? json.getString("p") : null;
                    String pushServiceId = (json.has("s")) ? json.getString("s") : null;
                    String pushItemId = (json.has("i")) ? json.getString("i") : null;

                    // For example, {"k":4,"id":"a","u":"x"} reaches case 4 and builds a URL
                    // message with id a, url x and a null message.
                    switch (pushMode) {
                        case 0:
                            intentPushMessage = new MessagePushBuilder()
                                    .withId(pushId)
                                    .withMessage(pushMessage)
                                    .build();
                            break;

                        case 1:
                            intentPushMessage = new AppPushBuilder()
                                    .assignId(pushId)
                                    .assignMessage(pushMessage)
                                    .assignUrl(pushUrl)
                                    .withPackage(pushPackage)
                                    .build();
                            break;

                        case 2:
                            intentPushMessage = new ServicePushBuilder()
                                    .assignId(pushId)
                                    .assignMessage(pushMessage)
                                    .withServiceId(pushServiceId)
                                    .build();
                            break;

                        case 3:
                            // With isSupported false, a mode 3 payload leaves the result null,
                            // just like an unknown mode.
                            if (isSupported()) {

                                intentPushMessage = new StoreItemPushBuilder()
                                        .assignId(pushId)
                                        .assignMessage(pushMessage)
                                        .withStoreItemId(pushItemId)
                                        .build();
                            }
                            break;

                        case 4:
                            intentPushMessage = new UrlPushBuilder()
                                    .setId(pushId)
                                    .setMessage(pushMessage)
                                    .setUrl(pushUrl)
                                    .build();
                            break;

                        default:
                            break;
                    }
                } catch (IllegalArgumentException e) {
                    Log.e("AbsPushBuilder", "extractPush: IllegalArgumentException", e);
                } catch (JSONException e) {
                    Log.e("AbsPushBuilder", "extractPush: failed to convertJson", e);
                }
            }
        }
        return intentPushMessage;
    }

    /**
     * @return boolean true if store item pushes are handled
     */
    protected abstract boolean isSupported();
}
