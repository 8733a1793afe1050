/*
 * Holder that wraps one card view and forwards binding, with the selected uuid, to it.
 */
package com.belberio.apps.karaokey.v2.invitation;

public class InvitationCardHolder extends BaseInvitationHolder {

    private InvitationCardView card;

    public InvitationCardHolder(InvitationCardView card) {
        super(card);
        this.card = card;
    }

    public void bind(InvitationItem item, String selectedUuid) {

        if (card != null) {
            card.bind(item, selectedUuid);
        }
    }
}
