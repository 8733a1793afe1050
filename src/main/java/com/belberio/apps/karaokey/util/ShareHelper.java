package com.belberio.apps.karaokey.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

import java.util.List;
import java.util.Locale;

/**
 * Utility class to share something on __Facebook__ or __Google Plus__ in the application
 */
public final class ShareHelper {

    /**
     * Share the application on all __application__ installed
     *
     * @param context a valid {@link Context}
     */
    public static void shareApp(Context context) {
        Resources resources = context.getResources();
        startShare(context,
                resources.getString(R.string.share_app_subject),
                resources.getString(R.string.share_app_content),
                resources.getString(R.string.share_app_chooser_title));
    }

    /**
     * Share {@code proposal}  on all __application__ installed
     *
     * @param context  a valid {@link Context}
     * @param proposal a valid {@link Proposal}
     */
    public static void shareProposal(Context context, Proposal proposal) {
        String compiledLink;
        // The group's share URL takes priority. The proposal's own URL is used only while it has
        // no group.
        if (proposal.getGroup() != null) {
            compiledLink = proposal.getGroup().getShareUrl();
        } else {
            compiledLink = proposal.getShareUrl();
        }
        Resources resources = context.getResources();
        startShare(context,
                resources.getString(R.string.share_proposal_subject),
                resources.getString(R.string.share_proposal_content) + " " + compiledLink,
                resources.getString(R.string.share_proposal_chooser_title));
    }

    /**
     * Start a chooser for an {@link Intent#ACTION_SEND} intent to share something
     *
     * @param context      a valid {@link Context} to start interaction
     * @param subject      the subject of what is shared
     * @param content      the __content it self__.
     * @param chooserTitle Title of the Chooser Bottom sheet dialog when some application can handle
     *                     the intent
     */
    private static void startShare(Context context, String subject, String content, String chooserTitle) {
        Preconditions.checkNotNull(context, "Context cannot be null");
        Intent shareIntent = createShareIntent(subject, content);
        // A chooser is always shown, even when only one app can handle the share.
        context.startActivity(Intent.createChooser(shareIntent, chooserTitle));
    }

    /**
     * Create a re-usable {@link android.content.Intent} to perform a __ACTION_SEND__
     *
     * @param subject a subject for this intent
     * @param content a content for this intent
     * @return a valid {@link android.content.Intent#ACTION_SEND} intent
     */
    private static Intent createShareIntent(String subject, String content) {
        // Subject and text are both set, so apps that ignore the subject still get the full
        // content.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
        return shareIntent;
    }

    /**
     * Open the __share intent__ on __Facebook__ application, if possible
     *
     * @param context  a valid {@link Context}
     * @param proposal a valid {@link Proposal}
     * @return {@code true} if the intent was performed; otherwhise, {@code false}
     */
    public static boolean shareToFacebook(Context context, Proposal proposal) {
        // The same rule as shareProposal picks the link: group URL first, then proposal URL.
        String compiledLink;
        if (proposal.getGroup() != null) {
            compiledLink = proposal.getGroup().getShareUrl();
        } else {
            compiledLink = proposal.getShareUrl();
        }
        // check if the facebook application is present
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Only the bare link is sent, with no subject or message text.
        intent.putExtra(Intent.EXTRA_TEXT, compiledLink);
        boolean found = false;

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);

        // look for Facebook
        for (ResolveInfo resolveInfo : list) {
            // Package names are lowercased with Locale.US so the prefix test does not depend on
            // the device locale.
            String packageName = resolveInfo.activityInfo.packageName.toLowerCase(Locale.US);
            // A prefix match also accepts package names that only begin with this one.
            if (packageName.startsWith("com.facebook.katana")) {
                // found facebook, setPackage and done
                intent.setPackage(resolveInfo.activityInfo.packageName);
                found = true;
                break;
            }
        }

        // start the intent if possible
        if (found) {
            // Nothing starts when the app is not installed; callers get false and can fall back.
            context.startActivity(intent);
        }

        return found;
    }

    /**
     * Open the __share intent__ on __Google Plus__ application, if possible
     *
     * @param context     a valid {@link Context}
     * @param proposal    a valid {@link Proposal} to share
     * @return {@code true} if the intent was performed; otherwhise, {@code false}
     */
    public static boolean shareToGooglePlus(Context context, Proposal proposal) {
        String compiledLink;
        if (proposal.getGroup() != null) {
            compiledLink = proposal.getGroup().getShareUrl();
        } else {
            compiledLink = proposal.getShareUrl();
        }

        // Unlike Facebook, Google Plus gets the subject and the full message with the link.
        Resources resources = context.getResources();
        // check if the google+ application is present
        Intent intent = createShareIntent(
                resources.getString(R.string.share_proposal_subject),
                resources.getString(R.string.share_proposal_content) + " " + compiledLink
        );
        boolean found = false;

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);

        // look for Google+
        for (ResolveInfo resolveInfo : list) {
            String packageName = resolveInfo.activityInfo.packageName.toLowerCase(Locale.US);
            // The first installed package with this prefix is used.
            if (packageName.startsWith("com.google.android.apps.plus")) {
                // found google+, setPackage and done
                intent.setPackage(resolveInfo.activityInfo.packageName);
                found = true;
                break;
            }
        }

        // start the intent if possible
        if (found) {
            // When the app is missing nothing starts and false is returned.
            context.startActivity(intent);
        }

        return found;
    }

}
