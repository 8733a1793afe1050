/*
 * Holds one finished recording take: the RecordIntent that asked for it, the path of the captured
 * voice file, the instrumental volume, and whether a headset and a microphone on it were present.
 * The id, karaoke id, record type, lyrics part and singer are not stored here but read through
 * from the intent, so they always match it. Instances cross Android component boundaries as a
 * Parcel, with writeToParcel and the Parcel constructor walking the same five fields in the same
 * order.
 */
package com.belberio.apps.karaokey.models.record;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.karaokey.v2.util.Preconditions;

public final class RawRecord implements Parcelable {

	private final RecordIntent mRecordIntent;
	private final String mVoiceFilePath;
	private final float mInstrumentalVolume;
	private final boolean mWasHeadsetPlugged;
	private final boolean mHasMicrophoneOnHeadset;

	public RawRecord(RecordIntent recordIntent,
			String voiceFilePath, float instrumentalVolume,
			boolean wasHeadsetPlugged, boolean hasMicrophoneOnHeadset) {
		// Only the intent and the path are checked, so a null for either throws before any field
		// is set; the volume and both flags are taken as given.
		Preconditions.checkNotNull(recordIntent);
		Preconditions.checkNotNull(voiceFilePath);
		mVoiceFilePath = voiceFilePath;
		mRecordIntent = recordIntent;
		mInstrumentalVolume = instrumentalVolume;
		mWasHeadsetPlugged = wasHeadsetPlugged;
		mHasMicrophoneOnHeadset = hasMicrophoneOnHeadset;
	}

	public RecordIntent getRecordIntent() {
		return mRecordIntent;
	}

	public boolean hasMicrophoneOnHeadset() {
		return mHasMicrophoneOnHeadset;
	}

	public long getId() {
		return mRecordIntent.getId();
	}

	public String getKaraokeId() {
		return mRecordIntent.getKaraokeId();
	}

	public String getVoiceFilePath() {
		return mVoiceFilePath;
	}

	@Records.Type
	public int getRecordType() {
		return mRecordIntent.getRecordType();
	}

	/**
	 * Get lyrics byte part index by Karaokey Record system.
	 * 
	 * @return lyrics byte part describe like : 0:
	 *         00000000000000000000000000000000, 1: 00000000000000000000000000000001, 2:
	 *         00000000000000000000000000000010, 1 + 2: 00000000000000000000000000000011
	 */
	public int getLyricsPart() {
		return mRecordIntent.getLyricsPart();
	}

	@Records.Singer
	public int getSinger() {
		return mRecordIntent.getSinger();
	}

	public float getInstrumentalVolume() {
		return mInstrumentalVolume;
	}

	public boolean wasHeadsetPlugged() {
		return mWasHeadsetPlugged;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the runtime class before the contents, so a
		// RecordIntentForProposal stored here is rebuilt as that subclass by its own CREATOR.
		dest.writeParcelable(this.mRecordIntent, 0);
		dest.writeString(this.mVoiceFilePath);
		dest.writeFloat(this.mInstrumentalVolume);
		// Each flag goes out as one byte, 1 for true and 0 for false, and the Parcel constructor
		// treats any non-zero byte as true.
		dest.writeByte(this.mWasHeadsetPlugged ? (byte) 1 : (byte) 0);
		dest.writeByte(this.mHasMicrophoneOnHeadset ? (byte) 1 : (byte) 0);
	}

	protected RawRecord(Parcel in) {
		this.mRecordIntent = in.readParcelable(RecordIntent.class.getClassLoader());
		this.mVoiceFilePath = in.readString();
		this.mInstrumentalVolume = in.readFloat();
		this.mWasHeadsetPlugged = in.readByte() != 0;
		this.mHasMicrophoneOnHeadset = in.readByte() != 0;
	}

	public static final Parcelable.Creator<RawRecord> CREATOR = new Parcelable.Creator<RawRecord>() {
		@Override
		public RawRecord createFromParcel(Parcel source) {
			return new RawRecord(source);
		}

		@Override
		public RawRecord[] newArray(int size) {
			return new RawRecord[size];
		}
	};
}
