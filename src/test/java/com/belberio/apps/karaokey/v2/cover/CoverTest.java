/*
 * Plays covers through the app's shared cover player controller and follows each one from a list
 * row to the mini player panel and then to CoverPlayerActivity. mediaFromServer makes the shadow
 * media player learn each cover's length from the MP3 the server serves. Tests poll the
 * controller's state and current cover instead of waiting on callbacks. The duet test first
 * publishes a proposal and a group through the app's managers and uploads a voice for each. It
 * then opens them as a third singer.
 */
package com.belberio.apps.karaokey.v2.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.DuoProposalActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.network.RecordApiService;
import com.belberio.apps.karaokey.network.request.TrackGroupRequest;
import com.belberio.apps.karaokey.util.ApiClientFactory;
import com.belberio.apps.karaokey.v2.SongsTestCase;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.yousing.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;

public class CoverTest extends SongsTestCase {

    /**
     * Track the duet is created on; its karaoke MP3 is also downloaded and used as the voice both
     * singers upload.
     */
    private static final String SONG = "005a1100-0000-0040-0080-000000000002";

    /**
     * Read from MyApp on each call, so the controller and the managers are the app's shared
     * instances.
     */
    private AppComponent app() {
        return MyApp.from(context).getAppComponent();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The mini player shows the cover playing; a tap on it opens the full player. */
    private CoverPlayerActivity miniThenFullPlayer(Activity screen, String title) throws Exception {
        // The panel title is read only once the controller reaches state 1; the click on the
        // panel's cover container starts the full player, which is built from the intent that
        // screen started.
        waitFor(() -> app().coverPlayerController().getState() == 1);
        assertEquals(title, text(screen, R.id.view_cover_panel_music_title));
        screen.findViewById(R.id.view_cover_panel_container_cover).performClick();
        return Robolectric.buildActivity(CoverPlayerActivity.class, nextActivity(screen)).setup().get();
    }

    @Test
    public void aSongPlaysInTheMiniPlayerThenTheFullPlayerWithItsLyrics() throws Exception {
        mediaFromServer();
        HomeActivity home = openHome("kim");
        RecyclerView list = (RecyclerView) home.findViewById(R.id.view_dynamic_list_recycler_view);
        // The row at index 1 is used, so at least two children must be laid out.
        waitFor(() -> list.getChildCount() > 1);
        View row = list.getChildAt(1);
        String title = ((TextView) row.findViewById(R.id.row_home_karaoke_title)).getText().toString();
        row.findViewById(R.id.row_home_karaoke_cover).performClick();

        CoverPlayerActivity full = miniThenFullPlayer(home, title);
        assertEquals(title, text(full, R.id.activity_cover_player_title));
        waitFor(() -> !text(full, R.id.view_karaoke_cover_content_lyrics).isEmpty());
    }

    @Test
    public void aSecondCoverIsIgnoredWhileOneLoadsThenSwitchesThePreviewAndThePlayingOnePauses() throws Exception {
        mediaFromServer();
        HomeActivity home = openHome("lou");
        RecyclerView list = (RecyclerView) home.findViewById(R.id.view_dynamic_list_recycler_view);
        waitFor(() -> list.getChildCount() > 1);
        // Scrolling by the first row's height shifts the visible rows, which is why children 0 and
        // 1 are read after the scroll.
        list.scrollBy(0, list.getChildAt(0).getHeight());
        View first = list.getChildAt(0).findViewById(R.id.row_home_karaoke_cover);
        View second = list.getChildAt(1).findViewById(R.id.row_home_karaoke_cover);
        CoverPlayerController player = app().coverPlayerController();

        first.performClick();
        // This tap lands while the first cover is still loading; the cover that then plays is kept
        // to compare with later.
        second.performClick();
        waitFor(() -> player.getState() == 1);
        Cover playing = player.getCurrentCover();

        // Tapped again once nothing is loading, the second row switches to a different cover, and
        // the panel title follows it.
        second.performClick();
        waitFor(() -> player.getState() == 1 && player.getCurrentCover() != playing);
        assertEquals(player.getCurrentCover().getTitle(), text(home, R.id.view_cover_panel_music_title));

        // A third tap on the same row drops the state to 0 without changing the current cover or
        // the panel title.
        second.performClick();
        assertEquals(0, player.getState());
        assertEquals(player.getCurrentCover().getTitle(), text(home, R.id.view_cover_panel_music_title));
    }

    /**
     * Turns a callback-style manager call into a value: the callback stores the created id, and
     * the wait spins until that id is set. Only onSuccess is overridden, so a failed request never
     * sets the id.
     */
    private String created(Consumer<RequestCallback<String>> request) throws Exception {
        final String[] id = new String[1];
        request.accept(new RequestCallback<String>() {
            @Override
            public void onSuccess(String created) {
                id[0] = created;
            }
        });
        waitFor(() -> id[0] != null);
        return id[0];
    }

    private void upload(String recordId, File voice) {
        // The API call returns its link directly on the calling thread, before the upload manager
        // receives the file.
        String link = ApiClientFactory.createAuthenticatedAdapter(context).create(RecordApiService.class)
                .getReUploadLink(recordId).getRecordUploadUrl();
        app().uploadManager().uploadVoice(link, 1f, 0, voice.getPath(), 0f, 0);
    }

    /** A duet a singer published on the song, joined by a guest, both voices uploaded. */
    private String publishedDuet() throws Exception {
        File voice = new File(context.getFilesDir(), "voice.mp3");
        try (InputStream in = new URL(Karaoke.makeUrl(SONG, "karaoke")).openStream()) {
            Files.copy(in, voice.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        signUp("hal");
        // Whoever is signed in decides ownership, so hal owns the proposal, which has group size 2
        // and public type and is parsed from lenient JSON into the request.
        String proposal = created(done -> app().proposalManager().createProposal(new Gson().fromJson(
                "{track_id:'" + SONG + "',group_size:2,slot_mask:1,type:'public'}", TrackGroupRequest.class), done));
        upload(proposal, voice);
        signUp("ida");
        // ida joins through createGroup with the proposal id, and her voice goes to the link for
        // the created group's record.
        upload(created(done -> app().groupManager().createGroup(proposal, 2, done)), voice);
        return proposal;
    }

    @Test
    public void aProposalAndItsGroupPlayTheirMixesInTheMiniAndFullPlayers() throws Exception {
        mediaFromServer();
        String proposal = publishedDuet();
        startSignedUp("joe");
        DuoProposalActivity.startWithTransition(context, proposal, null);
        DuoProposalActivity duo = Robolectric.buildActivity(DuoProposalActivity.class,
                shadowOf((Application) context).getNextStartedActivity()).setup().get();
        RecyclerView groups = (RecyclerView) duo.findViewById(R.id.view_swipe_dynamic_list_recycler_view);
        waitFor(() -> groups.getChildCount() > 1);

        groups.getChildAt(0).findViewById(R.id.duo_proposal_karaoke_picture).performClick();
        // Row 0 plays the proposal itself: the title is the song's, the subtitle is hal's login,
        // and the URL is the proposal's record MP3.
        CoverPlayerActivity full = miniThenFullPlayer(duo, "Midnight Engine");
        assertTrue(text(full, R.id.activity_cover_player_subtitle).matches("hal\\d+"));
        assertTrue(app().coverPlayerController().getCurrentCover().getUrl().endsWith("/media/records/" + proposal + ".mp3"));

        View groupRow = groups.getChildAt(1);
        // The group row's play button switches the controller to a GroupCover; tapping the row
        // itself then opens a full player whose subtitle names both singers.
        groupRow.findViewById(R.id.row_duo_proposal_play_pause).performClick();
        waitFor(() -> app().coverPlayerController().getCurrentCover() instanceof GroupCover
                && app().coverPlayerController().getState() == 1);
        groupRow.performClick();
        CoverPlayerActivity group = Robolectric.buildActivity(CoverPlayerActivity.class, nextActivity(duo)).setup().get();
        assertTrue(text(group, R.id.activity_cover_player_subtitle).matches("hal\\d+ & ida\\d+"));
    }
}
