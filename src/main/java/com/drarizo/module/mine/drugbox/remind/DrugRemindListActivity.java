/*
 * Shows the drug-box reminders set for one hour and minute. start packs the time into the "hour"
 * and "minute" extras, and initData reads them back. It then queries the repository through the
 * inherited daoSession and hands the matching boxes to a list adapter. The single button opens the
 * full drug-box list.
 */
package com.drarizo.module.mine.drugbox.remind;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.DrugBox;
import com.drarizo.common.adapter.DrugRemindAdapter;
import com.drarizo.db.DrugBoxRepository;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.drugbox.list.DrugBoxListActivity;

import java.util.List;

public class DrugRemindListActivity extends BaseActivity {
    @BindView(R.id.arl_lv_list)
    ListView lvData;

    DrugRemindAdapter adapter;
    private List<DrugBox> drugBoxes;

    int hour = 0;
    int minute = 0;

    /**
     * Other screens open this list through this method, so the extra keys here must match the keys
     * read in initData.
     */
    public static void start(Context context, int hour, int minute) {
        Intent intent = new Intent(context, DrugRemindListActivity.class);
        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remind_list;
    }

    @Override
    protected void initData() {
        setHeadTitle("云养生提醒");

        // A missing extra falls back to 0, so an intent without a time lists the reminders set for
        // 00:00.
        hour = getIntent().getIntExtra("hour", 0);
        minute = getIntent().getIntExtra("minute", 0);
        drugBoxes = DrugBoxRepository.loadDrugBoxesAtTime(daoSession, hour, minute);
        adapter = new DrugRemindAdapter(this, drugBoxes);
        lvData.setAdapter(adapter);
    }

    @OnClick(R.id.arl_btn_go)
    protected void setOnClick(View v) {
        DrugBoxListActivity.start(this);
    }

    @Override
    public void initView() {

    }
}
