package com.belberio.apps.karaokey.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.annotations.SerializedName;

/**
 * Model to represent a track volume.
 *
 */
public class AudioTrackVolume implements Parcelable {

    /**
     * Name of the track
     */
    @SerializedName("key")
    private final String mAudioTrackName;

    /**
     * Volume of the track
     */
    @SerializedName("volume")
    private final float mVolume;

    /**
     * Public constructor.
     *
     * @param trackName track name
     * @param volume    track volume
     */
    public AudioTrackVolume(String trackName, float volume) {
        // Only the name must be non-null. The volume is stored as given, with no range enforced.
        Preconditions.checkNotNull(trackName);

        mAudioTrackName = trackName;
        mVolume = volume;
    }

    /**
     * Name of the track
     */
    public String getAudioTrackName() {
        return mAudioTrackName;
    }

    /**
     * Volume of the track
     */
    public float getVolume() {
        return mVolume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the string and then the float. The Parcel constructor must read them in this same
        // order.
        dest.writeString(mAudioTrackName);
        dest.writeFloat(mVolume);
    }

    /**
     * Parcel constructor, is called by {@link #CREATOR} to create a Parcelable
     *
     * @param in source parcel
     */
    protected AudioTrackVolume(Parcel in) {
        // This path does not run the null check on the track name.
        mAudioTrackName = in.readString();
        mVolume = in.readFloat();
    }

    /**
     * Creator
     */
    public static final Creator<AudioTrackVolume> CREATOR = new Creator<AudioTrackVolume>() {
        @Override
        public AudioTrackVolume createFromParcel(Parcel in) {
            return new AudioTrackVolume(in);
        }

        @Override
        public AudioTrackVolume[] newArray(int size) {
            return new AudioTrackVolume[size];
        }
    };
}
