package com.belberio.android.sdk.support;

import com.belberio.apps.yousing.R;

/**
 * String resources used by the support library.
 */
public final class SupportStrings {

    /**
     * Shown when the user's text is too short to be sent.
     */
    public final static int activity_support_error_message_too_short;
    /**
     * Written above the device description in the email body.
     */
    public final static int support_extra_information_instruction;
    /**
     * mailto format taking the recipient, the subject and the body, in that order.
     */
    public final static int support_uri;

    static {
        activity_support_error_message_too_short = R.string.activity_support_error_message_too_short;
        support_extra_information_instruction = R.string.support_extra_information_instruction;
        support_uri = R.string.support_uri;
    }
}
