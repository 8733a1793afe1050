/*
 * Shared base for handlers whose screen shows user content. It fills the activity's content
 * container with the view_user_content layout and keeps its views. It binds up to two owners, a
 * description, a view count and a sing button. Clicking an owner opens that user's profile, and
 * the sing button goes to the subclass's onSingClicked().
 */
package com.belberio.apps.karaokey.v2.cover;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

abstract class CoverUserContentHandler extends CoverPlayerHandler implements View.OnClickListener {

	/**
	 * Because inflate is given a non-null root, it returns that root, the activity's content
	 * container, so the lookups below search the whole container.
	 */
	protected final View contentView;

	protected final Button singButton;

	protected final TextView descriptionView;
	protected final TextView viewCountView;

	protected final TextView leftOwnerName;
	protected final ImageView leftOwnerImage;
	protected final View leftOwnerContainer;
	protected final TextView rightOwnerName;
	protected final ImageView rightOwnerImage;
	protected final View rightOwnerContainer;
	protected final LinearLayout ownersContainer;

	/**
	 * Set by bindLeftOwner and bindRightOwner and read on click. An owner container gets its click
	 * listener only when its owner is bound, so a click on it always finds that owner set.
	 */
	protected BasicUser leftOwner;
	protected BasicUser rightOwner;

	CoverUserContentHandler(CoverPlayerActivity activity) {
		super(activity);
		contentView = LayoutInflater.from(activity)
									.inflate(R.layout.view_user_content, activity.contentContainer);

		singButton =
				(Button) contentView.findViewById(R.id.view_user_content_btn_sing);

		descriptionView =
				(TextView) contentView.findViewById(R.id.view_user_content_description);
		viewCountView =
				(TextView) contentView.findViewById(R.id.view_user_content_number_of_views);

		leftOwnerName =
				(TextView) contentView.findViewById(R.id.view_user_content_user_name_left);
		leftOwnerImage =
				(ImageView) contentView.findViewById(R.id.view_user_content_user_image_left);
		leftOwnerContainer =
				contentView.findViewById(R.id.view_user_content_owner_left_container);
		rightOwnerName =
				(TextView) contentView.findViewById(R.id.view_user_content_user_name_right);
		rightOwnerImage =
				(ImageView) contentView.findViewById(R.id.view_user_content_user_image_right);
		rightOwnerContainer =
				contentView.findViewById(R.id.view_user_content_owner_right_container);
		ownersContainer =
				(LinearLayout) contentView.findViewById(R.id.view_user_content_owners_container);

		// Owner containers are not wired here; bindOwner() wires each one when its owner is set.
		singButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_user_content_owner_left_container:
				openProfile(leftOwner);
				break;
			case R.id.view_user_content_owner_right_container:
				openProfile(rightOwner);
				break;
			case R.id.view_user_content_btn_sing:
				onSingClicked(v);
				break;
			default:
				// Only the two owner containers and the sing button are expected; any other view
				// id throws.
				throw new IllegalArgumentException(
						"Unsupported view clicked. Found: " + v);
		}
	}

	protected void applyColor(int color) {
		// Tints the sing button's background and passes the same color to the activity as its
		// accent.
		singButton.getBackground()
				  .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		activity.setAccentColor(color);
	}

	protected void bindLeftOwner(BasicUser owner) {
		leftOwner = owner;
		bindOwner(leftOwner, leftOwnerName, leftOwnerImage, leftOwnerContainer);
	}

	protected void bindRightOwner(BasicUser owner) {
		rightOwner = owner;
		bindOwner(rightOwner, rightOwnerName, rightOwnerImage, rightOwnerContainer);
	}

	protected void showDescription(Proposal proposal) {
		String description = proposal.getDescription();

		// TextUtils.isEmpty is true for both null and empty text, and either one hides the view
		// with GONE.
		if (TextUtils.isEmpty(description)) {
			descriptionView.setVisibility(View.GONE);
		} else {
			descriptionView.setVisibility(View.VISIBLE);
			descriptionView.setText(description);
		}
	}

	protected void showViewCount(int viewCount) {
		// viewCount both picks the plural form and fills in the number, so counts of 1 and 5 can
		// select different strings.
		String pluralViewCount = activity.getResources()
										 .getQuantityString(R.plurals.x_views,
															viewCount,
															viewCount);
		viewCountView.setText(pluralViewCount);
	}

	private void bindOwner(BasicUser owner, TextView name, ImageView image, View container) {
		container.setOnClickListener(this);
		name.setText(owner.getUsername());
		// Picasso fits and centre-crops the picture into the image view and shows the default user
		// icon until it has loaded.
		Picasso.with(activity)
		  .load(owner.getProfilePicture())
		  .centerCrop()
		  .fit()
		  .placeholder(R.drawable.ic_default_user)
		  .into(image);
	}

	private void openProfile(BasicUser user) {
		// Only the user's uuid is passed to the profile screen.
		UserProfileActivity.start(activity, user.getUuid());
	}

	protected abstract void onSingClicked(View v);

}
