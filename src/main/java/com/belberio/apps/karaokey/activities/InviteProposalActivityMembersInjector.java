/*
 * Dagger members injector for InviteProposalActivity. It runs the ConfiguredActivity injector
 * first, then sets the catalog, user, proposal and record manager fields from their providers,
 * calling get() once per field on every injection. create is a static factory that forwards to the
 * constructor.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InviteProposalActivityMembersInjector implements MembersInjector<InviteProposalActivity> {
  /**
   * Fills the inherited ConfiguredActivity fields before this activity's own.
   */
  private final MembersInjector<ConfiguredActivity> baseInjector;
  private final Provider<KaraokeCatalog> karaokeCatalogProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<ProposalManager> proposalManagerProvider;
  private final Provider<RecordManager> recordManagerProvider;

  public InviteProposalActivityMembersInjector(MembersInjector<ConfiguredActivity> baseInjector,
      Provider<KaraokeCatalog> karaokeCatalogProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ProposalManager> proposalManagerProvider,
      Provider<RecordManager> recordManagerProvider) {
    // These asserts run only when assertions are enabled; a null provider otherwise fails at get()
    // inside injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert karaokeCatalogProvider != null;
    this.karaokeCatalogProvider = karaokeCatalogProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert proposalManagerProvider != null;
    this.proposalManagerProvider = proposalManagerProvider;
    assert recordManagerProvider != null;
    this.recordManagerProvider = recordManagerProvider;
  }

  @Override
  public void injectMembers(InviteProposalActivity instance) {
    // Rejects a null activity with an explicit message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected first, so they are present when the subclass fields are set.
    baseInjector.injectMembers(instance);
    // The KaraokeCatalog instance is stored in the field named karaokeManager.
    instance.karaokeManager = karaokeCatalogProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.proposalManager = proposalManagerProvider.get();
    // recordManager is later used by RecordUploadCallback to store the uploaded record.
    instance.recordManager = recordManagerProvider.get();
  }

  /**
   * Same arguments and order as the constructor.
   */
  public static MembersInjector<InviteProposalActivity> create(MembersInjector<ConfiguredActivity> baseInjector,
      Provider<KaraokeCatalog> karaokeCatalogProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ProposalManager> proposalManagerProvider,
      Provider<RecordManager> recordManagerProvider) {  
      return new InviteProposalActivityMembersInjector(baseInjector, karaokeCatalogProvider, userManagerProvider, proposalManagerProvider, recordManagerProvider);
  }
}
