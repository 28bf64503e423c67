/*
 * Hosts the signature editor: start opens this screen with a plain Intent, and initData sets the
 * header title and places a new EditSignFragment in the aa_rl_context container, tagged with the
 * fragment's class name.
 */
package com.drarizo.module.mine.shop.autograph;

import android.content.Context;
import android.content.Intent;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;

/**
 * 承载编辑签名Fragment的界面
 */
public class AutographActivity extends BaseActivity {

    @Override
    public void initView() { }

    public static void start(Context context) {
        Intent intent = new Intent(context, AutographActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        setHeadTitle("合同签名");
        // replace swaps out any fragment already in that container, so the screen holds one editor
        // at a time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.aa_rl_context, EditSignFragment.newInstance(), EditSignFragment.class.getName())
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_autograph2;
    }
}
