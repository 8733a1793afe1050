package com.belberio.apps.karaokey.v2.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.services.RecordCompressorService;
import com.belberio.apps.karaokey.services.RecordUploaderService;
import com.belberio.apps.karaokey.util.NotificationScheduler;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.login.LoginActivity;
import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SettingsJobsTest extends AppTestCase {

    private Activity settings;

    /** Home after sign-up (LoginActivity lets the next screens open), then its settings menu item. */
    private void openSettings() throws Exception {
        signUp("settings");
        MyApp.from(context).getAppComponent().loginManager().setLoggedIn(true);
        HomeActivity.start(context);
        Activity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(MyApp.from(context)).getNextStartedActivity()).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_home_action_settings);
        settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private AlertDialog click(int id) {
        settings.findViewById(id).performClick();
        waitForIdle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void waitForIdle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void logOutReturnsToLoginWithTheSessionCleared() throws Exception {
        openSettings();
        final TextView subtitle = (TextView) settings.findViewById(R.id.settings_log_out_subtitle);
        waitFor(() -> subtitle.length() > 0);

        click(R.id.settings_log_out_btn).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForIdle();

        assertNull(LoginUtils.getToken(context));
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(MyApp.from(context)).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restoringASubscriptionFindsNoneUnpaid() throws Exception {
        openSettings();
        click(R.id.setting_restore_subscription);
        assertEquals(context.getString(R.string.settings_no_subscription_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reminderFrequencyAndAudioQualityAreStored() throws Exception {
        openSettings();
        AlertDialog frequency = click(R.id.settings_frequency_notifications);
        ((SeekBar) frequency.findViewById(R.id.dialog_preference_frequency_notifications_sliderFrequency)).setProgress(2000);
        frequency.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForIdle();
        assertEquals(3 * 3600000L, NotificationScheduler.getNotificationFrequency(context));
        AlarmManager alarms = (AlarmManager) context.getSystemService(android.content.Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);

        AlertDialog quality = click(R.id.settings_audio_quality);
        shadowOf(quality.getListView()).performItemClick(2);
        assertEquals(3, MyApp.from(context).getAppComponent().audioQualityStore().getAudioQuality());
        assertEquals("Low", ((TextView) settings.findViewById(R.id.settings_audio_quality_subtitle)).getText().toString());
    }

    @Test
    public void clearStorageDeletesRecordsAndForcingStartsTheServices() throws Exception {
        openSettings();
        File voice = new File(context.getFilesDir(), "voice/take.wav");
        assertTrue(voice.createNewFile());
        click(R.id.settings_clear_data);
        assertFalse(voice.exists());

        shadowOf(MyApp.from(context)).clearStartedServices();
        click(R.id.settings_schedule_compression_btn);
        assertEquals(RecordCompressorService.class.getName(),
                shadowOf(MyApp.from(context)).getNextStartedService().getComponent().getClassName());
        click(R.id.settings_schedule_upload_btn);
        assertEquals(RecordUploaderService.class.getName(),
                shadowOf(MyApp.from(context)).getNextStartedService().getComponent().getClassName());
    }
}
