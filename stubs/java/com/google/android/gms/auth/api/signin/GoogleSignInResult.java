// Stand-in for Google Play services' GoogleSignInResult.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult implements Result {

    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    @Override
    public Status getStatus() {
        // Every failure reads as cancelled here; Play services reports other failures too.
        return account != null ? Status.SUCCESS : new Status(12501, "sign-in cancelled");
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
