package com.belberio.android.sdk.support;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This builder lets you customize the way you want to  configure your support email.
 */
public class SupportEmailBuilder {

    /**
     * Collects the settings for SupportActivity. The address must be non-empty, categories keep
     * their insertion order and any duplicates, and send() launches the screen.
     */
    protected final String email;
    protected final List<String> categories;
    protected final StringBuilder extraInfo;

    /**
     * Constructor
     * @param email The email that will be called
     */
    SupportEmailBuilder(String email) {
        // Do not accept null or empty email
        if (email == null || TextUtils.isEmpty(email)) {
            // TextUtils.isEmpty is also true for null, so both null and "" end up here.
            throw new IllegalArgumentException("Email can't be null or empty !");
        }

        // Store the email internally
        this.email = email;

        // Categories offered to the user
        this.categories = new ArrayList<>();

        // Extra information appended to the email body
        this.extraInfo = new StringBuilder();
    }

    /**
     * Add the default categories to the support, using the ids referenced in {@link SupportDefaults}.
     *
     * @return The support email builder intself (in order to "chain the calls")
     */
    public SupportEmailBuilder withDefaultCategories(Context context) {
        // Appends to any categories already added, so calling this twice lists the defaults twice.
        String[] categories = context.getResources().getStringArray(SupportDefaults.support_default_categories);
        return withCategories(categories);
    }

    /**
     * Add the categories as the default one.
     *
     * @param categories The category to add to the spinner
     * @return The support email builder itself (in order to "chain the calls")
     */
    public SupportEmailBuilder withCategories(String[] categories) {
        // Add each category to the list
        Collections.addAll(this.categories, categories);
        // Collections.addAll throws NullPointerException for a null array, and an empty array adds
        // nothing.
        return this;
    }

    /**
     * Build the request and start the activity itself
     * @param context The base context
     */
    public void send(Context context) {
        // Build the body (with the extra information)
        String body = buildBody(context);

        // Start the activity
        SupportActivity.start(context, email, categories.toArray(new String[categories.size()]), body);
    }

    /**
     * Build the support body with its extra information
     */
    private String buildBody(Context context) {
        // SupportActivity appends this directly after the user's text, so the two leading newlines
        // keep it on separate lines. The result is the user's text, a blank line, a scissor line,
        // the instruction, a blank line, the device description, the extra information, and a
        // closing scissor line.
        return "\n\n"
                + "----------8<----------\n"
                + context.getString(SupportStrings.support_extra_information_instruction) + "\n\n"
                + SupportInfo.describe(context)
                + extraInfo
                + "----------8<----------\n";
    }
}
