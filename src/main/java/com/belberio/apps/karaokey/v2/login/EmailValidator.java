package com.belberio.apps.karaokey.v2.login;

import android.util.Patterns;

/**
 * Tells whether a text is shaped like an e-mail address, by the platform's own pattern.
 */
final class EmailValidator {

    private EmailValidator() {
    }

    static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
