/*
 * Describes one named audio file of a song by its stem name and its path, and moves it between
 * Android components through Parcel or into JSON text. The constructor rejects null values, while
 * the Parcel constructor copies whatever the parcel holds without checks. The FILE_NAME constants
 * are the names the @Name annotation accepts, and the Gson keys "name" and "path" match the keys
 * written by toJson, so both outputs use the same field names.
 */
package com.belberio.apps.karaokey.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Audio track model.
 *
 */
public class AudioTrack implements Parcelable {

    // Name param
    public static final String FILE_NAME_RYTHM_LEGACY = "rythm";
    /**
     * Stem names compared as plain strings, for example "preview" and "karaoke", which
     * Karaoke.getTrackPreview looks for in a song's track list.
     */
    public static final String FILE_NAME_LEAD_VOCAL1 = "lead_vocal1";
    public static final String FILE_NAME_BASS = "bass";
    public static final String FILE_NAME_DRUMS = "drums";
    public static final String FILE_NAME_GUITAR = "guitar";
    public static final String FILE_NAME_PERCU_LEGACY = "percu";
    public static final String FILE_NAME_GUIDE_VOCAL1_LEGACY = "guidevocal1";
    public static final String FILE_NAME_WINDS = "winds";
    public static final String FILE_NAME_INSTRUMENTAL = "instrumental";
    public static final String FILE_NAME_PREVIEW = "preview";
    public static final String FILE_NAME_ACCOMPANIMENT = "accompaniment";
    public static final String FILE_NAME_KARAOKE = "karaoke";
    public static final String FILE_NAME_ACCOMPANIMENTS_LEGACY = "accompaniments";
    public static final String FILE_NAME_KEYBOARDS = "keyboards";
    public static final String FILE_NAME_PROPOSAL_MERGED = "proposalMerged";
    public static final String FILE_NAME_OTHER = "other";

    // Winds
    public static final String FILE_NAME_SAXOPHONE = "saxophone";
    public static final String FILE_NAME_CLARINET = "clarinet";

    // Keyboard
    public static final String FILE_NAME_KEYBOARD_LEGACY = "clavier";
    public static final String FILE_NAME_PIANO = "piano";

    public static final String FILE_NAME_VIOLIN = "violin";
    public static final String FILE_NAME_CHORUS = "chorus";
    public static final String FILE_NAME_KEYBOARD = "keyboard";
    public static final String FILE_NAME_BRASS = "brass";
    public static final String FILE_NAME_FLUTE = "flute";
    public static final String FILE_NAME_ACCORDION = "accordion";
    public static final String FILE_NAME_HARMONICA = "harmonica";
    public static final String FILE_NAME_TRUMPET = "trumpet";

    /**
     * Name of audio file
     */
    @SerializedName("name")
    private final String mName;

    /**
     * Path of audio file
     */
    @SerializedName("path")
    private final String mPath;

    /**
     * Public constructor.
     *
     * @param name name of audio file
     * @param path path of audio file
     */
    public AudioTrack(@Name String name, String path) {
        // Because @Name is kept only in source, lint checks the name at compile time, but at run
        // time any non-null string gets through.
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(path);

        mName = name;
        mPath = path;
    }

    /**
     * Parcel constructor
     */
    protected AudioTrack(Parcel in) {
        // The read order must match writeToParcel (name first, then path), or the two fields end
        // up swapped after a round trip.
        mName = in.readString();
        mPath = in.readString();
    }

    /**
     * Path of audio file
     */
    public String getPath() {
        return mPath;
    }

    /**
     * Name of audio file
     */
    public String getName() {
        return mName;
    }

    /**
     * Appends to the caller's builder without clearing it, so several tracks can be written into
     * one buffer. For example, name "bass" and path "a/b.mp3" append
     * {"name":"bass","path":"a/b.mp3"}. Values are inserted as they stand.
     */
    public void toJson(StringBuilder sb) {
        sb.append("{")
                .append("\"name\":\"").append(mName).append("\",")
                .append("\"path\":\"").append(mPath).append("\"")
                .append("}");
    }

    @StringDef({FILE_NAME_RYTHM_LEGACY,
            FILE_NAME_LEAD_VOCAL1,
            FILE_NAME_BASS,
            FILE_NAME_DRUMS,
            FILE_NAME_GUITAR,
            FILE_NAME_PERCU_LEGACY,
            FILE_NAME_GUIDE_VOCAL1_LEGACY,
            FILE_NAME_WINDS,
            FILE_NAME_INSTRUMENTAL,
            FILE_NAME_PREVIEW,
            FILE_NAME_ACCOMPANIMENT,
            FILE_NAME_KARAOKE,
            FILE_NAME_ACCOMPANIMENTS_LEGACY,
            FILE_NAME_KEYBOARDS,
            FILE_NAME_PROPOSAL_MERGED,
            FILE_NAME_OTHER,
            FILE_NAME_SAXOPHONE,
            FILE_NAME_CLARINET,
            FILE_NAME_FLUTE,
            FILE_NAME_ACCORDION,
            FILE_NAME_KEYBOARD_LEGACY,
            FILE_NAME_PIANO,
            FILE_NAME_VIOLIN,
            FILE_NAME_DRUMS,
            FILE_NAME_CHORUS,
            FILE_NAME_KEYBOARD,
            FILE_NAME_BRASS,
            FILE_NAME_FLUTE,
            FILE_NAME_ACCORDION,
            FILE_NAME_HARMONICA,
            FILE_NAME_TRUMPET,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Name {
    }

    /**
     * Parcel Creator
     */
    public static final Creator<AudioTrack> CREATOR = new Creator<AudioTrack>() {
        @Override
        public AudioTrack createFromParcel(Parcel in) {
            return new AudioTrack(in);
        }

        @Override
        public AudioTrack[] newArray(int size) {
            return new AudioTrack[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; adding a field means adding it to
        // both at the same position.
        dest.writeString(mName);
        dest.writeString(mPath);
    }
}
