package com.belberio.apps.karaokey.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.apps.yousing.R;

/**
 * Header row with comment and share buttons. Clicks on them are forwarded to the listener.
 */
public class CommentHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The listener
     */
    private final CommentHeaderListener listener;

    /**
     * The comment button
     */
    public ImageButton commentButton;

    /**
     * The comment count text
     */
    public TextView commentCountText;

    /**
     * The progress bar
     */
    public ProgressBar progressBar;

    /**
     * The share button
     */
    public ImageButton shareButton;

    /**
     * The number of comments
     */
    private int commentCount;

    /**
     * The nb shares
     */
    public TextView shareCountText;

    /**
     * The constructor
     *
     * @param itemView : The header item view
     * @param listener : listener which contains view logic method
     */
    public CommentHeaderViewHolder(View itemView, CommentHeaderListener listener) {
        super(itemView);

        this.listener = listener;

        this.commentButton = (ImageButton) itemView.findViewById(R.id.comment_header_comment);
        this.commentButton.setOnClickListener(this);

        this.progressBar = (ProgressBar) itemView.findViewById(R.id.comment_header_comment_progress_bar);

        this.commentCountText = (TextView) itemView.findViewById(R.id.comment_header_nb_comment);
        if (commentCount != 0) {
            this.commentCountText.setText(String.valueOf(commentCount));
        }

        this.shareButton = (ImageButton) itemView.findViewById(R.id.comment_header_share);
        this.shareButton.setOnClickListener(this);
        // Share controls start hidden, and nothing in this class shows them again.
        this.shareButton.setVisibility(View.GONE);

        this.shareCountText = (TextView) itemView.findViewById(R.id.comment_header_nb_share);
        this.shareCountText.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Only the two buttons registered in the constructor send clicks
        // here.
        int id = v.getId();

        if (id == R.id.comment_header_comment) {
            this.listener.onCommentClicked();
        } else if (id == R.id.comment_header_share) {
            this.listener.onShareClicked();
        }
    }

    /**
     * to set the comment count
     *
     * @param commentCount : nb comments
     */
    public void setCommentCount(int commentCount) {
        // Zero clears the text, so a reused holder does not keep an earlier count.
        this.commentCount = commentCount;

        if (commentCountText != null) {
            this.commentCountText.setText(this.commentCount != 0 ? String.valueOf(this.commentCount) : "");
        }

    }

}
