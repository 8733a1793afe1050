/*
 * Walks a new user through the login area under Robolectric, starting from the app's launcher
 * intent. The helpers build on one another: start builds LoginActivity and makes it the top
 * controller, launch waits out the update check and swipes the tutorial, next takes the next
 * explicit intent the application started, and open builds that screen over the current top. They
 * share the started and top fields, so open must get the intent that next just returned, in the
 * order the app starts its screens. Tests that set system properties clear them in finally, so the
 * values do not reach later tests.
 */
package com.belberio.apps.karaokey.v2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.activities.AccountCheckActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.util.PreferencesHelper;
import com.belberio.apps.karaokey.v2.appinvites.deeplink.DeepLinkActivity;
import com.belberio.apps.karaokey.v2.appupdate.AppUpdateDialogFragment;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.home.songbook.onboarding.OnBoardingActivity;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.v2.store.StoreOfferActivity;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The account area's steps, each from the launcher as a new user drives it. */
public class AccountTest extends AppTestCase {

    /**
     * Kept as a field because the lambda given to waitFor can assign a field but not a local
     * variable of next.
     */
    private Intent started;
    /**
     * Controller of the screen now in front; start replaces it, and open pauses and stops it when
     * it builds a new screen over it.
     */
    private ActivityController<? extends Activity> top;

    private LoginActivity start(Intent intent) {
        // The assignment inside the expression makes the new login the screen that a later open
        // will pause and stop; setup takes it through create, start and resume.
        return (LoginActivity) (top = Robolectric.buildActivity(LoginActivity.class, intent).setup()).get();
    }

