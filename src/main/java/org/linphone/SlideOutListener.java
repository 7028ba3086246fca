/*
 * Called by the status bar's slide-out animation, this sets the bar to invisible when the
 * animation ends. The start and repeat callbacks do nothing.
 */
package org.linphone;

import android.view.View;
import android.view.animation.Animation;

/** Hides the status bar once it has slid out. */
class SlideOutListener implements Animation.AnimationListener {
    private final HistorySimpleFragment fragment;

    SlideOutListener(HistorySimpleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the bar's layout space, where GONE would free it.
        fragment.statusBarView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
