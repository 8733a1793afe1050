/*
 * Dagger members injector for ResetPasswordActivity. After the ConfiguredActivity injector has
 * run, it sets authManager from the LoginManager2 provider and connectionChecker from the
 * NetworkStatus provider. injectMembers throws on a null activity, while the constructor's asserts
 * catch null providers only when assertions are enabled.
 */
package com.belberio.apps.karaokey.v2.login;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.login.LoginManager2;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ResetPasswordActivityMembersInjector implements MembersInjector<ResetPasswordActivity> {
	private final MembersInjector<ConfiguredActivity>	supertypeInjector;
	private final Provider<LoginManager2>				userManager;
	private final Provider<NetworkStatus>				accountService;

	public ResetPasswordActivityMembersInjector(MembersInjector<ConfiguredActivity> supertypeInjector, Provider<LoginManager2> userManager,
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
	public void injectMembers(ResetPasswordActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		supertypeInjector.injectMembers(instance);
		// The provider named userManager supplies authManager and accountService supplies
		// connectionChecker. get() is called again on each injection.
		instance.authManager = userManager.get();
		instance.connectionChecker = accountService.get();
	}

	public static MembersInjector<ResetPasswordActivity> create(MembersInjector<ConfiguredActivity> supertypeInjector,
			Provider<LoginManager2> userManager, Provider<NetworkStatus> accountService) {
		return new ResetPasswordActivityMembersInjector(supertypeInjector, userManager, accountService);
	}

}
