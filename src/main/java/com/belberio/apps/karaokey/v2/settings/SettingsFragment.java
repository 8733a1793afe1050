/*
 * Settings screen fragment that shows storage sizes, pending uploads and audio quality. It also
 * runs actions such as clearing storage, scheduling compression or upload, restoring a
 * subscription, opening help pages and logging out. onAttach requires an AppCompatActivity, and
 * onCreate pulls the stores and record manager from the app component. onCreateView then creates
 * the callbacks and, for Google users, the API client, and binds the views; bindViews depends on
 * both earlier steps. Between onResume and onPause the fragment listens to the record manager, so
 * the upload and compression lines follow record changes. Every bound click goes through one
 * onClick switch, and onClose performs sign-out, cache refresh and session clearing.
 */
package com.belberio.apps.karaokey.v2.settings;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.android.sdk.support.EmailIntents;
import com.belberio.apps.karaokey.activities.UltrasonicCalibrationActivity;
import com.belberio.apps.karaokey.activities.WebViewActivity;
import com.belberio.apps.karaokey.callbacks.ToolbarBinder;
import com.belberio.apps.karaokey.callbacks.ToolbarListener;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.dialog.AlertDialogs;
import com.belberio.apps.karaokey.dialog.FrequencyNotificationDialog;
import com.belberio.apps.karaokey.dialog.ManualCalibrationDialogFragment;
import com.belberio.apps.karaokey.fragments.SupportBaseFragment;
import com.belberio.apps.karaokey.managers.audio.AudioQualityStore;
import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.managers.callbacks.SubscriptionCallback;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.managers.record.RecordManagerListener;
import com.belberio.apps.karaokey.managers.storage.AudioTrackStorage;
import com.belberio.apps.karaokey.managers.storage.RecordStorage;
import com.belberio.apps.karaokey.managers.storage.VoiceStorage;
import com.belberio.apps.karaokey.services.RecordCompressorService;
import com.belberio.apps.karaokey.services.RecordUploaderService;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.karaokey.util.StatusBarUtils;
import com.belberio.apps.karaokey.helpers.cache.CacheRefresher;
import com.belberio.apps.karaokey.v2.login.LoginActivity;
import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.belberio.apps.yousing.R;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class SettingsFragment extends SupportBaseFragment implements View.OnClickListener, View.OnLongClickListener,
        ToolbarListener, RecordManagerListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Package-visible so AudioQualityClickListener can save the chosen quality. Assigned in
     * onCreate.
     */
    AudioQualityStore audioQualityPreferences;
    /**
     * Assigned in onCreateView and also read by RestoreCallback. It is null before the view is
     * created.
     */
    Context context;
    private AudioTrackStorage audioTrackStorage;
    private VoiceStorage voiceRecordStorage;
    /**
     * Supplies the pending record count and, while the fragment is resumed, record change events.
     */
    private RecordManager subscriptionManager;
    private RecordStorage compressedRecordStorage;
    private TextView audioTrackStorageSubtitle;
    private TextView voiceRecordStorageSubtitle;
    private TextView scheduleCompressionSubtitle;
    private TextView scheduleUploadSubtitle;
    private TextView compressedRecordStorageSubtitle;
    private TextView audioQualitySubtitle;
    TextView logOutSubtitle;
    private TextView logOutTitle;
    private TextView restoreSubscriptionButton;
    private ProgressBar restoreProgress;
    /**
     * Assigned in onAttach, which rejects any host that is not an AppCompatActivity.
     */
    private AppCompatActivity activity;
    /**
     * Holds a LogoutCallback used for the current-user fetch in bindViews. Marked done in
     * onDestroyView.
     */
    private CurrentUserCallback subscriptionCallback;
    private SubscriptionCallback restoreCallback;
    /**
     * Created only when the login provider is google_plus and null otherwise, so both places that
     * use it check for null first.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Read from LoginUtils on each onCreateView and compared case-insensitively with facebook,
     * google_plus and email.
     */
    private String loginProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These lookups must finish before onCreateView, because bindViews reads
        // audioQualityPreferences and onResume reads the storages and record manager.
        AppComponent appComponent = MyApp.from(getContext()).getAppComponent();

        audioTrackStorage = appComponent.audioTrackStorage();
        voiceRecordStorage = appComponent.voiceStorage();
        subscriptionManager = appComponent.recordManager();
        compressedRecordStorage = appComponent.recordStorage();
        audioQualityPreferences = appComponent.audioQualityStore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();

        // Both callbacks must exist before bindViews, which hands subscriptionCallback to
        // fetchCurrentUser.
        subscriptionCallback = createSubscriptionCallback();
        restoreCallback = createRestoreCallback();

        loginProvider = LoginUtils.getUserType(getContext());

        // Only Google sign-in users get a connected API client, which onClose needs later for
        // signOut.
        if ("google_plus".equalsIgnoreCase(loginProvider)) {
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(Auth.GOOGLE_SIGN_IN_API)
                    .build();
            googleApiClient.connect();
        }

        ((Activity) context).getWindow().setBackgroundDrawableResource(R.color.bg_grey);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // bindViews must run before updateLogOutTitle and the resume-time updates, because it
        // assigns the TextView fields they write to.
        bindViews(view);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.settings_toolbar);
        // activity was set in onAttach, which runs before this method.
        if (activity instanceof ToolbarBinder) {
            ((ToolbarBinder) activity).bindToolbar(toolbar);
        }

        updateLogOutTitle();
        setupStatusBar(view);
        setupToolbar(context, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Marks both callbacks done as the views they update are torn down.
        subscriptionCallback.setDone();
        restoreCallback.setDone();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host throws, so later uses of activity can rely on it being an
        // AppCompatActivity.
        if (context instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) context;
            StatusBarUtils.setStatusBarColor(activity, R.color.red_dark);
        } else {
            throw new IllegalArgumentException("Must be attached to a AppCompatActivity. Found: " + context);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The client exists only for Google sign-in users, so other users skip the disconnect.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sizes and counts are read again on every resume, so changes made elsewhere appear when
        // the screen returns.
        updateAudioTrackStorageSubtitle();
        updateVoiceRecordStorageSubtitle();
        updateScheduleCompressionSubtitle();
        updateScheduleUploadSubtitle();
        updateCompressedRecordStorageSubtitle();
        // Paired with removeListener in onPause, so record events arrive only while the fragment
        // is resumed.
        subscriptionManager.addListener(this);
    }

    @Override
    public void onPause() {
        subscriptionManager.removeListener(this);
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_auto_calibration:
                UltrasonicCalibrationActivity.start(getContext(), "CalibrationActivity.From.Settings");
                break;
            case R.id.settings_log_out_btn:
                // Logging out first asks for confirmation in a dialog with OK and cancel buttons.
                // This fragment is passed as the dialog's last argument.
                AlertDialogs.createDialogWithButton(-1,
                        getString(R.string.log_out_confirmation_message),
                        android.R.string.ok, android.R.string.cancel, context, this
                ).show();
                break;
            case R.id.setting_restore_subscription:
                restoreSubscription();
                break;
            case R.id.settings_frequency_notifications:
                showNotificationFrequencyDialog();
                break;
            case R.id.settings_audio_quality:
                showAudioQualityDialog();
                break;
            case R.id.setting_faq:
                openFaq();
                break;
            case R.id.settings_mail_support:
                openMailSupport();
                break;
            case R.id.settings_cgu:
                openTerms();
                break;
            case R.id.settings_clear_data:
                clearAllData();
                break;
            case R.id.settings_clear_voice_record_storage_btn:
                clearVoiceRecordStorage();
                break;
            case R.id.settings_clear_compressed_record_storage_btn:
                clearCompressedRecordStorage();
                break;
            case R.id.settings_schedule_compression_btn:
                RecordCompressorService.start(getContext());
                break;
            case R.id.settings_schedule_upload_btn:
                RecordUploaderService.start(getContext());
                break;
            default:
                // Each of the thirteen views bound to this listener in bindViews has a case above.
                // Reaching this branch means a view was bound without a matching case.
                throw new IllegalArgumentException("Unsupported view clicked. Found: " + view);
        }
    }

    private void restoreSubscription() {
        // Progress is shown before the request, so the restore button is hidden while
        // subscribeFromStore runs.
        showRestoreProgress(true);
        boolean isSubscriptionOngoing = ((MyApp) context.getApplicationContext())
                .getAppComponent()
                .userManager()
                .subscribeFromStore(restoreCallback);

        // A false return is treated as no subscription found: progress is hidden and a toast is
        // shown here. On true, hiding the progress is left to RestoreCallback.
        if (!isSubscriptionOngoing) {
            showRestoreProgress(false);
            MessageUtils.showShortToast(context, getString(R.string.settings_no_subscription_found));
        }
    }

    /**
     * Record changes affect the compression line and the compressed storage size. Pending-record
     * changes affect the upload count and the same size.
     */
    @Override
    public void onRecordsChanged() {
        updateScheduleCompressionSubtitle();
        updateCompressedRecordStorageSubtitle();
    }

    @Override
    public void onPendingRecordsChanged() {
        updateScheduleUploadSubtitle();
        updateCompressedRecordStorageSubtitle();
    }

    @Override
    public void onClose() {
        // Signs out of the provider used at login. Google sign-out is skipped when the client is
        // absent or not connected, and email users need no provider call.
        if ("facebook".equalsIgnoreCase(loginProvider)) {
            LoginManager.getInstance().logOut();
        } else if ("google_plus".equalsIgnoreCase(loginProvider) && googleApiClient != null && googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient);
        }

        // clear cache
        CacheRefresher.refreshAll(context);

        // The cache is refreshed and the session cleared before every activity in the task
        // finishes. The login screen is then started from the application context, because the
        // current activity is finishing.
        LoginUtils.clearSession(context.getApplicationContext());
        getActivity().finishAffinity();
        LoginActivity.start(context.getApplicationContext());
    }

    @Override
    public void onBack() {

    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on auto calibration opens manual calibration. Returning true consumes every
        // long press, so no click follows one.
        if (v.getId() == R.id.setting_auto_calibration) {
            showCalibrationDialog();
        }
        return true;
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    // region Binder
    private void bindViews(View view) {
        // Wires every click target to this fragment and caches the TextViews that the update
        // methods write to. It then shows the stored quality and starts a current-user fetch that
        // reports to subscriptionCallback, once per bind.
        Context context = getContext();

        // on click callbacks
        view.findViewById(R.id.settings_log_out_btn).setOnClickListener(this);
        view.findViewById(R.id.settings_clear_voice_record_storage_btn).setOnClickListener(this);
        view.findViewById(R.id.settings_frequency_notifications).setOnClickListener(this);
        view.findViewById(R.id.settings_schedule_compression_btn).setOnClickListener(this);
        view.findViewById(R.id.settings_schedule_upload_btn).setOnClickListener(this);
        view.findViewById(R.id.settings_clear_compressed_record_storage_btn).setOnClickListener(this);
        view.findViewById(R.id.setting_auto_calibration).setOnClickListener(this);
        view.findViewById(R.id.setting_auto_calibration).setOnLongClickListener(this);
        view.findViewById(R.id.setting_faq).setOnClickListener(this);
        view.findViewById(R.id.settings_mail_support).setOnClickListener(this);
        view.findViewById(R.id.settings_cgu).setOnClickListener(this);
        view.findViewById(R.id.settings_clear_data).setOnClickListener(this);
        view.findViewById(R.id.settings_audio_quality).setOnClickListener(this);

        // setup views
        audioTrackStorageSubtitle = (TextView) view.findViewById(R.id.settings_clear_audio_track_storage_subtitle);
        voiceRecordStorageSubtitle = (TextView) view.findViewById(R.id.settings_clear_voice_record_storage_subtitle);
        scheduleCompressionSubtitle = (TextView) view.findViewById(R.id.settings_schedule_compression_subtitle);
        scheduleUploadSubtitle = (TextView) view.findViewById(R.id.settings_schedule_upload_subtitle);
        logOutTitle = (TextView) view.findViewById(R.id.settings_log_out_title);
        compressedRecordStorageSubtitle = (TextView) view.findViewById(R.id.settings_clear_compressed_record_storage_subtitle);
        logOutSubtitle = (TextView) view.findViewById(R.id.settings_log_out_subtitle);
        audioQualitySubtitle = (TextView) view.findViewById(R.id.settings_audio_quality_subtitle);
        restoreProgress = (ProgressBar) view.findViewById(R.id.settings_restore_progress);
        restoreSubscriptionButton = (TextView) view.findViewById(R.id.setting_restore_subscription);
        restoreSubscriptionButton.setOnClickListener(this);
        // Shows the stored quality at once, which requires audioQualityPreferences from onCreate.
        updateAudioQualitySubtitle(audioQualityPreferences.getAudioQuality());

        // fetch user
        MyApp.from(context).getAppComponent().userManager().fetchCurrentUser(subscriptionCallback);
    }
    // endregion Binder

    /**
     * Setup our toolbar.
     */
    private void setupToolbar(Context context, View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.settings_toolbar);
        // The toolbar becomes the support action bar only for AppCompatActivity contexts, with an
        // up arrow whose home click is handled by the host activity.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).setSupportActionBar(toolbar);
            ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    private void setupStatusBar(View view) {
        // make the status bar transparent
        StatusBarUtils.setTranslucentStatusBar(getContext(), true);

        // get the status bar background
        View statusBarBackground = view.findViewById(R.id.settings_status_bar_background);

        // set new status bar height
        ViewGroup.LayoutParams statusBarParams = statusBarBackground.getLayoutParams();
        // Sets the height of the status bar background view, through its existing layout params,
        // to the system status bar height.
        statusBarParams.height = StatusBarUtils.getStatusBarHeight(getContext());
    }

    private void showAudioQualityDialog() {
        final String[] items = {
                getString(R.string.audio_quality_label_high),
                getString(R.string.audio_quality_label_medium),
                getString(R.string.audio_quality_label_low)
        };

        // Maps the stored quality to a row index: for example, 3 gives row 2 and 1 gives row 0.
        // Quality 2 and any unexpected value check the medium row.
        int currentQuality = audioQualityPreferences.getAudioQuality();
        int currentCheckedItem;

        // quality 1 is high, 2 is medium, 3 is low
        if (currentQuality == 1) {
            currentCheckedItem = 0;
        } else if (currentQuality == 3) {
            currentCheckedItem = 2;
        } else {
            currentCheckedItem = 1;
        }

        // show alert dialog
        new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom)
                .setTitle(R.string.audio_quality_selection_title)
                .setSingleChoiceItems(items, currentCheckedItem, new AudioQualityClickListener(SettingsFragment.this))
                .show();
    }

    private void openMailSupport() {
        FragmentActivity activity = getActivity();

        // Builds a support email addressed from the mail_support string, with default categories,
        // and sends it through the host activity.
        EmailIntents.createBuilder(getString(R.string.mail_support)).withDefaultCategories(activity).send(activity);
    }

    private void openFaq() {
        // The FAQ and the terms both open in WebViewActivity with a URL taken from string
        // resources.
        WebViewActivity.start(context, getString(R.string.faq_link));
    }

    private void openTerms() {
        WebViewActivity.start(context, getString(R.string.terms_of_use_link));
    }

    private void showNotificationFrequencyDialog() {
        // A new dialog instance is made and shown under a fixed tag each time the row is tapped.
        FrequencyNotificationDialog frequencyNotificationDialog = FrequencyNotificationDialog.newInstance();
        frequencyNotificationDialog.show(getFragmentManager(), "NotificationFrequencySliderDialog");
    }

    private void updateLogOutTitle() {
        Resources resources = getResources();
        // Any provider other than the three known ones leaves the title from the layout unchanged.
        if ("facebook".equalsIgnoreCase(loginProvider)) {
            logOutTitle.setText(resources.getString(R.string.log_out_facebook));
        } else if ("google_plus".equalsIgnoreCase(loginProvider)) {
            logOutTitle.setText(resources.getString(R.string.log_out_google));
        } else if ("email".equalsIgnoreCase(loginProvider)) {
            logOutTitle.setText(resources.getString(R.string.log_out_email));
        }
    }

    private SubscriptionCallback createRestoreCallback() {
        return new RestoreCallback(this);
    }

    void showRestoreProgress(boolean show) {
        // Progress and the restore button never show together: while one is visible, the other is
        // gone.
        restoreProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        restoreSubscriptionButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private CurrentUserCallback createSubscriptionCallback() {
        // The current-user callback is a LogoutCallback bound to this fragment.
        return new LogoutCallback(this);
    }

    private void updateAudioTrackStorageSubtitle() {
        String subtitle = getString(R.string.settings_clear_audio_track_storage_subtitle, audioTrackStorage.getSizeInMb());
        audioTrackStorageSubtitle.setText(subtitle);
    }

    private void updateVoiceRecordStorageSubtitle() {
        String subtitle = getString(R.string.settings_clear_voice_record_storage_subtitle, voiceRecordStorage.getSizeInMb());
        voiceRecordStorageSubtitle.setText(subtitle);
    }

    private void updateCompressedRecordStorageSubtitle() {
        String subtitle = getString(R.string.settings_clear_compressed_record_storage_subtitle, compressedRecordStorage.getSizeInMb());
        compressedRecordStorageSubtitle.setText(subtitle);
    }

    private void updateScheduleCompressionSubtitle() {
        // This is fixed text, not a count; only the upload line includes a number.
        String subtitle = getString(R.string.settings_schedule_compression_title);
        scheduleCompressionSubtitle.setText(subtitle);
    }

    private void updateScheduleUploadSubtitle() {
        // The pending record count is formatted into the subtitle; for example, 3 pending records
        // put 3 into the string.
        int numberOfPendingRecords = subscriptionManager.getPendingRecords().size();
        String subtitle = getString(R.string.settings_schedule_upload_subtitle, numberOfPendingRecords);
        scheduleUploadSubtitle.setText(subtitle);
    }

    void updateAudioQualitySubtitle(int audioQuality) {
        // Values outside 1 to 3 leave the previous subtitle text in place.
        if (audioQuality == 3) {
            audioQualitySubtitle.setText(R.string.audio_quality_label_low);
        } else if (audioQuality == 2) {
            audioQualitySubtitle.setText(R.string.audio_quality_label_medium);
        } else if (audioQuality == 1) {
            audioQualitySubtitle.setText(R.string.audio_quality_label_high);
        }
    }

    private void clearVoiceRecordStorage() {
        View parentView = getView();

        // The subtitle refresh and snackbar happen only when isValid returns true and the view
        // exists. isValid is called first, even when there is no view.
        if (voiceRecordStorage.isValid() && parentView != null) {
            updateVoiceRecordStorageSubtitle();
            Snackbar.make(parentView, R.string.settings_clear_voice_record_storage_success, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void clearCompressedRecordStorage() {
        View parentView = getView();

        if (compressedRecordStorage.isValid() && parentView != null) {
            updateCompressedRecordStorageSubtitle();
            Snackbar.make(parentView, R.string.settings_clear_compressed_record_storage_success, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void clearAllData() {
        View parentView = getView();

        // The && checks short-circuit from left to right, so if the voice check returns false, the
        // track and compressed checks are never called. All three must succeed, and the view must
        // exist, for the refresh and the snackbar.
        if (voiceRecordStorage.isValid() &&
                audioTrackStorage.isComplete() &&
                compressedRecordStorage.isValid() &&
                parentView != null) {
            updateAudioTrackStorageSubtitle();
            updateVoiceRecordStorageSubtitle();
            updateCompressedRecordStorageSubtitle();
            MessageUtils.showSnackbar(parentView, R.string.settings_clear_data_success_message);
        }
    }

    private void showCalibrationDialog() {
        // A new dialog fragment is created on each long press and shown under a fixed tag.
        ManualCalibrationDialogFragment calibrationDialogFragment = ManualCalibrationDialogFragment.newInstance();
        calibrationDialogFragment.show(getFragmentManager(), "Calibration.Dialog");
    }

}
