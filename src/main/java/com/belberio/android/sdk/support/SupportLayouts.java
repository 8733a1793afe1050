package com.belberio.android.sdk.support;

import com.belberio.apps.yousing.R;

/**
 * Layout resources used by the support library.
 */
public final class SupportLayouts {

    /**
     * Content of SupportActivity, holding the views named in {@link SupportIds}.
     */
    public final static int support_lib_activity_support;

    static {
        support_lib_activity_support = R.layout.support_lib_activity_support;
    }
}
