package com.belberio.apps.karaokey.v2.appinvites.share;

/**
 * Package-private class with no members; it has no state or behaviour.
 */
class ShareInvitePlaceholder {
    // no code there
}
