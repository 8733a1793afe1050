package com.belberio.apps.karaokey.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.models.record.Records;
import com.belberio.apps.karaokey.network.auth.CredentialsRequest;
import com.belberio.apps.karaokey.network.auth.LoginRequest;
import com.belberio.apps.karaokey.network.model.LoginResponse;
import com.belberio.apps.karaokey.network.model.UserResponse;
import com.belberio.apps.karaokey.services.KaraokeUpdateService;
import com.belberio.apps.karaokey.util.ApiClientFactory;
import com.belberio.apps.karaokey.util.DeviceFactory;
import com.belberio.apps.karaokey.v2.home.songbook.network.SongbookApiService;
import com.belberio.apps.karaokey.v2.home.songbook.network.SongbookResponse;
import com.belberio.apps.karaokey.v2.login.LoginUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.concurrent.Callable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The backend stand-in answering the app's own Retrofit services (built by ApiClientFactory), its
 * lyrics manager and its stem download.
 */
public class BackendApiTest extends AppTestCase {

    private static final String SONG = "005a1100-0000-0040-0080-000000000001";

    /** Waits on the main looper for a Retrofit answer. */
    private static final class Answer<T> implements Callback<T> {
        T value;
        RetrofitError error;

        @Override
        public void success(T t, Response response) {
            value = t;
        }

        @Override
        public void failure(RetrofitError e) {
            error = e;
        }

        Answer<T> await() throws Exception {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return value != null || error != null;
                }
            });
            return this;
        }
    }

    @Test
    public void accountLoginAndMeThroughTheSessionAndUserServices() throws Exception {
        Application app = (Application) context;
        SessionApiService session = ApiClientFactory.createV1Adapter().create(SessionApiService.class);
        String login = "api" + System.nanoTime() % 1000000;
        String email = login + "@example.com";

        Answer<LoginResponse> created = new Answer<>();
        session.createAccount(new LoginRequest(email, "secret1", login, DeviceFactory.createDevice(app, "ad"),
                LoginUtils.newAppModelBuilder(app).build(app.getPackageName())), created);
        assertEquals(login, created.await().value.getUser().getLogin());

        Answer<LoginResponse> wrong = new Answer<>();
        session.loginEmail(new CredentialsRequest(email, "wrong12", DeviceFactory.createDevice(app, "ad"),
                LoginUtils.newAppModelBuilder(app).build(app.getPackageName())), wrong);
        // RetrofitErrorHandler's authentication case
        assertEquals(401, wrong.await().error.getResponse().getStatus());

        Answer<LoginResponse> loggedIn = new Answer<>();
        session.loginEmail(new CredentialsRequest(email, "secret1", DeviceFactory.createDevice(app, "ad"),
                LoginUtils.newAppModelBuilder(app).build(app.getPackageName())), loggedIn);
        String token = loggedIn.await().value.getAccessToken().getToken();
        assertNotNull(token);

        UserApiService users = ApiClientFactory.createAuthenticatedAdapter(context).create(UserApiService.class);
        Answer<UserResponse> refused = new Answer<>();
        users.getMe(refused);
        assertEquals(401, refused.await().error.getResponse().getStatus());

        LoginUtils.saveToken(context, token);
        Answer<UserResponse> me = new Answer<>();
        users.getMe(me);
        assertEquals(login, me.await().value.getUser().getLogin());
    }

    @Test
    public void songbookSynchroFileAndStemsOfTheCatalogue() throws Exception {
        signUp("media");
        SongbookResponse songbook = ApiClientFactory.createAuthenticatedAdapter(context)
                .create(SongbookApiService.class).getSongbook();
        assertTrue(songbook.getTopChartSongs().contains(SONG));

        // the catalogue import the app starts, which the lyrics and stems look songs up in
        Intent importIntent = shadowOf((Application) context).getNextStartedService();
        assertEquals(KaraokeUpdateService.class.getName(), importIntent.getComponent().getClassName());
        Robolectric.buildService(KaraokeUpdateService.class, importIntent).create().get().onStartCommand(importIntent, 0, 1);

        final AppComponent component = MyApp.from(context).getAppComponent();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return component.karaokeCatalog().findKaraoke(SONG) != null;
            }
        });
        assertTrue(component.lyricsManager().selectLyrics(SONG, 1, false));
        assertFalse(component.lyricsManager().getLyrics(SONG, 1).getLines().isEmpty());

        RecordIntent intent = new RecordIntent(Records.TYPE_SINGLE, SONG, 1, Records.SINGER_OWNER);
        assertTrue(component.audioTrackStorage().download(intent, 0));
        assertTrue(component.audioTrackStorage().isDownloaded(intent, 0));
        File stem = new File(component.audioTrackStorage().getAudioTracks(intent, 0).get(0).getPath());
        assertTrue(stem.length() > 0);
    }
}
