/*
 * Called by ProposalListView when its list requests more items.
 */
package com.belberio.apps.karaokey.v2.proposal;

public interface FetchNextDataListener {

    void onFetchNextData();

}
