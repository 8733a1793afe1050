/*
 * Screen for searching karaokes and users from one text field. Typing restarts a 600 ms delayed
 * search through the shared handler and searchRunnable. Pressing the search key, picking a stored
 * search or restoring saved state searches at once. performSearch queries the karaoke catalog and
 * the user manager for up to 50 results each, and their callbacks fill karaokeRows and users,
 * which decide whether the pager results or the empty description show. The drop-down of stored
 * searches appears only while the field is empty, and setupContent must run before the lifecycle
 * and listener methods because it builds the views, handler, storage and adapters they use.
 */
package com.belberio.apps.karaokey.v2.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.callbacks.BooleanListener;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.models.KaraokeRow;
import com.belberio.apps.karaokey.models.Search;
import com.belberio.apps.karaokey.models.SearchStorage;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.util.KeyboardUtils;
import com.belberio.apps.karaokey.util.ViewUtils;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerPanelContainer;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.common.DividerItemDecoration;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends ConfiguredActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, BooleanListener, SearchItemClickListener {

    /**
     * context must not be null; it is checked before the intent is built.
     */
    public static void start(Context context) {
        Preconditions.checkNotNull(context);
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * Bundle keys for the last searched text and the selected pager tab, written in
     * onSaveInstanceState and read back in onRestoreInstanceState.
     */
    final static String KEY_SAVED_SEARCH = "SearchActivity.Saved.KEY_SAVED_SEARCH";
    final static String KEY_SAVED_CURRENT_VIEW_PAGER_POSITION = "SearchActivity.Saved.KEY_SAVED_CURRENT_VIEW_PAGER_POSITION";

    protected Toolbar toolbar;
    protected ImageButton clearButton;
    protected EditText searchEditText;

    protected ImageView descriptionImage;

    protected FrameLayout resultContainer;
    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    TextView noResultsText;

    private View shadowView;

    private CoverPlayerPanelContainer coverPanelContainer;

    /**
     * Filled by injection through applyConfig; performSearch uses both to run the two searches.
     */
    KaraokeCatalog karaokeSearchManager;
    UserManager userSearchManager;

    /**
     * Created once and shared by every performSearch call; they route results to updateKaraokeRows
     * and updateUsers.
     */
    private final TaskCallback<List<KaraokeRow>> karaokeRowsCallback = new KaraokeRowsCallback(this);
    private final RequestCallback<List<BasicUser>> userCallback = new UserSearchCallback(this);
    private SearchPagerAdapter pagerAdapter;
    private RecyclerView dropDownList;
    private SearchDropDownAdapter dropDownAdapter;

    /**
     * Last results per tab; updateResultVisibility shows the empty description only when both
     * lists are empty.
     */
    private List<KaraokeRow> karaokeRows;
    private List<BasicUser> users;

    /**
     * Text of the latest performSearch, saved with the instance state so a recreated screen can
     * repeat that search; currentPagerPosition is the last selected tab.
     */
    private String savedSearch;
    private int currentPagerPosition;

    // DELAYED SEARCH
    Handler handler;
    /**
     * Posted on handler with a delay by the text watcher and removed before every immediate search
     * and every new post, so at most one delayed search is pending.
     */
    Runnable searchRunnable;

    // SEARCH STORAGE
    SearchStorage searchStorage;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The lists, handler, runnable and storage must exist before setupViews, because
        // updateDropDownVisibility reads searchStorage while the views are being wired.
        karaokeRows = new ArrayList<>();
        users = new ArrayList<>();

        handler = new Handler();
        searchRunnable = new DelayedSearchTask(this);
        searchStorage = new SearchStorage(this);
        setupViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for the running screen resets it as the clear button does, also emptying
        // the field and reopening the keyboard.
        clearSearch(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cover panel and the karaoke loading indicator follow the resumed state; onPause
        // undoes both before calling the base class.
        coverPanelContainer.attach();
        pagerAdapter.showKaraokesLoading();
    }

    @Override
    protected void onPause() {
        coverPanelContainer.detach();
        pagerAdapter.hideKaraokesLoading();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // savedSearch is still null if nothing was searched yet; the restore path checks for that.
        outState.putString(KEY_SAVED_SEARCH, savedSearch);
        outState.putInt(KEY_SAVED_CURRENT_VIEW_PAGER_POSITION, currentPagerPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A saved search is written back to the field and searched again at once with the keyboard
        // hidden. Setting the text makes the watcher post a delayed search, and performSearch
        // right after removes it, so only one search runs.
        savedSearch = savedInstanceState.getString(KEY_SAVED_SEARCH);
        currentPagerPosition =  savedInstanceState.getInt(KEY_SAVED_CURRENT_VIEW_PAGER_POSITION);
        if (savedSearch != null) {
            if (searchEditText != null) {
                searchEditText.setText(savedSearch);
            }
            performSearch(savedSearch, true);

        }
        // The pager moves only when the saved tab differs; setCurrentItem then fires
        // onPageSelected, which recolours the tab headers.
        if (currentPagerPosition != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(currentPagerPosition);
        }
    }

    // ===========================================================
    // Implements Methods
    // ===========================================================

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The toolbar up arrow closes the screen; any other item is left to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else { // propagate up
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        // Only the clear button registers this listener, so any other view arriving here throws.
        switch (v.getId()) {
            case R.id.activity_search_toolbar_btn_clear:
                // false also empties the text field and reopens the keyboard.
                clearSearch(false);
                break;
            default:
                throw new IllegalArgumentException("Unsupported view clicked. Found " + v);

        }
    }

    @Override protected void applyConfig(AppComponent appComponent) {
        // Fills karaokeSearchManager and userSearchManager, as SearchActivityMembersInjector
        // shows.
        appComponent.inject(this);
    }

    @Override
    public void onPageScrolled(int page, float v, int i1) {
        // do nothing
    }

    @Override
    public void onPageSelected(int page) {
        // Remembers the tab for state saving, then paints the selected header white and every
        // other one in the tab item colour. The header arrays are indexed by tab position, so they
        // need at least getTabCount entries.
        currentPagerPosition = page;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (page == i) { // selected
                pagerAdapter.headerTextViews[i].setTextColor(ContextCompat.getColor(this, R.color.white));
                pagerAdapter.headerImageViews[i].setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
            } else { // not selected
                pagerAdapter.headerTextViews[i].setTextColor(ContextCompat.getColor(this, R.color.activity_search_tab_layout_items_color));
                pagerAdapter.headerImageViews[i].setColorFilter(ContextCompat.getColor(this, R.color.activity_search_tab_layout_items_color), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // do nothing
    }

    /**
     * true shows the keyboard on the search field and false hides it; the result list calls this
     * with false when it scrolls.
     */
    @Override public void onResult(boolean showKeyboard) {
        if (showKeyboard) {
            KeyboardUtils.showKeyboard(searchEditText);
        } else {
            KeyboardUtils.hideKeyboard(searchEditText);
        }
    }

    /**
     * Fills the field with the stored search, searches at once with the keyboard hidden and puts
     * the cursor after the text. As on restore, the text change posts a delayed search, which
     * performSearch then cancels.
     */
    @Override public void onSearchItemClick(Search search, View view) {
        searchEditText.setText(search.getSearch());
        performSearch(search.getSearch(), true);
        searchEditText.setSelection(searchEditText.getText().toString().length());
    }
    // ===========================================================
    // Methods
    // ===========================================================

    private void setupViews() {
        // main
        findViews();

        // Every step below uses the view fields that findViews has just filled.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // An empty title leaves the toolbar to the search field.
            actionBar.setTitle("");
        }

        // The activity serves as both context and item click listener, so a tapped drop-down row
        // ends in onSearchItemClick.
        dropDownAdapter = new SearchDropDownAdapter(this, this);
        dropDownList.setLayoutManager(new LinearLayoutManager(this));
        dropDownList.addItemDecoration(new DividerItemDecoration(this));
        dropDownList.setAdapter(dropDownAdapter);
        // Shows the stored searches at start only if the field is empty, storage holds some and
        // the list is currently gone.
        updateDropDownVisibility();

        // search zone
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

        // Typing schedules delayed searches, and emptying the field clears the results, as
        // SearchTextWatcher shows.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        // tab layout
        pagerAdapter = new SearchPagerAdapter(this);
        // The activity also listens for page changes so it can track and colour the selected tab.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // tab layout setup with view pager
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager creates one tab per adapter page, and each tab then gets a custom
        // header from the adapter.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabHeader(i));
            }
        }

        clearButton.setOnClickListener(this);
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.activity_search_toolbar);
        clearButton  = (ImageButton) findViewById(R.id.activity_search_toolbar_btn_clear);
        searchEditText = (EditText) findViewById(R.id.activity_search_toolbar_edit_text_search);
        dropDownList = (RecyclerView) findViewById(R.id.activity_search_drop_down_list);
        descriptionImage = (ImageView) findViewById(R.id.activity_search_description);
        resultContainer = (FrameLayout) findViewById(R.id.activity_search_result_container);
        viewPager = (ViewPager) findViewById(R.id.activity_search_view_pager);
        tabLayout = (TabLayout) findViewById(R.id.activity_search_tab_layout);
        noResultsText = (TextView) findViewById(R.id.activity_search_no_results);
        coverPanelContainer = (CoverPlayerPanelContainer)findViewById(R.id.activity_search_karaoke_cover_panel_container);
        shadowView = findViewById(R.id.activity_search_shadow);
    }

    /**
     * Runs both searches now for the given text. key is true when the keyboard should close
     * (search key, stored search, restore); the delayed typing path passes false so the user can
     * keep typing. Any pending delayed search is cancelled first so the same text is not searched
     * twice. The no-results text stays hidden until a callback decides again, and the user tab
     * shows its loading state while the requests run.
     */
    void performSearch(String search, boolean key) {
        updateDropDownVisibility();
        clearButton.setVisibility(View.VISIBLE);
        ViewUtils.setVisibility(noResultsText, View.INVISIBLE);
        // Remove old delayed search if any
        handler.removeCallbacks(searchRunnable);

        // Kept so onSaveInstanceState can store it.
        savedSearch = search;

        if (key) {
            KeyboardUtils.hideKeyboard(searchEditText);
        }

        pagerAdapter.showUsersLoading();
        // Each search is capped at 50 results.
        karaokeSearchManager.searchRows(search, karaokeRowsCallback, 50); // max 50 items
        userSearchManager.searchUsers(search, 50, userCallback);
    }

    /**
     * list must not be null. Its items are copied into karaokeRows, which keeps its own instance,
     * and the caller's list goes to the adapter.
     */
    void updateKaraokeRows(List<KaraokeRow> list) {
        karaokeRows.clear();
        karaokeRows.addAll(list);

        // Visibility is recomputed from both lists, so karaoke results with no users still show
        // the pager.
        updateResultVisibility();

        pagerAdapter.setKaraokeRows(list);
    }

    void updateUsers(List<BasicUser> list) {
        users.clear();
        users.addAll(list);

        updateResultVisibility();

        pagerAdapter.setUsers(list);
    }

    /**
     * When both lists are empty, the description image, no-results text and shadow show and the
     * result container is hidden; when either list has items, the reverse applies.
     */
    private void updateResultVisibility() {
        if (karaokeRows.isEmpty() && users.isEmpty()) {
            // there is nothing, set the description visible
            ViewUtils.setVisibility(resultContainer, View.INVISIBLE);
            ViewUtils.setVisibility(descriptionImage, View.VISIBLE);
            ViewUtils.setVisibility(noResultsText, View.VISIBLE);
            ViewUtils.setVisibility(shadowView, View.VISIBLE);
        } else {
            // there is at least one item, set the results visible
            ViewUtils.setVisibility(resultContainer, View.VISIBLE);
            ViewUtils.setVisibility(descriptionImage, View.INVISIBLE);
            ViewUtils.setVisibility(noResultsText, View.INVISIBLE);
            ViewUtils.setVisibility(shadowView, View.INVISIBLE);
        }
    }

    /**
     * Empties both result lists and the adapters. skipTokenClean is true from the text watcher,
     * when the field is already empty. false also clears the field, which makes the watcher call
     * back here once with true, and it posts a keyboard show to the field so it runs after the
     * current event.
     */
    void clearSearch(boolean skipTokenClean) {
        // clean data
        users.clear();
        karaokeRows.clear();
        // The same list objects, now empty, are handed to the adapter.
        pagerAdapter.setUsers(users);
        pagerAdapter.setKaraokeRows(karaokeRows);

        if (!skipTokenClean) {
            searchEditText.getText().clear();
            // reopen the keyboard after clean the search field
            searchEditText.post(new ShowKeyboardTask(this));
        }
        updateDropDownVisibility();
        updateResultVisibility();
    }

    /**
     * The list shows only while the field is empty and storage holds searches, and its content is
     * refreshed each time it becomes visible; any text hides it. An empty field with empty storage
     * leaves its visibility as it is.
     */
    private void updateDropDownVisibility() {
        if (searchEditText.getText().toString().isEmpty() &&
                !searchStorage.isEmpty() && dropDownList.getVisibility() == View.GONE) {
            dropDownList.setVisibility(View.VISIBLE);
            dropDownAdapter.updateSearches(searchStorage.getList());
        } else if (!searchEditText.getText().toString().isEmpty() && dropDownList.getVisibility() == View.VISIBLE) {
            dropDownList.setVisibility(View.GONE);
        }
    }
}
