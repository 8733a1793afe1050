/*
 * Fills the record-finalizing activity's injected fields from three providers, after first
 * delegating to the ConfiguredActivity injector. create is a static factory that wraps the
 * constructor with the same four arguments. get() is called afresh on every injectMembers call, so
 * whether instances are shared between activities depends on how each provider is scoped.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects base-class members first, then catalog, recordManager and proposalManager from
 * their providers.
 */
public final class FinalizeRecordActivityMembersInjector
        implements MembersInjector<FinalizeRecordActivity> {
    private final MembersInjector<ConfiguredActivity> baseInjector;
    private final Provider<KaraokeCatalog> karaokeCatalogProvider;
    private final Provider<RecordManager> recordManagerProvider;
    private final Provider<ProposalManager> proposalManagerProvider;

    public FinalizeRecordActivityMembersInjector(
            MembersInjector<ConfiguredActivity> baseInjector,
            Provider<KaraokeCatalog> karaokeCatalogProvider, Provider<RecordManager> recordManagerProvider,
            Provider<ProposalManager> proposalManagerProvider) {
        // The null checks are asserts, so they apply only when assertions are enabled. Otherwise a
        // missing provider shows up as a NullPointerException during injectMembers.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert karaokeCatalogProvider != null;
        this.karaokeCatalogProvider = karaokeCatalogProvider;
        assert recordManagerProvider != null;
        this.recordManagerProvider = recordManagerProvider;
        assert proposalManagerProvider != null;
        this.proposalManagerProvider = proposalManagerProvider;
    }

    @Override
    public void injectMembers(FinalizeRecordActivity instance) {
        // The target is checked before the base injector runs, so a null activity fails at once
        // and no provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Delegating first lets the ConfiguredActivity fields be set before the catalog,
        // recordManager and proposalManager fields of the subclass.
        baseInjector.injectMembers(instance);
        instance.catalog = karaokeCatalogProvider.get();
        instance.recordManager = recordManagerProvider.get();
        instance.proposalManager = proposalManagerProvider.get();
    }

    public static MembersInjector<FinalizeRecordActivity> create(
            MembersInjector<ConfiguredActivity> baseInjector,
            Provider<KaraokeCatalog> karaokeCatalogProvider, Provider<RecordManager> recordManagerProvider,
            Provider<ProposalManager> proposalManagerProvider) {
        return new FinalizeRecordActivityMembersInjector(
        baseInjector, karaokeCatalogProvider, recordManagerProvider, proposalManagerProvider);
    }
}
