/*
 * Presenter base that holds its view weakly, so a presenter outliving its screen neither keeps
 * that screen in memory nor hands back one that is closing.
 */
package com.renvozo.my.skinsdk.common;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

@Keep
public abstract class BasePresenter<MvpView> {
    private WeakReference<MvpView> mMvpViewWeakReference;

    public BasePresenter(MvpView mvpView) {
        mMvpViewWeakReference = new WeakReference<>(mvpView);
    }

    /**
     * Returns null when the view was collected, is a finishing Activity or is a detached support
     * Fragment, so callers must null-check on each call.
     */
    public MvpView getMvpView() {
        MvpView mvpView = mMvpViewWeakReference.get();
        if (mvpView == null) {
            return null;
        }
        //Activity 已结束
        if (mvpView instanceof Activity && ((Activity) mvpView).isFinishing()) {
            return null;
        }
        //Fragment 不可用
        if (mvpView instanceof Fragment && ((Fragment) mvpView).isDetached()) {
            return null;
        }
        return mvpView;
    }
}
