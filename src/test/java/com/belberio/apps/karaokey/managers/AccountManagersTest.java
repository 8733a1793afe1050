package com.belberio.apps.karaokey.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.managers.callbacks.FollowCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.login.LoginManager2;
import com.belberio.apps.karaokey.managers.login.SessionListener;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit.RetrofitError;

/**
 * LoginManagerImpl and UserManager against the backend stand-in.
 */
public class AccountManagersTest extends AppTestCase {

    private final UserManager users = MyApp.from(context).getAppComponent().userManager();

    private BasicUser reloadMe() throws Exception {
        final BasicUser[] me = new BasicUser[1];
        users.reloadCurrentUser(new CurrentUserCallback() {
            @Override
            public void onUserLoaded(BasicUser user) {
                me[0] = user;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return me[0] != null;
            }
        });
        return me[0];
    }

    @Test
    public void anAccountCreatedThroughTheManagerLogsInByEmailAndItsTokenAndUserAreStored() throws Exception {
        String login = signUp("mail");
        String firstToken = LoginUtils.getToken(context);
        String userId = UserPrefs.getUserUuid(context);
        LoginUtils.saveToken(context, null);

        final List<String> outcomes = new ArrayList<>();
        LoginManager2 manager = MyApp.from(context).getAppComponent().loginManager();
        manager.addSessionListener(new SessionListener() {
            public void onLoginComplete(boolean needPasswordUpdate, boolean firstConnection) {
                outcomes.add("complete " + firstConnection);
            }

            public void onLoginError(RetrofitError error) {
                outcomes.add("error");
            }

            public void onPasswordResetSent() {
            }
        });
        manager.loginEmail(login + "@example.com", "secret1");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !outcomes.isEmpty();
            }
        });

        assertEquals("complete false", outcomes.get(0));
        assertNotEquals(firstToken, LoginUtils.getToken(context));
        assertEquals("email", LoginUtils.getUserType(context));
        BasicUser me = reloadMe();
        assertEquals(login, me.getUsername());
        assertEquals(userId, me.getUuid());
        assertEquals(userId, UserPrefs.getUserUuid(context));
    }

    /** Keeps the outcome; the manager holds its callback weakly. */
    static final class Outcome extends FollowCallback {
        String done;

        @Override
        public void onSuccess(String userId, int nbFollowing) {
            done = "ok";
        }

        @Override
        public void onFailure(String userId, RetrofitError error) {
            done = "failed";
        }
    }

    private void await(final Outcome outcome) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcome.done != null;
            }
        });
        assertEquals("ok", outcome.done);
    }

    @Test
    public void followAndUnfollowReachTheBackend() throws Exception {
        signUp("star");
        String star = UserPrefs.getUserUuid(context);
        signUp("fan");

        Outcome follow = new Outcome();
        users.follow(star, follow);
        await(follow);
        assertEquals(1, reloadMe().getNbFollowings());

        Outcome unfollow = new Outcome();
        users.unfollow(star, unfollow);
        await(unfollow);
        assertEquals(0, reloadMe().getNbFollowings());
    }
}
