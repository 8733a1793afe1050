/*
 * Fluent builder that checks its inputs and assembles a KaraokeJsonParser reading from a Jackson
 * parser over the given stream. The setters only store values. build throws
 * IllegalArgumentException for a missing stream or listener, or for a batch size outside 100 to
 * 10,000.
 */
package com.belberio.apps.karaokey.util;

import java.io.IOException;
import java.io.InputStream;

public class KaraokeReaderBuilder {

    private InputStream inputStream;
    private KaraokeBatchListener listener;
    /**
     * Default of 1,000, which lies within the range that build accepts.
     */
    private int batchSize = 1_000;

    /**
     * @param inputStream the inputStream containing the json
     */
    public KaraokeReaderBuilder setInputStream(InputStream inputStream) {

        this.inputStream = inputStream;

        return this;
    }

    /**
     * @param batchSize the number of karaoke
     */
    public KaraokeReaderBuilder setBatchSize(int batchSize) {

        this.batchSize = batchSize;

        return this;
    }

    /**
     * @param listener receiver of {@link android.content.ContentValues} created
     */
    public KaraokeReaderBuilder setListener(KaraokeBatchListener listener) {

        this.listener = listener;

        return this;
    }

    /**
     * Check the values and build the parser
     */
    public KaraokeJsonParser build() throws IOException {

        if (inputStream == null) {
            throw new IllegalArgumentException("use KaraokeReader.Builder#setInputStream(InputStream)");
        }

        // Both bounds are inclusive: 100 and 10,000 pass, while 99 and 10,001 are rejected.
        if ((batchSize < 100) || (batchSize > 10_000)) {
            throw new IllegalArgumentException("numberKaraokesToExtract can't be less than 100 or more than 10000");
        }

        if (listener == null) {
            throw new IllegalArgumentException("use KaraokeReader.Builder#setDjitKaraokeParserListener(DjitKaraokeParserListener)");
        }

        KaraokeJsonParser karaokeJsonParser = new KaraokeJsonParser();
        karaokeJsonParser.batchListener = this.listener;
        karaokeJsonParser.batchSize = this.batchSize;
        // createParser is the call that can throw IOException. From here on the stream is read by
        // that Jackson parser as parse pulls tokens from it.
        karaokeJsonParser.jsonReader = new com.fasterxml.jackson.core.JsonFactory().createParser(inputStream);

        return karaokeJsonParser;
    }
}
