/*
 * Streams karaoke entries out of JSON with a Jackson token parser and hands them to a
 * KaraokeBatchListener in batches of ContentValues. parse looks for an "insert" field in the
 * top-level object. parseArray walks that array, flushes a batch every batchSize entries and
 * flushes any remainder at the end. parseKaraoke maps each entry's short keys into one
 * ContentValues through Karaoke.buildContentValues. The package-private fields are filled by
 * KaraokeReaderBuilder.build, which has to run before parse.
 */
package com.belberio.apps.karaokey.util;

import android.content.ContentValues;

import com.belberio.apps.karaokey.models.Karaoke;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parse the json file
 */
public class KaraokeJsonParser {

    /**
     * Set by KaraokeReaderBuilder.build; the package-private constructor leaves the listener and
     * jsonReader null.
     */
    KaraokeBatchListener batchListener;
    com.fasterxml.jackson.core.JsonParser jsonReader;
    /**
     * The builder overwrites this default and only accepts values from 100 to 10,000.
     */
    int batchSize = 1_000;
    /**
     * One buffer is reused for every entry instead of being allocated per entry; it is passed to
     * Karaoke.buildContentValues.
     */
    private final StringBuilder stringBuffer = new StringBuilder();

    KaraokeJsonParser() {

    }

    /**
     * Returns the result of the last "insert" array parsed, so it returns false when no "insert"
     * field appears, when an IOException occurs, or when parseArray reports failure.
     */
    public boolean parse() {

        boolean isParsingSuccessful = false;

        try {

            while (jsonReader.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {

                String fieldname = jsonReader.getCurrentName();

                if ("insert".equals(fieldname)) {

                    // Enter to the insert array
                    jsonReader.nextToken();
                    // parseArray reads up to the array's END_ARRAY, so the outer loop resumes on
                    // the token after it.
                    isParsingSuccessful = parseArray(jsonReader);
                }
            }
        }
        catch (IOException e) {
            // A read error discards an earlier success, but batches already delivered to the
            // listener stay delivered.
            isParsingSuccessful = false;
        }

        return isParsingSuccessful;
    }

    /**
     * Parse the karaoke list using the {@link #batchListener}  every {@link #batchSize} karaoke
     *
     * @param jsonReader the json reader to parser
     * @return <code>true</code> if the parsing was successful, <code>false</code> otherwise
     */
    private boolean parseArray(com.fasterxml.jackson.core.JsonParser jsonReader) {

        // Presized to one batch, because the list is cleared and refilled instead of being
        // reallocated for each batch.
        List<ContentValues> list = new ArrayList<>(batchSize);
        boolean isParsingSuccessful = false;

        try {
            int index = 0;

            // Each iteration starts on the START_OBJECT of one entry, and parseKaraoke consumes
            // tokens through that entry's END_OBJECT.
            while (jsonReader.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {

                // With batchSize 1,000 and 2,500 entries, a flush happens when index reaches 1,000
                // and again at 2,000, each before that entry is added; the last 500 are sent after
                // the loop, giving three calls. The index > 0 guard prevents an empty flush on the
                // first entry.
                if ((index % batchSize) == 0) {
                    if (index > 0) {
                        // toArray produces a separate array, so clearing the list afterwards does
                        // not alter what the listener received.
                        batchListener.onBatchParsed(list.toArray(new ContentValues[list.size()]));
                    }

                    list.clear();
                }

                list.add(parseKaraoke(jsonReader));
                index++;
            }

            // Don't forget to send the last element
            if (!list.isEmpty()) {
                // Sends the final partial batch, or the last full batch when the count is an exact
                // multiple: 2,000 entries with a batchSize of 1,000 give one flush inside the loop
                // and one here. An empty list is skipped, so the listener never receives a
                // zero-length array.
                batchListener.onBatchParsed(list.toArray(new ContentValues[list.size()]));
            }

            isParsingSuccessful = true;
        } catch (IOException e) {
        }

        return isParsingSuccessful;
    }

    /**
     * Reads one entry field by field. Missing fields keep their defaults: pitch 0, year 0, empty
     * lists, null strings and not authorized. Unknown fields are skipped together with any nested
     * content.
     */
    private ContentValues parseKaraoke(com.fasterxml.jackson.core.JsonParser jsonReader) throws IOException {

        int pitch = 0;
        List<String> trackNames = new ArrayList<>();
        List<String> keywords = new ArrayList<>();
        String entityKey = null;

        int year = 0;
        String name = null;
        String artist = null;
        String imageUrl = null;
        boolean isAuthorized = false;

        while (jsonReader.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {

            String fieldName = jsonReader.getCurrentName();

            if (fieldName == null) {
                continue;
            }

            switch (fieldName) {
                case "i":
                    entityKey = jsonReader.nextTextValue();
                    break;
                case "t":
                    name = jsonReader.nextTextValue();
                    break;
                case "a":
                    artist = jsonReader.nextTextValue();
                    break;
                case "y":
                    // A year that is not an integer token becomes -1, not the default 0.
                    year = jsonReader.nextIntValue(-1);
                    break;
                case "c":
                    imageUrl = jsonReader.nextTextValue();
                    break;
                case "p":
                    // Enter into the pitch array
                    jsonReader.nextToken();
                    // The reader now sits on the value of "p", either VALUE_NULL or START_ARRAY,
                    // and parseNumber checks which one it is.
                    pitch = parseNumber(jsonReader);
                    break;
                case "v":
                    // nextBooleanValue returns null for a non-boolean token; comparing against
                    // Boolean.TRUE turns that into false instead of failing on unboxing.
                    isAuthorized = jsonReader.nextBooleanValue() == Boolean.TRUE;
                    break;
                case "tg":
                    // parseTags moves to the value itself, so no nextToken is called here. It
                    // throws IllegalStateException for anything other than null or an array, and
                    // that exception is not an IOException, so it propagates out of parse.
                    keywords = parseTags(jsonReader);
                    break;
                case "f":
                    // Enter into the track name array
                    jsonReader.nextToken();
                    trackNames = parseTrackNames(jsonReader);
                    break;
                default:
                    // Moves onto the value; for an object or array, skipChildren jumps to its
                    // matching end token, and a scalar is simply left as the current token.
                    jsonReader.nextToken();
                    jsonReader.skipChildren();
                    break;
            }
        }

        return Karaoke.buildContentValues(stringBuffer, entityKey, pitch, trackNames, keywords, name, artist, year, imageUrl, isAuthorized);
    }

    /**
     * Keeps the "n" value of each object in the array and renames some known names. Objects
     * without "n" are dropped, so [{"n":"percu"},{"x":1}] yields ["drums"].
     */
    private List<String> parseTrackNames(com.fasterxml.jackson.core.JsonParser jsonReader) throws IOException {

        List<String> trackNames = new ArrayList<>();

        while (jsonReader.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {

            String trackName = null;

            while (jsonReader.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {

                String fieldName = jsonReader.getCurrentName();

                if (fieldName == null) {
                    continue;
                }

                switch (fieldName) {
                    case "n":
                        trackName = jsonReader.nextTextValue();
                        break;
                    default:
                        break;
                }
            }

            // Only the listed names are rewritten and any other name passes through unchanged; the
            // "instrumental" branch maps the name to itself.
            if ("guidevocal1".equals(trackName)) {
                trackName = "lead_vocal1";
            }
            else if ("percu".equals(trackName)) {
                trackName = "drums";
            }
            else if ("rythm".equals(trackName)) {
                trackName = "other";
            }
            else if ("accompaniments".equals(trackName)) {
                trackName = "accompaniment";
            }
            else if ("clavier".equals(trackName)) {
                trackName = "keyboard";
            }
            else if ("instrumental".equals(trackName)) {
                trackName = "instrumental";
            }

            if (trackName != null) {
                trackNames.add(trackName);
            }
        }

        return trackNames;
    }

    /**
     * A null "tg" gives an immutable empty list, while an array gives a mutable list of each
     * element's text.
     */
    private List<String> parseTags(com.fasterxml.jackson.core.JsonParser jsonReader) throws IOException {

        List<String> tags;
        com.fasterxml.jackson.core.JsonToken token = jsonReader.nextToken();

        if (token == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
            tags = Collections.emptyList();
        }
        else if (token == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {

            tags = new ArrayList<>();
            while (jsonReader.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                tags.add(jsonReader.getText());
            }
        }
        else {
            throw new IllegalStateException("Was expecting START_ARRAY. Found: " + token);
        }

        return tags;
    }

    /**
     * Expects the current token to be the value of "p". VALUE_NULL returns 125. For an array, the
     * last "v" found wins, and a "v" that is not an integer also yields 125.
     */
    private int parseNumber(com.fasterxml.jackson.core.JsonParser jsonReader) throws IOException {

        int pitchCode = 125;

        if (jsonReader.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {

            while (jsonReader.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {

                String fieldName = jsonReader.getCurrentName();

                if ("v".equals(fieldName)) {
                    pitchCode = jsonReader.nextIntValue(125);
                }
            }
        }

        return pitchCode;
    }
}
