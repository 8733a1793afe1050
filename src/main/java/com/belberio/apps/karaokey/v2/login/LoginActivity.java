/*
 * Runs the app's entry screen, which either resumes a stored session or shows a tutorial pager
 * followed by Google, Facebook and e-mail sign-in choices. onCreate checks the stored token, and
 * only when it is not valid does it wire up the sign-in buttons, invites and tutorial views. Each
 * resume shows progress and starts an update check. decideNextStep either finishes after a login
 * attempt or sets up the store and, for a valid session, fetches the current user. Login results
 * arrive through the SessionListener callbacks registered between onStart and onStop, and
 * finishWithResult hands navigation to LoginUtils before finishing.
 */
package com.belberio.apps.karaokey.v2.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.android.sdk.push.PushDispatcher;
import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.apps.karaokey.adapters.TutorialPagerAdapter;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.adcolony.AdColonyLifecycle;
import com.belberio.apps.karaokey.managers.analytics.OnBoardingAnalytics;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.config.AppConfig;
import com.belberio.apps.karaokey.managers.flag.Flag;
import com.belberio.apps.karaokey.managers.login.LoginManager2;
import com.belberio.apps.karaokey.managers.login.SessionListener;
import com.belberio.apps.karaokey.managers.tapjoy.TapjoyHelper;
import com.belberio.apps.karaokey.managers.tapjoy.TapjoyManager;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.karaokey.util.PreferencesHelper;
import com.belberio.apps.karaokey.util.RelativeTime;
import com.belberio.apps.karaokey.util.StatusBarUtils;
import com.belberio.apps.karaokey.v2.appinvites.AppInvites;
import com.belberio.apps.karaokey.v2.appinvites.callback.InviteCallback;
import com.belberio.apps.karaokey.v2.appupdate.AppUpdateDialogListener;
import com.belberio.apps.karaokey.v2.appupdate.AppUpdateManager;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;
import com.belberio.apps.karaokey.v2.rating.RatingManager;
import com.belberio.apps.karaokey.v2.store.StoreInventory;
import com.belberio.apps.karaokey.views.tutorial.CirclePageIndicator;
import com.belberio.apps.yousing.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

