/*
 * Holds the strings Gson reads from the JSON key "tracks" for items a user owns, and carries them
 * across components as a Parcel string list.
 */
package com.belberio.apps.karaokey.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * Class that embed item purchased by user.
 *
 */

public class UserOwnedItem implements Parcelable {

	@SerializedName("tracks")
	List<String> mOwnedKaraoke;

	public List<String> getOwnedKaraoke() {
		// A missing list, as when the JSON lacks the key or the object came from the empty
		// constructor, reads as an immutable empty list, so callers need no null check.
		return mOwnedKaraoke != null ? mOwnedKaraoke : Collections.<String>emptyList();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(this.mOwnedKaraoke);
	}

	public UserOwnedItem() {
	}

	protected UserOwnedItem(Parcel in) {
		this.mOwnedKaraoke = in.createStringArrayList();
	}

	public static final Parcelable.Creator<UserOwnedItem> CREATOR = new Parcelable.Creator<UserOwnedItem>() {
		@Override
		public UserOwnedItem createFromParcel(Parcel source) {
			return new UserOwnedItem(source);
		}

		@Override
		public UserOwnedItem[] newArray(int size) {
			return new UserOwnedItem[size];
		}
	};
}
