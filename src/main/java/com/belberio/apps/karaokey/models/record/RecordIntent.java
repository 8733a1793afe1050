/*
 * Describes a recording about to be made: its type, the karaoke it uses, which lyrics parts are
 * sung and by which singer, plus an id taken from the clock at creation. It is parcelled field by
 * field, and RecordIntentForProposal extends it by appending its own field after these five.
 */
package com.belberio.apps.karaokey.models.record;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.karaokey.v2.util.Preconditions;

public class RecordIntent implements Parcelable {

	private final long mId;
	@Records.Type
	private final int mRecordType;
	private final String mKaraokeId;
	private final int mLyricsPart;
	@Records.Singer
	private final int mSinger;

	public RecordIntent(@Records.Type int recordType, String karaokeId, int lyricsPart,
			@Records.Singer int singer) {
		Preconditions.checkNotNull(karaokeId);
		// The id is the creation time in milliseconds; the Parcel constructor reads it back
		// instead of calling the clock, so a copy sent through a Parcel keeps the same id.
		mId = System.currentTimeMillis();
		mRecordType = recordType;
		mKaraokeId = karaokeId;
		mLyricsPart = lyricsPart;
		mSinger = singer;
	}

	public long getId() {
		return mId;
	}

	@Records.Type
	public int getRecordType() {
		return mRecordType;
	}

	public String getKaraokeId() {
		return mKaraokeId;
	}

	/**
	 * Get lyrics byte part index by Karaokey Record system.
	 *
	 * @return lyrics byte part describe like : 0:
	 * 00000000000000000000000000000000, 1: 00000000000000000000000000000001, 2:
	 * 00000000000000000000000000000010, 1 + 2: 00000000000000000000000000000011
	 */
	public int getLyricsPart() {
		return mLyricsPart;
	}

	@Records.Singer
	public int getSinger() {
		return mSinger;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Subclasses call this first and then append their own fields, so this write order and the
		// read order in the Parcel constructor must stay identical.
		dest.writeLong(this.mId);
		dest.writeInt(this.mRecordType);
		dest.writeString(this.mKaraokeId);
		dest.writeInt(this.mLyricsPart);
		dest.writeInt(this.mSinger);
	}

	protected RecordIntent(Parcel in) {
		this.mId = in.readLong();
		this.mRecordType = in.readInt();
		this.mKaraokeId = in.readString();
		this.mLyricsPart = in.readInt();
		this.mSinger = in.readInt();
	}

	public static final Parcelable.Creator<RecordIntent> CREATOR = new Parcelable.Creator<RecordIntent>() {
		@Override
		public RecordIntent createFromParcel(Parcel source) {
			return new RecordIntent(source);
		}

		@Override
		public RecordIntent[] newArray(int size) {
			return new RecordIntent[size];
		}
	};
}
