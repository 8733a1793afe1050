/*
 * Drives the settings screen the way a user reaches it: the launcher resumes the session that
 * signUp keeps, and home's menu opens settings. Each test calls openSettings first, because it is
 * what sets the settings field; click then performs a click, drains the main looper and returns
 * the latest dialog. Tests check the effect of each setting on stored values, started screens and
 * services, toasts and the server's records. The calibration tests change LatencyEngine's static
 * fields, which the @After method puts back after every test.
 */
package com.belberio.apps.karaokey.v2.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belberio.android.sdk.support.SupportActivity;
import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.activities.UltrasonicCalibrationActivity;
import com.belberio.apps.karaokey.activities.WebViewActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.services.RecordCompressorService;
import com.belberio.apps.karaokey.services.RecordUploaderService;
import com.belberio.apps.karaokey.soundsystem.latency.LatencyEngine;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.login.LoginActivity;
import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.belberio.apps.yousing.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class SettingsTest extends AppTestCase {

    /**
     * Set by openSettings and null until it runs.
     */
    private Activity settings;

    /** The launcher resumes a kept session at home; its menu opens the settings. */
    private void openSettings() throws Exception {
        signUp("settings");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        // Login forwards only after it has checked the session, so this waits until an intent is
        // queued; peek leaves it queued for the next line.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_home_action_settings);
        settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The calibration tests set the engine's process-wide latency; the next start has none. */
    @After
    public void latencyAsAtAFreshStart() {
        LatencyEngine.sHeadsetLatency = 90;
        LatencyEngine.sIsHeadsetLatencyComputed = false;
    }

    private AlertDialog click(int id) {
        settings.findViewById(id).performClick();
        // Dialogs appear only after posted work runs; the return is the dialog shown last, which
        // can come from an earlier click if this one showed none.
        waitForIdle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void waitForIdle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logOutReturnsToLoginWithTheSessionCleared() throws Exception {
        openSettings();
        final TextView subtitle = (TextView) settings.findViewById(R.id.settings_log_out_subtitle);
        // The subtitle is filled in later, so the test waits for it before logging out.
        waitFor(() -> subtitle.length() > 0);

        // The positive button confirms the log-out.
        click(R.id.settings_log_out_btn).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForIdle();

        assertNull(LoginUtils.getToken(context));
        assertTrue(settings.isFinishing());
        // Login is started from the application, not from the settings activity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(MyApp.from(context)).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restoringASubscriptionFindsNoneUnpaid() throws Exception {
        openSettings();
        click(R.id.setting_restore_subscription);
        // Restoring must answer with the no-subscription toast.
        assertEquals(context.getString(R.string.settings_no_subscription_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioQualityChoiceIsStoredAndTheDialogChecksIt() throws Exception {
        openSettings();
        TextView subtitle = (TextView) settings.findViewById(R.id.settings_audio_quality_subtitle);
        // nothing stored reads as low
        assertEquals("Low", subtitle.getText().toString());
        AlertDialog dialog = click(R.id.settings_audio_quality);
        // List positions map to stored values one higher: position 2 is Low, and picking position
        // 0 stores 1, which reads as High.
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog.getListView()).performItemClick(0);
        assertEquals(1, MyApp.from(context).getAppComponent().audioQualityStore().getAudioQuality());
        assertEquals("High", subtitle.getText().toString());
        // a stored value outside 1..3 reads and checks as medium
        MyApp.from(context).getAppComponent().audioQualityStore().setAudioQuality(7);
        assertEquals(1, click(R.id.settings_audio_quality).getListView().getCheckedItemPosition());
    }

    @Test
    public void clearStorageDeletesRecordsAndForcingStartsTheServices() throws Exception {
        File voice = new File(context.getFilesDir(), "voice/take.wav");
        voice.getParentFile().mkdirs();
        // 2,000,000 bytes under voice/ give a subtitle formatted with 2, and with 0 once the
        // storage is cleared.
        Files.write(voice.toPath(), new byte[2000000]);
        openSettings();
        TextView size = (TextView) settings.findViewById(R.id.settings_clear_voice_record_storage_subtitle);
        assertEquals(context.getString(R.string.settings_clear_voice_record_storage_subtitle, 2f), size.getText().toString());
        click(R.id.settings_clear_data);
        assertFalse(voice.exists());
        assertEquals(context.getString(R.string.settings_clear_voice_record_storage_subtitle, 0f), size.getText().toString());

        // Emptying the started-services list makes each button's service the next one to come out
        // of it.
        shadowOf(MyApp.from(context)).clearStartedServices();
        click(R.id.settings_schedule_compression_btn);
        assertEquals(RecordCompressorService.class.getName(),
                shadowOf(MyApp.from(context)).getNextStartedService().getComponent().getClassName());
        click(R.id.settings_schedule_upload_btn);
        assertEquals(RecordUploaderService.class.getName(),
                shadowOf(MyApp.from(context)).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void automaticCalibrationStoresAndReportsTheEngineLatency() throws Exception {
        openSettings();
        // what a device has and Robolectric leaves unset: an android id, the microphone granted
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        shadowOf(MyApp.from(context)).grantPermissions(Manifest.permission.RECORD_AUDIO);
        settings.findViewById(R.id.setting_auto_calibration).performClick();
        // The calibration screen is built from the intent that settings started for a result.
        final UltrasonicCalibrationActivity calibration = Robolectric.buildActivity(UltrasonicCalibrationActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        // Reports a headset with a microphone plugged in; state 1 and microphone 1 mean plugged in
        // and with a microphone.
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        waitForIdle();
        calibration.findViewById(R.id.calibration_p1_start).performClick();
        // Moves the main looper's clock 300 ms, so the calibration's first step gets under way
        // before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Counting the reports first makes the new one sit at index reports.
        int reports = server.latencyReports().size();
        calibration.findViewById(R.id.view_calibration_icon_text).performClick();

        waitFor(() -> server.latencyReports().size() > reports);
        int latency = server.latencyReports().get(reports).get("value").getAsInt();
        // One more second on the clock lets the screen finish and set its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(calibration.isFinishing());
        assertEquals(42, shadowOf(calibration).getResultCode());
        // the next start reads the latency back
        LatencyEngine.sHeadsetLatency = 0;
        LatencyEngine.retrieveLatencyFromSharedPreferences(context);
        assertEquals(latency, LatencyEngine.sHeadsetLatency);
    }

    @Test
    public void manualCalibrationStoresAPositiveLatency() throws Exception {
        openSettings();
        settings.findViewById(R.id.setting_auto_calibration).performLongClick();
        waitForIdle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_manual_calibration_edit_text)).setText("123");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(context.getString(R.string.dialog_manual_calibration_success), ShadowToast.getTextOfLatestToast());
        LatencyEngine.sHeadsetLatency = 0;
        LatencyEngine.retrieveLatencyFromSharedPreferences(context);
        assertEquals(123, LatencyEngine.sHeadsetLatency);
    }

    @Test
    public void manualCalibrationRefusesANumberTooLargeAndStaysOpen() throws Exception {
        openSettings();
        settings.findViewById(R.id.setting_auto_calibration).performLongClick();
        waitForIdle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.dialog_manual_calibration_edit_text);
        // Eleven digits, above the int maximum of 2,147,483,647; the field gets the error and the
        // dialog stays open.
        input.setText("99999999999");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(context.getString(R.string.dialog_manual_calibration_error), input.getError().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void leavingTheCalibrationForWantOfAHeadsetKeepsTheMusicVolume() throws Exception {
        openSettings();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Volume 7 before the calibration; with no headset broadcast sent here, the no-headset
        // dialog appears, and leaving through it must leave the volume at 7.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        shadowOf(MyApp.from(context)).grantPermissions(Manifest.permission.RECORD_AUDIO);
        settings.findViewById(R.id.setting_auto_calibration).performClick();
        UltrasonicCalibrationActivity calibration = Robolectric.buildActivity(UltrasonicCalibrationActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        calibration.findViewById(R.id.calibration_p1_start).performClick();
        waitForIdle();
        ((DialogFragment) calibration.getSupportFragmentManager().findFragmentByTag("NoHeadsetsDialog"))
                .getDialog().findViewById(R.id.dialog_no_headsets_button).performClick();

        assertTrue(calibration.isFinishing());
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private Activity next(Class<? extends Activity> screen) {
        // Builds the screen that settings started last.
        return Robolectric.buildActivity(screen, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void faqAndTermsOpenInTheWebView() throws Exception {
        openSettings();
        click(R.id.setting_faq);
        WebView faq = (WebView) next(WebViewActivity.class).findViewById(R.id.webview);
        assertEquals(context.getString(R.string.faq_link), shadowOf(faq).getLastLoadedUrl());
        // The FAQ page's WebView runs with JavaScript enabled.
        assertTrue(faq.getSettings().getJavaScriptEnabled());
        click(R.id.settings_cgu);
        WebView terms = (WebView) next(WebViewActivity.class).findViewById(R.id.webview);
        assertEquals(context.getString(R.string.terms_of_use_link), shadowOf(terms).getLastLoadedUrl());
    }

    @Test
    public void supportMailRefusesAShortBodyAndSendsAValidOne() throws Exception {
        openSettings();
        click(R.id.settings_mail_support);
        Activity support = next(SupportActivity.class);
        EditText body = (EditText) support.findViewById(R.id.activity_support_edit_text);
        // "Need help" has nine characters and is refused with a toast, starting nothing; "Need
        // help!" has ten and is sent.
        body.setText("Need help");
        support.findViewById(R.id.activity_support_btn_send).performClick();
        assertEquals(context.getString(R.string.activity_support_error_message_too_short), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(support).getNextStartedActivity());

        body.setText("Need help!");
        support.findViewById(R.id.activity_support_btn_send).performClick();
        Intent mail = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Decoded, the mailto URI starts with the support address, the subject and the body
        // followed by a blank line, and it names the app's package and version.
        String uri = Uri.decode(mail.getDataString());
        assertTrue(uri.startsWith("mailto:" + context.getString(R.string.mail_support) + "?subject=Question&body=Need help!\n\n"));
        assertTrue(uri.contains("Application: com.belberio.apps.yousing 2.1.4 (29)"));
    }
}