import java.util.Arrays;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class LoginActivity extends android.support.v7.app.AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        SessionListener, AppUpdateDialogListener,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

    /**
     * One request code serves both the Google sign-in intent and the resolution of a failed Google
     * connection, so onActivityResult sends both to onGoogleSignIn. Any other code that the invite
     * manager does not take goes to the Facebook callback manager.
     */
    private static final int RC_GOOGLE_SIGN_IN = 0;

    /**
     * Bundle key under which the tutorial pager's current page is saved and read back when the
     * screen is recreated.
     */
    private static final String TOKEN_TUTORIAL_VIEWPAGER_POSITION = "ViewPager.Tutorial.Position";

    /**
     * Full image alpha, kept as a float so scroll offsets can scale it: on page 0 an offset of 0.4
     * gives (int)(0.4 * 255) = 102.
     */
    private static final float ALPHA_IMAGE = 255;

    private static final float ALPHA_LAYOUT_MAX = 1.0f;
    private static final float ALPHA_LAYOUT_MIN = 0.0f;
    /**
     * On page 4 the login content is made visible only once the swipe passes 0.6 of the page, and
     * hidden again if it falls back below that.
     */
    private static final float RATIO_START_FADE_IN = 0.6f;

    /**
     * The Google API client used for Google Sign In.
     */
    private com.google.android.gms.common.api.GoogleApiClient googleApiClient;

    private ImageView tutorialLogo;
    private TextView tutorialSkipText;
    private TextView tutorialSlideText;
    private View tutorialMainContent;
    private View overlayView;
    private View loginMainContent;

    @Inject
    AppUpdateManager appUpdateChecker;

    private ViewPager tutorialPager;

    // Facebook login callbacks
    private CallbackManager facebookCallbackManager;

    /**
     * A flag indicating that a PendingIntent is in progress and prevents us
     * from starting further intents.
     */
    private boolean resolutionPending = false;
    /**
     * Track whether the sign-in button has been clicked so that we know to resolve
     * all issues preventing sign-in without waiting.
     */
    private boolean signInPending = false;

    private Button signUpButton;

    private View progressView;
    private View loginContentView;

    @Inject
    LoginManager2 authManager;

    @Inject
    UserManager userManager;

    @Inject
    AppInvites appInviteManager;

    @Inject
    DjitTagManager tagManager;

    /**
     * Created anew by initStore each time startSignIn runs, then disposed and cleared in
     * onDestroy.
     */
    com.a.a.a.a.IabHelper billingClient;

    @Inject
    StoreInventory storeProvider;

    @Inject
    com.google.android.gms.analytics.Tracker analyticsTracker;

    @Inject
    OnBoardingAnalytics eventLogger;

    @Inject
    PushDispatcher pushDispatcher;

    @Inject
    NetworkStatus connectionChecker;

    @Inject
    Flag appSettings;

    /**
     * Set by onLoginComplete; from then on decideNextStep finishes the screen instead of starting
     * sign-in again.
     */
    boolean loginAttempted;
    /**
     * True only between onResume and onPause; onLoginComplete navigates away only while this is
     * true, and otherwise just hides the progress view.
     */
    boolean resumed;

    /**
     * The user manager holds its callbacks weakly, so the screen keeps the one of its pending
     * session check.
     */
    private LoginResponseCallback currentUserCallback;

    /**
     * NEW_TASK and CLEAR_TOP are added only when the caller is not an Activity, because starting
     * an activity from a non-Activity context needs a new task.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);

        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        context.startActivity(starter);
    }

    public LoginActivity() {
        super();
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because appSettings on the next line and every other
        // injected field are null until it runs.
        applyConfig(MyApp.from(this).getAppComponent());
        appSettings.setEnabled(true);

        // The screen is locked to portrait unless the 10-inch tablet resource flag is set.
        if (!getResources().getBoolean(R.bool.is_10_inch_tablets)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        Intent intent = getIntent();
        if (null != intent) {
            // The launch intent is passed to the push dispatcher so that a notification that
            // opened the app is handled.
            pushDispatcher.handleIntent(intent);
        }

        RatingManager.checkVersion(this);

        // ad
        TapjoyManager.setAppLaunchFlag(getApplicationContext(), true);

        setContentView(R.layout.activity_login);

        loginContentView = findViewById(R.id.log_in_content);
        progressView = findViewById(R.id.update_token_progress);
        // speed up login process,if the session is valid continue
        if (!isSessionValid()) {
            // When the session is valid, none of these run, so the tutorial views, signUpButton,
            // tutorialPager and the Facebook callback manager stay null.
            setupFacebook();
            setupGoogleButton();
            setupEmailButtons();
            initInvites();
            initViews();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // tutorialPager is null when the session was valid at creation, and then no position is
        // saved.
        if (tutorialPager != null) {
            outState.putInt(TOKEN_TUTORIAL_VIEWPAGER_POSITION,
                    tutorialPager.getCurrentItem());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int position = savedInstanceState
                .getInt(TOKEN_TUTORIAL_VIEWPAGER_POSITION);
        // Pages 1 to 3 need the logo fully opaque, since scrolling only restores its alpha while
        // the user swipes; page 5 shows the login content in place of the tutorial.
        if (position == 1 || position == 2 || position == 3) {
            tutorialLogo.setImageAlpha((int) ALPHA_IMAGE);
        } else if (position == 5) {
            showMainContent(false);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        TapjoyManager.onActivityStart(this);
        // Session callbacks are registered on start and removed on stop, so this screen only
        // receives them between the two.
        authManager.addSessionListener(this);
        appInviteManager.onStart(this);
    }

    @Override
    protected void onStop() {
        authManager.removeSessionListener(this);
        appInviteManager.onStop(this);
        TapjoyManager.onActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AdColonyLifecycle.configure(this);

        resumed = true;

        // The login content stays hidden behind the progress view until the update check path
        // moves on or a login callback hides the progress.
        showProgress(true);

        appUpdateChecker.checkForUpdate(getApplicationContext(), new LoginAppUpdateListener(this));
    }

    /**
     * Called from outside this file's lifecycle methods. After a login attempt it finishes and
     * goes to the start screen; otherwise it records A/B test events, marks the user as logged in
     * and starts sign-in.
     */
    final void decideNextStep() {
        if (loginAttempted) {
            finishWithResult(false);
        } else {
            // Test A: logged-in user who has started calibration
            if (authManager.isLoggedIn() && PreferencesHelper.isCalibrationStarted(LoginActivity.this)) {
                eventLogger.startLogin("test-A");
            }

            // The screens past this one (sign-in, sign-up, home) check this flag in BaseActivity,
            // so it is set on every branch.
            authManager.setLoggedIn(true);

            // Test B: on-boarding not done and the on-boarding A/B test is enabled
            if (!PreferencesHelper.isBoardingDone(LoginActivity.this)
                    && ((AppConfig) tagManager.getDefaultHolder()).isOnBoardingTestAB()) {
                // Recorded before the test-B event and sign-in, so the on-boarding state shows
                // that login has begun.
                PreferencesHelper.setLoginStarted(LoginActivity.this, true);

                eventLogger.startLogin("test-B");
                startSignIn();
            } else {
                // force the user to login
                startSignIn();
            }
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        AdColonyLifecycle.destroy();
        super.onPause();
    }

    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The invite manager sees every result first, and when it returns true the result is
        // consumed and neither Google nor Facebook sees it.
        if (appInviteManager.onActivityResult(requestCode, resultCode, data))
            return;

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            // A cancelled or failed result clears signInPending, while resolutionPending is
            // cleared on every result so a later connection failure can start a new resolution.
            if (resultCode != RESULT_OK) {
                signInPending = false;
            }

            resolutionPending = false;
            onGoogleSignIn(com.google.android.gms.auth.api.Auth.GoogleSignInApi
                    .getSignInResultFromIntent(data));

        } else {
            // Codes other than RC_GOOGLE_SIGN_IN are assumed to come from the Facebook login
            // started in onClick.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolution runs only when none is already in progress, a sign-in is pending and the
        // failure can be resolved. It uses the sign-in request code so its result returns through
        // onActivityResult, and if the intent cannot be sent, the code falls back to the plain
        // sign-in intent.
        if (!resolutionPending) {
            if (signInPending && connectionResult.hasResolution()) {
                // The user has already clicked 'sign-in' so we attempt to resolve all
                // errors until the user is signed in, or they cancel.
                try {
                    connectionResult.startResolutionForResult(this, RC_GOOGLE_SIGN_IN);
                    resolutionPending = true;
                } catch (IntentSender.SendIntentException e) {
                    resolutionPending = false;
                    startGoogleSignIn();
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Connectivity is checked before any button is handled, so with no network every click
        // only shows the no-internet error.
        if (!connectionChecker.isConnected()) {
            connectionChecker.showNoInternetError(this);
        } else {
            switch (view.getId()) {
                case R.id.google_sign_in_button:
                    startGoogleSignIn();

                    break;

                case R.id.facebook_sign_in_button:
                    // Asks for read permissions only; the result comes back through
                    // onActivityResult to the Facebook callback manager and from there to
                    // FacebookLoginCallback.
                    LoginManager.getInstance().logInWithReadPermissions(
                            LoginActivity.this, Arrays.asList("public_profile", "user_friends"));
                    break;

                case R.id.sign_up_button:
                    SignUpActivity.start(this);
                    break;

                case R.id.login_text:
                    SigninActivity.start(this);
                    break;
            }
        }
    }

    // //////////////////////////////////////////////////////////////////////////////
    // SessionListener
    // //////////////////////////////////////////////////////////////////////////////

    @Override
    public void onLoginComplete(boolean success, boolean navigateToMainScreen) {
        // The attempt is recorded even when the screen is paused, so the next decideNextStep
        // finishes with the plain result instead of restarting sign-in.
        loginAttempted = true;
        if (resumed) {
            finishWithResult(navigateToMainScreen);
        } else {
            showProgress(false);
        }
    }

    @Override
    public void onPasswordResetSent() {
    }

    @Override
    public void onLoginError(RetrofitError error) {
        // The progress view is hidden so the user can retry, and the error message is anchored on
        // the sign-up button.
        showProgress(false);
        Snackbar.make(signUpButton, R.string.log_in_error, 0)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appInviteManager.unregister();
        // The billing helper exists only after startSignIn has run, hence the null check.
        if (null != billingClient) {
            billingClient.dispose();
            billingClient = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
        // position is the page on the left side of the swipe and positionOffset runs from 0 to 1.
        // Page 0 fades the logo and overlay in together, and page 3 fades the logo out: an offset
        // of 0.25 gives (int)(255 - 63.75) = 191. Pages 1 and 2 toggle the slide text.
        switch (position) {
            case 0:
                tutorialLogo.setImageAlpha((int) (positionOffset * ALPHA_IMAGE));
                overlayView.setAlpha(positionOffset);
                break;
            case 1:
                if (tutorialSlideText.getVisibility() != View.VISIBLE) {
                    tutorialSlideText.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (tutorialSlideText.getVisibility() != View.GONE) {
                    tutorialSlideText.setVisibility(View.GONE);
                }
                break;
            case 3:
                tutorialLogo
                        .setImageAlpha((int) (ALPHA_IMAGE - positionOffset * ALPHA_IMAGE));
                break;
            case 4:
                // The overlay and skip text fade out as the login content fades in. Visibility
                // follows the 0.6 threshold, but alpha tracks the offset throughout, so the
                // content appears already at about 0.6 opacity.
                overlayView.setAlpha(ALPHA_LAYOUT_MAX - positionOffset);
                tutorialSkipText.setAlpha(ALPHA_LAYOUT_MAX - positionOffset);
                // Start fade in the login main content
                if (loginMainContent.getVisibility() != View.VISIBLE) {
                    if (positionOffset > RATIO_START_FADE_IN) {
                        loginMainContent.setVisibility(View.VISIBLE);
                        loginMainContent.setAlpha(0.0f);
                    }
                } else if (loginMainContent.getVisibility() == View.VISIBLE) {
                    if (positionOffset < RATIO_START_FADE_IN) {
                        loginMainContent.setVisibility(View.GONE);
                    }
                }
                loginMainContent.setAlpha(positionOffset);
                break;

            default:
                break;
        }

    }

    @Override
    public void onPageSelected(int position) {
        // Landing on any page other than 5 hides the login content and makes it non-clickable,
        // which undoes a partial fade from page 4.
        if (position != 5) {
            if (loginMainContent.getVisibility() == View.VISIBLE) {
                loginMainContent.setVisibility(View.GONE);
                loginMainContent.setClickable(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // Sets up the store and, if the session is still valid, fetches the current user.
    private void startSignIn() {
        // The store helper is set up on every call, whether or not the session is valid.
        initStore();

        if (isSessionValid()) {
            showProgress(true);
            currentUserCallback = new LoginResponseCallback(this);
            userManager.fetchCurrentUser(currentUserCallback);
        }
    }

    /**
     * Instantiates and displays the tutorial: a ViewPager offering different
     * slides to explain the functionalities of the app.
     *
     * @param display if set to true, display the "Skip" TextView. Otherwise hide
     *                it.
     */
    @SuppressWarnings("deprecation")
    private void initTutorial(boolean display) {
        tutorialSlideText = (TextView) findViewById(R.id.tutorial_slide_text);

        tutorialLogo = (ImageView) findViewById(R.id.tutorial_logo);
        // Before Lollipop the logo is shifted up by the status bar height; on newer versions
        // onCreate makes the status bar translucent instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tutorialLogo.setTranslationY(-StatusBarUtils
                    .getStatusBarHeight(LoginActivity.this));
        }
        // The logo starts invisible and is faded in by scrolling on page 0.
        tutorialLogo.setImageAlpha(0);

        createOverlay();

        // The adapter is given the overlay view, so the alpha changes made in onPageScrolled apply
        // to the view it shows.
        TutorialPagerAdapter tutorialAdapter = new TutorialPagerAdapter(
                getApplicationContext(), overlayView);
        tutorialPager = (ViewPager) findViewById(R.id.activity_login_viewpager);
        tutorialPager.setAdapter(tutorialAdapter);
        tutorialPager.addOnPageChangeListener(this);

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.tutorial_indicator);
        indicator.setViewPager(tutorialPager);

        tutorialSkipText = (TextView) findViewById(R.id.tutorial_text_skip);
        // The skip text is visible only when the caller asks for it; showMainContent passes
        // whether LoginUtils reports the user as logged in.
        tutorialSkipText.setVisibility(display ? View.VISIBLE : View.GONE);

        tutorialSkipText = (TextView) findViewById(R.id.tutorial_text_skip);
        tutorialSkipText.setOnClickListener(new LoginButtonClickListener(this));
    }

    /**
     * Sets the overlay views up.
     */
    private void createOverlay() {
        // A full-size black view with alpha 0. It is not added to the layout here but passed to
        // the tutorial adapter.
        overlayView = new View(this);
        overlayView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, android.R.color.black));
        overlayView.setAlpha(ALPHA_LAYOUT_MIN);
        overlayView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Finds the tutorial and login content views and shows the tutorial first.
     */
    private void initViews() {
        tutorialMainContent = findViewById(R.id.tutorial_main_content);
        loginMainContent = findViewById(R.id.login_main_content);

        // first show the tutorial screen,
        showMainContent(true);
    }

    /**
     * Displays tutorial/main content.
     *
     * @param tutorial if set to true, display tutorial, otherwise display
     *                 content.
     */
    private void showMainContent(boolean tutorial) {
        loginMainContent.setVisibility(tutorial ? View.GONE : View.VISIBLE);
        // Alpha is reset to 1 so that a partial fade left by page 4 scrolling does not carry over.
        loginMainContent.setAlpha(ALPHA_LAYOUT_MAX);
        tutorialMainContent.setVisibility(tutorial ? View.VISIBLE : View.GONE);

        if (tutorial) {
            // The tutorial is built only when it is shown, so restoring straight to the login
            // content leaves tutorialPager unset.
            initTutorial(LoginUtils.isLoggedIn(this));
        }
    }

    /**
     * Shows the progress UI and hides the login content, or the reverse.
     */
    final void showProgress(final boolean show) {
        // The progress view and the login content are always shown in opposite states.
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        loginContentView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Creates the store helper with the store's public key and starts its setup.
     */
    private void initStore() {
        billingClient = new com.a.a.a.a.IabHelper(getApplicationContext(), StoreInventory.getPublicKey());
        // The setup result is delivered to a LoginSessionListener that holds this screen.
        billingClient.startSetup(new LoginSessionListener(this));
    }

    // //////////////////////////////////////////////////////////////////////////////
    // Google plus
    // //////////////////////////////////////////////////////////////////////////////

    /**
     * Handles the Google sign-in result: logs in with the account's token,
     * or shows an error message if sign-in failed.
     */
    private void onGoogleSignIn(com.google.android.gms.auth.api.signin.GoogleSignInResult result) {
        // On success the account's ID token goes to the login manager and progress stays up until
        // a session callback arrives; a null or failed result shows a toast instead.
        if (result != null && result.isSuccess()) {
            String mAuthToken;
            // Token of the signed-in account
            mAuthToken = result.getSignInAccount().getIdToken();
            authManager.loginGooglePlus(mAuthToken);

            showProgress(true);

        } else {
            // Sign-in failed or there is no result.
            MessageUtils.showShortToast(LoginActivity.this,
                    getString(R.string.error_oops_something_went_wrong));
        }
    }

    /**
     * @return true if a token and an expiration date are stored, the Facebook token is
     * still valid for Facebook users, and the session has not expired yet.
     */
    private boolean isSessionValid() {
        // Needs both a stored token and an expiry string. Facebook users also need a current,
        // unexpired access token. Tapjoy cohorts are set before the expiry check, so they are set
        // even when the session turns out to be expired.
        String expirationString = LoginUtils.getTokenExpirationDate(this);

        if (LoginUtils.getToken(this) != null && expirationString != null) {

            String userType = LoginUtils.getUserType(this);

            // if login by facebook check if the token is valid or not
            if ("facebook".equalsIgnoreCase(userType)) {

                AccessToken accessToken = AccessToken.getCurrentAccessToken();

                if (accessToken == null || accessToken.isExpired()) {
                    return false;
                }
                // tapjoy set cohort
                TapjoyHelper.setUserCohort("Registered with facebook");

            } else if ("google_plus".equalsIgnoreCase(userType)) {

                TapjoyHelper.setUserCohort("Registered with google plus");
            }

            long expirationMillis = RelativeTime
                    .parseIsoTime(expirationString);
            long curTimeMillis = System.currentTimeMillis();

            // A strict comparison: when the current time equals the parsed expiry, the session
            // counts as expired.
            return curTimeMillis < expirationMillis;
        }

        return false;
    }

    /**
     * Sets up the e-mail sign-up button and the login text.
     */
    private void setupEmailButtons() {
        signUpButton = (Button) findViewById(R.id.sign_up_button);
        signUpButton.setOnClickListener(this);
        findViewById(R.id.login_text).setOnClickListener(this);
    }

    /**
     * Sets up Google Sign In.
     */
    private void setupGoogleButton() {
        setupGoogleClient();

        findViewById(R.id.google_sign_in_button).setOnClickListener(this);
    }

    /**
     * Sets up Google at a high level.
     */
    private void setupGoogleClient() {

        // The ID token requested here is what onGoogleSignIn reads from the signed-in account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(
                        "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build();
        // enableAutoManage ties the client to this activity's lifecycle and sends connection
        // failures to onConnectionFailed.
        googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, gso).build();
    }

    /**
     * Sets up the Facebook integration: registers the login callback and the
     * Facebook sign-in button.
     */
    private void setupFacebook() {
        // The callback manager must exist before the button is clickable, since onActivityResult
        // forwards Facebook results to it.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager,
                new FacebookLoginCallback(this));
        findViewById(R.id.facebook_sign_in_button).setOnClickListener(this);
    }

    private void initInvites() {
        // Registered here and unregistered in onDestroy; no saved Bundle is passed on creation.
        appInviteManager.register();

        appInviteManager.onActivityCreate(LoginActivity.this, null, // No
                // Bundle
                inviteCallback);

    }

    private void startGoogleSignIn() {
        // Trigger the sign-in flow: an Activity will be started for result
        Intent signInIntent = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // The result comes back to onActivityResult under RC_GOOGLE_SIGN_IN.
        startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
    }

    void onFacebookSuccess(LoginResult loginResult) {
        // Progress is shown before the Facebook token string goes to the login manager, and it
        // stays up until onLoginComplete or onLoginError.
        showProgress(true);
        authManager.loginFacebook(loginResult.getAccessToken().getToken());
    }

    final void finishWithResult(boolean navigateToMainScreen) {
        // LoginUtils decides the destination from the flag, and the screen then removes itself
        // from the back stack.
        LoginUtils.navigateAfterLogin(LoginActivity.this, navigateToMainScreen);
        finish();
    }

    /**
     * A field initializer, so it is already set when onCreate calls initInvites.
     */
    private final InviteCallback inviteCallback = new LoginAppInvitesListener(this);

    @Override
    public void onConfirm() {
        // Confirming the update dialog opens the store URL from resources with a VIEW intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.yousing_url_play_store)));
        startActivity(intent);
    }

    @Override
    public void onDismiss() {
        // Dismissing the update dialog behaves like pressing back.
        onBackPressed();
    }
}
