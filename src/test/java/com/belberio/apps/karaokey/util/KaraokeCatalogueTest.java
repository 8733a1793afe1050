package com.belberio.apps.karaokey.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.ContentValues;

import com.belberio.apps.karaokey.AppTestCase;

import org.junit.Test;

import java.io.ByteArrayInputStream;

public class KaraokeCatalogueTest extends AppTestCase {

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
