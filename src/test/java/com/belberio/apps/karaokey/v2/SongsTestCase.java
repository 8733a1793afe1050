package com.belberio.apps.karaokey.v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.db.table.KaraokeTable;
import com.belberio.apps.karaokey.services.KaraokeUpdateService;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.home.songbook.network.SongbookDownloaderService;
import com.belberio.apps.karaokey.v2.login.LoginActivity;
import com.belberio.apps.yousing.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import java.util.ArrayList;
import java.util.List;

/**
 * The song screens start as the app does: the catalogue import MyApp starts is delivered to its
 * service, the launcher opens the next screen, screens open from the intents the app starts.
 */
public abstract class SongsTestCase extends AppTestCase {

    /** Delivers the next started intent for the service, as the platform would. */
    protected void runStartedService(Class<? extends Service> service) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        do {
            intent = shadowOf((Application) context).getNextStartedService();
            if (intent == null) {
                throw new AssertionError(service.getSimpleName() + " was not started");
            }
        } while (!service.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    /** The shipped catalogue imported by the service MyApp starts. */
    protected void importCatalogue() throws Exception {
        runStartedService(KaraokeUpdateService.class);
        final Uri karaoke = Uri.parse("content://com.belberio.apps.karaokey.provider.karaokeyprovider/karaoke");
        waitFor(() -> KaraokeTable.DAO.count(context, karaoke) == 8);
    }

    /** A new singer at the app's start: the launcher goes on to the next screen. */
    protected Intent startSignedUp(String name) throws Exception {
        importCatalogue();
        signUp(name);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return nextActivity(Robolectric.buildActivity(LoginActivity.class, launch).setup().get());
    }

    /** Home for a signed-up singer, its songbook fetched by the service the songbook view starts. */
    protected HomeActivity openHome(String name) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, startSignedUp(name)).setup().get();
        runStartedService(SongbookDownloaderService.class);
        return home;
    }

    /**
     * The platform's media player reads its media from the server: the shadow player gets the
     * length of the MP3 the URL serves.
     */
    protected static void mediaFromServer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Field url = DataSource.class.getDeclaredField("dataSource");
                url.setAccessible(true);
                HttpURLConnection http = (HttpURLConnection) new URL((String) url.get(source)).openConnection();
                ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
                try (InputStream in = http.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        mp3.write(buffer, 0, n);
                    }
                }
                return new ShadowMediaPlayer.MediaInfo(mp3Millis(mp3.toByteArray()), 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Length of MPEG-1 Layer III frames at 44.1 kHz. */
    private static int mp3Millis(byte[] mp3) {
        int[] kbps = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        int frames = 0;
        for (int at = 0; at + 4 <= mp3.length && (mp3[at] & 0xFF) == 0xFF && (mp3[at + 2] & 0xF0) != 0; frames++) {
            at += 144000 * kbps[(mp3[at + 2] >> 4) & 0xF] / 44100 + ((mp3[at + 2] >> 1) & 1);
        }
        return frames * 1152 * 1000 / 44100;
    }

    protected static Intent nextActivity(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The titles of every karaoke row the list's adapter shows. */
    protected static List<String> titles(RecyclerView list) {
        return texts(list, R.id.row_home_karaoke_title);
    }

    /** The text of the view with this id in every row the list's adapter shows. */
    protected static List<String> texts(RecyclerView list, int textId) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = (TextView) holder.itemView.findViewById(textId);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Clicks the view showing the text as a user would: its nearest clickable view. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("No view shows " + text);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
