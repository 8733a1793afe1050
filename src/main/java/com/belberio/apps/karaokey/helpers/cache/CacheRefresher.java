/*
 * Clears the caches of four managers taken from the application component: users, groups,
 * proposals and comments, in that order.
 */
package com.belberio.apps.karaokey.helpers.cache;

import android.content.Context;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.comment.CommentManager;
import com.belberio.apps.karaokey.managers.group.GroupManager;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;

public class CacheRefresher {

    /**
     * Refresh all the cache
     *
     * @param context of the application
     */
    public static void refreshAll(Context context) {

        // Each manager is fetched anew from the component reached through the given context;
        // nothing is kept between calls.
        UserManager userManager = MyApp.from(context).getAppComponent().userManager();
        GroupManager groupManager = MyApp.from(context).getAppComponent().groupManager();
        ProposalManager proposalManager = MyApp.from(context).getAppComponent().proposalManager();
        CommentManager commentManager = MyApp.from(context).getAppComponent().commentManager();

        userManager.clearCaches();
        groupManager.clearCache();
        proposalManager.evictAll(true);
        commentManager.clearCaches();
    }
}
