/*
 * Feeds a RecyclerView with an optional header row followed by one card per invitation. When the
 * header is enabled it takes position 0 and shifts every card down by one, so the count and
 * lookups add or subtract that offset. The selected uuid is shared by all cards and marks the one
 * whose proposal is playing. Setting the list, header or selection rebinds every row, the last two
 * only when the list is not empty.
 */
package com.belberio.apps.karaokey.v2.invitation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.proposal.ProposalActionListener;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.List;

public class InvitationAdapter extends RecyclerView.Adapter {

    private final ProposalActionListener listener;
    private final List<InvitationItem> invitations;

    private HeaderTextProvider headerProvider;
    private boolean hasHeader;

    private String selectedUuid;

    public InvitationAdapter(ProposalActionListener listener) {
        Preconditions.checkNotNull(listener);

        this.listener = listener;
        this.invitations = new ArrayList<>();
    }

    /**
     * View type 1 is the header; any other type gets an invitation card.
     */
    public BaseInvitationHolder createHolder(ViewGroup parent, int type) {
        if (type == 1) {
            return createHeaderHolder(parent);
        } else {
            return createInvitationHolder(parent);
        }
    }

    /**
     * Header text is built from the invitation count alone; with no provider the header's text is
     * left unchanged.
     */
    public void bindHolder(BaseInvitationHolder holder, int position) {
        if (holder instanceof  InvitationCardHolder) {
            // Example: with a header, position 1 reads invitations[0]; without one, position 1
            // reads invitations[1].
            int personal = hasHeader ? 1 : 0;

            InvitationItem item = invitations.get(position - personal);
            ((InvitationCardHolder) holder).bind(item, selectedUuid);
        } else if (holder instanceof HeaderHolder && headerProvider != null) {
            ((HeaderHolder)holder).headerText.setText(headerProvider.getHeaderText(invitations.size()));
        }

    }

    @Override
    public int getItemCount() {
        // Example: 3 invitations with a header gives 4 rows.
        int header = hasHeader ? 1 : 0;
        return invitations.size() + header;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) return 1;
        else return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((BaseInvitationHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setSelectedUuid(String selectedUuid) {
        // Rebinds only on a real change: null to null or equal strings do nothing, while going
        // from a value to null counts as a change.
        if ((this.selectedUuid == null && selectedUuid != null)
                || (this.selectedUuid != null && !this.selectedUuid.equals(selectedUuid))) {

            this.selectedUuid = selectedUuid;

            if (!invitations.isEmpty())
                notifyDataSetChanged();
        }
    }

    public void setInvitations(List<InvitationItem> invitations) {
        Preconditions.checkNotNull(invitations);

        this.invitations.clear();
        // Elements are copied into the adapter's own list, so later edits to the passed list do
        // not show until this is called again.
        this.invitations.addAll(invitations);
        notifyDataSetChanged();
    }

    public void setHeader(boolean b, HeaderTextProvider headerTextProvider) {
        this.headerProvider = headerTextProvider;
        // With an empty list no rebind is requested here; the change is picked up by the next
        // notify, which setInvitations always sends.
        this.hasHeader = b;
        if (!invitations.isEmpty())
            notifyDataSetChanged();

    }

    private BaseInvitationHolder createInvitationHolder(ViewGroup parent) {
        InvitationCardView invitationCardView = new InvitationCardView(parent.getContext());
        // Every card reports its clicks to the listener given to the constructor.
        invitationCardView.setOnProposalClickedListener(listener);
        invitationCardView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        return new InvitationCardHolder(invitationCardView);
    }

    private BaseInvitationHolder createHeaderHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_nb_items, parent, false);
        return new HeaderHolder(header);
    }
}
