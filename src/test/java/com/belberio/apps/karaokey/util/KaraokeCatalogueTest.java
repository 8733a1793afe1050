/*
 * Feeds JSON text to the parser that KaraokeReaderBuilder builds, then checks what parse returns,
 * which errors reach the caller, and the ContentValues batches passed to the listener. The input
 * is encoded as UTF-8 and read from memory.
 */
package com.belberio.apps.karaokey.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;

import com.belberio.apps.karaokey.AppTestCase;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KaraokeCatalogueTest extends AppTestCase {

    /**
     * Builds a parser whose listener ignores batches, for tests that look only at parse's result
     * or its exceptions.
     */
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
            // "tg" holds a string where an array is expected; the IllegalStateException propagates
            // out of parse instead of being swallowed.
            parser("{\"insert\":[{\"i\":\"x\",\"t\":\"T\",\"a\":\"A\",\"tg\":\"pop\"}]}").parse();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void aRecordWithNoTracksLeavesTheNextRecordWhole() throws Exception {
        // Collects every value from each batch, in the order the listener receives them.
        final List<ContentValues> parsed = new ArrayList<>();
        // Record a has an empty "f" list and record b has one track, percu; the test checks that
        // a's empty list does not take over b's fields.
        String json = "{\"insert\":[{\"i\":\"a\",\"t\":\"T1\",\"a\":\"A1\",\"f\":[]},"
                + "{\"i\":\"b\",\"t\":\"T2\",\"a\":\"A2\",\"f\":[{\"n\":\"percu\"}]}]}";
        assertTrue(new KaraokeReaderBuilder().setInputStream(new ByteArrayInputStream(json.getBytes("UTF-8")))
                .setListener(new KaraokeBatchListener() {
                    @Override
                    public void onBatchParsed(ContentValues[] values) {
                        Collections.addAll(parsed, values);
                    }
                }).build().parse());

        assertEquals(2, parsed.size());
        assertEquals("a", parsed.get(0).getAsString("_id"));
        // Track lists are stored as JSON array strings, and the input name "percu" comes out as
        // "drums", so names are mapped rather than copied.
        assertEquals("[]", parsed.get(0).getAsString("track_list"));
        assertEquals("b", parsed.get(1).getAsString("_id"));
        assertEquals("[\"drums\"]", parsed.get(1).getAsString("track_list"));
    }
}
