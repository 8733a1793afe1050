package com.belberio.apps.karaokey.views.lyrics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for JSON lyrics.
 */
public final class LyricsParser {

    /**
     * Extracts lyrics from the given source text. This method assumes the source has a {@code lines}
     * array; each line has {@code start}, {@code end} and {@code words}, each word has
     * {@code singer} and {@code syllables}, and each syllable has {@code start}, {@code end}
     * and {@code text}.
     *
     * @param source         the raw JSON text of the lyrics
     * @param currentSinger  bit mask of the current singer
     * @param supportsDuours true to create duet lines, false to create plain lines
     * @return the parsed lyrics
     * @throws JSONException thrown whenever the input data is not in the right format
     */
    public static LyricsTrack parse(String source, int currentSinger, boolean supportsDuours)
            throws JSONException {
        // Any missing key or wrong type throws JSONException, and no partial track is returned.
        JSONObject root = new JSONObject(source);
        JSONArray lines = root.getJSONArray("lines");
        List<LyricLine> parsed = new ArrayList<>(lines.length());
        for (int i = 0, count = lines.length(); i < count; ++i) {
            JSONObject line = lines.getJSONObject(i);
            parsed.add(parseLine(line, currentSinger, supportsDuours));
        }
        return new LyricsTrack(parsed);
    }


    /**
     * Converts the given JSON lyrics to plain text.
     *
     * @param data lyrics data as JSON
     * @return text, one line after each {@code \n}
     */
    public static String toPlainText(String data) {
        StringBuilder builder = new StringBuilder();
        try {
            JSONObject root = new JSONObject(data);
            JSONArray lines = root.getJSONArray("lines");
            // -2 marks "no line yet", so no blank line is added before the first line.
            int lastSection = -2;
            for (int i = 0, count = lines.length(); i < count; ++i) {
                JSONObject line = lines.getJSONObject(i);
                JSONArray words = line.getJSONArray("words");
                for (int j = 0, wordCount = words.length(); j < wordCount; ++j) {
                    JSONObject word = words.getJSONObject(j);
                    // Only the first word's section counts for the whole line.
                    if (j == 0) {
                        int section = word.getInt("section");
                        // A blank line separates sections. Example: sections 0, 0, 1 give "a \nb
                        // \n\nc \n".
                        if (lastSection != -2 && lastSection != section) {
                            builder.append('\n');
                        }
                        lastSection = section;
                    }
                    JSONArray syllables = word.getJSONArray("syllables");
                    for (int k = 0, count2 = syllables.length(); k < count2; ++k) {
                        JSONObject syllable = syllables.getJSONObject(k);
                        builder.append(syllable.getString("text"));
                    }
                    // Every word, including the last, is followed by a space.
                    builder.append(' ');
                }
                builder.append('\n');
            }
        } catch (JSONException e) {
            // Return the text built so far
        }
        // On a parse error the text built so far is returned, never an exception.
        return builder.toString();
    }


    /**
     * Parses the given raw JSON to a line.
     *
     * @param line           JSON line
     * @param currentSinger  current singer
     * @param supportsDuours true to create a duet line, false otherwise
     * @return parsed line
     * @throws JSONException thrown whenever the input data is not in the right format
     */
    private static LyricLine parseLine(JSONObject line, int currentSinger, boolean supportsDuours)
            throws JSONException {
        long lineStart = line.getLong("start");
        long lineEnd = line.getLong("end");
        JSONArray words = line.getJSONArray("words");
        List<Syllable> syllables = new ArrayList<>();
        StringBuilder text = new StringBuilder();

        // A line with no words is not for the current singer, is not a duet, and has empty text.
        boolean validForCurrent = false;
        boolean duours = false;
        // Singer and duet flag come from the first word only; later words' singers are ignored.
        if (words.length() > 0) {
            int singer = words.getJSONObject(0).getInt("singer");
            validForCurrent = matchesSinger(singer, currentSinger);
            duours = (singer == 1023);
        }

        for (int i = 0, count = words.length(); i < count; ++i) {
            JSONObject word = words.getJSONObject(i);
            JSONArray syllablesArray = word.getJSONArray("syllables");

            List<Syllable> wordSyllables = parseSyllables(syllablesArray);
            syllables.addAll(wordSyllables);
            for (int j = 0, count2 = wordSyllables.size(); j < count2; ++j) {
                Syllable syllable = wordSyllables.get(j);
                text.append(syllable.getText());
            }
            // Syllables are joined without separators, and a space follows each word, so "hel" +
            // "lo" gives "hello ".
            text.append(' ');
        }
        // The duet flag is kept only when supportsDuours is true; otherwise a plain LyricLine is
        // built.
        if (!supportsDuours) {
            return new LyricLine(lineStart, lineEnd, text.toString(), syllables, validForCurrent);
        } else {
            return new DuetLyricLine(lineStart, lineEnd, text.toString(), syllables,
                    validForCurrent, duours);
        }
    }

    /**
     * Parses the given JSON syllables array.
     *
     * @param syllablesArray syllable array
     * @return syllables
     * @throws JSONException thrown on parsing error
     */
    private static List<Syllable> parseSyllables(JSONArray syllablesArray) throws JSONException {
        List<Syllable> syllables = new ArrayList<>(syllablesArray.length());
        for (int i = 0, count = syllablesArray.length(); i < count; ++i) {
            JSONObject syllable = syllablesArray.getJSONObject(i);
            long start = syllable.getLong("start");
            long end = syllable.getLong("end");
            String text = syllable.getString("text");
            // The flag is true only for the last syllable of each word.
            syllables.add(new Syllable(start, end, text, i + 1 == count));
        }
        return syllables;
    }


    /**
     * Tests if the given lyric line is allowed to be printed given the current singer.
     * Returns <code>true</code> if the singer is -1 or shares a bit with the current singer,
     * and <code>false</code> otherwise.
     *
     * @param singer        singer of the line
     * @param currentSinger constant for the given current singer
     * @return true if the line can be shown, false otherwise
     */
    private static boolean matchesSinger(int singer, int currentSinger) {
        // Example: singer 3 matches current singer 2 because they share bit 2; singer 1 does not
        // match 2.
        return (singer == -1)
                || ((singer & currentSinger) != 0);
    }

}
