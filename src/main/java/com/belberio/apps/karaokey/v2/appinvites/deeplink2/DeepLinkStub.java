package com.belberio.apps.karaokey.v2.appinvites.deeplink2;

class DeepLinkStub {
    // no code there
}
