package com.belberio.apps.karaokey.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the description hint while the description is empty, and hides it as soon as text is
 * typed.
 */
class DescriptionTextWatcher implements TextWatcher {

    final EditionProposalActivity owner;

    DescriptionTextWatcher(EditionProposalActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.setHintVisible(s.length() == 0);
    }
}
