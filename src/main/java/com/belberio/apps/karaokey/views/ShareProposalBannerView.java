/*
 * Banner with three share buttons for a Proposal: Facebook, Google Plus, and a generic share
 * through ShareHelper. setup inflates the layout, routes all three buttons to onClick and tints
 * the generic logo. setProposal has to supply a proposal first, since a click without one only
 * shows an error snackbar. The Facebook and Google Plus paths show a snackbar when ShareHelper
 * reports the share could not be made.
 */
package com.belberio.apps.karaokey.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.karaokey.util.ShareHelper;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.yousing.R;

public class ShareProposalBannerView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private Proposal proposal = null;

    public ShareProposalBannerView(Context context) {
        super(context);
        setup(context);
    }

    public ShareProposalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public ShareProposalBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    @Override
    public void onClick(View v) {
        // This check runs before the id switch, so any click with no proposal gives the error,
        // including after null is passed to setProposal.
        if (proposal == null) {
            MessageUtils.showSnackbar(this, R.string.view_share_proposal_banner_error);
            return;
        }

        switch (v.getId()) {
            case R.id.view_share_proposal_banner_facebook:
                shareOnFacebook();
                break;
            case R.id.view_share_proposal_banner_google_plus:
                shareOnGooglePlus();
                break;
            case R.id.view_share_proposal_banner_other:
                ShareHelper.shareProposal(context, proposal);
                break;
        }
    }

    public void setProposal(Proposal  proposal) {
        this.proposal = proposal;
    }

    private void setup(Context context) {
        this.context = context;
        // Using this as root adds the layout's views as children of this banner.
        View view = inflate(context, R.layout.view_share_proposal_banner, this);

        // set listener
        view.findViewById(R.id.view_share_proposal_banner_facebook).setOnClickListener(this);
        view.findViewById(R.id.view_share_proposal_banner_google_plus).setOnClickListener(this);
        view.findViewById(R.id.view_share_proposal_banner_other).setOnClickListener(this);

        ((ImageView) view.findViewById(R.id.view_share_proposal_banner_other_logo))
                .setColorFilter(ContextCompat.getColor(context, R.color.view_share_proposal_banner_other_color),
                        PorterDuff.Mode.SRC_ATOP);

    }

    private void shareOnGooglePlus() {
        // ShareHelper returns false when the share cannot go through; the snackbar then shows the
        // no-Google-Plus-app message.
        if (!ShareHelper.shareToGooglePlus(context, proposal)) {
            MessageUtils.showSnackbar(this, R.string.view_share_proposal_banner_no_google_plus_app);
        }
    }

    private void shareOnFacebook() {
        // On a false result, the snackbar shows the no-Facebook-app message.
        if (!ShareHelper.shareToFacebook(context, proposal)) {
            MessageUtils.showSnackbar(this, R.string.view_share_proposal_banner_no_facebook_app);
        }
    }
}
