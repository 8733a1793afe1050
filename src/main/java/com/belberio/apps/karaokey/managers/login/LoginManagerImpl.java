/*
 * Sends social and email logins, account creation, password resets and login-name checks through
 * SessionApiService, and spreads the answers to two listener lists. Social and email logins pass
 * this object as the reply handler. Their successes go through success, handleLoginResponse and
 * processLogin, which saves the user id, VIP flag, token, token expiry and owned karaokes and then
 * tells every SessionListener. Account creation, password reset and name checks use the separate
 * callback classes. Those reach back into the package-visible userManager, sessionListeners,
 * processLogin and notify methods. Name-check results go only to LoginListeners, whose list is
 * guarded by its own lock.
 */
package com.belberio.apps.karaokey.managers.login;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.tapjoy.TapjoyHelper;
import com.belberio.apps.karaokey.models.AppModel;
import com.belberio.apps.karaokey.models.user.UserOwnedItem;
import com.belberio.apps.karaokey.network.SessionApiService;
import com.belberio.apps.karaokey.network.model.LoginResponse;
import com.belberio.apps.karaokey.network.model.User;
import com.belberio.apps.karaokey.network.request.EmailRequest;
import com.belberio.apps.karaokey.network.auth.CredentialsRequest;
import com.belberio.apps.karaokey.network.auth.LoginNameRequest;
import com.belberio.apps.karaokey.network.auth.LoginRequest;
import com.belberio.apps.karaokey.network.auth.TokenAuthRequest;
import com.belberio.apps.karaokey.util.DeviceFactory;
import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginManagerImpl implements LoginManager2 {

    static final String TAG = LoginManagerImpl.class.getName();

    /**
     * Package-visible so AccountCreateCallback can upload the profile picture after a successful
     * registration.
     */
    UserManager userManager;
    private SessionApiService apiService;
    private Application application;
    private AppModel.AppModelBuilder modelBuilder;
    private AdvertisingIdProvider advertisingIdProvider;
    /**
     * Read directly by the callback classes when they report login errors or reset confirmations.
     */
    final List<SessionListener> sessionListeners = new ArrayList<>();
    private final List<LoginListener> loginListeners;

    /**
     * Starts false and changes only through setLoggedIn.
     */
    private boolean loggedIn = false;

    @Override
    public void success(LoginResponse loginResponse, Response response) {
        handleLoginResponse(loginResponse, response);
    }

    public LoginManagerImpl(SessionApiService apiService, Application application,
                            AdvertisingIdProvider advertisingIdProvider,
                            UserManager userManager) {
        this.apiService = apiService;
        this.application = application;
        // One builder is created here and reused; every request calls build with the current
        // package name.
        modelBuilder = LoginUtils.newAppModelBuilder(application);
        this.userManager = userManager;
        this.advertisingIdProvider = advertisingIdProvider;
        loginListeners = new ArrayList<>();
    }

    @Override
    public void loginGooglePlus(String token) {
        TokenAuthRequest request = buildLoginRequest(token);
        // Passing this as the callback routes the reply to success or failure in this class.
        apiService.loginFG("google_plus", request, this);
        // The user type is saved right after the request is sent, before any reply arrives, so it
        // is stored whatever the outcome.
        LoginUtils.saveUserType(application, "google_plus");
    }

    @Override
    public void loginFacebook(String token) {
        TokenAuthRequest request = buildLoginRequest(token);
        apiService.loginFG("facebook", request, this);
        LoginUtils.saveUserType(application, "facebook");
    }

    @Override
    public void loginEmail(String email, String password) {
        // The advertising id is read at call time and goes into the device description sent with
        // the credentials.
        sendEmailLogin(email, password, advertisingIdProvider.getId());
    }

    private void sendEmailLogin(String email, String password, String advertisingId) {
        CredentialsRequest request = new CredentialsRequest(
                email,
                password,
                DeviceFactory.createDevice(application, advertisingId),
                modelBuilder.build(getAppPackageName())
        );

        apiService.loginEmail(request, this);
        LoginUtils.saveUserType(application, "email");
    }

    @Override
    public void registerByEmail(String email, String loginName, String password, Uri imageUri) {
        // The cohort label depends only on whether a picture was supplied. It is set when the
        // request is sent, not on success. For example, a null imageUri gives the incomplete
        // label.
        sendCreateAccount(email, loginName, password, imageUri, advertisingIdProvider.getId());
        if (imageUri == null) {
            TapjoyHelper.setUserCohort("Registered by mail incomplete");
        } else {
            TapjoyHelper.setUserCohort("Registered by mail complete");
        }
    }

    private void sendCreateAccount(String email, String loginName, String password, Uri imageUri, String advertisingId) {
        LoginRequest request = new LoginRequest(
                email,
                password,
                loginName,
                DeviceFactory.createDevice(application, advertisingId),
                modelBuilder.build(getAppPackageName()));

        // A new callback per request carries this registration's imageUri, so the upload after
        // success uses the matching picture.
        apiService.createAccount(request, new AccountCreateCallback(this, imageUri));
        LoginUtils.saveUserType(application, "email");
    }

    @Override
    public void requestPasswordReset(String email) {
        EmailRequest request = new EmailRequest(email);
        apiService.forgotPassword(request, new ForgotPasswordCallback(this));
    }

    @Override
    public void checkLoginAvailability(String loginName) {
        LoginNameRequest request = new LoginNameRequest(loginName);
        apiService.checkLoginAvailability(request, new LoginCheckCallback(this, loginName));
    }

    @Override
    public boolean registerListener(LoginListener listener) {
        synchronized (loginListeners) {
            // Evaluation stops early: a null or already registered listener returns false without
            // being added. Otherwise the result of add is returned, which is true for an
            // ArrayList.
            return listener != null && !loginListeners.contains(listener) && loginListeners.add(listener);
        }
    }

    @Override
    public boolean unregisterListener(LoginListener listener) {
        synchronized (loginListeners) {
            // Returns false when the listener was not registered.
            return loginListeners.remove(listener);
        }
    }

    /**
     * Handles login response.
     *
     * @param loginResponse the login response.
     * @param response      the response.
     */
    public void handleLoginResponse(LoginResponse loginResponse, Response response) {
        processLogin(loginResponse);
    }

    void notifyListenersSuccess(String loginName, final Response response) {
        synchronized (loginListeners) {
            // The lock is held for the whole loop, so registration or removal from another thread
            // waits until every listener has been called.
            for (LoginListener listener : loginListeners) {
                listener.onResult(loginName, response);
            }
        }
    }

    void notifyListenersFailure(final RetrofitError error) {
        synchronized (loginListeners) {
            for (LoginListener listener : loginListeners) {
                listener.onError(error);
            }
        }
    }

    /**
     * Expects a response carrying a user and an access token. The id, VIP flag, token and expiry
     * are all stored before any listener is told. Owned karaokes are saved only when both the
     * owned-items object and its karaoke list are present.
     */
    void processLogin(LoginResponse loginResponse) {
        User user = loginResponse.getUser();
        UserPrefs.saveUserUuid(application, user.getId());
        userManager.setVip(user.isVip());
        LoginUtils.saveToken(application, loginResponse.getAccessToken().getToken());
        LoginUtils.saveTokenExpirationDate(application, loginResponse.getAccessToken().getExpirationDate());

        UserOwnedItem userOwnedItem = user.getOwnedItems();
        if (userOwnedItem != null) {
            List<String> ownedKaraoke = userOwnedItem.getOwnedKaraoke();
            if (ownedKaraoke != null) {
                UserPrefs.saveUnlockedKaraokes(application, user.getId(), ownedKaraoke);
            }
        }

        boolean needPasswordUpdate = loginResponse.getUser().isNeedPasswordUpdate();

        for (SessionListener listener : sessionListeners) {
            // Every listener gets the same two flags: the user's password-update flag and the
            // response's first-connection flag.
            listener.onLoginComplete(needPasswordUpdate, loginResponse.isFirstConnection());
        }

        // Component injection into this manager runs last, after all session listeners have been
        // called.
        MyApp.from(application).getAppComponent().inject(this);
    }

    @Override
    public void failure(RetrofitError error) {
        // Failures of social and email logins arrive here. They are logged and then given to every
        // session listener, as account-creation failures are.
        Log.d(TAG, "Login error: " + error);

        for (SessionListener listener : sessionListeners) {
            listener.onLoginError(error);
        }
    }

    private String getAppPackageName() {
        return application.getApplicationContext().getPackageName();
    }

    @Override
    public void addSessionListener(SessionListener listener) {
        // Checks contains first to keep the list free of duplicates, using the listener's equals.
        if (sessionListeners != null && !sessionListeners.contains(listener)) {
            sessionListeners.add(listener);
        }
    }

    @Override
    public void removeSessionListener(SessionListener listener) {
        // Removing a listener that is not in the list changes nothing.
        if (sessionListeners != null && sessionListeners.contains(listener)) {
            sessionListeners.remove(listener);
        }
    }

    /**
     * Shared by both social logins: the token is sent unchanged, with a device built from the
     * current advertising id and the app model.
     */
    private TokenAuthRequest buildLoginRequest(String token) {
        return new TokenAuthRequest(
                token,
                DeviceFactory.createDevice(application, advertisingIdProvider.getId()),
                modelBuilder.build(getAppPackageName()));
    }


    @Override
    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
