/*
 * Feeds a RecyclerView with a filter header at position 0 followed by activity cards. Because
 * hasHeader always returns true, adapter position p maps to index p - 1 of the item list.
 * getItemViewType returns 0 for the header, 1 for a ProposalActivityItem and 2 for a UserCardItem,
 * and onCreateViewHolder builds the matching view and holder from that number. setCover and
 * setItems both trigger a full rebind so the cards pick up the new cover or type.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.v2.cover.Cover;
import com.belberio.apps.karaokey.v2.cover.GroupCover;
import com.belberio.apps.karaokey.v2.cover.ProposalCover;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter to display list of UserActivity with a Header
 */
public class ActivitiesAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /* Model */
    private List<ActivityItem> items;
    /**
     * Cover currently playing, or null; each proposal card is compared against it to decide
     * whether it shows as playing.
     */
    private Cover cover;
    protected int placeholderResId;
    /**
     * 0 or 1 as chosen by the flow view; passed to the header holder at creation and to every card
     * bind.
     */
    private int activitiesType;

    /* Views */
    private int cardMargin;

    /* Callbacks */
    private final ActivityCardListener coverListener;
    private final HeaderFilterListener headerFilterListener;

    /* Members */
    protected Context context;

    public ActivitiesAdapter(Context context, @DrawableRes int placeholderResId,
                             ActivityCardListener cardListener,
                             HeaderFilterListener headerFilterListener,
                             int activitiesType) {
        final MyApp myApp = (MyApp) context.getApplicationContext();
        // The application component injects into this adapter before any field is assigned.
        myApp.getAppComponent().inject(this);

        this.coverListener = cardListener;
        this.context = context;
        this.items = new ArrayList<>();
        this.placeholderResId = placeholderResId;

        final Resources resources = this.context.getResources();
        float cardMargin = resources.getDimension(R.dimen.card_home_karaoke_margin);
        // Half the dimension is applied on every side of each card, so neighbouring cards sit a
        // full margin apart; for instance a 16 px dimension gives 8 px per side. The cast
        // truncates, so 15 px gives 7.
        this.cardMargin = (int) (cardMargin / 2);

        this.headerFilterListener = headerFilterListener;
        this.activitiesType = activitiesType;
    }


    //region ################################### OVERRIDE ###################################

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // The cases must match the numbers returned by getItemViewType; any other value throws.
        switch (viewType) {
            case 0:
                ActivitiesHeaderView headerView = new ActivitiesHeaderView(parent.getContext());
                viewHolder = new HeaderViewHolder(headerView, headerFilterListener, activitiesType);
                break;
            case 1:
                UserActivityCard userActivityCard = new UserActivityCard(parent.getContext());
                viewHolder = new ActivityCardViewHolder(userActivityCard, coverListener);
                break;
            case 2:
                UserCardView userEventCardView = new UserCardView(parent.getContext());
                viewHolder = new UserCardViewHolder(userEventCardView);
                break;
            default:
                throw new IllegalStateException("Wrong view type in UserActivityModelCardAdapter");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (!isHeaderPosition(position)) {
            ActivityItem item = getItem(position);
            layoutParams.setMargins(cardMargin, cardMargin, cardMargin, cardMargin);

            // Both instanceof checks must agree; a holder whose type does not match the item is
            // left unbound.
            if (item instanceof ProposalActivityItem && holder instanceof ActivityCardViewHolder) {
                ActivityCardViewHolder cardViewHolder = (ActivityCardViewHolder) holder;
                cardViewHolder.cardView.setLayoutParams(layoutParams);

                ProposalActivityItem userActivityModel = (ProposalActivityItem) item;
                // A card is playing when the cover is a GroupCover whose group uuid equals the
                // proposal's group uuid, ignoring case, or when the cover is a ProposalCover with
                // the same proposal uuid and the proposal has no group. A proposal that belongs to
                // a group is never marked by a ProposalCover.
                boolean isPlaying = cover != null
                        && (
                        (cover instanceof GroupCover && userActivityModel.getProposal().getGroup() != null && userActivityModel.getProposal().getGroup().getUuid().equalsIgnoreCase(((GroupCover) cover).getGroup().getUuid()))
                                ||
                                (cover instanceof ProposalCover && userActivityModel.getProposal().getUuid().equalsIgnoreCase(((ProposalCover) cover).getProposalUuid()) && userActivityModel.getProposal().getGroup() == null));

                cardViewHolder.cardView.bind(userActivityModel, isPlaying, activitiesType);

            } else if (item instanceof UserCardItem && holder instanceof UserCardViewHolder) {
                UserCardViewHolder userEventViewHolder = (UserCardViewHolder) holder;

                userEventViewHolder.userCardView.setLayoutParams(layoutParams);
                userEventViewHolder.userCardView.bind((UserCardItem) item);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Position 0 is always the header; any other position goes through getItem, and an item of
        // an unexpected class throws.
        if (hasHeader() && isHeaderPosition(position)) {
            type = 0;
        } else {
            ActivityItem item = getItem(position);

            if (item instanceof ProposalActivityItem) {
                type = 1;
            } else if (item instanceof UserCardItem) {
                type = 2;
            } else {
                throw new IllegalStateException("Unknown UserActivityModel type in UserActivityModelCardAdapter.");
            }
        }

        return type;
    }

    @Override
    public int getItemCount() {
        int count = items.size();

        // One extra row for the header, so an empty list still gives a count of 1.
        return hasHeader() ? count + 1 : count;
    }

    //endregion


    //region ################################ INTERFACE #####################################

    /**
     * @param position The position of item
     * @return the UserActivity corresponding to the item at the given position
     */
    public ActivityItem getItem(int position) {
        // Shifts by one for the header; for example, position 3 reads index 2. Position 0 would
        // give index -1 and the list would throw.
        return items.get(position - (hasHeader() ? 1 : 0));
    }

    //endregion


    //region ################################ GETTER/SETTER #################################

    public boolean hasHeader() {
        return true;
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    public void setCover(Cover cover) {
        // Reference comparison: setting the same cover again does not rebind, but an equal yet
        // distinct object does.
        if (this.cover != cover) {
            this.cover = cover;
            notifyDataSetChanged();
        }
    }

    public void setItems(List<ActivityItem> items, int activityType) {
        this.activitiesType = activityType;
        // The list is refilled rather than replaced, so the object returned by getItems stays the
        // same across calls.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; callers that change its items must call notifyDataSetChanged
     * themselves.
     */
    public List<ActivityItem> getItems() {
        return items;
    }
    //endregion
}
