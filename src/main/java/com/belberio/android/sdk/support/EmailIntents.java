package com.belberio.android.sdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * This class lets you works easily with emails intents. It is meant to help you send emails
 * with a valid intent to send them.
 *
 * This class cannot be extended.
 */
public final class EmailIntents {

    /**
     * Sends an email with the given parameters using an Implicit Intent.
     *
     * @param context The context to start the intent.
     * @param to The email's recipient
     * @param subject The email's subject
     * @param body The email's body
     */
    public static void sendEmail(Context context, String to, String subject, String body) {
        // Build the URI
        Uri uri = Uri.parse(context.getString(SupportStrings.support_uri, Uri.encode(to), Uri.encode(subject), Uri.encode(body)));

        // Build the mail intent
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The data URI is built from the support_uri format, filled with the recipient, subject
        // and body. Each is percent-encoded first, so spaces, "&" or "?" in the user's text stay
        // inside their own field. ACTION_SENDTO picks the target app by that URI.
        intent.setData(uri);

        // In case of non-activity context, use the intent FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            // A context that is not an Activity has no task to join, so a new one is required. If
            // no app handles the intent, startActivity throws ActivityNotFoundException, which is
            // not caught here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Try to start the activity
        context.startActivity(intent);
    }

    /**
     * Create a custom {@link SupportEmailBuilder} that you can customize as you want
     * @param email The support email
     * @return A new {@link SupportEmailBuilder}
     */
    public static SupportEmailBuilder createBuilder(String email) {
        // This is the only way to get a builder from outside the package, since its constructor is
        // package-private.
        return new SupportEmailBuilder(email);
    }
}
