/*
 * Exercises the search screen opened from home's menu: its song and user result panels, the
 * recent-searches drop-down and the delay before a typed query runs. submit sends the keyboard's
 * search action, which runs a query at once, while setText alone goes through the delay, and
 * idleFor moves the main looper's clock to test that delay exactly. Each test reaches search
 * through openSearch.
 */
package com.belberio.apps.karaokey.v2.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belberio.apps.karaokey.v2.SongsTestCase;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class SearchTest extends SongsTestCase {

    /**
     * Each result panel holds its own dynamic-list recycler, so the lookup starts from the panel.
     */
    private static RecyclerView list(SearchActivity search, int panel) {
        return (RecyclerView) search.findViewById(panel).findViewById(R.id.view_dynamic_list_recycler_view);
    }

    private static EditText field(SearchActivity search) {
        return (EditText) search.findViewById(R.id.activity_search_toolbar_edit_text_search);
    }

    private static void submit(SearchActivity search, String text) {
        field(search).setText(text);
        field(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Search, opened from the menu of home at the app's start. */
    private SearchActivity openSearch(String name) throws Exception {
        // Home is built from the intent that startSignedUp returns, and its search menu item
        // starts the screen that is built next.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, startSignedUp(name)).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_home_action_search);
        return Robolectric.buildActivity(SearchActivity.class, nextActivity(home)).setup().get();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void songsAndSingersAreFoundTheSearchIsKeptAndNoMatchShowsTheEmptyState() throws Exception {
        // Two sign-ups with the same base name give two users whose names start with rusty, so the
        // user panel should show both.
        signUp("rusty");
        signUp("rusty");
        SearchActivity search = openSearch("dan");

        submit(search, "rust");
        final RecyclerView songs = list(search, R.id.view_search_karaoke_list_panel_recycler_view);
        final RecyclerView users = list(search, R.id.view_search_user_list_panel_recycler_view);
        waitFor(() -> titles(songs).size() == 2 && texts(users, R.id.row_user_title).size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("Midnight Engine", "Highway of Echoes")), new HashSet<>(titles(songs)));
        for (String user : texts(users, R.id.row_user_title)) {
            assertTrue(user.startsWith("rusty"));
        }

        // Emptying the field brings up the recent list with the one submitted query.
        field(search).setText("");
        RecyclerView recent = (RecyclerView) search.findViewById(R.id.activity_search_drop_down_list);
        assertEquals(View.VISIBLE, recent.getVisibility());
        assertEquals(Collections.singletonList("rust"), texts(recent, R.id.row_search_drop_down_search));

        // A query that matches nothing must show the empty-state view.
        submit(search, "zzzq");
        waitFor(() -> search.findViewById(R.id.activity_search_no_results).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSearchRunsOnce600msAfterTheLastChangeAndAnEmptiedFieldClearsTheResults() throws Exception {
        SearchActivity search = openSearch("eli");
        View clear = search.findViewById(R.id.activity_search_toolbar_btn_clear);
        final RecyclerView songs = list(search, R.id.view_search_karaoke_list_panel_recycler_view);
        // Trace: "ru" at 0 ms and "rust" at 300 ms; a run of "ru" left pending would land at 600
        // ms, inside the 599 ms wait, and make the clear button visible too early, while "rust"
        // runs at 900 ms, exactly after the final 1 ms.
        field(search).setText("ru");
        idleFor(300);
        field(search).setText("rust");
        idleFor(599);
        assertEquals(View.GONE, clear.getVisibility());
        idleFor(1);
        assertEquals(View.VISIBLE, clear.getVisibility());
        waitFor(() -> titles(songs).size() == 2);

        field(search).setText("");
        // Emptying the field empties the song results at once and hides the clear button as
        // INVISIBLE, not GONE.
        assertTrue(titles(songs).isEmpty());
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void recentSearchesKeepTheNewestThreeOnceEachForTheNextScreenWhereOneIsRunAgain() throws Exception {
        SearchActivity search = openSearch("fio");
        // A repeated query keeps its older place: the list goes rust; pop, rust; pop, rust again;
        // harbour, pop, rust; velvet, harbour, pop, so rust falls off as the oldest.
        for (String text : new String[]{"rust", "pop", "rust", "harbour", "velvet"}) {
            submit(search, text);
        }
        field(search).setText("");
        List<String> recent = Arrays.asList("velvet", "harbour", "pop");
        assertEquals(recent, texts((RecyclerView) search.findViewById(R.id.activity_search_drop_down_list),
                R.id.row_search_drop_down_search));

        // A new search screen shows the same three entries, so the list lives beyond one activity.
        SearchActivity.start(search);
        SearchActivity next = Robolectric.buildActivity(SearchActivity.class, nextActivity(search)).setup().get();
        assertEquals(recent, texts((RecyclerView) next.findViewById(R.id.activity_search_drop_down_list),
                R.id.row_search_drop_down_search));
        // Clicking a recent entry runs that query again.
        clickText(next.getWindow().getDecorView(), "harbour");
        final RecyclerView songs = list(next, R.id.view_search_karaoke_list_panel_recycler_view);
        waitFor(() -> titles(songs).size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("Paper Lanterns", "Golden Hour Radio")), new HashSet<>(titles(songs)));
    }

    @Test
    public void aSongSearchWhoseRowsAreAllLoadedStillAnswersWhenRunAgainAfterAnother() throws Exception {
        SearchActivity search = openSearch("gus");
        final RecyclerView songs = list(search, R.id.view_search_karaoke_list_panel_recycler_view);
        View screen = search.getWindow().getDecorView();
        HashSet<String> rust = new HashSet<>(Arrays.asList("Midnight Engine", "Highway of Echoes"));
        submit(search, "rust");
        waitFor(() -> titles(songs).size() == 2);
        // Runs "rust" again twice from the recent list, then once more after "velvet"; each time
        // both of its titles must come back.
        for (int again = 0; again < 2; again++) {
            field(search).setText("");
            shadowOf(Looper.getMainLooper()).idle();
            clickText(screen, "rust");
            waitFor(() -> titles(songs).size() == 2);
        }

        submit(search, "velvet");
        waitFor(() -> titles(songs).equals(Collections.singletonList("Velvet Rain")));
        field(search).setText("");
        shadowOf(Looper.getMainLooper()).idle();
        clickText(screen, "rust");
        waitFor(() -> new HashSet<>(titles(songs)).equals(rust));
    }
}
