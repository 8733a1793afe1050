/*
 * Card showing an activity that links an owner to a target user. bind reads both users from a
 * UserCardItem and shows the relative time, both usernames and the owner's picture. Tapping the
 * owner area opens the profile of the target user kept from the last bind. The picture is loaded
 * with Picasso, with a placeholder when no URL is given.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.util.RelativeTime;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

/**
 * The view displaying user card informations
 */
class UserCardView extends CardView implements View.OnClickListener {

    /* Views */
    private TextView timerView;
    private TextView ownerNameView;
    private TextView targetUserNameView;
    private ImageView ownerImageView;

    /* Model */
    private BasicUser user;

    public UserCardView(Context context) {
        super(context);
        initView(context);
    }

    public void bind(UserCardItem userCardItem) {
        Preconditions.checkNotNull(userCardItem);

        BasicUser owner = userCardItem.getUser();
        user = userCardItem.getTargetUser();
        // Both users are required; a missing one fails here before any text is set, though the
        // target user has already been stored.
        Preconditions.checkNotNull(owner);
        Preconditions.checkNotNull(user);

        String time = RelativeTime.formatRelative(userCardItem.getTime(), getContext(), false);

        timerView.setText(time);
        ownerNameView.setText(owner.getUsername());
        targetUserNameView.setText(user.getUsername());
        loadProfileImage(ownerImageView, owner.getProfilePicture(), R.drawable.ic_default_user);
    }

    //region ############################ INTERFACE ####################################
    @Override
    public void onClick(View view) {
        // Clicks before the first bind are ignored, since no target user is stored yet.
        if (user != null)
            UserProfileActivity.start(getContext(), user.getUuid());
    }
    //endregion

    private void initView(Context context) {
        final Resources resources = getResources();

        setCardBackgroundColor(Color.WHITE);
        setRadius(resources.getDimension(R.dimen.btn_corner_radius));

        View view = inflate(context, R.layout.view_user_activity_user_card, this);
        bindViews(view);

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_timer);
        // The timer icon takes the timer text's current colour, and its bounds are set by hand
        // because setCompoundDrawables, unlike the WithIntrinsicBounds variant, does not size the
        // drawable.
        drawable.setColorFilter(timerView.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        timerView.setCompoundDrawables(drawable, null, null, null);
    }

    private void bindViews(View view) {
        timerView = (TextView) view.findViewById(R.id.view_user_activity_user_card_timer);

        ownerNameView = (TextView) view.findViewById(R.id.view_user_activity_user_card_owner_username);
        ownerImageView = (ImageView) view.findViewById(R.id.view_user_activity_user_card_owner_image);

        view.findViewById(R.id.view_user_activity_user_card_owner_layout).setOnClickListener(this);
        targetUserNameView = (TextView) view.findViewById(R.id.view_user_activity_user_card_targeted_user_username);
    }

    private void loadProfileImage(final ImageView imageView, @Nullable String imageUrl, @DrawableRes int placeholderId) {
        Preconditions.checkNotNull(imageView);

        // With a URL, the image is center-cropped to the view's size and the placeholder shows
        // while it loads. Without one, any pending request for this view is cancelled first so
        // that a late load cannot overwrite the placeholder when the card is reused.
        if (imageUrl != null) {
            Picasso.with(getContext())
                    .load(imageUrl)
                    .centerCrop()
                    .fit()
                    .placeholder(placeholderId)
                    .into(imageView);
        } else {
            Picasso.with(getContext()).cancelRequest(imageView);
            imageView.setImageResource(placeholderId);
        }
    }

}
