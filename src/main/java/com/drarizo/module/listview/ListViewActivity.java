/*
 * Hosts a generic pick-one list screen. The starting intent supplies a title and a serializable
 * list of ListViewBean, ListViewFragment displays that list, and a tap returns the chosen item to
 * the caller. The selection comes back as JSON under the resultselectitem extra with result code
 * 100, after which the activity finishes.
 */
package com.drarizo.module.listview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.drarizo.R;
import com.drarizo.bean.ListViewBean;
import com.drarizo.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ListViewActivity extends BaseActivity {

    ListViewActivityPresenter presenter;

    private ListViewFragment fragment;

    private FragmentManager fragmentManager; // Fragment管理对象
    private String requestClass;

    private List<ListViewBean> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    public void initView() {
        presenter = new ListViewActivityPresenter(this, daoSession, eventBus);
    }

    /**
     * Starts the screen with no extras, so initData keeps the resource title and shows the initial
     * empty item list.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ListViewActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager(); // 初始化fragmentManager
        // The resource title is set first so a title still appears when no extras were passed; an
        // extras title then replaces it.
        setHeadTitle(getResources().getString(R.string.title_commonlist));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String title = extras.getString("title");
            setHeadTitle(title);
            // The data extra is cast unchecked to a list of ListViewBean; if the extra is missing
            // the list becomes null, which the fragment treats as empty.
            items =(List<ListViewBean>) extras.getSerializable("data");
            requestClass = extras.getString("listrequestclass");
        }
        showListFragment();
    }

    /*加载列表*/
    private void showListFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction(); // 获取fragment事务

        // A fragment already present is removed and a new one added with the current items, so
        // repeat calls never stack two lists in the container.
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
            fragment = new ListViewFragment(new ResultItemSelectListener(), items);
            fragmentTransaction.add(R.id.common_fl_list, fragment);
        } else {
            fragment = new ListViewFragment(new ResultItemSelectListener(),items);
            fragmentTransaction.add(R.id.common_fl_list, fragment);
        }

        // 提交fragment事务
        fragmentTransaction.commit();
    }

    public class ResultItemSelectListener implements ListViewFragment.ItemSelectListener {
        @Override
        public void onItemSelected(ListViewBean item, String type) {
            Intent intent=new Intent( );
            intent.putExtra("resultselectitem",appSession.toJson(item));
            setResult(100,intent);
            finish();
        }
    }
}
