/*
 * Restarts the owning GuideUSBConnectActivity's animatorSet each time the set ends, which makes
 * that page's connect animation loop.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationEndListener extends AnimatorListenerAdapter {
    final GuideUSBConnectActivity activity;

    AnimationEndListener(GuideUSBConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // 动画结束后重新播放，形成循环
        activity.animatorSet.start();
    }
}
