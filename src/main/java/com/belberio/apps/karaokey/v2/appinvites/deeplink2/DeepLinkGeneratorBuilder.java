/*
 * Fills the single DeepLinkGenerator created in the constructor through chained setters. build
 * returns it only when an encryptor is set and the device id is non-empty. Every build call
 * returns that same instance, so a setter called later also changes generators already returned.
 */
package com.belberio.apps.karaokey.v2.appinvites.deeplink2;

public final class DeepLinkGeneratorBuilder {
    private DeepLinkGenerator deepLinkGenerator;

    // << CONSTRUCTOR

    public DeepLinkGeneratorBuilder() {
        deepLinkGenerator = new DeepLinkGenerator();
    }

    // << PUBLIC

    public DeepLinkGeneratorBuilder setEncryptor(AesEncryptor encryptor) {
        deepLinkGenerator.encryptor = encryptor;
        return this;
    }

    public DeepLinkGeneratorBuilder setDeviceId(String deviceId) {
        deepLinkGenerator.deviceId = deviceId;
        return this;
    }

    public DeepLinkGenerator build() {
        // An encryptor is required even if every DeepLinkParam used with the generator turns out
        // to be unencrypted.
        if (deepLinkGenerator.encryptor == null) {
            throw new IllegalArgumentException("securityUtils can't be null");
        }
        if (deepLinkGenerator.deviceId == null || deepLinkGenerator.deviceId.isEmpty()) {
            throw new IllegalArgumentException("deviceId can't be null or empty");
        }
        return deepLinkGenerator;
    }
}
