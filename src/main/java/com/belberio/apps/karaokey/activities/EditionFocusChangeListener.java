/*
 * Marks the description field as in error only when it loses focus while empty. Gaining focus, or
 * leaving the field with text in it, passes false to setError.
 */
package com.belberio.apps.karaokey.activities;

import android.view.View;

class EditionFocusChangeListener implements View.OnFocusChangeListener {
    final EditionProposalActivity owner;

    EditionFocusChangeListener(EditionProposalActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean error = (!hasFocus && owner.descriptionEdit.getText().toString().isEmpty());
        owner.setError(error);
    }
}
