package com.belberio.apps.karaokey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belberio.apps.karaokey.v2.SongsTestCase;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.login.LoginActivity;
import com.belberio.apps.yousing.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The social screens' start: a user signed up through the app who then starts it at the launcher,
 * and screens built from the intents the app starts them with.
 */
public abstract class SocialTestCase extends SongsTestCase {

    /** The screen the launcher went on to for the signed-up user. */
    private Intent home;

    /** Signs up through the app, then starts it: the launcher lets the kept session in. */
    protected String signIn(String name) throws Exception {
        // a tall screen, so lists show all their items
        RuntimeEnvironment.setQualifiers("h3000dp");
        String login = signUp(name);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final LoginActivity start = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (home = shadowOf(start).getNextStartedActivity()) != null;
            }
        });
        return login;
    }

    /** Builds the activity the app last started, from the app's own intent. */
    protected static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Home at one of its pages: 1 the activity feed, 2 my profile. */
    protected HomeActivity home(int page) {
        assertEquals(HomeActivity.class.getName(), this.home.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, this.home).setup().get();
        ((ViewPager) home.findViewById(R.id.activity_home_view_pager_pager)).setCurrentItem(page);
        return home;
    }

    /** Clicks an item of my profile on Home once the profile is loaded. */
    protected HomeActivity fromMyProfile(int item) throws Exception {
        HomeActivity home = home(2);
        final View view = home.findViewById(item);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.hasOnClickListeners();
            }
        });
        view.performClick();
        return home;
    }

    /** Clicks a button of the dialog last shown (support or platform AlertDialog). */
    protected static void clickDialog(int which) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views under a view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** The row of the list in or under this view that shows this text. */
    protected static View item(View list, String text) {
        View row = row(list, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text + " in\n" + texts(list));
        }
        return row;
    }

    private static View row(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                View found = view instanceof RecyclerView || view instanceof ListView
                        ? (texts(child).contains(text) ? child : null) : row(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
