/*
 * Holds the values to put into a deep link, the separator placed between them, and whether the
 * joined text is to be encrypted; DeepLinkParamBuilder fills and checks these fields.
 */
package com.belberio.apps.karaokey.v2.appinvites.deeplink2;

public final class DeepLinkParam {
    String separator;
    boolean encrypted;

    String[] values;

    // << CONSTRUCTOR

    DeepLinkParam() {
    }

    // << PUBLIC

    public String join() {
        StringBuilder builder = new StringBuilder();
        // The separator goes before every value once the builder holds text, so {"a","b","c"} with
        // "|" gives "a|b|c", while {"","b"} gives "b".
        for (String value : values) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(value);
        }
        return builder.toString();
    }
}
