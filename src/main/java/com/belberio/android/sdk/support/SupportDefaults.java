package com.belberio.android.sdk.support;

/**
 * References to the resources used by the support library.
 */
public final class SupportDefaults {

    /**
     * The categories of the support
     */
    public final static int support_default_categories;
    static {
        // This must name a string-array resource, since withDefaultCategories reads it with
        // getStringArray.
        support_default_categories = 2131689473;
    }
}
