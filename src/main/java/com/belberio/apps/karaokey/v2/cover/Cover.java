package com.belberio.apps.karaokey.v2.cover;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Something the cover player can play: the media url, the title and the artwork url shown with it.
 * Subclasses give the key that tells one cover from another.
 */
public abstract class Cover implements Parcelable {

	private final String url;
	private final String title;
	private final String coverArtUrl;

	protected Cover(String url, String title, String coverArtUrl) {
		this.url = url;
		this.title = title;
		this.coverArtUrl = coverArtUrl;
	}

	protected Cover(Parcel in) {
		this.url = in.readString();
		this.title = in.readString();
		this.coverArtUrl = in.readString();
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getCoverArtUrl() {
		return coverArtUrl;
	}

	/**
	 * Identifies the cover; two covers of the same content have the same id.
	 */
	public String getId() {
		return getCacheKey();
	}

	public abstract String getCacheKey();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(title);
		dest.writeString(coverArtUrl);
	}
}
