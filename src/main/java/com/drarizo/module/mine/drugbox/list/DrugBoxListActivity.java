/*
 * Shows the signed-in person's drug boxes as expandable groups of DrugBox rows. From here the user
 * can open a group for editing, add a new entry, pick a ring tone, delete a group or a single row,
 * or switch a row's reminder. The list is drawn from the local database by reloadDrugBoxes, which
 * runs on an add_finish event and after each delete or toggle. Each change follows one order:
 * update the database, redraw, cancel or reschedule alarms, then tell the server through
 * DrugBoxListPresenter. drugBoxesByGroup, keyed by group position, is the shared state that the
 * click and adapter listeners read.
 */
package com.drarizo.module.mine.drugbox.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.AlarmClockGroup;
import com.drarizo.bean.DrugBox;
import com.drarizo.common.adapter.DrugListAdapter;
import com.drarizo.common.widget.MyExpandableListView;
import com.drarizo.db.DrugBoxRepository;
import com.drarizo.event.AddFinishEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.drugbox.add.DrugBoxAddActivity;
import com.drarizo.module.mine.drugbox.ringselect.RingSelectActivity;
import com.drarizo.utils.AlarmScheduler;
import com.drarizo.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrugBoxListActivity extends BaseActivity {

    /** 跳转铃声选择的请求码 */
    public static final int REQUEST_CODE_RING = 100;
    /**
     * Built in initView with this screen, so the presenter's load error can reach showLoadError.
     */
    DrugBoxListPresenter presenter;


    public static void start(Context context){
        context.startActivity(new Intent(context, DrugBoxListActivity.class));
    }

    @BindView(R.id.adbl_btn_add)
    Button btnAdd;

    @BindView(R.id.adbl_melv_listview)
    MyExpandableListView melvData;

    @BindView(R.id.adbl_tv_null)
    TextView tvNoData;

    DrugListAdapter adapter;
    /**
     * Assigned only by reloadDrugBoxes, so both this and drugBoxesByGroup stay null until the
     * first reload.
     */
    List<AlarmClockGroup> groups;
    /**
     * Keyed by group position, so the groupPosition from the list view indexes it directly.
     */
    Map<Integer, List<DrugBox>> drugBoxesByGroup;


    @Override
    protected int getLayoutId() {

        return R.layout.activity_drug_box_list;
    }

    @Override
    public void initView() {
        presenter = new DrugBoxListPresenter(this,daoSession,eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_drug_box));
        // The server's list replaces the cached boxes and their alarms only once it arrives (see
        // the presenter), so a failed load keeps every reminder.
        if(checkLoginOrPrompt())
        {
            presenter.loadDrugBoxes();
        }else{
            // Without a login the screen closes instead of loading.
            finish();
        }

        // 单击组标题进入编辑
        melvData.setOnGroupClickListener((parent, v, groupPosition, id) -> {

            // Opening a group sends the whole group, serialized to JSON, to the add screen for
            // editing. Returning true consumes the click, so the list view does not collapse or
            // expand the group.
            List<DrugBox> drugBoxes = drugBoxesByGroup.get(groupPosition);
            DrugBoxAddActivity.start(this, appSession.toJson(drugBoxes));
            return true;
        });

        // 单击组内药品进入编辑
        melvData.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {

            // A child click opens the same whole-group edit, not just the tapped row.
            List<DrugBox> drugBoxes = drugBoxesByGroup.get(groupPosition);
            DrugBoxAddActivity.start(this, appSession.toJson(drugBoxes));
            return true;

        });
    }


    /**
     * Delivered on the main thread because it redraws views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddFinishEvent event){
        // Only events named add_finish trigger a redraw from the database and a full reschedule;
        // other names are ignored.
        if(event.getEventName().equals("add_finish")){
            reloadDrugBoxes();
            AlarmScheduler.scheduleAllReminders(this);
        }
    }

    @OnClick({R.id.adbl_btn_add, R.id.adbl_rl_ring})
    protected void setOnclick(View v){
        switch (v.getId()) {
            case R.id.adbl_btn_add:
                // Unlike the list clicks, no group JSON is passed here, so the add screen gets an
                // empty payload.
                DrugBoxAddActivity.start(this,"");
                break;
            case R.id.adbl_rl_ring:
                Intent intent = new Intent(this, RingSelectActivity.class);
                // REQUEST_CODE_RING tags the result that returns from the ring selection screen.
                startActivityForResult(intent, REQUEST_CODE_RING);
                break;
        }
    }

    @OnClick({R.id.adbl_iv_ischeck})
    protected void setOnChecked(View v){
        switch (v.getId()){
            case R.id.adbl_iv_ischeck:

                break;
        }
    }

    public void reloadDrugBoxes(){

        groups = DrugBoxRepository.loadAlarmClockGroups(daoSession);

        drugBoxesByGroup = DrugBoxRepository.loadDrugBoxesByGroup(daoSession, groups);


        // A new adapter is built on every reload, carrying the three listeners below, so the list
        // matches the latest database query.
        adapter = new DrugListAdapter(this, groups, drugBoxesByGroup, groupDeleteListener, childDeleteListener, remindListener);

        // Null removes the default group arrow.
        melvData.setGroupIndicator(null);
        melvData.setAdapter(adapter);

        // The empty-state text shows when there are no groups or no grouped rows; for example, 2
        // groups with an empty map still count as empty.
        if (groups.size() == 0 || drugBoxesByGroup.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }

        // 默认全部展开
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Every group is expanded after each reload; with 3 groups, expandGroup runs for
            // positions 0, 1 and 2.
            melvData.expandGroup(i);
        }
    }

    /**
     * Asks for confirmation, then removes a whole group locally, from the alarms and on the
     * server.
     */
    private DrugListAdapter.GroupDeleteListener groupDeleteListener = new DrugListAdapter.GroupDeleteListener() {

        @Override
        public void onGroupDelete(final int groupPosition) {

            PromptDialog dialog = new PromptDialog(DrugBoxListActivity.this);

            PromptButton deleteButton = new PromptButton(getString(R.string.yes), new PromptButtonListener() {
                @Override
                public void onClick(PromptButton promptButton) {
                    // 同步数据库
                    List<DrugBox> drugBoxList = drugBoxesByGroup.get(groupPosition);
                    // The group's list is taken before reloadDrugBoxes replaces the map, so the
                    // alarm and server steps below still see the deleted rows. The deletion is
                    // keyed by the first row's ProductID and the current person id, not by each
                    // row.
                    DrugBoxRepository.deleteDrugBoxesByProductAndPerson(daoSession, drugBoxList.get(0).ProductID, AppPreferences.getPersonId());
                    reloadDrugBoxes();

                    // 取消闹钟（按明细取消）
                    for (DrugBox drugBox : drugBoxList) {
                        // The alarm id is the DrugBoxID narrowed to int, the same cast the list
                        // presenter uses when it cancels alarms.
                        AlarmScheduler.cancelAlarm(DrugBoxListActivity.this, (int) drugBox.DrugBoxID);
                    }
                    // Once these are cancelled, the remaining reminders are scheduled again.
                    AlarmScheduler.scheduleAllReminders(DrugBoxListActivity.this);

                    // 同步服务器
                    presenter.deleteDrugBoxes(drugBoxList);
                }
            });

            deleteButton.setTextColor(android.support.v4.content.ContextCompat.getColor(DrugBoxListActivity.this, R.color.CB));
            deleteButton.setFocusBacColor(Color.parseColor("#FAFAD2"));
            deleteButton.setFocus(true);

            dialog.showWarnAlert(
                    getString(R.string.del_drugbox_group),
                    new PromptButton(getString(R.string.no), null),
                    deleteButton
            );

        }
    };

    /**
     * The same confirm-then-delete flow, for a single row.
     */
    private DrugListAdapter.ChildDeleteListener childDeleteListener = new DrugListAdapter.ChildDeleteListener() {

        @Override
        public void onChildDelete(final int groupPosition, final int childPosition) {

            PromptDialog dialog = new PromptDialog(DrugBoxListActivity.this);

            PromptButton deleteButton = new PromptButton(getString(R.string.yes), new PromptButtonListener() {
                @Override
                public void onClick(PromptButton promptButton) {

                    // 同步数据库
                    DrugBox drugBox = drugBoxesByGroup.get(groupPosition).get(childPosition);
                    // The row is read before the reload swaps the map, so it is still valid for
                    // the alarm and server steps.
                    DrugBoxRepository.deleteDrugBox(daoSession, drugBox);
                    reloadDrugBoxes();

                    // 取消旧闹钟并重新调度
                    AlarmScheduler.cancelAlarm(DrugBoxListActivity.this, (int) drugBox.DrugBoxID);
                    AlarmScheduler.scheduleAllReminders(DrugBoxListActivity.this);

                    // 同步服务器
                    List<DrugBox> drugBoxList = new ArrayList<>();
                    // Wrapped in a list because the delete request takes a list body.
                    drugBoxList.add(drugBox);
                    presenter.deleteDrugBoxes(drugBoxList);
                }
            });

            deleteButton.setTextColor(android.support.v4.content.ContextCompat.getColor(DrugBoxListActivity.this, R.color.CB));
            deleteButton.setFocusBacColor(Color.parseColor("#FAFAD2"));
            deleteButton.setFocus(true);

            dialog.showWarnAlert(
                    getString(R.string.del_drugbox_child),
                    new PromptButton(getString(R.string.no), null),
                    deleteButton
            );

        }
    };

    private DrugListAdapter.RemindToggleListener remindListener = new DrugListAdapter.RemindToggleListener() {

        @Override
        public void onRemindToggle(int groupPosition, int childPosition, short isRemind) {

            DrugBox drugBox = drugBoxesByGroup.get(groupPosition).get(childPosition);
            // The cached row is changed in place, then saved.
            drugBox.IsRemind = isRemind;

            // 同步数据库
            DrugBoxRepository.updateDrugBox(daoSession, drugBox);
            reloadDrugBoxes();

            // 若关闭提醒则取消闹钟
            if (isRemind == 0) {
                // Only switching off (0) cancels this row's alarm; any other value relies on the
                // full reschedule that follows.
                AlarmScheduler.cancelAlarm(DrugBoxListActivity.this, (int) drugBox.DrugBoxID);
            }

            // 重新调度所有闹钟
            AlarmScheduler.scheduleAllReminders(DrugBoxListActivity.this);

            // 同步服务器
            presenter.updateRemind(drugBox);
        }
    };

    /**
     * Called by the presenter when the server load fails. Only the empty-state text is shown, and
     * the list keeps what it held.
     */
    public void showLoadError(){
        tvNoData.setVisibility(View.VISIBLE);
    }

}
