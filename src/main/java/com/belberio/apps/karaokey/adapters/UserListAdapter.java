/*
 * Shows a list of users with avatar, name, record count and a follow toggle. It also tracks which
 * users have a follow request in progress. A follow tap in UserListViewHolder reaches
 * onUserSelected here, which marks the uuid as loading and passes the event to followListener. The
 * caller later reports the result through updateFollowState, setFollowed or removeUser. Each of
 * these edits the users and followingUuids lists and notifies the changed row. bindHolder shows a
 * spinner instead of the follow icon for every uuid still in followingUuids.
 */
package com.belberio.apps.karaokey.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.views.OnItemActionListener;
import com.belberio.apps.karaokey.views.OnUserSelectedListener;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListViewHolder> implements OnUserSelectedListener {

    private final List<BasicUser> users;
    /**
     * Uuids whose follow action is in flight. A uuid is added at most once, because onUserSelected
     * and setFollowed check contains() before adding.
     */
    private final List<String> followingUuids;
    /**
     * Read from preferences once, at construction. Later changes to the stored user are not seen
     * by this adapter.
     */
    private final String currentUserUuid;
    protected final Context context;
    private final OnItemActionListener userClickListener;
    private final OnUserSelectedListener followListener;
    protected int placeholderRes;
    protected final int followColor;
    protected final int followActiveColor;

    public UserListAdapter(Context context, int placeholderRes, OnItemActionListener userClickListener, OnUserSelectedListener followListener) {
        this.context = context;
        this.currentUserUuid = UserPrefs.getUserUuid(context);
        this.followColor = android.support.v4.content.ContextCompat.getColor(context, R.color.follow_bt);
        this.followActiveColor = android.support.v4.content.ContextCompat.getColor(context, R.color.follow_bt_activated);
        this.userClickListener = userClickListener;
        this.followListener = followListener;
        this.users = new ArrayList<>();
        this.followingUuids = new ArrayList<>();
        this.placeholderRes = placeholderRes;
    }


    @Override
    public UserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public UserListViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user, parent, false);
        return new UserListViewHolder(view, userClickListener, this);
    }

    @Override
    public void onBindViewHolder(UserListViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(UserListViewHolder holder, int position) {
        BasicUser user = users.get(position);

        final int nbRecords = user.getNbRecords();
        final String uuid = user.getUuid();
        final String profilePictureUrl = user.getProfilePicture();

        holder.setUser(user);

        holder.titleView.setText(user.getUsername());
        // Uses the plural resource with nbRecords both to pick the plural form and as the format
        // argument. A count of 1 and a count of 5 can therefore read differently.
        holder.subtitleView.setText(context.getResources().getQuantityString(R.plurals.number_of_records, nbRecords, nbRecords));

        //Follow button
        //If it's current user : hide the button
        // else : set icon / colors
        if(uuid.equals(currentUserUuid)) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);

            //Set follow icon
            //Apply color on it
            int icon = user.isFollowed() ? R.drawable.ic_btn_followed_24dp : R.drawable.ic_btn_follow_24dp;
            holder.followIcon.setImageResource(icon);

            // A followed user gets followColor and a not-followed user gets followActiveColor, so
            // the active colour marks the call to action. The spinner is always tinted with the
            // active colour.
            int colorFilter = (user.isFollowed()) ? followColor : followActiveColor;
            holder.followIcon.setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);
            holder.followProgress.getIndeterminateDrawable().setColorFilter(followActiveColor, PorterDuff.Mode.SRC_IN);
        }

        //Profile picture
        if (profilePictureUrl != null) {
            // The placeholder is used both while loading and on error, so a failed load still
            // shows the default avatar.
            Picasso.with(context).load(profilePictureUrl).fit().centerCrop().placeholder(placeholderRes).error(placeholderRes).into(holder.profileImage);
        } else {
            // A recycled holder may still have a load pending from an earlier user. Cancelling it
            // stops that image from arriving later on top of the placeholder.
            Picasso.with(context).cancelRequest(holder.profileImage);
            holder.profileImage.setImageResource(placeholderRes);
        }

        //Check if it's loading or not
        if (followingUuids.contains(uuid)) {
            holder.followProgress.setVisibility(View.VISIBLE);
            holder.followIcon.setVisibility(View.GONE);
        } else {
            holder.followProgress.setVisibility(View.GONE);
            holder.followIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserSelected(BasicUser user, View sharedElement) {

        String uuid = user.getUuid();
        if(!followingUuids.contains(uuid)) {
            followingUuids.add(uuid);
        }
        followListener.onUserSelected(user, sharedElement);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Puts the object returned by setFollowing at index i, then removes the old object. The new
     * user ends up at the index the old one held. Clearing the loading mark makes the next bind
     * show the icon again.
     */
    public void updateFollowState(String clickedItem, boolean isFollowed) {
        final int nb = users.size();
        for (int i = 0; i < nb; i++) {
            BasicUser user = users.get(i);
            String uuid = user.getUuid();

            if (uuid.equals(clickedItem)) {
                BasicUser newUser = user.setFollowing(isFollowed);
                users.add(i, newUser);
                users.remove(user);

                followingUuids.remove(uuid);

                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Only the first user with a matching uuid is removed. If no user matches, nothing changes and
     * nothing is notified.
     */
    public void removeUser(String userUuid) {
        final int nb = users.size();
        for (int i = 0; i < nb; i++) {
            BasicUser user = users.get(i);
            String uuid = user.getUuid();

            if (uuid.equals(userUuid)) {
                users.remove(user);

                followingUuids.remove(uuid);

                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Marks or clears the loading state for a uuid without changing the user's followed flag. It
     * returns early when the state already matches. Nothing changes either if no user in the list
     * has that uuid.
     */
    public void setFollowed(String userUuid, boolean followed) {
        if ((followed && followingUuids.contains(userUuid)) || (!followed && !followingUuids.contains(userUuid))) {
            return;
        }
        final int nb = users.size();
        for (int i = 0; i < nb; i++) {
            if (users.get(i).getUuid().equals(userUuid)) {
                if (followed) {
                    followingUuids.add(userUuid);
                } else {
                    followingUuids.remove(userUuid);
                }
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Clears every loading mark together with the users, because the marks refer to rows that are
     * being replaced.
     */
    public void setUsers(List<BasicUser> users) {
        this.followingUuids.clear();
        this.users.clear();
        this.users.addAll(users);

        notifyDataSetChanged();
    }
}
