/*
 * Tests the catalogue import service started by the app. Idling the main looper lets the app start
 * it, and the test takes the queued intent and calls onHandleIntent directly. It then counts the
 * rows of the karaoke content provider. A second run after one row is deleted must leave the count
 * at 7, and the other test reads a song's genre tags back through the catalogue.
 */
package com.belberio.apps.karaokey.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.db.table.KaraokeTable;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * The catalogue import MyApp starts once the tag-manager container is in.
 */
public class CatalogueImportTest extends AppTestCase {

    /**
     * Content URI of the provider's karaoke rows, counted with KaraokeTable.DAO.
     */
    private static final Uri KARAOKES = Uri.parse("content://com.belberio.apps.karaokey.provider.karaokeyprovider/karaoke");

    @Test
    public void theImportStartedAtLaunchFillsTheProviderOnce() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf((Application) context).getNextStartedService();
        assertEquals(KaraokeUpdateService.class.getName(), intent.getComponent().getClassName());

        // onHandleIntent runs on the test thread, so the import has finished when the count is
        // read.
        Robolectric.buildService(KaraokeUpdateService.class, intent).create().get().onHandleIntent(intent);
        assertEquals(8, KaraokeTable.DAO.count(context, KARAOKES));

        // the saved base version keeps a later start from clearing and importing again
        context.getContentResolver().delete(KARAOKES, "title = ?", new String[]{"Paper Lanterns"});
        Robolectric.buildService(KaraokeUpdateService.class, intent).create().get().onHandleIntent(intent);
        // 8 rows minus the deleted one gives 7; had the second run imported again, the count would
        // be back at 8.
        assertEquals(7, KaraokeTable.DAO.count(context, KARAOKES));
    }

    @Test
    public void anImportedSongReadsBackWithTheGenreTagsItWasImportedWith() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf((Application) context).getNextStartedService();
        Robolectric.buildService(KaraokeUpdateService.class, intent).create().get().onHandleIntent(intent);

        // List equality depends on order, so the tags must come back as pop then ballad.
        assertEquals(Arrays.asList("pop", "ballad"), component.karaokeCatalog()
                .findKaraoke("005a1100-0000-0040-0080-000000000001").getGenreTags());
    }
}
