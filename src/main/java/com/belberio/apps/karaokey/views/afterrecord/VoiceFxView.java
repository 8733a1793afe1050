/*
 * Shows a fixed horizontal list of voice effects and passes each check change to the presenter as
 * an effect toggle. The constructor builds the whole list from the after_record_fx string array
 * and a matching icon array, so it is complete before setListener is called. setListener has to be
 * called before the first selection, because onOptionSelected calls the listener without a null
 * check.
 */
package com.belberio.apps.karaokey.views.afterrecord;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belberio.apps.karaokey.activities.afterrecord.AfterRecordPresenter;
import com.belberio.apps.karaokey.adapters.OptionListAdapter;
import com.belberio.apps.karaokey.adapters.OptionSelectListener;
import com.belberio.apps.karaokey.soundsystem.enums.VoiceFx;
import com.belberio.apps.yousing.R;

public class VoiceFxView extends FrameLayout implements OptionSelectListener {

    private AfterRecordPresenter listener;

    /**
     * Pixel gap read by VoiceFxSpacingDecoration; initView sets it before the adapter and
     * decoration are attached.
     */
    int spacing;

    private RecyclerView.ItemDecoration decoration = new VoiceFxSpacingDecoration(this);

    public VoiceFxView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_bottom_after_record, this);

        spacing = context.getResources().getDimensionPixelOffset(R.dimen.default_space);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.view_after_record_recycler_view);

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);

        String[] content = context.getResources().getStringArray(R.array.after_record_fx);
        // Eight icons, handed to the adapter in this order together with the after_record_fx
        // strings.
        int[] res = {
                R.drawable.ic_fx_star_56dp,
                R.drawable.ic_fx_reverb_56dp,
                R.drawable.ic_fx_echo_56dp,
                R.drawable.ic_fx_chorus_56dp,
                R.drawable.ic_fx_megaphone_56dp,
                R.drawable.ic_fx_bright_56dp,
                R.drawable.ic_fx_distortion_56dp,
                R.drawable.ic_fx_vibrato_56dp
        };

        OptionListAdapter adapter = new OptionListAdapter(
                context,
                content,
                res,
                false,
                false,
                R.layout.item_icon_text_vertical,
                false);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(decoration);

        adapter.setOptionListener(this);
    }

    public void setListener(AfterRecordPresenter listener) {
        this.listener = listener;
    }

    @Override
    public void onOptionSelected(boolean checked, int position) {
        // VoiceFx turns the UI list position into the sound core's effect id, so list order and
        // core ids are free to differ; the cast to short keeps positions up to 32767 unchanged.
        short mappedPosition = VoiceFx.getCoreVfxIdFromUiPosition((short) position);
        listener.setFx(mappedPosition, checked);
    }



}
