/*
 * Chooses and loads the cover for an event and hands it to a CoverListener. User events show the
 * user id as text at once. Proposal and end-record events fetch a group and then a proposal when a
 * group id is present, or only the proposal otherwise. The fetches go through callback classes
 * that read the package-visible viewRef, proposalManager and cancelled fields. The listener is
 * held weakly, so results are dropped once it has been collected, and cancel makes pending
 * callbacks ignore what they receive.
 */
package com.belberio.apps.karaokey.v2.event;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.managers.group.GroupManager;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.lang.ref.WeakReference;

/**
 * Helper class to collect cover data from different sources.
 */
class EventCoverLoader {
    final WeakReference<CoverListener> viewRef;
    final ProposalManager proposalManager;

    private final GroupManager groupManager;

    /**
     * Set by cancel and cleared at the start of each loadCover; callbacks test it before touching
     * the view, so it only guards replies that arrive between cancel and the next load.
     */
    boolean cancelled;

    EventCoverLoader(AppComponent component, CoverListener view) {
        Preconditions.checkNotNull(view);
        this.viewRef = new WeakReference<>(view);
        this.groupManager = component.groupManager();
        this.proposalManager = component.proposalManager();
    }

    public void loadCover(Event event) {
        this.cancelled = false;

        if (event instanceof UserEvent) {
            showFriendCover((UserEvent) event);
        } else if (event instanceof ProposalEvent) {
            loadProposalCover((ProposalEvent) event);
        } else if (event instanceof EndRecordProcessingEvent) {
            loadGroupCover((EndRecordProcessingEvent) event);
        } else {
            // Any other Event subtype ends here, and so does null, because instanceof is false for
            // null.
            throw new IllegalArgumentException("Unsupported event type. Found: " + event);
        }
    }

    public void cancel() {
        this.cancelled = true;
    }

    private void showFriendCover(UserEvent event) {
        CoverListener view = this.viewRef.get();
        if (view != null) {
            view.showText(event.getUserId());
        }
    }

    private void loadProposalCover(ProposalEvent event) {
        String proposalId = event.getProposalId();
        String groupId = event.getGroupId();

        // Example: groupId "g1" sends both ids to loadGroup, which starts the group fetch and then
        // the proposal fetch; a null groupId fetches only the proposal.
        if (groupId != null) {
            loadGroup(proposalId, groupId);
        } else {
            loadProposal(proposalId);
        }
    }

    /**
     * Same choice as loadProposalCover, applied to the end-record event's ids.
     */
    private void loadGroupCover(EndRecordProcessingEvent event) {
        String groupId = event.getGroupId();
        String proposalId = event.getProposalId();

        if (groupId != null) {
            loadGroup(proposalId, groupId);
        } else {
            loadProposal(proposalId);
        }
    }

    private void loadProposal(String proposalId) {
        this.proposalManager.fetchProposal(proposalId, new ProposalLoadCallback(this));
    }

    private void loadGroup(String proposalId, String groupId) {
        this.groupManager.getGroup(proposalId, groupId, new GroupLoadCallback(this, proposalId));
    }

}
