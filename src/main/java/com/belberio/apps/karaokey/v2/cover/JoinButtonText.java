/*
 * Builds button labels that show a small white icon in front of upper-cased text. buildJoinText
 * picks the duo or group variant from a proposal's group size, and both variants go through
 * buildLabel, which returns a SpannableString whose first character is drawn as the icon.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

import java.util.Locale;

public final class JoinButtonText {

  public static SpannableString buildJoinText(Context context, Proposal proposal) {
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(proposal);
    // Only a size of exactly 2 gives the duo label; every other size, including 1 or 0, gets the
    // group label.
    if (proposal.getGroupSize() == 2) {
      return buildJoinDuoText(context);
    }
    return buildJoinGroupText(context);
  }

  public static SpannableString buildJoinGroupText(Context context) {
    return buildLabel(context, R.string.join_group, R.drawable.ic_btn_group);
  }

  public static SpannableString buildJoinDuoText(Context context) {
    return buildLabel(context, R.string.join_duo, R.drawable.ic_btn_duo);
  }

  @NonNull
  public static SpannableString buildLabel(Context context, @StringRes int labelRes, @DrawableRes int iconId) {
    Preconditions.checkNotNull(context);
    // The three leading spaces give the span a character to cover: with the label "Join" the text
    // becomes "   JOIN", index 0 shows the icon and the next two spaces separate it from the word.
    String joinGroupText = "   " + context.getString(labelRes).toUpperCase(Locale.getDefault());
    SpannableString spannableString = new SpannableString(joinGroupText);
    // mutate() gives this drawable its own state, so the white color filter set below does not
    // tint other uses of the same resource.
    Drawable drawable = ContextCompat.getDrawable(context, iconId).mutate();
    drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    // The bounds set the drawn size, so a 48x48 icon is drawn at 24x24.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    return spannableString;
  }

}
