/*
 * Binds one row_user layout and sends its clicks outward. A tap on the follow button goes to
 * followListener, which is the owning UserListAdapter, and switches the row to the spinner right
 * away. Any other tap on the row reports the user's uuid to userClickListener. setUser must be
 * called before clicks are handled, because both click paths read the stored user.
 */
package com.belberio.apps.karaokey.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.views.OnItemActionListener;
import com.belberio.apps.karaokey.views.OnUserSelectedListener;
import com.belberio.apps.yousing.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView titleView;
    TextView subtitleView;
    private BasicUser user;
    private OnItemActionListener userClickListener;
    private OnUserSelectedListener followListener;
    ProgressBar followProgress;
    RoundedImageView profileImage;
    private final View rootView;
    final View followButton;
    final ImageView followIcon;

    public UserListViewHolder(View itemView, OnItemActionListener userClickListener, OnUserSelectedListener followListener) {
        super(itemView);

        this.rootView = itemView;
        this.followButton = rootView.findViewById(R.id.row_user_follow);
        this.titleView = (TextView) rootView.findViewById(R.id.row_user_title);
        this.subtitleView = (TextView) rootView.findViewById(R.id.row_user_subtitle);
        this.followProgress = (ProgressBar) rootView.findViewById(R.id.row_user_follow_progress_bar);
        this.profileImage = (RoundedImageView) rootView.findViewById(R.id.row_user_profile_picture);
        this.followIcon = (ImageView) rootView.findViewById(R.id.row_user_follow_icon);
        this.userClickListener = userClickListener;
        this.followListener = followListener;

        // The row and its follow button both use this holder as listener. onClick tells them apart
        // by view id.
        this.rootView.setOnClickListener(this);
        this.followButton.setOnClickListener(this);

        // A fresh row starts in the idle state, with the icon shown and the spinner hidden.
        followProgress.setVisibility(View.GONE);
        followIcon.setVisibility(View.VISIBLE);
    }

    public void setUser(BasicUser user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.row_user_follow:
                // The spinner is shown at once, before the adapter's next bind. The adapter's
                // loading list keeps this state when the row is bound again.
                followListener.onUserSelected(user, profileImage);
                followProgress.setVisibility(View.VISIBLE);
                followIcon.setVisibility(View.GONE);
                break;
            default:
                // Passes false and the avatar view along with the uuid. The avatar can serve as a
                // shared element for a transition.
                userClickListener.onItemAction(user.getUuid(), false, profileImage);
                break;
        }
    }
}
