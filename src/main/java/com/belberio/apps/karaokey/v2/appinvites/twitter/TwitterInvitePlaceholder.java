package com.belberio.apps.karaokey.v2.appinvites.twitter;

/**
 * Package-private class with no members; it has no state or behaviour.
 */
class TwitterInvitePlaceholder {
    // no code there
}
