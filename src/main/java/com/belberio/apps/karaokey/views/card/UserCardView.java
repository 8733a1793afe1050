package com.belberio.apps.karaokey.views.card;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.OnItemActionListener;
import com.belberio.apps.yousing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

/**
 * A card showing one user's name and profile picture. When made checkable, a click toggles a check
 * icon before the listener is told.
 */
public class UserCardView extends FrameLayout implements View.OnClickListener {
    private BasicUser user;
    private OnItemActionListener listener;

    private String lastPictureUrl;
    private boolean checksable;
    private boolean checked = false;
    RoundedImageView pictureView;
    private TextView usernameText;
    ImageView checkIcon;

    public UserCardView(Context context, @LayoutRes int r) {
        super(context);
        initView(context, r);
    }

    @Override
    public void onClick(View v) {
        // Toggle first so that the listener below sees the new icon state.
        if (checksable) {
            checked = !checked;
            updateCheckIcon();
        }
        if (listener != null && user != null) {
            // The flag passed is read from the icon's visibility. On a non-checkable card, this is
            // whatever the inflated layout set.
            listener.onItemAction(user.getUuid(), checkIcon.getVisibility() == VISIBLE, pictureView);
        }
    }

    private void updateCheckIcon() {
        // Non-checkable cards never touch the icon, so it keeps its visibility from the layout.
        if (this.checksable) {
            checkIcon.setVisibility(checked? VISIBLE : GONE);
        }
    }

    /**
     * Set the user to display.
     * If the user has a profile picture, it will begin to load it once {@link RoundedImageView}
     * layout is complete.
     *
     * @param user the user to set
     */
    public void setUser(@NonNull BasicUser user){
        Preconditions.checkNotNull(user);

        this.user = user;
        usernameText.setText(user.getUsername());

        // we want to know the size of the profile picture view, but we can't because the layout
        // phase is not done yet. So, uh, we need to setup a global layout listener.
        if (pictureView.getMeasuredWidth() > 0 && pictureView.getMeasuredHeight() > 0) {
            loadProfilePicture();
        } else {
            // A zero measured size means layout has not run yet. Loading is deferred so the
            // picture is not resized to 0x0.
            waitForLayout();
        }
    }

    public void setOnUserClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    private void waitForLayout() {
        ViewTreeObserver observer = pictureView.getViewTreeObserver();

        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new UserCardLayoutListener(this));
        }
    }

    // package-private because the global layout listener calls it.
    final void loadProfilePicture(){
        // Reached from setUser or its layout listener, and user is always assigned before either,
        // so it is non-null here.
        String nextPictureUrl = user.getProfilePicture();

        // load the picture only if non-null and different from last loaded url
        if (nextPictureUrl != null && !nextPictureUrl.equals(lastPictureUrl)) {
            // Record the URL before loading, so a repeated setUser with the same URL starts no
            // second request.
            lastPictureUrl = nextPictureUrl;

            Picasso.with(getContext())
                    .load(nextPictureUrl)
                    .centerCrop()
                    .resize(pictureView.getMeasuredWidth(), pictureView.getMeasuredHeight())
                    .placeholder(R.drawable.ic_default_user)
                    .error(R.drawable.ic_default_user)
                    .into(pictureView);

        } else if (nextPictureUrl == null && lastPictureUrl != null){
            // no picture to show. If there was a picture displayed previously, hide it
            Picasso.with(getContext()).cancelRequest(pictureView);
            pictureView.setImageResource(R.drawable.ic_default_user);
            // Clearing the URL lets the same picture load again if it reappears later.
            lastPictureUrl = null;
        }
    }

    private void initView(Context context, int r){
        // With this card as the root, the returned view is the card itself, so clicks anywhere on
        // it reach onClick.
        View view = inflate(context, r, this);
        bindViews(view);
        updateCheckIcon();
        view.setOnClickListener(this);
    }

    private void bindViews(final View view) {
        usernameText = (TextView) view.findViewById(R.id.card_user_username);
        pictureView = (RoundedImageView) view.findViewById(R.id.card_user_profile_picture);
        checkIcon = (ImageView) view.findViewById(R.id.card_user_indicator_icon);

        ViewTreeObserver observer = pictureView.getViewTreeObserver();

        // A one-shot listener that aligns the check icon with the picture before the first draw.
        observer.addOnPreDrawListener(new UserCardPreDrawListener(this, view));
    }

    public void setIsChecked(boolean checked) {
        // Only checkable cards accept a checked state, so setIsCheckable(true) must come first.
        if (!checksable) {
            throw new UnsupportedOperationException("This UserCardView is not checkable");
        }
        this.checked = checked;
        updateCheckIcon();
    }

    public void setIsCheckable(boolean b) {
        // This does not refresh the icon. The next toggle or setIsChecked does.
        checksable = b;
    }

}
