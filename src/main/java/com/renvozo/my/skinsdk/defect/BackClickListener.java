package com.renvozo.my.skinsdk.defect;

import android.view.View;

/**
 * 返回事件
 */
final class BackClickListener implements View.OnClickListener
{
    final SkinDimensionDisplayActivity activity;

    BackClickListener(SkinDimensionDisplayActivity activity)
    {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     *
     * 执行 finish()
     * 会触发 {@link Activity#onActivityResult(int, int, Intent)} 方法
     */
    @Override
    public final void onClick(View v)
    {
        // The result goes to the caller that launched this screen through start() with its request
        // code.
        activity.finish();
    }
}
