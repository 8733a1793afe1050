/*
 * Reads configuration values through the inherited container-holder getters and turns them into
 * typed app settings, substituting a fixed default whenever a getter returns null. Most accessors
 * read a single key. getTags combines two lookups: it parses a JSON array of tag entries from
 * "tags" (or from a built-in default array), then reads a comma-separated karaoke list for each
 * named entry from a second key derived from that name. TagManagerModule creates an instance and
 * hands it to the tag manager builder as its container holder.
 */
package com.belberio.apps.karaokey.managers.config;

import android.util.Log;

import com.belberio.android.sdk.tagmanager.AbstractContainerHolder;
import com.belberio.apps.karaokey.models.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig extends AbstractContainerHolder {

    /**
     * Both URL defaults are null, so the URL getters return null when their key is absent and
     * callers must cope with a null URL.
     */
    private static final String defaultLatestUrl = null;
    private static final String defaultIncrementUrl = null;

    /**
     * A missing value yields version 1. A stored value outside int range is narrowed by
     * Long.intValue, which keeps only the low 32 bits.
     */
    public int getLatestVersionBdKaraoke() {
        Long value = this.getLong("latestVersionBdkaraoke");
        return value == null ? 1 : value.intValue();
    }

    public String getUrlLatestBdKaraoke() {
        String path = this.getString("urlLatestBdKaraoke");
        return path == null ? defaultLatestUrl : path;
    }

    public String getUrlIncrement() {
        String path = this.getString("urlIncrement");
        return path == null ? defaultIncrementUrl : path;
    }

    /**
     * Writes under "versionBdKaraoke", a different key from the one getLatestVersionBdKaraoke
     * reads.
     */
    public void setVersionBdKaraoke(int value) {
        this.putInt("versionBdKaraoke", value);
    }

    public List<Tag> getTags() {
        ArrayList<Tag> result = new ArrayList<>();

        String tagsRaw = this.getString("tags");
        try {

            // A null or empty "tags" value falls back to the built-in array, so categories still
            // appear when the remote value is absent. A remote "[]" is not an empty string, so it
            // yields no tags.
            if (tagsRaw == null || tagsRaw.isEmpty()) {
                tagsRaw = "[{\"name\":\"Pop\",\"picture\":\"http://images.example/no-name/category-images/pop.jpg\"},{\"name\":\"Rock\",\"picture\":\"http://images.example/no-name/category-images/rock.jpg\"},{\"name\":\"French pop\",\"picture\":\"http://images.example/no-name/category-images/french_pop.jpg\"},{\"name\":\"Country\",\"picture\":\"http://images.example/no-name/category-images/country.jpg\"},{\"name\":\"Oldies\",\"picture\":\"http://images.example/no-name/category-images/oldies.jpg\"},{\"name\":\"Soft rock\",\"picture\":\"http://images.example/no-name/category-images/soft_rock.jpg\"},{\"name\":\"Alternative\",\"picture\":\"http://images.example/no-name/category-images/alternative.jpg\"},{\"name\":\"Jazz\",\"picture\":\"http://images.example/no-name/category-images/jazz.jpg\"},{\"name\":\"R&B\",\"picture\":\"http://images.example/no-name/category-images/r&b.jpg\"},{\"name\":\"TV & movie soundtrack\",\"picture\":\"http://images.example/no-name/category-images/tv_&_movie_soundtrack.jpg\"},{\"name\":\"Soul\",\"picture\":\"http://images.example/no-name/category-images/soul.jpg\"},{\"name\":\"Rock 'n Roll\",\"picture\":\"http://images.example/no-name/category-images/rock_n_roll.jpg\"},{\"name\":\"Folk\",\"picture\":\"http://images.example/no-name/category-images/folk.jpg\"},{\"name\":\"Latin\",\"picture\":\"http://images.example/no-name/category-images/latin.jpg\"},{\"name\":\"Musical\",\"picture\":\"http://images.example/no-name/category-images/musical.jpg\"},{\"name\":\"Dance\",\"picture\":\"http://images.example/no-name/category-images/dance.jpg\"},{\"name\":\"Rap\",\"picture\":\"http://images.example/no-name/category-images/rap.jpg\"},{\"name\":\"Hard/Metal\",\"picture\":\"http://images.example/no-name/category-images/hardmetal.jpg\"},{\"name\":\"Love\",\"picture\":\"http://images.example/no-name/category-images/love.jpg\"},{\"name\":\"Schlager\",\"picture\":\"http://images.example/no-name/category-images/schlager.jpg\"},{\"name\":\"80s\",\"picture\":\"http://images.example/no-name/category-images/80s.jpg\"},{\"name\":\"Teen pop\",\"picture\":\"http://images.example/no-name/category-images/teen_pop.jpg\"},{\"name\":\"Electro\",\"picture\":\"http://images.example/no-name/category-images/electro.jpg\"},{\"name\":\"Humour\",\"picture\":\"http://images.example/no-name/category-images/humour.jpg\"},{\"name\":\"Christmas\",\"picture\":\"http://images.example/no-name/category-images/christmas.jpg\"},{\"name\":\"Blues\",\"picture\":\"http://images.example/no-name/category-images/blues.jpg\"},{\"name\":\"Kids\",\"picture\":\"http://images.example/no-name/category-images/kids.jpg\"},{\"name\":\"Zouk/Creole\",\"picture\":\"http://images.example/no-name/category-images/zoukcreole.jpg\"},{\"name\":\"Funk\",\"picture\":\"http://images.example/no-name/category-images/funk.jpg\"},{\"name\":\"Disco\",\"picture\":\"http://images.example/no-name/category-images/disco.jpg\"},{\"name\":\"Reggae\",\"picture\":\"http://images.example/no-name/category-images/reggae.jpg\"},{\"name\":\"Punk/Grunge\",\"picture\":\"http://images.example/no-name/category-images/punkgrunge.jpg\"},{\"name\":\"Celtic\",\"picture\":\"http://images.example/no-name/category-images/celtic.jpg\"},{\"name\":\"World/Folk\",\"picture\":\"http://images.example/no-name/category-images/worldfolk.jpg\"},{\"name\":\"Christian\",\"picture\":\"http://images.example/no-name/category-images/christian.jpg\"}]";
            }

            // A malformed string, or an element that is not an object, throws JSONException. The
            // catch at the bottom then ends parsing, and any tags already built are still
            // returned.
            JSONArray tagsArray = new JSONArray(tagsRaw);
            int size = tagsArray.length();

            for (int i = 0; i < size; i++) {
                JSONObject tagJSON = tagsArray.getJSONObject(i);
                Tag.Builder builder = new Tag.Builder();

                // An entry without "name" skips the karaoke lookup and reaches build with at most
                // a picture.
                if (tagJSON.has("name")) {
                    String name = tagJSON.getString("name");
                    builder.setName(name);

                    // Example: an entry named "Rock" reads key "tag_Rock", and the value "a,b,c"
                    // becomes karaokes [a, b, c]. If that key is missing, the whole entry is
                    // skipped, picture included, so a tag appears only when its karaoke list is
                    // configured.
                    String karaokesRaw = this.getString("tag_" + name);
                    if (karaokesRaw == null) continue;
                    // String.split drops trailing empty strings, so "a,b," yields [a, b], while an
                    // empty value yields one empty string.
                    String[] karaokes = karaokesRaw.split(",");
                    builder.setKaraokes(Arrays.asList(karaokes));
                }

                if (tagJSON.has("picture")) {
                    builder.setPicture(tagJSON.getString("picture"));
                }

                // This guard is per entry: if the builder rejects its fields with
                // IllegalArgumentException, only that tag is lost and the loop continues.
                try {
                    Tag tag = builder.build();
                    result.add(tag);
                } catch (IllegalArgumentException e) {
                    Log.e("ImplContainerHolder", "getTags: failed", e);
                }
            }
        } catch (JSONException e) {
            Log.e("ImplContainerHolder", "getTags: failed", e);
        }
        return result;
    }

    public boolean isOnBoardingTestAB() {
        Boolean isOnBoardingTestAB = this.getBoolean("onBoardingTestAB");
        // The flag defaults to true when the key is absent.
        return isOnBoardingTestAB == null ? true : isOnBoardingTestAB;
    }

    public int getTagLimit() {
        // This is a fixed value; unlike the other settings, it does not read the configuration.
        return 50;
    }
}
