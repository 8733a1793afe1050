/*
 * Feeds a RecyclerView with proposal cards, optionally preceded by one header row that shows the
 * item count. The owner gives an action listener once at construction, then pushes whole lists
 * through setProposals and the highlighted id through setHighlightedUuid, and each change triggers
 * a full rebind. View type 1 marks the header and 0 a card. Positions shift by one whenever
 * showHeader is true, so list indices and adapter positions stay aligned.
 */
package com.belberio.apps.karaokey.v2.proposal;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listing proposal cards
 */
public class ProposalAdapter extends RecyclerView.Adapter {

    private final List<Proposal> proposals;
    private final ProposalActionListener listener;
    /**
     * Uuid of the proposal drawn in its highlighted (pause icon) state; null means none.
     */
    private String highlightUuid;
    private ProposalCountFormatter countFormatter;
    /**
     * When true, adapter position 0 is the header and every card moves down by one.
     */
    private boolean showHeader;

    public ProposalAdapter(@NonNull ProposalActionListener listener) {
        Preconditions.checkNotNull(listener);
        this.listener = listener;
        proposals = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseProposalViewHolder) holder, position);
    }

    public BaseProposalViewHolder createHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType for the header slot; any other value builds a card.
        if (viewType == 1) {
            return createHeaderHolder(parent);
        } else {
            return createProposalHolder(parent);
        }
    }

    public void bindViewHolder(BaseProposalViewHolder holder, int position) {
        // Header and proposal holders are bound differently
        if (holder instanceof ProposalViewHolder) {
            // Removes the header offset, e.g. with a header, adapter position 1 maps to proposals
            // index 0. The header is left unbound when no count formatter is set.
            Proposal proposal = proposals.get(position - (showHeader ? 1 : 0));
            ((ProposalViewHolder) holder).bind(proposal,
                    proposal.getUuid().equals(highlightUuid));
        } else if (holder instanceof HeaderViewHolder && countFormatter != null) {
            ((HeaderViewHolder) holder).countText.setText(
                    countFormatter.formatCount(proposals.size()));
        }
    }

    @Override
    public int getItemCount() {
        return proposals.size() + (showHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return showHeader && position == 0 ? 1 : 0;
    }

    public void setHighlightedUuid(String highlightUuid) {
        // Both null, or equal strings, count as no change, so repeated player state reports do not
        // force full rebinds.
        if ((this.highlightUuid == null && highlightUuid == null) ||
                (this.highlightUuid != null && this.highlightUuid.equals(highlightUuid))) {
            // No change
            return;
        }

        this.highlightUuid = highlightUuid;
        // An empty list has nothing to redraw; the new id is still stored for the next bind.
        if (!proposals.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    public void setProposals(List<Proposal> proposals) {
        Preconditions.checkNotNull(proposals);
        this.proposals.clear();
        this.proposals.addAll(proposals);
        notifyDataSetChanged();
    }

    private BaseProposalViewHolder createProposalHolder(ViewGroup parent) {
        ProposalCardView cardView = new ProposalCardView(parent.getContext());
        cardView.setOnProposalClickedListener(listener);
        // The card is built in code, so it needs explicit full-width, wrap-content RecyclerView
        // params.
        cardView.setLayoutParams(
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ProposalViewHolder(cardView);
    }

    private BaseProposalViewHolder createHeaderHolder(ViewGroup parent) {
        // Passing the parent without attaching gives correct layout params; RecyclerView attaches
        // holder views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.header_nb_items, parent, false);
        return new HeaderViewHolder(view);
    }
}
