package com.telrolio.widget.viewanimator;

/**
 * Callbacks of a ViewAnimator run.
 */
public interface AnimationListener {

    interface Stop {
        void onStop();
    }
}
