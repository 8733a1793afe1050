/*
 * Dagger members injector that fills the injectable fields of a LoginActivity from eleven
 * providers, after first letting the AppCompatActivity injector fill the inherited fields. The
 * static create builds one injector that holds the providers. Each injectMembers call then asks
 * every provider for an instance, so whether the activity gets a shared or a fresh object depends
 * on how each provider is bound. Provider fields are paired with target fields by the assignments
 * in injectMembers, not by name; for example, userManager supplies authManager.
 */
package com.belberio.apps.karaokey.v2.login;

import android.support.v7.app.AppCompatActivity;

import com.belberio.android.sdk.push.PushDispatcher;
import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.apps.karaokey.managers.analytics.OnBoardingAnalytics;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.flag.Flag;
import com.belberio.apps.karaokey.managers.login.LoginManager2;
import com.belberio.apps.karaokey.v2.appinvites.AppInvites;
import com.belberio.apps.karaokey.v2.appupdate.AppUpdateManager;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;
import com.belberio.apps.karaokey.v2.store.StoreInventory;
import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
	/**
	 * Injects the fields declared on AppCompatActivity and its supertypes, and runs before any
	 * LoginActivity field is set.
	 */
	private final MembersInjector<AppCompatActivity>			supertypeInjector;
	private final Provider<LoginManager2>		userManager;
	private final Provider<UserManager>			settingsManager;
	private final Provider<AppInvites>			appInvitesManager;
	private final Provider<DjitTagManager>			sdkService;
	private final Provider<StoreInventory>		storeManager;
	private final Provider<Tracker>					analyticsTracker;
	private final Provider<OnBoardingAnalytics>	cacheManager;
	private final Provider<PushDispatcher>		networkManager;
	private final Provider<NetworkStatus>		accountService;
	private final Provider<Flag>				preferencesStore;
	private final Provider<AppUpdateManager>	updateChecker;

	public LoginActivityMembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<LoginManager2> userManager, Provider<UserManager> settingsManager,
			Provider<AppInvites> appInvitesManager, Provider<DjitTagManager> sdkService, Provider<StoreInventory> storeManager,
			Provider<Tracker> analyticsTracker, Provider<OnBoardingAnalytics> cacheManager, Provider<PushDispatcher> networkManager,
			Provider<NetworkStatus> accountService, Provider<Flag> preferencesStore, Provider<AppUpdateManager> updateChecker) {
		super();
		// These checks run only when the JVM has assertions enabled. With them off, a null
		// provider is stored and fails later with a NullPointerException when injectMembers calls
		// get() on it.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert userManager != null;
		this.userManager = userManager;
		assert settingsManager != null;
		this.settingsManager = settingsManager;
		assert appInvitesManager != null;
		this.appInvitesManager = appInvitesManager;
		assert sdkService != null;
		this.sdkService = sdkService;
		assert storeManager != null;
		this.storeManager = storeManager;
		assert analyticsTracker != null;
		this.analyticsTracker = analyticsTracker;
		assert cacheManager != null;
		this.cacheManager = cacheManager;
		assert networkManager != null;
		this.networkManager = networkManager;
		assert accountService != null;
		this.accountService = accountService;
		assert preferencesStore != null;
		this.preferencesStore = preferencesStore;
		assert updateChecker != null;
		this.updateChecker = updateChecker;
	}

	@Override
	public void injectMembers(LoginActivity instance) {
		// A null target is rejected before the supertype injector or any provider is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Supertype fields are filled first, so the inherited state is in place before the
		// LoginActivity fields are assigned.
		supertypeInjector.injectMembers(instance);
		// get() is called on every injection. Pairings that differ by name: settingsManager goes
		// to userManager, cacheManager to eventLogger, networkManager to pushDispatcher,
		// accountService to connectionChecker, preferencesStore to appSettings and updateChecker
		// to appUpdateChecker.
		instance.authManager = userManager.get();
		instance.userManager = settingsManager.get();
		instance.appInviteManager = appInvitesManager.get();
		instance.tagManager = sdkService.get();
		instance.storeProvider = storeManager.get();
		instance.analyticsTracker = analyticsTracker.get();
		instance.eventLogger = cacheManager.get();
		instance.pushDispatcher = networkManager.get();
		instance.connectionChecker = accountService.get();
		instance.appSettings = preferencesStore.get();
		instance.appUpdateChecker = updateChecker.get();
	}

	/**
	 * Takes the parameters in the constructor's order and only forwards them, so the constructor's
	 * assertions are the only null checks.
	 */
	public static MembersInjector<LoginActivity> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<LoginManager2> userManager,
			Provider<UserManager> settingsManager, Provider<AppInvites> appInvitesManager, Provider<DjitTagManager> sdkService,
			Provider<StoreInventory> storeManager, Provider<Tracker> analyticsTracker, Provider<OnBoardingAnalytics> cacheManager,
			Provider<PushDispatcher> networkManager, Provider<NetworkStatus> accountService, Provider<Flag> preferencesStore,
			Provider<AppUpdateManager> updateChecker) {
		return new LoginActivityMembersInjector(supertypeInjector, userManager, settingsManager, appInvitesManager, sdkService, storeManager, analyticsTracker,
				cacheManager, networkManager, accountService, preferencesStore, updateChecker);
	}

}
