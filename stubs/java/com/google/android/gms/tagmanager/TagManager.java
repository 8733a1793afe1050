// Stand-in for Google Tag Manager's TagManager (Google Play services): loads the container the app
// ships as a raw resource (a JSON object of key/value pairs) and keeps what is pushed to its data
// layer.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class TagManager {

    private static TagManager instance;

    private final Context context;
    private final DataLayer dataLayer = new DataLayer();

    private TagManager(Context context) {
        this.context = context;
    }

    /** The one instance; a null context is taken once the instance exists. */
    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context.getApplicationContext());
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public void setVerboseLoggingEnabled(boolean enabled) {
        Log.d("TagManager", "verbose logging " + enabled);
    }

    /**
     * There is no newer container to fetch here, so the result is the default container read from
     * the raw resource; a resource that can't be read gives a failed status.
     */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(final String containerId,
                                                                       final int defaultContainerResourceId) {
        return new PendingResult<>(() -> {
            try (InputStream in = context.getResources().openRawResource(defaultContainerResourceId)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JSONObject values = new JSONObject(out.toString("UTF-8"));
                return new ContainerHolder(Status.SUCCESS, new Container(values));
            } catch (Exception e) {
                Log.e("TagManager", "default container " + containerId + " unreadable", e);
                return new ContainerHolder(new Status(1, String.valueOf(e.getMessage())), null);
            }
        });
    }
}
