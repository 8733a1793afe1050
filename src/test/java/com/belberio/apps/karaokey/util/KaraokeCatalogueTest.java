package com.belberio.apps.karaokey.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.net.Uri;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.db.table.KaraokeTable;
import com.belberio.apps.karaokey.models.KaraokeRow;
import com.belberio.apps.karaokey.repositories.KaraokeRepository;
import com.belberio.apps.yousing.R;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class KaraokeCatalogueTest extends AppTestCase {


    private boolean importRaw(int rawId) throws Exception {
        InputStream in = new GZIPInputStream(context.getResources().openRawResource(rawId));
        return new KaraokeReaderBuilder().setInputStream(in).setBatchSize(100)
                .setListener(new KaraokeBatchListener() {
                    @Override
                    public void onBatchParsed(ContentValues[] values) {
                        KaraokeTable.DAO.bulkInsert2(context, values);
                    }
                }).build().parse();
    }

    private static List<String> titles(List<KaraokeRow> rows) {
        List<String> titles = new ArrayList<>();
        for (KaraokeRow row : rows) {
            titles.add(row.getTitle());
        }
        return titles;
    }

    @Test
    public void shippedCatalogueLandsInTheProviderAndIsFoundByTextAndTag() throws Exception {
        assertTrue(importRaw(R.raw.karaoke_json_gz_1));
        assertTrue(importRaw(R.raw.karaoke_json_gz_2));
        assertEquals(8, KaraokeTable.DAO.count3(context,
                Uri.parse("content://com.belberio.apps.karaokey.provider.karaokeyprovider/karaoke")));

        KaraokeRepository repository = new KaraokeRepository();
        assertEquals(Arrays.asList("Paper Lanterns"), titles(repository.search(context,
                Arrays.asList("title", "artist", "year"), "lanterns", 0, 20)));
        List<String> rock = titles(repository.search(context, Arrays.asList("tag_list"), "rock", 0, 20));
        assertEquals(2, rock.size());
        assertTrue(rock.containsAll(Arrays.asList("Midnight Engine", "Highway of Echoes")));
    }

    private static KaraokeJsonParser parser(String json) throws Exception {
        return new KaraokeReaderBuilder().setInputStream(new ByteArrayInputStream(json.getBytes("UTF-8")))
                .setListener(new KaraokeBatchListener() {
                    @Override
                    public void onBatchParsed(ContentValues[] values) {
                    }
                }).build();
    }

    @Test
    public void unreadableEntriesAreHandledAsTheParserSays() throws Exception {
        // no "insert" field: nothing parsed
        assertFalse(parser("{\"version\":2}").parse());
        // tags that are not an array reach the caller
        try {
            parser("{\"insert\":[{\"i\":\"x\",\"t\":\"T\",\"a\":\"A\",\"tg\":\"pop\"}]}").parse();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
