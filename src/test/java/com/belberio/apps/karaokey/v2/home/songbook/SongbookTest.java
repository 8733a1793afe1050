/*
 * Runs the songbook on the home screen end to end against a catalogue of eight songs. A system
 * property sets the page size to 5, so paging can be seen: a first page of five, a second of
 * three, and then a load that adds nothing. A failing page request must end the loader and show an
 * error toast. Other tests check the sing button of a row, the genre screen with its songs, and
 * the unlocked list after two purchases made one at a time.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.KaraokeSelectionActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.SongsTestCase;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.home.songbook.genre.GenresActivity;
import com.belberio.apps.karaokey.v2.home.songbook.songlist.SongListTracksActivity;
import com.belberio.apps.karaokey.v2.home.songbook.unlocked.UnlockedTracksActivity;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.yousing.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class SongbookTest extends SongsTestCase {

    /**
     * The eight titles make up the whole songbook these tests expect: two pages at a page size of
     * 5.
     */
    private static final List<String> CATALOGUE = Arrays.asList("Paper Lanterns", "Midnight Engine",
            "Sunday Static", "Blue Harbor", "Highway of Echoes", "Golden Hour Radio", "Velvet Rain",
            "Little Satellites");

    /**
     * Clears the page-size property after each test, so later tests get the default first page
     * again.
     */
    @After
    public void firstPagesAsBefore() {
        System.clearProperty("standin.backend.songbookPage");
    }

    private static RecyclerView songbook(Activity home) {
        return (RecyclerView) home.findViewById(R.id.view_dynamic_list_recycler_view);
    }

    @Test
    public void homeShowsTheSongbookAndPagesOnToItsEnd() throws Exception {
        // With pages of 5, the first page shows 5 of the 8 titles, and one scroll brings the
        // remaining 3.
        System.setProperty("standin.backend.songbookPage", "5");
        HomeActivity home = openHome("ann");
        final RecyclerView list = songbook(home);
        waitFor(() -> titles(list).size() == 5);
        assertTrue(CATALOGUE.containsAll(titles(list)));

        list.scrollBy(0, 100000);
        waitFor(() -> titles(list).size() == 8);
        assertEquals(new HashSet<>(CATALOGUE), new HashSet<>(titles(list)));

        // past the last page, loading more adds nothing twice
        final DynamicList songbook = (DynamicList) home.findViewById(R.id.view_home_karaoke_list_panel_recycler_view);
        // Another scroll past the last page starts the bottom loader, which has to end with the
        // count still at 8, with no title added twice.
        list.scrollBy(0, 100000);
        assertTrue(songbook.isLoadingBottomList());
        waitFor(() -> !songbook.isLoadingBottomList());
        assertEquals(8, titles(list).size());
    }

    @Test
    public void aPageThatFailsToLoadEndsTheLoaderAndTellsTheError() throws Exception {
        System.setProperty("standin.backend.songbookPage", "5");
        HomeActivity home = openHome("eve");
        final RecyclerView list = songbook(home);
        waitFor(() -> titles(list).size() == 5);
        // the server refuses the next page's request
        ((SongbookManagerImpl) MyApp.from(context).getAppComponent().songbookManager()).information
                .setTopChartKaraokeCursor("lost");
        final DynamicList songbook = (DynamicList) home.findViewById(R.id.view_home_karaoke_list_panel_recycler_view);
        list.scrollBy(0, 100000);
        assertTrue(songbook.isLoadingBottomList());
        waitFor(() -> !songbook.isLoadingBottomList());
        // The failure shows the generic error message as a toast.
        assertEquals(home.getString(R.string.error_oops_something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singOnASongRowOpensTheSongsSelectionScreen() throws Exception {
        final HomeActivity home = openHome("dan");
        final RecyclerView list = songbook(home);
        waitFor(() -> !titles(list).isEmpty());
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = null;
        // Rows are created and bound by position from 0 until one has a sing button, because not
        // every view type in the list carries one.
        for (int i = 0; row == null || row.itemView.findViewById(R.id.row_home_karaoke_sing_button) == null; i++) {
            row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
        }
        // nothing cached: the song is loaded from the catalogue first
        row.itemView.findViewById(R.id.row_home_karaoke_sing_button).performClick();
        Intent selection = nextActivity(home);
        assertEquals(KaraokeSelectionActivity.class.getName(), selection.getComponent().getClassName());
        // The selection screen receives the title of the exact row whose sing button was pressed.
        assertEquals(((TextView) row.itemView.findViewById(R.id.row_home_karaoke_title)).getText().toString(),
                selection.getStringExtra("KaraokeSelectionActivity.Extra.EXTRA_KARAOKE_TITLE"));
    }

    @Test
    public void aGenreOfTheSongbookListsItsSongs() throws Exception {
        final HomeActivity home = openHome("ben");
        waitFor(() -> !titles(songbook(home)).isEmpty());
        // The genre entry is found by its visible label and clicked, which starts GenresActivity.
        clickText(home.getWindow().getDecorView(), home.getString(R.string.home_songbook_genre));
        GenresActivity genres = Robolectric.buildActivity(GenresActivity.class, nextActivity(home)).setup().get();
        // The genre screen lists exactly these seven genres, compared as sets so their order does
        // not matter.
        assertEquals(new HashSet<>(Arrays.asList("Pop", "Ballad", "Rock", "Electro", "Jazz", "Country", "Soul")),
                new HashSet<>(texts((RecyclerView) genres.findViewById(R.id.view_dynamic_list_recycler_view),
                        R.id.view_genre_card_light_title)));

        clickText(genres.getWindow().getDecorView(), "Rock");
        final SongListTracksActivity rock = Robolectric.buildActivity(SongListTracksActivity.class,
                nextActivity(genres)).setup().get();
        final RecyclerView list = (RecyclerView) rock.findViewById(R.id.view_dynamic_list_recycler_view);
        waitFor(() -> !titles(list).isEmpty());
        // Rock holds exactly two songs of the catalogue.
        assertEquals(new HashSet<>(Arrays.asList("Midnight Engine", "Highway of Echoes")), new HashSet<>(titles(list)));
    }

    @Test
    public void theSingersUnlockedSongsAreListed() throws Exception {
        final HomeActivity home = openHome("cat");
        UserManager users = MyApp.from(context).getAppComponent().userManager();
        // the free song, then the gift: one purchase at a time, so the kept user is the last answer
        for (String song : Arrays.asList("005a1100-0000-0040-0080-000000000003", "005a1100-0000-0040-0080-000000000001")) {
            // The callback marks itself done when the user is loaded, and the loop waits for that
            // before starting the next purchase.
            CurrentUserCallback bought = new CurrentUserCallback() {
                @Override
                public void onUserLoaded(BasicUser user) {
                    setDone();
                }
            };
            users.buyKaraoke(song, bought);
            waitFor(bought::isDone);
        }
        waitFor(() -> !titles(songbook(home)).isEmpty());
        clickText(home.getWindow().getDecorView(), home.getString(R.string.home_songbook_unlocked));
        UnlockedTracksActivity unlocked = Robolectric.buildActivity(UnlockedTracksActivity.class,
                nextActivity(home)).setup().get();
        final RecyclerView list = (RecyclerView) unlocked.findViewById(R.id.view_swipe_dynamic_list_recycler_view);
        waitFor(() -> titles(list).size() == 2);
        // Both purchased songs are listed as unlocked, compared as a set.
        assertEquals(new HashSet<>(Arrays.asList("Sunday Static", "Paper Lanterns")), new HashSet<>(titles(list)));
    }
}
