/*
 * Overlay that dims the screen and animates a two-option panel in from the bottom, reporting the
 * tapped option to an OnOptionSelectedListener. show and hide start a background fade, plus either
 * a circular reveal (Lollipop or later) or a margin slide, and set the showing or hiding flag.
 * While either flag is set, both calls return at once. RevealAnimatorListener or
 * SelectionAnimationEndListener clears the flags when the animation ends, and after a hide it also
 * makes the view GONE.
 */
package com.belberio.apps.karaokey.views;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.belberio.apps.yousing.R;

public class KaraokeSelectionView extends FrameLayout implements View.OnClickListener {
    private View rootView;
    private FrameLayout partLayout;

    private OnOptionSelectedListener selectionListener;

    /**
     * 0 while hidden or hiding and 1 after show. hide resets it right away, not when the animation
     * ends.
     */
    private int state = 0;

    /**
     * Package-visible so the animation listeners can clear them.
     */
    boolean hiding = false;
    boolean showing = false;

    private boolean lollipopOrLater;
    private RevealAnimatorListener revealListener;
    private Animation.AnimationListener animationEndListener;

    public KaraokeSelectionView(Context context) {
        super(context);
        init(context);
    }

    public KaraokeSelectionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public KaraokeSelectionView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    public void show() {
        if (hiding || showing) {
            return;
        }

        showing = true;
        setVisibility(VISIBLE);
        state = 1;

        // Fades the dim layer from transparent to 0x99-alpha black over the same duration as the
        // panel animation.
        ObjectAnimator colorAnimation = ObjectAnimator.ofObject(rootView, "backgroundColor",
                new ArgbEvaluator(), 0x00000000, 0x99000000);
        colorAnimation.setDuration(getAnimationDurationMs());
        colorAnimation.start();

        if (lollipopOrLater) {
            circularReveal(partLayout, true, true);
        } else {
            slideLayout(partLayout, true, true);
        }
    }

    public void hide() {
        if (hiding || showing) {
            return;
        }

        hiding = true;

        if (lollipopOrLater) {
            circularReveal(partLayout, false, true);
        } else {
            slideLayout(partLayout, false, true);
        }

        ObjectAnimator colorAnimation = ObjectAnimator.ofObject(rootView, "backgroundColor",
                new ArgbEvaluator(), 0x99000000, 0x00000000);
        colorAnimation.setDuration(getAnimationDurationMs());
        colorAnimation.start();

        // Because this is set immediately, isSelectionActive reports false while the hide
        // animation is still running.
        state = 0;
    }

    public boolean isSelectionActive() {
        return state != 0;
    }

    public int getState() {
        return state;
    }

    public void setOnKaraokeSelectionClickListener(OnOptionSelectedListener listener) {
        selectionListener = listener;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_karaoke_selection, this);

        lollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        revealListener = new RevealAnimatorListener(this);
        animationEndListener = new SelectionAnimationEndListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        rootView = findViewById(R.id.view_karaoke_selection_root);
        partLayout = (FrameLayout) findViewById(R.id.view_karaoke_selection_part);
        Context context = getContext();

        // The arc-topped blue background is skipped only when the is_10_inch_tablets resource is
        // true.
        boolean arcTop = !context.getResources().getBoolean(R.bool.is_10_inch_tablets);

        if (arcTop) {
            partLayout.setBackground(new ArcTopBackgroundDrawable(context, ContextCompat.getColor(context, R.color.blue)));
        }

        findViewById(R.id.view_karaoke_selection_part_one).setOnClickListener(this);
        findViewById(R.id.view_karaoke_selection_part_two).setOnClickListener(this);
        // This view also listens to its own clicks, so taps outside the two options reach
        // onClick's default branch.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Picking an option reports 1 or 2 but leaves the overlay shown; a click from any other
        // source hides it.
        switch (v.getId()) {
            case R.id.view_karaoke_selection_part_one:
                if (selectionListener != null) {
                    selectionListener.onOptionSelected(1);
                }
                break;
            case R.id.view_karaoke_selection_part_two:
                if (selectionListener != null) {
                    selectionListener.onOptionSelected(2);
                }
                break;
            default:
                hide();
                break;
        }
    }

    private int getAnimationDurationMs() {
        if (lollipopOrLater) {
            return 500;
        } else {
            return 300;
        }
    }

    @TargetApi(21)
    private void circularReveal(View theView, boolean show, boolean withListener) {
        if (isAttachedToWindow()) {
            // The radius is the view's full diagonal; for example, 1080 x 1920 gives about 2202.
            // That exceeds the farthest corner's distance from the bottom-center origin (about
            // 1994), so the reveal covers the whole view.
            int finalRadius = (int) Math.sqrt(Math.pow(getMeasuredHeight(), 2) +
                    Math.pow(getMeasuredWidth(), 2));

            // The circle grows from, or shrinks to, the bottom-center point of this view.
            Animator anim = ViewAnimationUtils.createCircularReveal(theView,
                    getMeasuredWidth() / 2,
                    getMeasuredHeight(),
                    show ? 0 : finalRadius,
                    show ? finalRadius : 0f);

            anim.setDuration(getAnimationDurationMs());
            if (withListener) {
                anim.addListener(revealListener);
            }
            anim.start();
        } else {
            // When the view is not attached, no animation runs, so the listener's end work is done
            // here instead: a hide goes straight to GONE, and both flags clear.
            if (hiding) {
                setVisibility(GONE);
            }
            showing = false;
            hiding = false;
        }
    }

    private void slideLayout(FrameLayout theView, boolean show, boolean withListener) {
        if (show) {
            final FrameLayout.LayoutParams params = (LayoutParams) theView.getLayoutParams();

            // Show first pushes the panel below the bottom edge by its own height.
            // SlideUpAnimation then moves the margin from there to the pre-Lollipop margin
            // dimension.
            params.bottomMargin = -theView.getHeight();
            theView.setLayoutParams(params);

            int in = -theView.getHeight();
            int out = theView.getContext()
                    .getResources()
                    .getDimensionPixelSize(R.dimen.activity_karaoke_selection_pre_lollipop_margin);

            Animation slide = new SlideUpAnimation(this, theView, out, in);
            // OvershootInterpolator briefly carries the margin past its final value before it
            // settles.
            slide.setInterpolator(new OvershootInterpolator());
            slide.setDuration(getAnimationDurationMs());

            if (withListener) {
                slide.setAnimationListener(animationEndListener);
            }
            theView.startAnimation(slide);
        } else {
            final FrameLayout.LayoutParams params = (LayoutParams) theView.getLayoutParams();

            // Hide starts from a zero margin, and SlideDownAnimation lowers it to minus the panel
            // height.
            params.bottomMargin = 0;
            theView.setLayoutParams(params);

            int in = -theView.getHeight();

            Animation slide = new SlideDownAnimation(this, theView, in);
            slide.setDuration(getAnimationDurationMs());

            if (withListener) {
                slide.setAnimationListener(animationEndListener);
            }
            theView.startAnimation(slide);
        }
    }

}
