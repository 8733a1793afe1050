/*
 * Declares how the two comment manager types and the comment API service are built; the factories
 * in this package call these methods.
 */
package com.belberio.apps.karaokey.managers.comment;

import android.app.Application;

import com.belberio.apps.karaokey.network.CommentApiService;
import com.belberio.apps.karaokey.util.ApiClientFactory;

import dagger.Module;
import dagger.Provides;

@Module
public class CommentManagerModule {

	@Provides
	LocalCommentManager provideLocalCommentManager() {
		return new LocalCommentManager();
	}

    @Provides
    CommentManager provideCommentManager(CommentApiService commentApiService) {
        return new CommentManager(commentApiService);
    }

	@Provides
	CommentApiService provideCommentApiService(final Application application) {
		// Each call builds a fresh service from the adapter that ApiClientFactory returns for this
		// Application.
		return ApiClientFactory.createAuthenticatedAdapter(application).create(CommentApiService.class);
	}
}
