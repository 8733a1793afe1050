/*
 * Holds one notification row. It finds the row's avatar, name and action views once, keeps the
 * event and position set at bind, and on a tap hands that event to the adapter's click listener
 * before asking the adapter to rebind the row. Avatar loading goes through Picasso and remembers
 * the last url.
 */
package com.belberio.apps.karaokey.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belberio.apps.karaokey.v2.event.Event;
import com.belberio.apps.yousing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView nameView;
    View itemRoot;
    RoundedImageView avatarView;
    TextView actionView;
    public Event event;
    public int position;
    private String avatarUrl;
    final NotificationAdapter adapter;

    public NotificationViewHolder(NotificationAdapter adapter, View itemRoot) {
        super(itemRoot);
        this.adapter = adapter;
        this.itemRoot = itemRoot;
        avatarView = (RoundedImageView) itemRoot.findViewById(R.id.img_user);
        nameView = (TextView) itemRoot.findViewById(R.id.tv_user_name);
        actionView = (TextView) itemRoot.findViewById(R.id.tv_action);

        itemRoot.setOnClickListener(this);
    }

    // Reloads the avatar only when its url changed
    void loadAvatar(Context context, String avatarUrl) {
        // A new non-null url starts a Picasso load with the default picture as placeholder. The
        // same url as last time does nothing, so a rebind does not reload the image.
        if (avatarUrl != null && !avatarUrl.equals(this.avatarUrl)) {
            this.avatarUrl = avatarUrl;
            Picasso.with(context)
                    .load(avatarUrl)
                    .centerCrop()
                    .fit()
                    .placeholder(R.drawable.ic_default_user)
                    .into(avatarView);
        } else if (avatarUrl == null && this.avatarUrl != null) {
            // When the url goes from set to null, the pending load is cancelled and the default
            // picture is shown. When it is null after null, the image is left as it is.
            Picasso.with(context).cancelRequest(avatarView);
            this.avatarView.setImageResource(R.drawable.ic_default_user);
            this.avatarUrl = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onEventClicked(event);
        }
        // Rebinds the row at the position stored at bind, so it redraws from the adapter's current
        // data, such as the read color.
        adapter.notifyItemChanged(position);
    }
}
