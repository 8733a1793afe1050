/*
 * Provider methods used by the group factories. The REST service is created from the authenticated
 * adapter, the manager wraps that service in GroupManagerImpl, and NoOpGroupManager is offered as
 * a separate binding.
 */
package com.belberio.apps.karaokey.managers.group;

import android.app.Application;

import com.belberio.apps.karaokey.network.GroupApiService;
import com.belberio.apps.karaokey.util.ApiClientFactory;

public class GroupModule {

    GroupApiService provideGroupApiService(Application app) {
        return ApiClientFactory.createAuthenticatedAdapter(app).create(GroupApiService.class);
    }

    GroupManager provideGroupManager(GroupApiService groupApiService) {
        return new GroupManagerImpl(groupApiService);
    }

    NoOpGroupManager provideNoOpGroupManager() {
        return new NoOpGroupManager();
    }

}
