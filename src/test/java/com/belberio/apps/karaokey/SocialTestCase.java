package com.belberio.apps.karaokey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.db.table.KaraokeTable;
import com.belberio.apps.karaokey.services.KaraokeUpdateService;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.yousing.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;

/**
 * The social jobs' start: the catalogue the app imports at start, a user signed up through the
 * app and let in as LoginActivity lets a stored session in, and screens built from the intents the
 * app starts them with.
 */
public abstract class SocialTestCase extends AppTestCase {

    /** Runs the catalogue import MyApp started, as the platform would. */
    protected void importCatalogue() throws Exception {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(KaraokeUpdateService.class, service).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return KaraokeTable.DAO.count3(context,
                        Uri.parse("content://com.belberio.apps.karaokey.provider.karaokeyprovider/karaoke")) == 8;
            }
        });
    }

    /** Signs up through the app; LoginActivity.decideNextStep then lets the session in. */
    protected String signIn(String name) throws Exception {
        String login = signUp(name);
        MyApp.from(context).getAppComponent().loginManager().setLoggedIn(true);
        return login;
    }

    /** Builds the activity the app last started, from the app's own intent. */
    protected static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // a tall screen, so lists show all their items
        RuntimeEnvironment.setQualifiers("h3000dp");
        // the platform's media player plays whatever the app gives it, as a device would
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Home at one of its pages: 1 the activity feed, 2 my profile. */
    protected HomeActivity home(int page) {
        HomeActivity.start(context);
        HomeActivity home = open(HomeActivity.class);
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
