// Stand-in for Google Play services' PlusShare: a share intent (ACTION_SEND, text/plain) with the
// text, the content URL and the deep link id; getDeepLinkId reads the id back from an intent.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {

    static final String EXTRA_DEEP_LINK_ID = "com.google.android.gms.plus.standin.DEEP_LINK_ID";
    static final String EXTRA_CALL_TO_ACTION = "com.google.android.gms.plus.standin.CALL_TO_ACTION";

    private PlusShare() {
    }

    public static String getDeepLinkId(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_DEEP_LINK_ID);
    }

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        private CharSequence text = "";
        private Uri contentUrl;

        public Builder(Activity activity) {
        }

        public Builder addCallToAction(String label, Uri uri, String deepLinkId) {
            intent.putExtra(EXTRA_CALL_TO_ACTION, label + " " + uri + " " + deepLinkId);
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            contentUrl = uri;
            return this;
        }

        /**
         * Title, description and thumbnail are dropped here, while Play services puts them on the
         * share.
         */
        public Builder setContentDeepLinkId(String deepLinkId, String title, String description, Uri thumbnailUri) {
            intent.putExtra(EXTRA_DEEP_LINK_ID, deepLinkId);
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text == null ? "" : text;
            return this;
        }

        public Intent getIntent() {
            String content = contentUrl == null ? text.toString() : text + " " + contentUrl;
            return new Intent(intent).putExtra(Intent.EXTRA_TEXT, content);
        }
    }
}
