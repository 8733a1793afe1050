package com.belberio.apps.karaokey.models.record;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A record started from the onboarding's gift song. It carries nothing more than a RecordIntent;
 * its type alone tells the loading, recording and publishing steps where the record came from.
 */
public class RecordIntentFromOnBoarding extends RecordIntent {

	public RecordIntentFromOnBoarding(@Records.Type int recordType, String karaokeId, int lyricsPart,
			@Records.Singer int singer) {
		super(recordType, karaokeId, lyricsPart, singer);
	}

	protected RecordIntentFromOnBoarding(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<RecordIntentFromOnBoarding> CREATOR = new Parcelable.Creator<RecordIntentFromOnBoarding>() {
		@Override
		public RecordIntentFromOnBoarding createFromParcel(Parcel source) {
			return new RecordIntentFromOnBoarding(source);
		}

		@Override
		public RecordIntentFromOnBoarding[] newArray(int size) {
			return new RecordIntentFromOnBoarding[size];
		}
	};
}
