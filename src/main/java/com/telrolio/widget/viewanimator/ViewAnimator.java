/*
 * Collects ObjectAnimators for one view, then plays them all at once in an AnimatorSet when start
 * is called. start reads the duration, interpolator and stop listener as it builds the set, so
 * settings changed after start do not affect the running animation.
 */
package com.telrolio.widget.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Chained property animation of a view: ViewAnimator.animate(view).translationX(from, to)
 * .interpolator(i).duration(ms).onStop(listener).start().
 */
public class ViewAnimator {
    private final View mView;
    private final List<Animator> mAnimators = new ArrayList<>();
    /**
     * Defaults to 300 ms, and the set's duration overrides each child animator's own.
     */
    private long mDuration = 300;
    private Interpolator mInterpolator;
    private AnimationListener.Stop mStop;

    private ViewAnimator(View view) {
        mView = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    /**
     * Each call adds one animator, and x holds the values to pass through, so (0, 100) moves the
     * view's translation from 0 to 100 px.
     */
    public ViewAnimator translationX(float... x) {
        mAnimators.add(ObjectAnimator.ofFloat(mView, View.TRANSLATION_X, x));
        return this;
    }

    public ViewAnimator duration(long duration) {
        mDuration = duration;
        return this;
    }

    public ViewAnimator interpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop stop) {
        mStop = stop;
        return this;
    }

    public ViewAnimator start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(mAnimators);
        set.setDuration(mDuration);
        if (mInterpolator != null) set.setInterpolator(mInterpolator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after the set is cancelled, so the stop callback runs
                // on cancel too.
                if (mStop != null) mStop.onStop();
            }
        });
        set.start();
        return this;
    }
}
