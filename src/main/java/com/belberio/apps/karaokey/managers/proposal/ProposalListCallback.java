/*
 * Turns one page of network proposals into app Proposal models and records that page in a
 * PagedList. For each network proposal it looks up the Karaoke for its track through the manager's
 * karaokeManager. The manager caches the mapped proposals, and the store gets the page's cursor
 * and uuids under requestId. The RequestCallback then receives the list the manager builds from
 * the store. A failure skips all of this and forwards the RetrofitError to onError.
 */
package com.belberio.apps.karaokey.managers.proposal;

import android.support.annotation.NonNull;

import com.belberio.apps.karaokey.helpers.cache.PagedList;
import com.belberio.apps.karaokey.mappers.ProposalMapper;
import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.network.model.Proposal2;
import com.belberio.apps.karaokey.network.model.ProposalPage;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProposalListCallback implements Callback<ProposalPage> {

    final ProposalManagerImpl manager;
    final PagedList store;
    final String requestId;
    final RequestCallback<List<Proposal>> callback;

    ProposalListCallback(@NonNull ProposalManagerImpl manager,
                         @NonNull PagedList store,
                         @NonNull String requestId,
                         @NonNull RequestCallback<List<Proposal>> callback) {
        this.manager = manager;
        this.store = store;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void success(ProposalPage proposalPage, Response response) {
        handleProposals(proposalPage, response);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.onError(error);
    }

    public void handleProposals(@NonNull ProposalPage proposalPage, Response response) {
        List<Proposal> proposals = new ArrayList<>();
        List<String> proposalUuids = new ArrayList<>();
        String cursor = proposalPage.getCursor();
        for (Proposal2 networkProposal : proposalPage.getProposals()) {
            Karaoke karaoke = manager.karaokeManager.findKaraoke(networkProposal.getTrackId());
            // Proposals whose track has no known Karaoke are dropped from both lists. For example,
            // a page of three where one track is unknown yields two cached proposals and two uuids
            // for the page.
            if (karaoke != null) {
                Proposal proposal = ProposalMapper.toProposal(networkProposal, karaoke);
                proposals.add(proposal);
                proposalUuids.add(proposal.getUuid());
            }
        }
        manager.cacheProposals(proposals);
        store.addPage(requestId, cursor, proposalUuids);
        callback.onSuccess(manager.getProposalsFromEntry(store));
    }
}
