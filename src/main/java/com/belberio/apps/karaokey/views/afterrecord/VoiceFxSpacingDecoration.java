/*
 * Puts horizontal gaps around the voice effect items, sized by the owning view's spacing field.
 */
package com.belberio.apps.karaokey.views.afterrecord;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class VoiceFxSpacingDecoration extends RecyclerView.ItemDecoration {
    final VoiceFxView voiceFxView;

    VoiceFxSpacingDecoration(VoiceFxView voiceFxView) {
        this.voiceFxView = voiceFxView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int index = parent.getChildAdapterPosition(view);
        // With spacing 16, position 0 gets 16 on both sides and later items get 16 on the right
        // only, so each gap is single width.
        if(index == 0) {
            outRect.set(voiceFxView.spacing, 0, voiceFxView.spacing, 0);
        } else {
            outRect.set(0, 0, voiceFxView.spacing, 0);
        }
    }
}
