// Stand-in for Google Play services' AppInviteApi: logs the invitations it is told about.
package com.google.android.gms.appinvite;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class AppInviteApi {

    AppInviteApi() {
    }

    public PendingResult<Status> updateInvitationOnInstall(GoogleApiClient client, String invitationId) {
        Log.d("AppInviteApi", "installed from invitation " + invitationId);
        // Always succeeds and only logs; Play services reports the install to its servers.
        return PendingResult.of(Status.SUCCESS);
    }

    public PendingResult<Status> convertInvitation(GoogleApiClient client, String invitationId) {
        Log.d("AppInviteApi", "converted invitation " + invitationId);
        return PendingResult.of(Status.SUCCESS);
    }
}
