// Stand-in for the Facebook SDK's CallbackManager. Login completes without an activity here (see
// com.facebook.login.LoginManager), so no result is ever pending for it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