    private Intent launcher() {
        // The app's own launcher intent, which is what a tap on its home-screen icon sends.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** The launcher once the update check is over, swiped through the tutorial to the sign-in buttons. */
    private LoginActivity launch() throws Exception {
        final LoginActivity login = start(launcher());
        // Swiping starts only once the progress view of the update check is gone.
        waitFor(() -> login.findViewById(R.id.update_token_progress).getVisibility() == View.GONE);
        ViewPager pager = (ViewPager) login.findViewById(R.id.activity_login_viewpager);
        // Each of the five fake drags moves the pager one page width to the left in ten equal
        // steps; on a 480 px wide pager each step moves 48 px, so one drag covers 480 px.
        for (int page = 0; page < 5; page++) {
            pager.beginFakeDrag();
            for (int step = 0; step < 10; step++) {
                pager.fakeDragBy(-pager.getWidth() / 10f);
            }
            pager.endFakeDrag();
        }
        return login;
    }

    /** The next screen the app starts. */
    private Intent next() throws Exception {
        waitFor(() -> {
            // Intents without a component (implicit ones) are skipped, so only the start of an
            // explicit screen counts; waitFor keeps retrying until one arrives.
            do {
                started = shadowOf((Application) context).getNextStartedActivity();
            } while (started != null && started.getComponent() == null);
            return started != null;
        });
        return started;
    }

    /**
     * Opens the screen the app started over the one on top, as Android does (the one below pauses,
     * then stops), and checks that it does not send the user back to login.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the app started a screen other than the one the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = top;
        // Only a screen still alive below is paused and stopped; a finishing one, such as a login
        // that forwarded to home, is left alone.
        boolean stays = below != null && !below.get().isFinishing();
        // Pausing before the new screen is built and stopping after it matches the order Android
        // uses when one activity opens over another.
        if (stays) below.pause();
        top = Robolectric.buildActivity(type, intent).setup();
        if (stays) below.stop();
        // Runs work posted to the main looper, so a redirect the new screen posts is already
        // queued when the checks below look for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(top.get().isFinishing());
        // peek leaves the intent queued, so the next call to next still finds it.
        Intent after = shadowOf((Application) context).peekNextStartedActivity();
        assertFalse(after != null && after.getComponent() != null
                && LoginActivity.class.getName().equals(after.getComponent().getClassName()));
        return type.cast(top.get());
    }

    /**
     * Depth-first search for a TextView whose text equals the string; a hidden match does not end
     * the search, because its siblings are still checked, and isShown needs every ancestor to be
     * visible too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean shows(Activity activity, int text) {
        // Resolves the string resource and searches the whole window, dialogs excluded.
        return shows(activity.getWindow().getDecorView(), activity.getString(text));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String error(Activity activity, int id) {
        // String.valueOf turns a missing error into "null", so a comparison with a message fails
        // cleanly instead of throwing.
        return String.valueOf(((EditText) activity.findViewById(id)).getError());
    }

    private SigninActivity signInScreen() throws Exception {
        // The login_text button leads to the e-mail sign-in screen.
        launch().findViewById(R.id.login_text).performClick();
        return open(SigninActivity.class, next());
    }

    private static void signIn(SigninActivity screen, String email, String password) {
        type(screen, R.id.email, email);
        type(screen, R.id.password, password);
        screen.findViewById(R.id.email_sign_in_button).performClick();
    }

    /** The e-mail of an account (password secret1) whose owner has logged out. */
    private String account(String name) throws Exception {
        String login = signUp(name);
        LoginUtils.clearSession(context);
        return login + "@example.com";
    }

    // ---- 1. tutorial and update check ---------------------------------------------------------

    @Test
    public void theTutorialLeadsToTheSignInButtons() throws Exception {
        LoginActivity login = launch();
        // Both the Google button and the e-mail sign-in link must be on screen after the swipes.
        assertTrue(login.findViewById(R.id.google_sign_in_button).isShown());
        assertTrue(login.findViewById(R.id.login_text).isShown());
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        // 999 is far above the version code 29 that SettingsTest's support mail reports, so the
        // server side always counts as newer.
        System.setProperty("standin.backend.latestVersionCode", "999");
        try {
            LoginActivity login = start(launcher());
            waitFor(() -> login.getSupportFragmentManager().findFragmentByTag(AppUpdateDialogFragment.TAG) != null);
            DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager()
                    .findFragmentByTag(AppUpdateDialogFragment.TAG);
            // The dialog text carries the version from the property and the app's package name.
            assertTrue(shows(dialog.getDialog().getWindow().getDecorView(), "Version 999 of com.belberio.apps.yousing"));
            dialog.getDialog().findViewById(R.id.update_app_dialog_button).performClick();
            // The update button's intent must carry the Play Store URL resource as its data.
            assertEquals(login.getString(R.string.yousing_url_play_store),
                    shadowOf(login).getNextStartedActivity().getDataString());
        } finally {
            System.clearProperty("standin.backend.latestVersionCode");
        }
    }

    // ---- 2. stored session --------------------------------------------------------------------

    @Test
    public void aStoredValidSessionGoesStraightToHome() throws Exception {
        // signUp leaves a stored session behind, so the launcher should forward to home and login
        // should finish itself.
        signUp("resume");
        LoginActivity login = start(launcher());
        open(HomeActivity.class, next());
        assertTrue(login.isFinishing());
    }

    @Test
    public void anExpiredSessionShowsTheTutorial() throws Exception {
        signUp("expired");
        // An expiration date in the past makes the stored session count as expired, so login stays
        // on the tutorial and starts no other screen.
        LoginUtils.saveTokenExpirationDate(context, "2001-01-01T00:00:00Z");
        assertTrue(launch().findViewById(R.id.google_sign_in_button).isShown());
        assertNull(shadowOf((Application) context).getNextStartedActivity());
    }

    // ---- 3, 4. Google and Facebook --------------------------------------------------------------

    @Test
    public void googleSignInOpensTheOnBoardingOfANewAccount() throws Exception {
        // nanoTime makes each run's address new, so the account is created on sign-in and the
        // onboarding opens rather than home.
        System.setProperty("standin.account.email", "g" + System.nanoTime() + "@example.com");
        try {
            LoginActivity login = launch();
            login.findViewById(R.id.google_sign_in_button).performClick();
            ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
            // A cancelled result must show the generic error toast and leave login open for
            // another try.
            shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
            assertEquals(login.getString(R.string.error_oops_something_went_wrong), ShadowToast.getTextOfLatestToast());

            login.findViewById(R.id.google_sign_in_button).performClick();
            signIn = shadowOf(login).getNextStartedActivityForResult();
            // The request intent itself is handed back as the result data.
            shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
            open(OnBoardingActivity.class, next());
            // The stored user type records which provider created the session.
            assertEquals("google_plus", LoginUtils.getUserType(context));
        } finally {
            System.clearProperty("standin.account.email");
        }
    }

    @Test
    public void facebookSignInOpensTheOnBoardingOfANewAccount() throws Exception {
        System.setProperty("standin.account.email", "f" + System.nanoTime() + "@example.com");
        try {
            launch().findViewById(R.id.facebook_sign_in_button).performClick();
            open(OnBoardingActivity.class, next());
            assertEquals("facebook", LoginUtils.getUserType(context));
        } finally {
            System.clearProperty("standin.account.email");
        }
    }

    // ---- 5. e-mail sign-in ----------------------------------------------------------------------

    @Test
    public void emailSignInGoesHome() throws Exception {
        String email = account("mail");
        signIn(signInScreen(), email, "secret1");
        open(HomeActivity.class, next());
        // The sign-in must leave a session token behind.
        assertNotNull(LoginUtils.getToken(context));
        // the session kept is the account's own, signed in by e-mail
        assertEquals("email", LoginUtils.getUserType(context));
        // Calls the API with the stored session and checks that the answer names this account's
        // login, which is the address without its domain.
        assertTrue(Singer.me(context, null).call("GET", "/v1/users/me", null)
                .contains("\"" + email.replace("@example.com", "") + "\""));
    }

    @Test
    public void aShortPasswordIsRefusedOnTheScreenAndAWrongOneShowsTheError() throws Exception {
        String email = account("wrong");
        SigninActivity screen = signInScreen();
        // "abc12" has five characters and is refused on the screen with the invalid-password
        // error; the form stays visible.
        signIn(screen, email, "abc12");
        assertEquals(screen.getString(R.string.error_invalid_password), error(screen, R.id.password));
        assertTrue(screen.findViewById(R.id.login_form).isShown());

        // "secret2" passes the screen's check but is not the account's password, so the server's
        // refusal shows the log-in error and no token is stored.
        signIn(screen, email, "secret2");
        waitFor(() -> shows(screen, R.string.log_in_error));
        assertNull(LoginUtils.getToken(context));
    }

    // ---- 6. sign-up -------------------------------------------------------------------------------

    private SignUpActivity signUpScreen(String name, String email) throws Exception {
        // Fills in name, e-mail and the password secret1, and returns the screen without
        // submitting it.
        launch().findViewById(R.id.sign_up_button).performClick();
        SignUpActivity screen = open(SignUpActivity.class, next());
        type(screen, R.id.sign_up_name, name);
        type(screen, R.id.signup_email, email);
        type(screen, R.id.signup_password, "secret1");
        return screen;
    }

    @Test
    public void signUpWithAPhotoOpensTheOnBoardingAndUploadsThePicture() throws Exception {
        // The last six digits of nanoTime keep the name short but new for each run; 123456789012
        // gives "pic789012".
        String name = "pic" + System.nanoTime() % 1000000;
        SignUpActivity screen = signUpScreen(name, name + "@example.com");

        // A 300 by 300 PNG in the cache directory stands as the image picked from the gallery.
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The permission is granted up front, so the picker starts with no permission prompt.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.sign_up_cover).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The picker's answer carries a file URI that points at the PNG.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        shadowOf(screen).clickMenuItem(R.id.signup_validate);
        open(OnBoardingActivity.class, next());
        // The picture's address is built from the new user's uuid.
        final URL picture = new URL(server.baseUrl() + "/images/users/" + UserPrefs.getUserUuid(context) + ".png");
        // Waits until the server serves that address as image/jpeg, even though the picked file
        // was a PNG.
        waitFor(() -> "image/jpeg".equals(((HttpURLConnection) picture.openConnection()).getContentType()));
    }

