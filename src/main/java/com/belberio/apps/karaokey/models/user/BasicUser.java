/*
 * Holds a user's public profile: ids, profile picture, counters, follow and VIP flags, currencies
 * and owned items. Every field but the currency list is final, and each change goes through a copy
 * method that builds a new BasicUser with one or a few values replaced, leaving the receiver as it
 * was. New instances come from UserBuilder, which requires only a uuid and username, or from a
 * Parcel. The copy methods pass the same currency list and owned-item object along rather than
 * duplicating them.
 */
package com.belberio.apps.karaokey.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class BasicUser implements Parcelable {

	protected final String mUuid;
	protected final String mUsername;

	protected final String mProfilePicture;

	protected final int mNbFollowers;
	protected final int mNbFollowings;
	protected final int mNbRecords;
	protected final int mNbOpenCalls;
	protected final int mNbFavorites;
	protected final int mNbinvitations;
	protected final boolean mFollowed;
	protected final boolean mIsVip;

	protected List<Currency> mCurrencies;
	protected final UserOwnedItem mOwnedItem;

	/**
	 * Package-private, so code outside this package gets instances only through UserBuilder, a
	 * Parcel or the copy methods. No argument is checked here; the null checks on uuid and
	 * username live in UserBuilder.build.
	 */
	BasicUser(String uuid, String username,
			  String profilePicture,
			int nbFollowers, int nbFollowings,
			int nbRecords, int nbOpenCalls, int nbFavorites, int nbinvitations,
			boolean followed, boolean isVip,
			List<Currency> currencies, UserOwnedItem ownedItem) {
		mUuid = uuid;
		mUsername = username;
		mProfilePicture = profilePicture;
		mNbFollowers = nbFollowers;
		mNbFollowings = nbFollowings;
		mNbRecords = nbRecords;
		mFollowed = followed;
		mCurrencies = currencies;
		mOwnedItem = ownedItem;
		mNbOpenCalls = nbOpenCalls;
		mNbFavorites = nbFavorites;
		mNbinvitations = nbinvitations;
		mIsVip = isVip;
	}

	public String getUuid() {
		return mUuid;
	}

	public String getUsername() {
		return mUsername;
	}

	public String getProfilePicture() {
		return mProfilePicture;
	}

	public int getNbFollowers() {
		return mNbFollowers;
	}

	public int getNbFollowings() {
		return mNbFollowings;
	}

	public int getNbRecords() {
		return mNbRecords;
	}


	public int getNbOpenCalls() {
		return mNbOpenCalls;
	}

	public int getNbFavorites() {
		return mNbFavorites;
	}

	public int getNbinvitations() {
		return mNbinvitations;
	}

	public boolean isFollowed() {
		return mFollowed;
	}

	public boolean isVip() {
		return mIsVip;
	}

	public List<Currency> getCurrencies() {
		return mCurrencies;
	}

	public UserOwnedItem getOwnedItem() {
		return mOwnedItem;
	}

	/**
	 * Create new instance with given following status.
	 *
	 * @param following if user is followed by account.
	 * @return new Instance of this user.
	 */
	public BasicUser setFollowing(boolean following) {
		// Only the followed flag changes; every counter, including the follower count, is carried
		// over untouched.
		return new BasicUser(mUuid, mUsername, mProfilePicture, mNbFollowers, mNbFollowings, mNbRecords, mNbOpenCalls, mNbFavorites, mNbinvitations,
							 following, mIsVip, mCurrencies, mOwnedItem);
	}

	/**
	 * Create new instance with given following status, vip status, profile picture and counters.
	 *
	 * @param following if user is followed by account.
	 * @return new Instance of this user.
	 */
	public BasicUser setFollowing(boolean following, boolean vip, String profilePicture, int nbOpenCalls, int nbRecords) {
		// Replaces the followed and VIP flags, the profile picture, and the open-call and record
		// counts in one copy; its argument order nbOpenCalls, nbRecords is the reverse of the
		// constructor's, and each value is passed to its matching slot.
		return new BasicUser(mUuid, mUsername, profilePicture, mNbFollowers, mNbFollowings, nbRecords, nbOpenCalls, mNbFavorites, mNbinvitations,
							 following, vip, mCurrencies, mOwnedItem);
	}


	/**
	 * Create new instance of user with one more following.
	 *
	 * @return New instance of user with following (+1).
	 */
	public BasicUser addFollowing() {
		// Increments the followings count, not the followers count; the followed flag is kept as
		// is.
		return new BasicUser(mUuid, mUsername, mProfilePicture, mNbFollowers, mNbFollowings + 1, mNbRecords, mNbOpenCalls, mNbFavorites, mNbinvitations,
							 mFollowed, mIsVip, mCurrencies, mOwnedItem);
	}

	/**
	 * Create new instance of user with vip status.
	 *
	 * @return New instance of user.
	 */
	public BasicUser setVip(boolean vip) {
		return new BasicUser(mUuid, mUsername, mProfilePicture, mNbFollowers, mNbFollowings, mNbRecords, mNbOpenCalls, mNbFavorites, mNbinvitations,
							 mFollowed, vip, mCurrencies, mOwnedItem);
	}

	/**
	 * Create new instance of user with one less following, never going below zero.
	 *
	 * @return New instance of user with following (-1).
	 */
	public BasicUser removeFollowing() {
		// Decrements the followings count only when it is positive, so 3 becomes 2 while 0 stays
		// 0.
		return new BasicUser(mUuid, mUsername, mProfilePicture, mNbFollowers, mNbFollowings > 0 ? mNbFollowings - 1 : mNbFollowings, mNbRecords, mNbOpenCalls, mNbFavorites, mNbinvitations,
							 mFollowed, mIsVip, mCurrencies, mOwnedItem);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mUuid);
		dest.writeString(this.mUsername);
		dest.writeString(this.mProfilePicture);
		dest.writeInt(this.mNbFollowers);
		// The record count is written before the followings count, unlike the field declarations;
		// the Parcel constructor reads them in this same order, so the two must be changed
		// together.
		dest.writeInt(this.mNbRecords);
		dest.writeInt(this.mNbFollowings);
		dest.writeInt(this.mNbOpenCalls);
		dest.writeInt(this.mNbFavorites);
		dest.writeInt(this.mNbinvitations);
		dest.writeByte(this.mFollowed ? (byte) 1 : (byte) 0);
		dest.writeByte(this.mIsVip ? (byte) 1 : (byte) 0);
		// writeTypedList writes the list size and then each Currency, and createTypedArrayList in
		// the Parcel constructor builds a new ArrayList from them, so an unparcelled user does not
		// share the sender's list.
		dest.writeTypedList(this.mCurrencies);
		dest.writeParcelable(this.mOwnedItem, 0);
	}

	protected BasicUser(Parcel in) {
		this.mUuid = in.readString();
		this.mUsername = in.readString();
		this.mProfilePicture = in.readString();
		this.mNbFollowers = in.readInt();
		this.mNbRecords = in.readInt();
		this.mNbFollowings = in.readInt();
		this.mNbOpenCalls = in.readInt();
		this.mNbFavorites = in.readInt();
		this.mNbinvitations = in.readInt();
		this.mFollowed = in.readByte() != 0;
		this.mIsVip = in.readByte() != 0;
		this.mCurrencies = in.createTypedArrayList(Currency.CREATOR);
		this.mOwnedItem = in.readParcelable(UserOwnedItem.class.getClassLoader());
	}

	public static final Parcelable.Creator<BasicUser> CREATOR = new Parcelable.Creator<BasicUser>() {
		@Override
		public BasicUser createFromParcel(Parcel source) {
			return new BasicUser(source);
		}

		@Override
		public BasicUser[] newArray(int size) {
			return new BasicUser[size];
		}
	};

	/**
	 * Collects optional fields with defaults of zero counts, false flags, a null picture and owned
	 * item, and an empty currency list; each setter returns the builder for chaining, and build
	 * takes the two required ids.
	 */
	public static class UserBuilder {

		private String mProfilePicture = null;
		private int mNbFollowers = 0;
		private int mNbFollowings = 0;
		private int mNbRecords = 0;
		private int mNbOpencalls = 0;
		private int mNbFavorites = 0;
		private int mNbInvitations = 0;
		private boolean mFollowed;
		private boolean mIsVip;
		/**
		 * One list per builder, so users built without calling currencies get an empty non-null
		 * list, though users built by the same builder share it.
		 */
		private List<Currency> mCurrencies = new ArrayList<>();
		private UserOwnedItem mOwnedItem = null;

		public UserBuilder() {
		}

		public UserBuilder profilePicture(String profilePicture) {
			mProfilePicture = profilePicture;
			return this;
		}

		public UserBuilder nbFollowers(int nbFollowers) {
			mNbFollowers = nbFollowers;
			return this;
		}

		public UserBuilder nbFollowings(int nbFollowings) {
			mNbFollowings = nbFollowings;
			return this;
		}

		public UserBuilder nbRecords(int nbRecords) {
			mNbRecords = nbRecords;
			return this;
		}

		public UserBuilder nbOpencalls(int nbOpencalls) {
			mNbOpencalls = nbOpencalls;
			return this;
		}

		public UserBuilder nbFavorites(int nbFavorites) {
			mNbFavorites = nbFavorites;
			return this;
		}

		public UserBuilder nbInvitations(int nbInvitations) {
			mNbInvitations = nbInvitations;
			return this;
		}

		public UserBuilder followed(boolean followed) {
			mFollowed = followed;
			return this;
		}

		public UserBuilder currencies(List<Currency> currencies) {
			mCurrencies = currencies;
			return this;
		}

		public UserBuilder ownedItems(UserOwnedItem ownedItem) {
			mOwnedItem = ownedItem;
			return this;
		}

		public UserBuilder vip(boolean vip) {
			mIsVip = vip;
			return this;
		}

		public BasicUser build(String uuid, String username) {
			// uuid and username are the only values checked; a null passed to profilePicture,
			// currencies or ownedItems goes through unchanged.
			Preconditions.checkNotNull(uuid);
			Preconditions.checkNotNull(username);
			return new BasicUser(uuid, username, mProfilePicture, mNbFollowers, mNbFollowings, mNbRecords, mNbOpencalls, mNbFavorites, mNbInvitations,
								 mFollowed, mIsVip, mCurrencies, mOwnedItem);
		}
	}
}
