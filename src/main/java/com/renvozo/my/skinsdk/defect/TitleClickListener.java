/*
 * Handles a tap on one tab title. When the tapped position differs from the current selection, it
 * tells every indicator about the new page and animates the switcher from its current point to the
 * new index. It then always shows that position's defect in the panel, even when the tab was
 * already selected.
 */
package com.renvozo.my.skinsdk.defect;

import android.animation.ValueAnimator;
import android.view.View;

import com.renvozo.my.skinsdk.widget.indicator.IndicatorListener;
import com.renvozo.my.skinsdk.widget.indicator.IndicatorSwitcher;
import com.renvozo.my.skinsdk.widget.indicator.MagicIndicator;

final class TitleClickListener implements View.OnClickListener
{
    final SkinDefectNavigatorAdapter adapter;
    final int                        position;

    TitleClickListener(SkinDefectNavigatorAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        IndicatorSwitcher switcher = adapter.activity.indicatorSwitcher;

        // Tapping the tab that is already selected skips the animation and only shows its defect
        // again.
        if (switcher.selectedIndex != position)
        {
            ValueAnimator runningAnimator = switcher.animator;
            // The scroll state is sent only when no switch animation is running, so a tap during a
            // running switch does not send it again.
            if (runningAnimator == null || !runningAnimator.isRunning())
            {
                switcher.dispatchScrollStateChanged(2);
            }

            for (MagicIndicator indicator : switcher.indicators)
            {
                IndicatorListener listener = indicator.indicatorListener;
                if (listener != null)
                {
                    listener.onPageSelected(position);
                }
            }

            // 从当前动画进度（或当前位置）开始切换
            float startValue = switcher.selectedIndex;
            if (switcher.animator != null)
            {
                startValue = (Float) switcher.animator.getAnimatedValue();
                switcher.animator.cancel();
                switcher.animator = null;
            }

            switcher.animator = new ValueAnimator();
            switcher.animator.setFloatValues(startValue, position);
            switcher.animator.addUpdateListener(switcher.animatorUpdateListener);
            switcher.animator.addListener(switcher.animatorListener);
            switcher.animator.setInterpolator(switcher.interpolator);
            switcher.animator.setDuration(switcher.duration);
            switcher.animator.start();
            // selectedIndex is set to the target at once instead of at the end of the animation,
            // so the next tap is compared against the target.
            switcher.selectedIndex = position;
        }

        // The position indexes the activity's defects list directly, which matches the index the
        // adapter gave this listener.
        SkinDefect defect = adapter.activity.defects.get(position);

        adapter.activity.defectPresenter.showDefect(defect);
    }
}
