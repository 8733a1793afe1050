package com.belberio.apps.karaokey.v2.login;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.login.LoginManager2;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for SigninActivity. It first runs the ConfiguredActivity injector, then
 * sets presenter from the LoginManager2 provider and networkChecker from the NetworkStatus
 * provider. injectMembers throws on a null activity, and the asserts reject null providers only
 * when assertions are enabled.
 */
public final class SigninActivityMembersInjector implements MembersInjector<SigninActivity> {
	private final MembersInjector<ConfiguredActivity>	supertypeInjector;
	private final Provider<LoginManager2>				userManager;
	private final Provider<NetworkStatus>				accountService;

	public SigninActivityMembersInjector(MembersInjector<ConfiguredActivity> supertypeInjector, Provider<LoginManager2> userManager,
			Provider<NetworkStatus> accountService) {
		super();
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert userManager != null;
		this.userManager = userManager;
		assert accountService != null;
		this.accountService = accountService;
	}

	@Override
	public void injectMembers(SigninActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		supertypeInjector.injectMembers(instance);
		// The provider named userManager fills presenter and accountService fills networkChecker.
		// Both get() calls run on every injection.
		instance.presenter = userManager.get();
		instance.networkChecker = accountService.get();
	}

	public static MembersInjector<SigninActivity> create(MembersInjector<ConfiguredActivity> supertypeInjector, Provider<LoginManager2> userManager,
			Provider<NetworkStatus> accountService) {
		return new SigninActivityMembersInjector(supertypeInjector, userManager, accountService);
	}

}
