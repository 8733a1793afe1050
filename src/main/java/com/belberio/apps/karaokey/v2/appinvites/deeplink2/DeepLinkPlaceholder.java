package com.belberio.apps.karaokey.v2.appinvites.deeplink2;

/**
 * Package-private class with no members; it has no state or behaviour.
 */
class DeepLinkPlaceholder {
    // no code there
}
