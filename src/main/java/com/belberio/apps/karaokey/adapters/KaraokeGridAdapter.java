/*
 * Feeds a RecyclerView grid of user cards, with an optional title header row at position 0 ahead
 * of them. getItemViewType returns 0 for the header and 1 for cards, createHolder builds the
 * matching holder, and bindHolder maps each adapter position back to an index in the users list.
 * Each card gets margins chosen by its column and row, so edge cards get a doubled outer gap. When
 * the adapter is selectable, each bind sets the card's checked state from the stored list of
 * selected uuids.
 */
package com.belberio.apps.karaokey.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.views.OnItemActionListener;
import com.belberio.apps.karaokey.views.card.UserCardView;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.List;

public class KaraokeGridAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    /**
     * Holds only the users; the header is not stored here. When hasHeader is true, card positions
     * are shifted by one against this list.
     */
    private List<BasicUser> users;
    protected Context context;
    private OnItemActionListener userClickListener;
    /**
     * Half of the card_home_karaoke_margin dimension. Two neighbouring cards each add this half,
     * so together they make one full gap between them.
     */
    private int margin;
    protected int cardStyle;
    private String title;
    private boolean hasHeader;
    private int cardWidth;
    private int columnCount;
    private boolean selectable;
    /**
     * Selection state kept by uuid, not by position, so it still applies after setUsers reorders
     * or replaces the list.
     */
    private final List<String> selectedUuids;

    public KaraokeGridAdapter(Context context, int columnCount, int cardStyle, OnItemActionListener userClickListener, int cardWidth, boolean selectable) {
        this(context, null, columnCount, cardStyle, userClickListener, cardWidth, false, selectable);
    }

    public KaraokeGridAdapter(Context context, String title, int columnCount, int cardStyle, OnItemActionListener userClickListener, int cardWidth, boolean hasHeader, boolean selectable) {
        this.context = context;
        this.userClickListener = userClickListener;
        this.title = title;
        this.columnCount = columnCount;
        this.users = new ArrayList<>();
        this.selectedUuids = new ArrayList<>();
        this.cardStyle = cardStyle;
        // Example: a 16px dimension gives margin 8, so inner gaps are 8+8 and outer edges get 16.
        this.margin = (int) (this.context.getResources().getDimension(R.dimen.card_home_karaoke_margin)/2);
        this.cardWidth = cardWidth;
        this.hasHeader = hasHeader;
        this.selectable = selectable;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Type 1 makes a UserCardView of the fixed cardWidth that forwards clicks to
     * userClickListener. Type 0 inflates the header row. Any other type throws, so an overriding
     * getItemViewType may only return these two values.
     */
    public BaseViewHolder2 createHolder(ViewGroup parent, int type) {
        BaseViewHolder2 holder;
        if (type == 1) {
            UserCardView userCardView = new UserCardView(parent.getContext(), cardWidth);
            holder = new KaraokeViewHolder(userCardView, userClickListener);
        } else if (type == 0) {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_more_karaoke_header, parent, false);
            holder = new HeaderViewHolder(header);
        } else {
            throw new RuntimeException("There is no type that matches the type " + type + " + make sure your using types correctly.");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Header positions must come with a HeaderViewHolder and card positions with a
     * KaraokeViewHolder. The casts below depend on getItemViewType and createHolder agreeing on
     * this.
     */
    public void bindHolder(BaseViewHolder2 holder, int position) {
        //top -> header
        if (hasHeader && position == 0) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            header.titleView.setText(title);
        } else {
            //If the list has a header the position will need to substracted to parse the users list
            KaraokeViewHolder holderGrid = (KaraokeViewHolder) holder;
            // Only turns checkability on. A holder is never set back to non-checkable here.
            if(selectable) {
                holderGrid.card.setIsCheckable(true);
            }
            //set LayoutParams for card spans
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int left = margin;
            int top = margin;
            int right = margin;
            int bottom = margin;

            // The top margin is doubled only for the first row of cards and only when there is no
            // header. With a header, the header row already sits above the first cards.
            top = (hasHeader || position >= columnCount) ? top : (top * 2);
            //Take in account if the header is present to select the right layout params, first and last in column depends on margin
            int rightPosition = position % columnCount;
            if (rightPosition == (hasHeader ? 1 : 0)) {
                left = (left * 2);
            } else if (rightPosition == (hasHeader ? 0 : columnCount - 1)) {
                right = (right * 2);
            }

            // Subtracts one for the header row, so position 1 reads users.get(0) when hasHeader is
            // true.
            final BasicUser user = users.get(position - (hasHeader ? 1 : 0));
            layoutParams.setMargins(left, top, right, bottom);
            holderGrid.card.setLayoutParams(layoutParams);
            holderGrid.card.setUser(user);

            // Check states are written on every bind of a selectable card.
            if(selectable) {
                // The checked state is set both ways because holders are recycled. Without the
                // else branch, a card bound for an unselected user could keep a check left over
                // from an earlier bind.
                if(selectedUuids.contains(user.getUuid())) {
                    holderGrid.card.setIsChecked(true);
                } else {
                    holderGrid.card.setIsChecked(false);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        }
        return 1;
    }

    public boolean isHeaderPosition(int position) {
        if (hasHeader && position == 0) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // An empty user list still counts one item when hasHeader is true, so the header shows on
        // its own.
        return users.size() + (hasHeader ? 1 : 0);
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter until setUsers is called again.
     */
    public void setUsers(List<BasicUser> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * This does not notify the RecyclerView. New check states appear only when cards are bound
     * again, for example after setUsers or a scroll. A null list fails the precondition check.
     */
    public void setSelectedUuids(List<String> selectedUuids) {
        Preconditions.checkNotNull(selectedUuids);
        this.selectedUuids.clear();
        this.selectedUuids.addAll(selectedUuids);
    }
}
