/*
 * Builds a DeepLinkRequest from a base URL and a DeepLinkParam. The param's joined values are
 * passed through the shared AesEncryptor when the param is marked encrypted. The resulting text is
 * appended both to the URL and to the request id. DeepLinkGeneratorBuilder sets the two
 * package-private fields and checks them before handing out an instance.
 */
package com.belberio.apps.karaokey.v2.appinvites.deeplink2;

import com.belberio.apps.karaokey.v2.appinvites.deeplink.DeepLinkRequest;
import com.belberio.apps.karaokey.v2.appinvites.deeplink.DeepLinkRequestBuilder;

public final class DeepLinkGenerator {
    private static final String TAG = DeepLinkGenerator.class.getName();

    AesEncryptor encryptor;
    String deviceId;

    // << CONSTRUCTOR

    DeepLinkGenerator() {
    }

    // << GETTER

    public String getDeviceId() {
        return deviceId;
    }

    // << PUBLIC

    public DeepLinkRequest generate(String requestId, String url, DeepLinkParam deepLinkParam) {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("baseUrl can't be null or empty");
        }
        if (deepLinkParam == null) {
            throw new IllegalArgumentException("deepLinkParam can't be null");
        }
        String content = deepLinkParam.join();
        if (deepLinkParam.encrypted) {
            content = encryptor.encrypt(content);
        }
        // Both results are plain concatenations with nothing inserted, so url "invite?d=", content
        // "a|b" and requestId "r1" give url "invite?d=a|b" and id "r1a|b".
        String deepLinkUrl = url + content;
        String uniqueId = requestId + content;
        return new DeepLinkRequestBuilder().setId(uniqueId).setUrl(deepLinkUrl).build();
    }


}
