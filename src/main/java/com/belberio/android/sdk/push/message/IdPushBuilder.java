package com.belberio.android.sdk.push.message;

/**
 * Common id holder and check for the push message builders.
 */
public abstract class IdPushBuilder {

    protected String id;

    /**
     * Check if the ID is valid.
     */
    protected void validateId() {
        // Empty ids are rejected like null ones, and every build() calls this first.
        if (id == null || id.isEmpty()) {
            throw new IllegalArgumentException("use Builder#setId(String)");
        }
    }
}
