/*
 * Builds the tag-manager wrapper with an AppConfig as the container holder and a raw resource as
 * the default container, and records each load outcome its listener reports. It checks that a
 * container that cannot be read gives exactly one failure and leaves the holder's default values.
 */
package com.belberio.android.sdk.tagmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.managers.config.AppConfig;
import com.belberio.apps.yousing.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tag-manager wrapper loading the container the app ships, as TagManagerModule builds it.
 */
public class TagManagerTest extends AppTestCase {

    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> outcomes = new ArrayList<>();

    private AppConfig load(int container) {
        DjitTagManager manager = new DjitTagManagerBuilder().withContext(context).withContainerId("GTM-XXXXXXX")
                .withDefaultContainer(container).withContainerHolder(new AppConfig()).build();
        manager.addListener(new TagManagerListener() {
            @Override
            public void onContainerLoaded() {
                outcomes.add("loaded");
            }

            @Override
            public void onContainerFailed() {
                outcomes.add("failed");
            }
        });
        // Runs the queued main-looper tasks, so any outcome delivered there is recorded before the
        // holder is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return (AppConfig) manager.getDefaultHolder();
    }

    @Test
    public void anUnreadableContainerFailsAndTheHolderFallsBackToItsDefaults() {
        AppConfig config = load(R.raw.karaoke_json_gz_1);
        assertEquals(Arrays.asList("failed"), outcomes);
        assertNull(config.getUrlLatestBdKaraoke());
        assertEquals(1, config.getLatestVersionBdKaraoke());
    }
}
