/*
 * Declares the proposal operations the app relies on: asynchronous requests that report through
 * RequestCallback, one blocking lookup, listener registration and cache eviction. The list fetches
 * are paged, and in ProposalManagerImpl each call requests one further page while more remain and
 * otherwise answers from cache. The evict methods decide whether the next list call starts over
 * from the server.
 */
package com.belberio.apps.karaokey.managers.proposal;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.network.request.TrackGroupRequest;
import com.belberio.apps.karaokey.v2.invitation.InvitationItem;

import java.util.List;

public interface ProposalManager {



    // ----------------------------------------------------------------------------------------------

    //
    // Fetch methods
    //

    void createProposal(TrackGroupRequest trackGroupRequest, RequestCallback<String> callback);

    void updateProposal(String uuid, String status, String reason, String message, RequestCallback<Proposal> callback);

    void fetchProposal(String uuid, RequestCallback<Proposal> callback);

    /**
     * Unlike fetchProposal this returns directly; in ProposalManagerImpl a cache miss means a
     * blocking network call, and the result is null when the proposal's track is not in the
     * catalog.
     */
    Proposal getProposal(String uuid);

    /**
     * itemsPerPage goes to the server with each page request; repeated calls continue from the
     * cursor stored with the cached list.
     */
    void fetchOpenProposals(String karaokeId, Integer itemsPerPage, RequestCallback<List<Proposal>> callback);

    void fetchCompletedProposals(String userId, Integer itemsPerPage, RequestCallback<List<Proposal>> callback);

    void getMyInvitedProposals(Integer itemsPerPage, RequestCallback<List<InvitationItem>> callback);

    void getPublicProposals(Integer itemsPerPage, RequestCallback<List<Proposal>> callback);

    void fetchPublicProposalsByKaraoke(String karaokeId, Integer itemsPerPage, RequestCallback<List<Proposal>> callback);

    void checkOpenCall(String karaokeId, RequestCallback<Integer> callback);

    void addUsersToProposal(String proposalId, List<String> userIdList, RequestCallback<Void> callback);

    // ----------------------------------------------------------------------------------------------

    //
    // Listeners
    //

    boolean addListener(ProposalListener listener);

    boolean removeListener(ProposalListener listener);

    // ----------------------------------------------------------------------------------------------

    //
    // Cache method
    //

    boolean evictOpenProposals(boolean force);

    boolean evictCompletedProposals(boolean force);

    boolean evictUserOpenProposals(boolean force);

    boolean evictInvitedProposals(boolean force);

    boolean evictPublicProposals(boolean force);

    boolean evictPublicProposalsByKaraoke(boolean force);

    boolean evictAll(boolean force);

    // ----------------------------------------------------------------------------------------------

}
