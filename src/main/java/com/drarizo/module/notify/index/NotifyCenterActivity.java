/*
 * Notification center screen that lists one summary row per notification category for the current
 * user, or shows the empty view. Each onResume asks the presenter for the rows, and the presenter
 * calls showIndexes with the reply. Tapping a row stores its type and label in fields. If the row
 * has unread items, the presenter first marks that category read and onMarkReadResult opens
 * NotifyListActivity on an ok reply; otherwise the list opens at once. The presenter created in
 * initView must exist before onResume calls loadIndexes.
 */
package com.drarizo.module.notify.index;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.NotifyIndex;
import com.drarizo.common.adapter.NotifyCategoryAdapter;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.notify.list.NotifyListActivity;
import com.drarizo.utils.AppPreferences;

public class NotifyCenterActivity extends BaseActivity {
    @BindView(R.id.anc_listview)
    ListView listView;
    @BindView(R.id.common_load_empty)
    LinearLayout llNone;

    private NotifyCategoryAdapter adapter;
    private NotifyCenterPresenter presenter;
    /**
     * Latest array given to showIndexes; the click listener looks rows up in it by list position,
     * so it must hold the same items as the adapter.
     */
    NotifyIndex[] indexes;

    /**
     * The category last tapped; it is kept in fields because onMarkReadResult opens the list after
     * the mark-read reply comes back.
     */
    short notifyType = 0;
    String notifyTypeText = "";

    /**
     * Person id from AppPreferences, read in initData and sent with both the load and the
     * mark-read requests; it is 0 until initData runs.
     */
    long userId = 0;
    private Context context;

    @Override
    public void initView() {
        presenter = new NotifyCenterPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        this.context = this;
        setHeadTitle(getString(R.string.title_notify_center));

        userId = AppPreferences.getPersonId();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so unread counts are fetched again after returning from a
        // category list.
        presenter.loadIndexes(userId);
    }

    /**
     * Opens the notification center; no extras are needed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NotifyCenterActivity.class);
        context.startActivity(intent);
    }

    public void showIndexes(NotifyIndex[] indexes) {
        // An empty array only shows llNone; an adapter set by an earlier call stays on the list
        // view.
        if (indexes.length > 0) {
            llNone.setVisibility(View.GONE);
            this.indexes = indexes;
            // Each non-empty reply builds a new adapter and a new click listener, replacing the
            // previous ones.
            adapter = new NotifyCategoryAdapter(this, indexes);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    NotifyIndex notifyIndex = NotifyCenterActivity.this.indexes[position];

                    if (notifyIndex != null) {
                        notifyType = notifyIndex.NotifyType;
                        notifyTypeText = notifyIndex.NotifyTypeText;

                        // With unread items, the list opens only after the server confirms the
                        // mark-read, in onMarkReadResult; otherwise it opens at once.
                        if (notifyIndex.UnReadCount > 0) {
                            presenter.markAsRead(userId, notifyType);
                        } else {
                            NotifyListActivity.start(context, notifyType, notifyTypeText);
                        }
                    }
                }
            });
        } else {
            llNone.setVisibility(View.VISIBLE);
        }
    }

    public void onMarkReadResult(String result) {
        // Case-sensitive match on the text ok; any other reply text is shown as a warning and the
        // category list is not opened.
        if ("ok".equals(result)) {
            NotifyListActivity.start(context, notifyType, notifyTypeText);
        } else {
            showWarning(result);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_center;
    }
}
