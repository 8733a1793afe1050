/*
 * Feeds a RecyclerView with two fixed header rows followed by one row per comment. Position 0 is
 * the group header, position 1 is the comment header with its button, count and progress bar, and
 * positions from 2 on map to comments at index position minus 2. bind supplies the proposal, group
 * and user that the headers read, setComments and addComment change the adapter's own copy of the
 * list, and setLoading toggles the header's progress state. Each change calls a notify method so
 * the RecyclerView rebinds the affected rows.
 */
package com.belberio.apps.karaokey.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.apps.karaokey.models.Comment;
import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for image loading and color lookup while binding; view inflation uses the parent's
     * context instead.
     */
    private Context context;
    private List<Comment> comments;
    private Proposal proposal;
    private Group group;
    private BasicUser user;
    /**
     * When true, the comment header shows its progress bar in place of the comment button.
     */
    private boolean loading;

    private final com.belberio.apps.karaokey.viewholders.CommentHeaderListener headerListener;
    private final com.belberio.apps.karaokey.viewholders.UserPictureClickListener commentListener;

    public CommentsAdapter(Context context, com.belberio.apps.karaokey.viewholders.CommentHeaderListener headerListener, com.belberio.apps.karaokey.viewholders.UserPictureClickListener commentListener) {
        this(context, null, headerListener, commentListener);
    }

    /**
     * The given list is copied into a new ArrayList, so later changes to the caller's list do not
     * reach the adapter; null yields an empty list.
     */
    public CommentsAdapter(Context context, List<Comment> comments, com.belberio.apps.karaokey.viewholders.CommentHeaderListener headerListener, com.belberio.apps.karaokey.viewholders.UserPictureClickListener commentListener) {
        this.context = context;
        this.comments = new ArrayList<>();
        if (comments != null) {
            this.comments.addAll(comments);
        }

        this.headerListener = headerListener;
        this.commentListener = commentListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        Context context = parent.getContext();
        // viewType comes from getItemViewType, which returns only 0, 1 or 2; the default branch
        // throws for any other value.
        switch (viewType) {
            case 0:
                View headerView = LayoutInflater.from(context).inflate(R.layout.header_group_activity, parent, false);
                holder = new com.belberio.apps.karaokey.viewholders.GroupHeaderViewHolder(headerView);
                break;
            case 1:
                View commentHeaderView = LayoutInflater.from(context).inflate(R.layout.comment_header, parent, false);
                // Listeners are attached once per holder here, not on every bind.
                holder = new com.belberio.apps.karaokey.viewholders.CommentHeaderViewHolder(commentHeaderView, headerListener);
                break;
            case 2:
                View commentView = LayoutInflater.from(context).inflate(R.layout.row_comment, parent, false);
                holder = new com.belberio.apps.karaokey.viewholders.CommentViewHolder(commentView, commentListener);
                break;
            default:
                throw new IllegalArgumentException("ViewType no supported : " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof com.belberio.apps.karaokey.viewholders.CommentViewHolder) {
            com.belberio.apps.karaokey.viewholders.CommentViewHolder commentViewHolder = (com.belberio.apps.karaokey.viewholders.CommentViewHolder) holder;
            // Comment rows start after the two headers: with three comments getItemCount is 5, and
            // position 4 reads comments.get(2).
            Comment comment = comments.get(position - 2);
            BasicUser owner = comment.getOwner();
            commentViewHolder.setUser(owner);
            commentViewHolder.userName.setText(owner.getUsername());
            commentViewHolder.content.setText(comment.getComment());
            Picasso.with(context)
                    .load(owner.getProfilePicture())
                    .placeholder(R.drawable.ic_default_user)
                    .fit()
                    .centerCrop()
                    .into(commentViewHolder.picture);

        } else if (holder instanceof com.belberio.apps.karaokey.viewholders.CommentHeaderViewHolder) {
            // Commenting is offered when a group is set or the proposal's group size is 1;
            // otherwise the button and count are hidden with INVISIBLE, which keeps their space.
            // When group is null, proposal must already be set through bind, since getGroupSize is
            // then called on it.
            com.belberio.apps.karaokey.viewholders.CommentHeaderViewHolder commentHeader = (com.belberio.apps.karaokey.viewholders.CommentHeaderViewHolder) holder;

            // Set proposal attributes
            if (group == null && proposal.getGroupSize() != 1 ){
                // Disable comment
                commentHeader.commentButton.setVisibility(View.INVISIBLE);
                commentHeader.commentCountText.setVisibility(View.INVISIBLE);
            } else {

                // The count is refreshed only when the button is shown, and it is taken from the
                // full size of the comment list.
                commentHeader.commentButton.setVisibility(View.VISIBLE);
                commentHeader.commentCountText.setVisibility(View.VISIBLE);
                commentHeader.setCommentCount(comments.size());
            }

            // Progressbar
            commentHeader.progressBar.getIndeterminateDrawable()
                    .setColorFilter(ContextCompat.getColor(context, R.color.primary),
                            PorterDuff.Mode.SRC_ATOP);
            // This runs after the group check, so it must not show a button that the check
            // disabled.
            if (loading) {
                // GONE removes the button from the layout while loading, whatever the group check
                // decided.
                commentHeader.commentButton.setVisibility(View.GONE);
                commentHeader.progressBar.setVisibility(View.VISIBLE);
            } else {
                // Repeats the group check so that the end of a load restores the button only where
                // commenting is allowed; the count text keeps the visibility set above.
                if (group != null || proposal.getGroupSize() == 1) {
                    commentHeader.commentButton.setVisibility(View.VISIBLE);
                }
                commentHeader.progressBar.setVisibility(View.GONE);
            }
        } else {
            // Any holder that is neither comment type is treated as the group header, which
            // getItemViewType assigns only to position 0.
            com.belberio.apps.karaokey.viewholders.GroupHeaderViewHolder groupHeader = (com.belberio.apps.karaokey.viewholders.GroupHeaderViewHolder) holder;
            groupHeader.bind(proposal, group, user);
        }
    }

    @Override
    public int getItemCount() {
        // The two header rows are always counted, so an empty list still shows both headers.
        return comments.size() + 2;
    }

    public void setComments(List<Comment> comments) {
        Preconditions.checkNotNull(comments);
        // The list is cleared and refilled by copying, so the adapter never holds the caller's
        // list.
        this.comments.clear();
        this.comments.addAll(comments);

        // notifyDataSetChanged already redraws every row, including the header at position 1.
        notifyItemChanged(1);
        notifyDataSetChanged();
    }

    public void addComment(Comment comment) {
        Preconditions.checkNotNull(comment);
        // The new comment goes to index 0, which is adapter position 2, right under the headers.
        // Position 1 is rebound so its count grows by one, and notifyItemInserted(2) shifts the
        // existing rows down.
        this.comments.add(0, comment);
        notifyItemChanged(1);
        notifyItemInserted(2);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = 0;
        } else if (position == 1) {
            viewType = 1;
        } else {
            viewType = 2;
        }
        return viewType;
    }

    public void bind(Proposal proposal, Group group, BasicUser user) {
        this.proposal = proposal;
        this.group = group;
        this.user = user;
        // A full refresh, since both headers read these fields.
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Only the comment header depends on loading, so only position 1 is rebound.
        notifyItemChanged(1);
    }
}
