/*
 * Kept take that wraps a RawRecord and adds the mix choices made afterwards. Getters for the
 * intent, ids, type, part, singer and headset state delegate to the raw record, while the effect,
 * volumes, latency and completion are held here. The object is parcelled with the raw record
 * first, then its own fields in declaration order.
 */
package com.belberio.apps.karaokey.models.record;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.karaokey.models.AudioTrackVolume;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.util.List;

/**
 * A take the singer kept after listening back: the raw record with the chosen voice effect, the
 * voice volume, each track's volume, the latency to apply and how much of the song was sung.
 * Song, type, part and singer come from the raw record's intent.
 */
public final class Record implements Parcelable {

	private final RawRecord mRawRecord;
	private final int mFxId;
	private final float mVoiceVolume;
	private final List<AudioTrackVolume> mAudioTrackVolumes;
	private final int mLatency;
	/**
	 * Voice length over track length, 1 for a take sung to the end.
	 */
	private final float mCompletionPercentage;

	public Record(RawRecord rawRecord, int fxId, float voiceVolume,
			List<AudioTrackVolume> audioTrackVolumes, int latency, float completionPercentage) {
		// Checked first because every delegating getter dereferences the raw record.
		Preconditions.checkNotNull(rawRecord);
		mRawRecord = rawRecord;
		mFxId = fxId;
		mVoiceVolume = voiceVolume;
		// The list is kept as passed, not copied, so later changes the caller makes to it show
		// through getAudioTrackVolumes.
		mAudioTrackVolumes = audioTrackVolumes;
		mLatency = latency;
		mCompletionPercentage = completionPercentage;
	}

	public RecordIntent getRecordIntent() {
		return mRawRecord.getRecordIntent();
	}

	public long getId() {
		return mRawRecord.getId();
	}

	public String getKaraokeId() {
		return mRawRecord.getKaraokeId();
	}

	@Records.Type
	public int getRecordType() {
		return mRawRecord.getRecordType();
	}

	public int getLyricsPart() {
		return mRawRecord.getLyricsPart();
	}

	@Records.Singer
	public int getSinger() {
		return mRawRecord.getSinger();
	}

	public boolean hasHeadset() {
		return mRawRecord.wasHeadsetPlugged();
	}

	public boolean hasMicroPhoneOnHeadset() {
		return mRawRecord.hasMicrophoneOnHeadset();
	}

	public int getFxId() {
		return mFxId;
	}

	public float getVoiceVolume() {
		return mVoiceVolume;
	}

	public List<AudioTrackVolume> getAudioTrackVolumes() {
		return mAudioTrackVolumes;
	}

	public int getLatency() {
		return mLatency;
	}

	public float getCompletionPercentage() {
		return mCompletionPercentage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The raw record goes first and is read back first in the parcel constructor; the two must
		// keep the same order and types.
		dest.writeParcelable(this.mRawRecord, 0);
		dest.writeInt(this.mFxId);
		dest.writeFloat(this.mVoiceVolume);
		// writeTypedList stores each AudioTrackVolume through its own writeToParcel, and a null
		// list is written as null.
		dest.writeTypedList(this.mAudioTrackVolumes);
		dest.writeInt(this.mLatency);
		dest.writeFloat(this.mCompletionPercentage);
	}

	protected Record(Parcel in) {
		this.mRawRecord = in.readParcelable(RawRecord.class.getClassLoader());
		this.mFxId = in.readInt();
		this.mVoiceVolume = in.readFloat();
		// createTypedArrayList rebuilds the list as a new ArrayList through
		// AudioTrackVolume.CREATOR, or returns null if null was written.
		this.mAudioTrackVolumes = in.createTypedArrayList(AudioTrackVolume.CREATOR);
		this.mLatency = in.readInt();
		this.mCompletionPercentage = in.readFloat();
	}

	public static final Parcelable.Creator<Record> CREATOR = new Parcelable.Creator<Record>() {
		@Override
		public Record createFromParcel(Parcel source) {
			return new Record(source);
		}

		@Override
		public Record[] newArray(int size) {
			return new Record[size];
		}
	};
}
