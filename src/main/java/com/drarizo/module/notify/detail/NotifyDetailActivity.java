/*
 * Screen that inflates activity_notify_detail through getLayoutId and adds no view or data setup
 * of its own.
 */
package com.drarizo.module.notify.detail;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;

public class NotifyDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

    }
}
