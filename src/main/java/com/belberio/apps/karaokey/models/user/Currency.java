package com.belberio.apps.karaokey.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A user's balance in one currency, as the server sends it in a user's "currencies" list and in
 * answer to the currency calls. The name identifies the currency.
 */
public class Currency implements Parcelable {

	@SerializedName("name")
	String mName;

	@SerializedName("balance")
	int mBalance;

	/**
	 * Milliseconds since the epoch of the last change; the newer entry wins when two of the same
	 * name meet.
	 */
	@SerializedName("update_date")
	long mUpdateDate;

	public String getName() {
		return mName;
	}

	public int getBalance() {
		return mBalance;
	}

	public long getUpdateDate() {
		return mUpdateDate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mName);
		dest.writeInt(this.mBalance);
		dest.writeLong(this.mUpdateDate);
	}

	public Currency() {
	}

	protected Currency(Parcel in) {
		this.mName = in.readString();
		this.mBalance = in.readInt();
		this.mUpdateDate = in.readLong();
	}

	public static final Parcelable.Creator<Currency> CREATOR = new Parcelable.Creator<Currency>() {
		@Override
		public Currency createFromParcel(Parcel source) {
			return new Currency(source);
		}

		@Override
		public Currency[] newArray(int size) {
			return new Currency[size];
		}
	};
}
