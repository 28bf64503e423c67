/*
 * Keeps a list of MagicIndicator strips and two listeners for a ValueAnimator over a float page
 * position. On each frame the value is split into page and offset and sent to every strip's
 * listener; when the animation ends, the idle state is reported and the animator field is cleared.
 * Strips without a listener are skipped.
 */
package com.renvozo.my.skinsdk.widget.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves tab strips from one selected page to another without a pager: the caller animates a float page
 * position, this turns its values into scroll events for every strip.
 */
public class IndicatorSwitcher {
    /**
     * Starts with the strip given to the constructor; more can be added.
     */
    public final List<MagicIndicator> indicators = new ArrayList<>();
    public int selectedIndex;
    public int duration = 150;
    public ValueAnimator animator;
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value must be a Float: 1.4 gives page 1 with offset 0.4.
            float value = (Float) animation.getAnimatedValue();
            int position = (int) value;
            float offset = value - position;
            for (MagicIndicator indicator : indicators) {
                if (indicator.indicatorListener != null) {
                    // The pixel offset is always 0, since no pixel positions are known here.
                    indicator.indicatorListener.onPageScrolled(position, offset, 0);
                }
            }
        }
    };

    public final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            dispatchScrollStateChanged(0);
            // A null field marks that no switch is running.
            animator = null;
        }
    };

    public IndicatorSwitcher(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    public void dispatchScrollStateChanged(int state) {
        for (MagicIndicator indicator : indicators) {
            if (indicator.indicatorListener != null) {
                indicator.indicatorListener.onPageScrollStateChanged(state);
            }
        }
    }
}
