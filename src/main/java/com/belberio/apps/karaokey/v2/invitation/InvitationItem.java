/*
 * Immutable invitation entry: the proposal's uuid, never null, and the invitation date shown as
 * relative time on the card.
 */
package com.belberio.apps.karaokey.v2.invitation;

import com.belberio.apps.karaokey.v2.util.Preconditions;

public class InvitationItem {
    private final String uuid;
    private final long date;

    public InvitationItem(String uuid, long date) {
        Preconditions.checkNotNull(uuid);
        this.uuid = uuid;
        this.date = date;
    }

    public String getUuid() {
        return uuid;
    }

    public long getDate() {
        return date;
    }
}
