/*
 * Lists users with a follow control, below a header row that shows how many users there are.
 * Position 0 is always the header and user i sits at position i + 1, so row notifications here use
 * i + 1. A follow tap goes from UserViewHolder to onUserSelected, which marks the user's uuid as
 * pending and passes the call on. The caller later clears that mark through setPendingState or
 * updateFollowState, and while a uuid is pending each bind shows a progress bar in place of the
 * follow icon.
 */
package com.belberio.apps.karaokey.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.views.FindFriendsHeaderView;
import com.belberio.apps.karaokey.views.OnItemActionListener;
import com.belberio.apps.karaokey.views.OnUserSelectedListener;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UserFollowAdapter extends RecyclerView.Adapter<BaseViewHolder> implements OnUserSelectedListener {

    protected final int followColor;
    protected final int followActivatedColor;
    protected Context context;
    private final List<BasicUser> users;
    private final OnItemActionListener userListener;
    private final OnUserSelectedListener followListener;
    /**
     * Uuids of users whose follow request is in progress. They are kept across setUsers because
     * they are matched by uuid.
     */
    private final List<String> pendingUuids;

    public UserFollowAdapter(Context context, OnItemActionListener userListener, OnUserSelectedListener followListener) {
        this.context = context;
        followColor = ContextCompat.getColor(context, R.color.follow_bt);
        followActivatedColor = ContextCompat.getColor(context, R.color.follow_bt_activated);
        this.users = new ArrayList<>();
        this.userListener = userListener;
        this.followListener = followListener;
        pendingUuids = new ArrayList<>();
    }

    /**
     * Replaces the shown users with a copy of the given list, which must not be null because
     * addAll is called on it.
     */
    public void setUsers(List<BasicUser> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * Finds the first user with this uuid, puts the object returned by setFollowing in its place,
     * clears the pending mark and rebinds that row. An unknown uuid does nothing.
     */
    public void updateFollowState(String userUuid, boolean follow) {
        int size = users.size();
        for (int i = 0; i < size; i++) {
            BasicUser user = users.get(i);
            String uuid = user.getUuid();
            if (uuid.equals(userUuid)) {
                BasicUser followedUser = user.setFollowing(follow);
                pendingUuids.remove(uuid);
                // The new user is inserted at i ahead of the old entry, which remove then deletes
                // by object.
                users.add(i, followedUser);
                users.remove(user);
                // Example: the user at index 2 is shown at position 3.
                notifyItemChanged(i + 1);
                return;
            }
        }
    }

     public void setPendingState(String userUuid, boolean pending) {
        // Does nothing when the uuid is already in the requested state, for example pending true
        // for a uuid already in pendingUuids.
        if ((pending && pendingUuids.contains(userUuid)) ||
                (!pending && !pendingUuids.contains(userUuid))) {
            return;
        }
        int size = users.size();
        for (int i = 0; i < size; i++) {
            BasicUser user = users.get(i);
            // Only uuids of users in the list get marked, so an unknown uuid changes nothing.
            if (user.getUuid().equals(userUuid)) {
                if (pending) {
                    pendingUuids.add(userUuid);
                } else {
                    pendingUuids.remove(userUuid);
                }
                notifyItemChanged(i + 1);
                return;
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case 0:
                viewHolder = createHeaderViewHolder(parent);
                break;
            case 1:
                viewHolder = createUserViewHolder(parent);
                break;
            default:
                // Only types 0 and 1 exist; any other type fails at once.
                throw new RuntimeException("There is no type that matches the type " +
                        viewType + " + make sure your using types correctly.");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The header takes position 0, so users are shifted by one
        if (position == 0) {
            bindHeaderViewHolder((UserHeaderViewHolder) holder);
        } else {
            bindUserViewHolder((UserViewHolder) holder, position - 1);
        }
    }

    @Override
    public void onUserSelected(BasicUser user, View pictureView) {
        String uuid = user.getUuid();
        // The check keeps each uuid listed once, even after repeated taps.
        if (!pendingUuids.contains(uuid)) {
            pendingUuids.add(uuid);
        }
        // After this call returns, the holder switches its own row to the progress bar.
        followListener.onUserSelected(user, pictureView);
    }

    private void bindHeaderViewHolder(UserHeaderViewHolder holder) {
        // The count leaves out the header row.
        holder.setPeopleCount(users.size());
    }

    private void bindUserViewHolder(UserViewHolder holder, int position) {
        BasicUser user = users.get(position);
        String profilePictureUrl = user.getProfilePicture();

        holder.setUser(user);

        holder.titleView.setText(user.getUsername());
        holder.followIcon.setImageResource(user.isFollowed() ? R.drawable.ic_btn_followed_24dp : R.drawable.ic_btn_follow_24dp);
        holder.followIcon.setColorFilter(user.isFollowed() ? followActivatedColor : followColor, PorterDuff.Mode.SRC_ATOP);
        holder.progressBar.getIndeterminateDrawable().setColorFilter(
                followActivatedColor, PorterDuff.Mode.SRC_IN);

        // A null url cancels any load still aimed at this recycled view, so an earlier user's
        // picture cannot arrive in it, and then shows the default picture.
        if (profilePictureUrl != null) {
            Picasso.with(context)
                    .load(profilePictureUrl)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_user)
                    .error(R.drawable.ic_default_user)
                    .into(holder.pictureView);
        } else {
            Picasso.with(context).cancelRequest(holder.pictureView);
            holder.pictureView.setImageResource(R.drawable.ic_default_user);
        }

        // A pending follow request shows the progress bar instead of the follow icon
        if (pendingUuids.contains(user.getUuid())) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.followIcon.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.followIcon.setVisibility(View.VISIBLE);
        }
    }

    private UserHeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        FindFriendsHeaderView headerView = new FindFriendsHeaderView(parent.getContext());
        return new UserHeaderViewHolder(headerView);
    }

    private UserViewHolder createUserViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_user, parent, false);
        return new UserViewHolder(view, userListener, this);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 is a user row.
        return (position == 0) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One is added for the header, so an empty list still shows the header with a count of 0.
        return users.size() + 1;
    }
}
