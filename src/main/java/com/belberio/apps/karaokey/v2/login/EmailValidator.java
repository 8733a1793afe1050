package com.belberio.apps.karaokey.v2.login;

import java.util.regex.Pattern;

/**
 * Tells whether a text is shaped like an e-mail address: a local part, "@", then a domain with
 * at least one dot.
 */
final class EmailValidator {

    private static final Pattern EMAIL = Pattern.compile(
            "[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}");

    private EmailValidator() {
    }

    static boolean isValid(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
