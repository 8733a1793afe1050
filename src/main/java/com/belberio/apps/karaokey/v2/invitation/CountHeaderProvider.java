package com.belberio.apps.karaokey.v2.invitation;

import com.belberio.apps.yousing.R;

/**
 * {@link HeaderTextProvider} that is used to generate a count text
 */
class CountHeaderProvider implements HeaderTextProvider {
    final InvitationsActivity activity;

    CountHeaderProvider(InvitationsActivity activity) {this.activity = activity; }

    @Override
    public String getHeaderText(int count) {
        // count both selects the plural form and fills the format argument; for example, 1 gives
        // the singular text with 1 inserted.
        return activity.getResources().getQuantityString(R.plurals.number_of_invitations, count, count);

    }
}
