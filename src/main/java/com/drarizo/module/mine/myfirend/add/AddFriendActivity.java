/*
 * Hub screen offering three ways to add a friend: from phone contacts, by mobile number, or by QR
 * code. Each choice opens its own screen through that screen's static start helper, leaving this
 * one on the back stack.
 */
package com.drarizo.module.mine.myfirend.add;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.myfirend.add.contact.ContactAddFriendActivity;
import com.drarizo.module.mine.myfirend.add.mobile.MobileAddFriendActivity;
import com.drarizo.module.mine.myfirend.add.rqcode.RQCodeAddFriendActivity;

public class AddFriendActivity extends BaseActivity {

    /**
     * Launches with a bare intent and no extras, so the screen needs no input from the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.aaf_ll_mobile, R.id.aaf_ll_addresslist, R.id.aaf_ll_rq})
    protected void setOnclick(View view) {
        // All three bound rows route here and the view id picks the screen to open; any other id
        // falls through and does nothing.
        switch (view.getId()) {
            case R.id.aaf_ll_addresslist://通讯录添加朋友
                ContactAddFriendActivity.start(this);
                break;
            case R.id.aaf_ll_mobile://手机号添加朋友
                MobileAddFriendActivity.start(this);
                break;
            case R.id.aaf_ll_rq://二维码添加朋友
                RQCodeAddFriendActivity.start(this);
                break;
        }
    }

    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.title_add_friend));
    }

    @Override
    public void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend;
    }
}
