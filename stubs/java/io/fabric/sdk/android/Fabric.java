// Stand-in for Fabric's Fabric: records the kits it is started with.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static final List<Kit> kits = Collections.synchronizedList(new ArrayList<Kit>());
    private static final Fabric instance = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... started) {
        kits.addAll(Arrays.asList(started));
        for (Kit kit : started) {
            Log.d("Fabric", "kit " + kit.getClass().getName());
        }
        return instance;
    }
}
