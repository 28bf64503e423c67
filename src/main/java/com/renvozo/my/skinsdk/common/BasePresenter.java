package com.renvozo.my.skinsdk.common;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

@Keep
public abstract class BasePresenter<MvpView> {
    /**
     * Held weakly so a pending presenter never keeps the Activity or Fragment alive.
     */
    private WeakReference<MvpView> mMvpViewWeakReference;

    public BasePresenter(MvpView mMvpView) {
        mMvpViewWeakReference = new WeakReference<>(mMvpView);
    }

    /**
     * Callers must null-check: null means collected, finishing Activity or detached Fragment.
     */
    public MvpView getMvpView() {
        MvpView mMvpView = mMvpViewWeakReference.get();
        if (mMvpView == null) {
            return null;
        }
        //Activity 已结束
        if (mMvpView instanceof Activity && ((Activity) mMvpView).isFinishing()) {
            return null;
        }
        //Fragment 不可用
        if (mMvpView instanceof Fragment && ((Fragment) mMvpView).isDetached()) {
            return null;
        }
        return mMvpView;
    }
}
