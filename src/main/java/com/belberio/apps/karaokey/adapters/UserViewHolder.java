/*
 * Holds one user row and routes its taps. A tap on the follow control reports the user to the
 * follow listener and switches the row to its progress bar at once. A tap anywhere else on the row
 * goes to the unfollow listener with the user's uuid. Both paths use the user set by setUser
 * during bind.
 */
package com.belberio.apps.karaokey.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.views.OnItemActionListener;
import com.belberio.apps.karaokey.views.OnUserSelectedListener;
import com.belberio.apps.yousing.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserViewHolder extends BaseViewHolder implements View.OnClickListener {

    TextView titleView;
    RoundedImageView pictureView;
    final ImageView followIcon;
    ProgressBar progressBar;
    private BasicUser user;
    private final View rootView;
    private TextView subtitleView;
    private OnItemActionListener unfollowListener;
    private OnUserSelectedListener followListener;

    protected UserViewHolder(View rootView, OnItemActionListener unfollowListener, OnUserSelectedListener followListener) {
        super(rootView);
        this.rootView = rootView;
        titleView = (TextView) rootView.findViewById(R.id.row_user_title);
        subtitleView = (TextView) rootView.findViewById(R.id.row_user_subtitle);
        // The subtitle stays hidden in every row.
        subtitleView.setVisibility(View.GONE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.row_user_follow_progress_bar);
        pictureView = (RoundedImageView) rootView.findViewById(R.id.row_user_profile_picture);
        followIcon = (ImageView) rootView.findViewById(R.id.row_user_follow_icon);
        this.unfollowListener = unfollowListener;
        this.followListener = followListener;
        rootView.setOnClickListener(this);
        rootView.findViewById(R.id.row_user_follow).setOnClickListener(this);
        // Rows start out showing the follow icon, and binding switches to the progress bar for
        // pending users.
        progressBar.setVisibility(View.GONE);
        followIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.row_user_follow:
                followListener.onUserSelected(user, pictureView);
                // The switch happens before any rebind, so the tap shows feedback at once, and the
                // adapter's pending set keeps the progress bar on later binds.
                progressBar.setVisibility(View.VISIBLE);
                followIcon.setVisibility(View.GONE);
                break;
            default:
                unfollowListener.onItemAction(user.getUuid(), false, pictureView);
                break;
        }
    }

    /**
     * Must be called on every bind, because both click paths read this user.
     */
    protected void setUser(BasicUser user) {
        this.user = user;
    }
}
