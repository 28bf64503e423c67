/*
 * Confirmation screen shown after a photo is taken. It displays the cached thumbnail and offers
 * start and retake buttons, both forwarded to a ConfirmCallback. An entrance animation shrinks the
 * thumbnail, rounds its corners and slides the buttons up. Once the views are bound, it can look
 * up a custom view component and pair each page view it declares with the matching view in this
 * layout. The callback field is set by the owner; clicks before it is set do nothing.
 */
package com.renvozo.my.skinsdk.analysis;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;

import com.renvozo.my.skinsdk.arch.component.CustomViewComponent;
import com.renvozo.my.skinsdk.common.BaseFragment;
import com.renvozo.my.skinsdk.common.QuickerClickHelper;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.repo.SkinCacheRepo;
import com.renvozo.my.skinsdk.util.DisplayUtil;
import com.renvozo.my.skinsdk.widget.RecyclableImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤检测确认
 */
public class SkinAnalysisConfirmFragment extends BaseFragment {
    private RecyclableImageView thumbView;
    private View startView;
    private View retakeView;
    private ValueAnimator animator;
    private View.OnClickListener clickListener;
    /**
     * Package-visible so the hosting code can assign it; it is read on every click and may be
     * null.
     */
    ConfirmCallback callback;

    public static SkinAnalysisConfirmFragment newInstance() {
        return new SkinAnalysisConfirmFragment();
    }

    /**
     * Builds one listener lazily and shares it between both buttons, dispatching on the clicked
     * view's id.
     */
    private View.OnClickListener getClickListener() {
        if (clickListener != null) {
            return clickListener;
        }
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while QuickerClickHelper reports processing, so a tap during
                // another action fires nothing.
                if (QuickerClickHelper.isProcessing()) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.skin_analysis_start_tv) {
                    if (callback != null) {
                        callback.onStartClicked();
                    }
                } else if (id == R.id.skin_analysis_retake_tv) {
                    if (callback != null) {
                        callback.onRetakeClicked();
                    }
                }
            }
        };
        return clickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.skinsdk_skin_analysis_confirm_frag;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops update callbacks from touching thumbView and the buttons after their
        // views are torn down.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        thumbView = (RecyclableImageView) view.findViewById(R.id.skin_analysis_show_iv);
        final Bitmap bmp = SkinCacheRepo.getInstance().getThumbBitmap();
        thumbView.setImageBitmap(bmp);
        startView = view.findViewById(R.id.skin_analysis_start_tv);
        startView.setOnClickListener(getClickListener());
        retakeView = view.findViewById(R.id.skin_analysis_retake_tv);
        retakeView.setOnClickListener(getClickListener());

        // Scales the thumbnail from full size to 0.64 over the run. At fraction 0 the buttons sit
        // offset below their place with square corners; at fraction 1 they rest at translation 0
        // and the corner radius reaches 6 dp.
        animator = ValueAnimator.ofFloat(1f, 0.64f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Computed once when the listener is created. For a screen whose longest side is 1920
            // px, the starting button offset is 345.6 px.
            private final float offset = DisplayUtil.getScreenMaxSide(getActivity()) * 0.18f;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                thumbView.setScaleX(value);
                thumbView.setScaleY(value);
                float frac = animation.getAnimatedFraction();
                thumbView.setRadius((int) (DisplayUtil.dpToPxRounded(getActivity(), 6f) * frac));
                // Example: at fraction 0.5 with a 345.6 px offset, the buttons sit 172.8 px below
                // their final position.
                float btnTranslation = offset * (1 - frac);
                retakeView.setTranslationY(btnTranslation);
                startView.setTranslationY(btnTranslation);
            }
        });
        // The animation runs for 500 ms after a 300 ms delay, so the thumbnail first appears
        // unscaled.
        animator.setDuration(500);
        animator.setStartDelay(300);
        animator.start();

        CustomViewComponent component = (CustomViewComponent) ComponentRegistry.getInstance().get(
                "CUSTOM_VIEW"
        );
        // Any missing component, proxy or list ends setup quietly; the animation has already
        // started by then.
        if (component == null) {
            return;
        }
        CustomViewComponent.CustomViewProxy proxy = component.createCustomViewProxy();
        if (proxy == null) {
            return;
        }
        List<CustomViewComponent.CompletePageView> completeViews = proxy.getCompletePageViews();
        if (completeViews == null) {
            return;
        }
        // The capacity of 4 only sizes the list up front; it grows if more views match.
        List<Pair<CustomViewComponent.CompletePageView, View>> completePageViews =
                new ArrayList<>(4);
        for (CustomViewComponent.CompletePageView aCompleteView : completeViews) {
            final View targetView = view.findViewById(aCompleteView.getId());
            // Page views whose id is not in this layout are skipped, so the proxy only ever gets
            // views that exist here.
            if (targetView != null) {
                completePageViews.add(new Pair<>(aCompleteView, targetView));
            }
        }

        // The list may be empty when no ids matched.
        proxy.setCompletePageViews(completePageViews);
    }

    public interface ConfirmCallback {
        void onStartClicked();

        void onRetakeClicked();
    }

}
