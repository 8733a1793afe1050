package com.belberio.apps.karaokey;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.managers.tapjoy.TapjoyManager;
import com.belberio.apps.karaokey.models.AudioTrackVolume;
import com.belberio.apps.karaokey.models.record.RawRecord;
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.models.record.Records;
import com.belberio.apps.karaokey.models.record.SynchronizedRecord;
import com.belberio.apps.karaokey.network.request.TrackGroupBuilder;
import com.belberio.apps.karaokey.soundsystem.SoundSystem;
import com.belberio.apps.karaokey.util.FileUtils;
import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.facebook.AccessToken;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.backend.BackendStandIn;

/**
 * Robolectric builds MyApp from the manifest for every test; the backend stand-in listens on the
 * port the pom points the app's hosts at. The app's process-wide singletons live as long as the
 * test JVM: each test ends the way the process would, so the next start finds them fresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final BackendStandIn server = startServer();

    private static BackendStandIn startServer() {
        try {
            return BackendStandIn.start(Integer.parseInt(System.getProperty("standin.port", "18080")));
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in", e);
        }
    }

    protected final Context context = RuntimeEnvironment.getApplication();
    protected final AppComponent component = MyApp.from(context).getAppComponent();

    /**
     * Runs the main looper (where the app's network callbacks land) until the condition holds.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 15 s of wall time, so a slow machine still gets the stand-ins' answers
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /**
     * A new account made through the app's own sign-up, whose session the app then keeps, as after
     * a first start and sign-up. Returns the login.
     */
    protected String signUp(String name) throws Exception {
        final String login = name + System.nanoTime() % 1000000;
        // a session kept from an earlier sign-up would end the wait below at once
        LoginUtils.saveToken(context, null);
        MyApp.from(context).getAppComponent().loginManager()
                .registerByEmail(login + "@example.com", login, "secret1", null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginUtils.getToken(context) != null;
            }
        });
        return login;
    }

    /**
     * A take as KaraokeActivity leaves it (its voice WAV where VoiceStorage keeps it), published as
     * FinalizeRecordActivity does: the proposal is created, the record kept as synchronized.
     */
    protected SynchronizedRecord publishedRecord() throws Exception {
        RecordIntent intent = new RecordIntent(Records.TYPE_SINGLE, "005a1100-0000-0040-0080-000000000001", 1,
                Records.SINGER_OWNER);
        File voice = component.voiceStorage().createVoiceFile(intent);
        FileUtils.copyAssetToFile(context, "uw4s.wav", voice);
        Record record = new Record(new RawRecord(intent, voice.getAbsolutePath(), 0.8f, false, false), 0, 0.7f,
                Collections.singletonList(new AudioTrackVolume("music", 1f)), 40, 1f);

        final String[] id = new String[1];
        component.proposalManager().createProposal(new TrackGroupBuilder().setDescription("my song")
                .build(record, 1, "public"), new RequestCallback<String>() {
            @Override
            public void onSuccess(String uuid) {
                id[0] = uuid;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return id[0] != null;
            }
        });
        SynchronizedRecord synced = new SynchronizedRecord(id[0], record);
        component.recordManager().addSynchronizedRecord(synced);
        return synced;
    }

    /** A published record as the compressor leaves it, waiting for the uploader (its voice the WAV). */
    protected SynchronizedRecord pendingRecord() throws Exception {
        SynchronizedRecord synced = publishedRecord();
        component.recordManager().removeSynchronizedRecord(synced);
        component.recordManager().addPendingRecord(synced);
        FileUtils.copyAssetToFile(context, "uw4s.wav", component.recordStorage().getVoiceFile(synced.getRecord()));
        return synced;
    }

    @After
    public void endProcess() throws Exception {
        if (SoundSystem.getInstance().isStarted()) {
            SoundSystem.getInstance().stop();
        }
        Field tapjoy = TapjoyManager.class.getDeclaredField("instance");
        tapjoy.setAccessible(true);
        tapjoy.set(null, null);
        // the Facebook stand-in keeps the token it loaded for the process
        AccessToken.setCurrentAccessToken(null);
    }
}
