package com.belberio.apps.karaokey.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.yousing.R;

/**
 * Comment row. A tap anywhere on the row reports the comment's user and the picture view to the
 * listener.
 */
public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The user picture
     */
    public ImageView picture;

    /**
     * The user name
     */
    public TextView userName;

    /**
     * The comment content
     */
    public TextView content;

    /**
     * The listener
     */
    private final UserPictureClickListener listener;

    /**
     * The user of the comment
     */
    private BasicUser user;


    /**
     * The view holder constructor
     *
     * @param itemView the comment item view
     * @param listener : call back for the listener
     */
    public CommentViewHolder(View itemView, UserPictureClickListener listener) {
        super(itemView);

        this.listener = listener;
        this.picture = (ImageView) itemView.findViewById(R.id.row_comment_picture);
        this.userName = (TextView) itemView.findViewById(R.id.row_comment_user_name);
        this.content = (TextView) itemView.findViewById(R.id.row_comment_content);
        // The whole row is the click target, not only the picture.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // user stays null until setUser is called.
        listener.onUserPictureClick(user, picture);

    }

    /**
     * set the user of the current comment
     *
     * @param user The user of the comment
     */
    public void setUser(BasicUser user) {
        // Call this on every bind so a recycled holder reports the current row's user.
        this.user = user;
    }
}
