// Stand-in for Google Play services' GoogleSignInApi: signs in the local account of this machine.
// The sign-in intent carries the account's id token (see standin.LocalAccount); the activity that
// answers it returns that intent as its result, from which getSignInResultFromIntent reads the
// account. No result data means the sign-in was cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import standin.LocalAccount;

public final class GoogleSignInApi {

    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.standin.ID_TOKEN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_ID_TOKEN, LocalAccount.token("google_plus"));
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        return new GoogleSignInResult(idToken == null ? null : new GoogleSignInAccount(idToken));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return PendingResult.of(Status.SUCCESS);
    }
}
