/*
 * Sets up one DeepLinkParam through chained setters and validates it in build. The rules differ
 * for encrypted and plain params. build returns the same instance every time.
 */
package com.belberio.apps.karaokey.v2.appinvites.deeplink2;

public final class DeepLinkParamBuilder {
    private DeepLinkParam param;

    // << CONSTRUCTOR

    public DeepLinkParamBuilder() {
        param = new DeepLinkParam();
    }

    // << PUBLIC

    public DeepLinkParamBuilder setEncrypted(boolean encrypted) {
        param.encrypted = encrypted;
        return this;
    }

    public DeepLinkParamBuilder setSeparator(String separator) {
        param.separator = separator;
        return this;
    }

    public DeepLinkParamBuilder setValues(String... values) {
        param.values = values;
        return this;
    }

    public DeepLinkParam build() {
        // An encrypted param needs a non-empty separator and at least one value, since its joined
        // text is handed to the encryptor.
        if (param.encrypted) {
            if (param.separator == null || param.separator.isEmpty()) {
                throw new IllegalArgumentException("specialChar can't be null or empty");
            }
            if (param.values == null || param.values.length < 1) {
                throw new IllegalArgumentException("values can't be null and contains " +
                        "at least one value");
            }
        } else {
            // A plain param is rejected only for null values or exactly one value; zero or several
            // values pass, and the separator is not checked on this path.
            if (param.values == null || param.values.length == 1) {
                throw new IllegalArgumentException("values can't be null and contains " +
                        "only one value");
            }
        }
        return param;
    }
}