    @Test
    public void aShortNameATakenNameAndATakenEmailEachShowTheirMessage() throws Exception {
        // The login of an existing account, used below as a name and as an address that are
        // already taken.
        String taken = account("taken").replace("@example.com", "");
        // "Al" has two characters and is refused on the screen with the invalid-name error before
        // any request.
        SignUpActivity screen = signUpScreen("Al", "other" + System.nanoTime() + "@example.com");
        shadowOf(screen).clickMenuItem(R.id.signup_validate);
        assertEquals(screen.getString(R.string.error_invalid_name), error(screen, R.id.sign_up_name));

        type(screen, R.id.sign_up_name, taken);
        shadowOf(screen).clickMenuItem(R.id.signup_validate);
        // A taken name comes back from the server as an error on the name field, so the test waits
        // for it.
        waitFor(() -> screen.getString(R.string.sign_up_conflict_username).equals(error(screen, R.id.sign_up_name)));

        type(screen, R.id.sign_up_name, "free" + System.nanoTime() % 1000000);
        // A free name with a taken address gets past the name checks, so the e-mail conflict is
        // the one shown.
        type(screen, R.id.signup_email, taken + "@example.com");
        shadowOf(screen).clickMenuItem(R.id.signup_validate);
        waitFor(() -> shows(screen, R.string.sign_up_conflict_email));
        // None of the three refusals may leave a session token behind.
        assertNull(LoginUtils.getToken(context));
    }

