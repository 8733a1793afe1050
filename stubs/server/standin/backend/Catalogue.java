/*
 * Stand-in for the song catalogue and media hosts the app downloads from (media.example stems,
 * files.example synchro files, images.example covers and pictures). Part of the backend stand-in
 * (BackendStandIn): the songs are the ones the app ships in res/raw/karaoke_json_gz_*, and every
 * stem, synchro file and picture is made here from the song's data.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

final class Catalogue {

    /** One song of the shipped catalogue. */
    static final class Song {
        String id;
        String title;
        String artist;
        int year;
        String cover;
        List<String> tags = new ArrayList<>();
        int price;
        List<String> tracks = new ArrayList<>();
        boolean vip;

        /** Length of every stem and of the synchro timing, between 22 and 28 seconds. */
        long durationMs() {
            return (22 + Math.floorMod(id.hashCode(), 7)) * 1000L;
        }
    }

    final Map<String, Song> songs = new LinkedHashMap<>();

    /**
     * Reads every karaoke_json_gz_* file of the directory (system property
     * standin.backend.catalogue, default src/main/res/raw under the working directory).
     */
    Catalogue() throws IOException {
        File dir = new File(System.getProperty("standin.backend.catalogue", "src/main/res/raw"));
        File[] files = dir.listFiles((d, name) -> name.startsWith("karaoke_json_gz_"));
        if (files == null || files.length == 0) {
            throw new IOException("No karaoke_json_gz_* catalogue in " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File file : files) {
            try (Reader reader = new InputStreamReader(new GZIPInputStream(new FileInputStream(file)),
                    StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                for (JsonElement element : root.getAsJsonArray("insert")) {
                    Song song = read(element.getAsJsonObject());
                    songs.put(song.id, song);
                }
            }
        }
    }

    private static Song read(JsonObject o) {
        Song s = new Song();
        s.id = o.get("i").getAsString();
        s.title = o.has("t") ? o.get("t").getAsString() : s.id;
        s.artist = o.has("a") ? o.get("a").getAsString() : "";
        s.year = o.has("y") ? o.get("y").getAsInt() : 0;
        s.cover = o.has("c") ? o.get("c").getAsString() : null;
        if (o.has("tg") && o.get("tg").isJsonArray()) {
            for (JsonElement tag : o.getAsJsonArray("tg")) {
                s.tags.add(tag.getAsString());
            }
        }
        // Same reading as the app's parser: "p" present without "v" gives 125.
        if (o.has("p") && o.get("p").isJsonArray()) {
            s.price = 125;
            for (JsonElement p : o.getAsJsonArray("p")) {
                if (p.getAsJsonObject().has("v")) {
                    s.price = p.getAsJsonObject().get("v").getAsInt();
                }
            }
        }
        if (o.has("f")) {
            for (JsonElement f : o.getAsJsonArray("f")) {
                JsonElement n = f.getAsJsonObject().get("n");
                if (n != null) {
                    s.tracks.add(trackName(n.getAsString()));
                }
            }
        }
        s.vip = o.has("v") && o.get("v").getAsBoolean();
        return s;
    }

    /** The app's names for the catalogue's track names. */
    private static String trackName(String name) {
        switch (name) {
            case "guidevocal1": return "lead_vocal1";
            case "percu": return "drums";
            case "rythm": return "other";
            case "accompaniments": return "accompaniment";
            case "clavier": return "keyboard";
            default: return name;
        }
    }

    JsonObject toJson(Song s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("title", s.title);
        o.addProperty("artist", s.artist);
        o.addProperty("year", s.year);
        o.addProperty("cover", s.cover);
        o.add("tags", strings(s.tags));
        o.addProperty("price", s.price);
        o.add("tracks", strings(s.tracks));
        o.addProperty("vip", s.vip);
        return o;
    }

    static JsonArray strings(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            array.add(v);
        }
        return array;
    }

    /**
     * A stem: silent MPEG-1 Layer III mono frames at 44.1 kHz for the song's length. Quality
     * "ld" gives 32 kbps, "md" 48 kbps, none 64 kbps.
     */
    static byte[] stem(Song song, String quality) {
        int bitrateIndex = "ld".equals(quality) ? 1 : "md".equals(quality) ? 3 : 5;
        int kbps = new int[]{0, 32, 40, 48, 56, 64}[bitrateIndex];
        int frameLength = 144 * kbps * 1000 / 44100;
        long frames = (song.durationMs() * 44100 + 1152 * 1000 - 1) / (1152 * 1000);
        byte[] out = new byte[(int) (frames * frameLength)];
        for (int f = 0; f < frames; f++) {
            int at = f * frameLength;
            out[at] = (byte) 0xFF;
            out[at + 1] = (byte) 0xFB;               // MPEG-1, Layer III, no CRC
            out[at + 2] = (byte) (bitrateIndex << 4); // 44.1 kHz, no padding
            out[at + 3] = (byte) 0xC0;               // mono; side info and main data stay zero
        }
        return out;
    }

    /**
     * The synchro file: lines of words made from the title (and artist), each word cut in
     * syllables of up to three letters, spread over the song. Lines go to singer 1, singer 2,
     * then everyone (1023), a new section every three lines.
     */
    static String synchro(Song song) {
        List<String> words = new ArrayList<>();
        for (String w : (song.title + " " + song.artist).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        if (words.isEmpty()) {
            words.add("la");
        }
        long start = 2000;
        long end = song.durationMs() - 1000;
        int lineCount = (int) Math.max(2, (end - start) / 3000);
        long lineLength = (end - start) / lineCount;
        JsonArray lines = new JsonArray();
        int next = 0;
        for (int i = 0; i < lineCount; i++) {
            long lineStart = start + i * lineLength;
            long lineEnd = lineStart + lineLength - 200;
            List<String> lineWords = new ArrayList<>();
            List<String> syllables = new ArrayList<>();
            for (int k = 0; k < 3; k++) {
                String w = words.get(next++ % words.size());
                lineWords.add(w);
                for (int c = 0; c < w.length(); c += 3) {
                    syllables.add(w.substring(c, Math.min(w.length(), c + 3)));
                }
            }
            long step = (lineEnd - lineStart) / syllables.size();
            int singer = i % 3 == 0 ? 1 : i % 3 == 1 ? 2 : 1023;
            JsonArray wordArray = new JsonArray();
            int s = 0;
            for (String w : lineWords) {
                JsonArray sylArray = new JsonArray();
                for (int c = 0; c < w.length(); c += 3, s++) {
                    JsonObject syl = new JsonObject();
                    syl.addProperty("start", lineStart + s * step);
                    syl.addProperty("end", lineStart + (s + 1) * step);
                    syl.addProperty("text", syllables.get(s));
                    sylArray.add(syl);
                }
                JsonObject word = new JsonObject();
                word.addProperty("singer", singer);
                word.addProperty("section", i / 3);
                word.add("syllables", sylArray);
                wordArray.add(word);
            }
            JsonObject line = new JsonObject();
            line.addProperty("start", lineStart);
            line.addProperty("end", lineEnd);
            line.add("words", wordArray);
            lines.add(line);
        }
        JsonObject root = new JsonObject();
        root.add("lines", lines);
        return root.toString();
    }

    /** A 64x64 PNG of one colour made from the key (a path or an id). */
    static byte[] picture(String key) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(key.hashCode(), 360) / 360f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
