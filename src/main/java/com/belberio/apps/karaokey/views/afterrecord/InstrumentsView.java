/*
 * Shows a horizontal, checkable list of instrument tracks. Checking an item unmutes the matching
 * track player from the presenter, and unchecking mutes it. setup must run first, because it
 * inflates the layout and creates the adapter and empty view that updateInstruments, showLoading
 * and hideLoading use. With no names, an empty view offers a load button. Tapping it asks the
 * listener for instruments unless a load is in progress, and updateInstruments then swaps in the
 * items and hides the empty view.
 */
package com.belberio.apps.karaokey.views.afterrecord;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.afterrecord.AfterRecordPresenter;
import com.belberio.apps.karaokey.activities.afterrecord.TrackEntry;
import com.belberio.apps.karaokey.adapters.OptionListAdapter;
import com.belberio.apps.karaokey.adapters.OptionSelectListener;
import com.belberio.apps.yousing.R;

public class InstrumentsView extends FrameLayout implements View.OnClickListener, OptionSelectListener {

    private LoadInstrumentsListener listener;
    private AfterRecordPresenter presenter;

    private OptionListAdapter adapter;
    private RecyclerView recyclerView;

    private View emptyView;
    /**
     * Pixel gap read by InstrumentsSpacingDecoration at layout time; it stays zero until setup
     * reads the default_space dimension.
     */
    int spacing;
    /**
     * Set by showLoading and cleared by hideLoading or updateInstruments; while it is true,
     * onClick ignores taps on the load button.
     */
    private boolean loading = false;
    /**
     * Maps a list position to an index in the presenter's track entries. For example, {2, 0} makes
     * the first item control track entry 2 and the second item control entry 0.
     */
    private int[] positionMap;

    /**
     * Spacing decoration added to the list in setup; it reads spacing on each layout pass, so it
     * sees the value setup assigns.
     */
    private RecyclerView.ItemDecoration scrollListener = new InstrumentsSpacingDecoration(this);

    /**
     * The frame has no children until setup inflates its content into it.
     */
    public InstrumentsView(Context context) {
        super(context);
    }

    public void setup(AfterRecordPresenter presenter,
                      LoadInstrumentsListener listener,
                      String[] names,
                      int[] icons,
                      int[] songPosMap) {

        this.presenter = presenter;
        this.listener = listener;
        positionMap = songPosMap;

        Context ctx = getContext();
        spacing = ctx.getResources().getDimensionPixelOffset(R.dimen.default_space);

        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Passing this as root attaches the inflated layout as children of this frame.
        View view = inflater.inflate(R.layout.view_bottom_after_record, this);

        emptyView = view.findViewById(R.id.view_after_record_empty_instruments);
        emptyView.findViewById(R.id.load_instruments_container).setOnClickListener(this);

        ProgressBar progressBar = (ProgressBar) emptyView.findViewById(R.id.load_instruments_loader);
        Drawable progressDrawable = progressBar.getIndeterminateDrawable();
        // Tints the loader spinner white by multiplying its colours.
        progressDrawable.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white), PorterDuff.Mode.MULTIPLY);

        recyclerView = (RecyclerView) view.findViewById(R.id.view_after_record_recycler_view);

        LinearLayoutManager manager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(manager);
        // Only an empty name array makes the empty view visible here; otherwise it keeps the
        // visibility the layout declares.
        if(names.length == 0){
            emptyView.setVisibility(View.VISIBLE);
        }

        adapter = new OptionListAdapter(
                ctx,
                names,
                icons,
                true,
                true,
                R.layout.item_icon_text_vertical,
                false);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        recyclerView.addItemDecoration(scrollListener);

        // Routes item check changes to onOptionSelected.
        adapter.setOptionListener(this);
    }

    public void updateInstruments(AfterRecordPresenter newPresenter, String[] names, int[] icons, int[] songPosMap){
        loading = false;
        presenter = newPresenter;
        positionMap = songPosMap;
        // Replaces the items on the existing adapter, so the decoration and option listener
        // attached in setup stay in place.
        adapter.setItems(names, icons);
        adapter.notifyDataSetChanged();

        // Hides the empty view even if the new name array is empty.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onOptionSelected(boolean checked, int position) {
        // positionMap turns the adapter position into a track entry index; a position past the end
        // of positionMap throws ArrayIndexOutOfBoundsException.
        TrackEntry entry = presenter.getTrackEntries().get(positionMap[position]);
        if(checked){
            entry.player.unmute();
        } else {
            entry.player.mute();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the load container registers this listener, and any other view id throws.
        switch (v.getId()) {
            case R.id.load_instruments_container:
                if (!loading) {
                    listener.onLoadInstrumentsRequested();
                }
                break;

            default:
                throw new IllegalArgumentException("Unknown view " + v);
        }
    }

    public void showLoading(){
        // Set before the spinner is shown, so taps during loading no longer reach the listener.
        loading = true;
        emptyView.findViewById(R.id.load_instruments_loader).setVisibility(View.VISIBLE);
        TextView view = ((TextView) emptyView.findViewById(R.id.load_instruments_text));
        view.setText(getContext().getString(R.string.after_record_tab_loading_instru));
    }

    public void hideLoading(){
        loading = false;
        emptyView.findViewById(R.id.load_instruments_loader).setVisibility(View.GONE);
        TextView view = ((TextView) emptyView.findViewById(R.id.load_instruments_text));
        view.setText(getContext().getString(R.string.after_record_tab_load_instru));

    }

}