    // ---- 7, 8. reset and forced update ------------------------------------------------------------

    @Test
    public void resetPasswordMailsATemporaryPassword() throws Exception {
        String email = account("reset");
        signInScreen().findViewById(R.id.activity_signin_reset_password).performClick();
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, next());
        // Putting "nobody" in front of the address gives one with no account, which must show the
        // reset error.
        type(reset, R.id.activity_reset_password_email, "nobody" + email);
        reset.findViewById(R.id.activity_reset_btn).performClick();
        waitFor(() -> shows(reset, R.string.reset_password_error));

        type(reset, R.id.activity_reset_password_email, email);
        reset.findViewById(R.id.activity_reset_btn).performClick();
        // The success message appears in a dialog, so the dialog's own window is searched, not the
        // screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView(), reset.getString(R.string.reset_password_success)));
        // The server records a mail sent to the real address.
        assertNotNull(server.mailTo(email));
    }

    @Test
    public void theTemporaryPasswordForcesANewOneBeforeHome() throws Exception {
        String email = account("forced");
        // Asks for the reset through the app's login manager, skipping the reset screen.
        MyApp.from(context).getAppComponent().loginManager().requestPasswordReset(email);
        waitFor(() -> server.mailTo(email) != null);

        // The greedy pattern drops everything up to the last ": " on the mail's line, which leaves
        // the temporary password; "Password: ab12cd" gives "ab12cd".
        signIn(signInScreen(), email, server.mailTo(email).replaceAll(".*: ", ""));
        // Signing in with the temporary password must lead to the update screen, not home.
        UpdatePasswordActivity update = open(UpdatePasswordActivity.class, next());
        type(update, R.id.activity_update_pwd_new, "newsecret");
        // The confirmation differs only in the case of its last letter, which is enough for the
        // mismatch error on the new-password field.
        type(update, R.id.activity_update_pwd_confirmation, "newsecreT");
        update.findViewById(R.id.activity_update_submit_btn).performClick();
        assertEquals(update.getString(R.string.update_password_error_mismatch), error(update, R.id.activity_update_pwd_new));

        type(update, R.id.activity_update_pwd_confirmation, "newsecret");
        update.findViewById(R.id.activity_update_submit_btn).performClick();
        open(HomeActivity.class, next());
        // The update screen finishes once home opens.
        assertTrue(update.isFinishing());
    }

    // ---- 9. account check (nothing in the app starts it: its own intent) ---------------------------

    @Test
    public void theAccountCheckLeadsToLoginOrToTheOnBoarding() throws Exception {
        // The launch puts login on top, so open has a screen below to pause and stop.
        launch();
        AccountCheckActivity.start(context);
        open(AccountCheckActivity.class, next()).findViewById(R.id.activity_account_check_already_have).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // The "already have" answer starts login and also marks the onboarding as done.
        assertTrue(PreferencesHelper.isBoardingDone(context));

        AccountCheckActivity.start(context);
        open(AccountCheckActivity.class, next()).findViewById(R.id.activity_account_check_do_not_have).performClick();
        // The "do not have" answer starts the onboarding instead.
        assertEquals(OnBoardingActivity.class.getName(), next().getComponent().getClassName());
    }

    // ---- 10. deep link, invite, push payload ------------------------------------------------------

    @Test
    public void aDeepLinkOpensLoginWhichTakesItsInviteAndPushPayload() throws Exception {
        // The link carries an invitation id extra and a push payload of kind 4 with an id and a
        // url.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/invite"))
                .putExtra("com.google.android.gms.appinvite.standin.INVITATION_ID", "inv-1")
                .putExtra("com.tapjoy.PUSH_PAYLOAD", "{\"k\":4,\"id\":\"p1\",\"u\":\"https://example.com/song\"}");
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        Intent forwarded = next();
        assertEquals(LoginActivity.class.getName(), forwarded.getComponent().getClassName());
        // DeepLinkActivity forwards to login and keeps the link's URI.
        assertEquals(link.getData(), forwarded.getData());

        LoginActivity login = start(forwarded);
        // Login's push dispatcher must accept the payload carried by the forwarded intent.
        assertTrue(login.pushDispatcher.handleIntent(forwarded));
        boolean converted = false;
        // The invitation's conversion is seen only through the log, so the tag's lines are scanned
        // for the one naming inv-1.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppInviteApi")) {
            converted |= item.msg.equals("converted invitation inv-1");
        }
        assertTrue(converted);
    }

    @Test
    public void aPushPayloadMissingWhatItsKindNeedsIsNotTaken() throws Exception {
        LoginActivity login = start(launcher());
        // Five payloads, the last one not JSON; each must make handleIntent return false, and each
        // is passed as the assertion message, so a failure names the payload that was taken.
        for (String payload : new String[]{"{\"k\":4,\"id\":\"p1\"}", "{\"k\":1,\"id\":\"p1\",\"u\":\"https://example.com\"}",
                "{\"k\":0,\"m\":\"hi\"}", "{\"k\":7,\"id\":\"p1\"}", "not json"}) {
            assertFalse(payload, login.pushDispatcher.handleIntent(new Intent().putExtra("com.tapjoy.PUSH_PAYLOAD", payload)));
        }
    }

    // ---- 12. post-login offer ------------------------------------------------------------------------

    @Test
    public void thePostLoginOfferLeadsHome() throws Exception {
        String email = account("offer");
        // A returning user who started the calibration (the offer's cohort; nothing in the app sets it now).
        // Its subscription, answered unpaid, is StoreBillingTest's.
        PreferencesHelper.setBoardingDone(context, true);
        // Both flags must be set before the sign-in, because the offer screen is chosen at that
        // point.
        PreferencesHelper.setCalibrationStarted(context, true);
        signIn(signInScreen(), email, "secret1");
        StoreOfferActivity offer = open(StoreOfferActivity.class, next());
        // Declining the offer must still lead home.
        offer.findViewById(R.id.activity_store_offer_deny_btn).performClick();
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
    }
}
