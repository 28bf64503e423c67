/*
 * Base for fragments whose whole view is one layout resource: subclasses supply the layout id, and
 * the view is inflated from it when the fragment manager asks.
 */
package com.renvozo.my.skinsdk.common;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@Keep
public abstract class BaseFragment extends Fragment{

    /**
     * 初始化 Fragment 的布局 id
     * <p>
     * 在 {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} 中使用
     *
     * @return 布局 id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; container is still passed so the root's layout params resolve.
        return inflater.inflate(getLayoutId(), container, false);
    }
}
