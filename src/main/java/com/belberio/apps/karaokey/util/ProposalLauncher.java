package com.belberio.apps.karaokey.util;

import android.app.Activity;
import android.content.Context;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.models.record.RecordIntentForProposal;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingActivity;

public class ProposalLauncher {

    /**
     * Returns whatever LoadingActivity.startWithPendingRecord reports.
     */
    public static boolean launchProposal(Proposal proposal, Activity activity) {
        RecordIntent recordIntent = RecordIntentForProposal.from(proposal);

        return launchRecord(recordIntent, activity);
    }

    public static boolean launchRecord(RecordIntent recordIntent, Activity activity) {
        return LoadingActivity.startWithPendingRecord(activity, recordIntent);
    }

    /**
     * This method check if the current user is the owner of the karaoke specified by the karaokeId
     * or not.
     *
     * @param karaokeId the karaoke id
     * @param context   the context to retrieve the user information
     * @param callback  to store result
     */
    public static void checkKaraokeOwnership(String karaokeId, Context context, OwnershipResultListener callback) {
        MyApp application = MyApp.from(context);

        UserManager userManager = application.getAppComponent().userManager();

        // VIP users count as owners of every karaoke and get onResult(true, true) synchronously,
        // with no fetch. Everyone else gets the answer later through OwnershipCheckCallback.
        if (userManager.isVip()) {
            callback.onResult(true, true);
        }
        else {
            userManager.fetchCurrentUser(new OwnershipCheckCallback(karaokeId, callback));
        }
    }
}
