/*
 * Fills the injectable fields of `RecordListActivity`. `injectMembers` first runs the
 * `ConfiguredActivity` injector, then assigns the cover player controller and the proposal manager
 * from their providers. `create` is a static factory that does the same as the constructor.
 */
package com.belberio.apps.karaokey.v2.home.profile.records;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RecordListActivity_MembersInjector implements MembersInjector<RecordListActivity> {
    private final MembersInjector<ConfiguredActivity> parentInjector;
    private final Provider<CoverPlayerController> coverPlayerControllerProvider;
    private final Provider<ProposalManager> proposalManagerProvider;

    public RecordListActivity_MembersInjector(MembersInjector<ConfiguredActivity> parentInjector, Provider<CoverPlayerController> coverPlayerControllerProvider, Provider<ProposalManager> proposalManagerProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise null providers are
        // stored and fail later in `injectMembers`.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert coverPlayerControllerProvider != null;
        this.coverPlayerControllerProvider = coverPlayerControllerProvider;
        assert proposalManagerProvider != null;
        this.proposalManagerProvider = proposalManagerProvider;
    }

    @Override
    public void injectMembers(RecordListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Parent members are injected first, so the base activity's fields are ready before this
        // class's own fields.
        parentInjector.injectMembers(instance);
        instance.coverManager = coverPlayerControllerProvider.get();
        instance.proposalManager = proposalManagerProvider.get();
    }

    public static MembersInjector<RecordListActivity> create(MembersInjector<ConfiguredActivity> parentInjector, Provider<CoverPlayerController> coverPlayerControllerProvider, Provider<ProposalManager> proposalManagerProvider) {
        return new RecordListActivity_MembersInjector(parentInjector, coverPlayerControllerProvider, proposalManagerProvider);
    }
}
