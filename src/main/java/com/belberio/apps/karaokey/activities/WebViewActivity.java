/*
 * Shows a single web page: start puts the URL into the intent, and setupContent reads it back,
 * enables JavaScript on the WebView and loads it.
 */
package com.belberio.apps.karaokey.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.yousing.R;

public class WebViewActivity extends BaseActivity {

    private final static String BUNDLE_KEY_URL = "Build_Key.URL";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(BUNDLE_KEY_URL, url);
        // A non-Activity context has no task of its own, so NEW_TASK is required; CLEAR_TOP also
        // removes activities above an existing instance in that task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Setup the content of the activity using {@link AppCompatActivity#setContentView(int)},
     * Populate your views using {@link Activity#findViewById(int)}, etc.
     *
     * @param savedInstanceState A bundle that was saved with a state
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        Bundle args = getIntent().getExtras();
        // A missing URL throws instead of showing an empty page, so callers must go through start.
        if (args == null || !args.containsKey(BUNDLE_KEY_URL)) {
            throw new IllegalStateException("You must pass the url of the webpage to show " +
                    "with the key 'BUNDLE_KEY_URL' in the intent");
        }
        String url = args.getString(BUNDLE_KEY_URL);
        WebView webView = (WebView) findViewById(R.id.webview);
        /* Charger javascript */
        webView.getSettings().setJavaScriptEnabled(true);
        /* Charger une URL */
        webView.loadUrl(url);
    }
}
