/*
 * Cover for a plain karaoke track: it plays the track preview, takes its title and image from the
 * same Karaoke, and carries that Karaoke through parcelling.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.karaokey.models.Karaoke;

public class KaraokeCover extends Cover {

	private final Karaoke karaoke;

	KaraokeCover(Karaoke karaoke) {
		super(karaoke.getTrackPreview(), karaoke.getTitle(), karaoke.getCover());
		this.karaoke = karaoke;
	}

	public String getKaraokeUuid() {
		return karaoke.getUuid();
	}

	public Karaoke getKaraoke() {
		return karaoke;
	}

	@Override
	public String getCacheKey() {
		// Keyed by the karaoke uuid alone, for example k:abc.
		return "k:" + karaoke.getUuid();
	}

	////////////////////////////////////////////////////////////////////////////////
	// Override                                                                   //
	// Android BS                                                                 //
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields come first, then the karaoke; the Parcel constructor must read them in the
		// same order.
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.karaoke, 0);
	}

	protected KaraokeCover(Parcel in) {
		super(in);
		this.karaoke = in.readParcelable(Karaoke.class.getClassLoader());
	}

	public static final Parcelable.Creator<KaraokeCover> CREATOR = new KaraokeCoverCreator();
}
