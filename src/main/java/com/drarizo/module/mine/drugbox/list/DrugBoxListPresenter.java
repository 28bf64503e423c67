/*
 * Talks to the server for the drug box list screen: it loads the current person's boxes, deletes
 * boxes and updates a box's reminder flag. Each public method builds an HttpRequest with a body, a
 * path and a response type, and starts it through DrugBoxApiCaller. The load reply replaces the
 * local rows and their alarms. The delete and remind replies are ignored; the activity changes the
 * database and alarms before it makes these calls.
 */
package com.drarizo.module.mine.drugbox.list;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.DrugBox;
import com.drarizo.db.DrugBoxRepository;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.DrugBoxApiCaller;
import com.drarizo.utils.AlarmScheduler;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DrugBoxListPresenter  extends ComponentHolder {




    /**
     * Used as the Context for requests and alarms, and as the target of showLoadError.
     */
    DrugBoxListActivity activity;

    public DrugBoxListPresenter(DrugBoxListActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }



    /**
     * A successful load cancels the cached boxes' alarms, replaces those rows with the server rows
     * and schedules one alarm per row; it does not redraw the list. A failed load leaves them.
     */
    private HttpRequest.ResponseCallback<DrugBox[]> loadCallback = new HttpRequest.ResponseCallback<DrugBox[]>() {

        @Override
        public void onSuccess(DrugBox [] drugBoxes) {
            //取消闹钟，删除所有
            for (DrugBox drugBox : DrugBoxRepository.loadAllDrugBoxes(daoSession)) {
                // Alarms are cancelled while the old rows can still be read, since after
                // deleteAllDrugBoxes their ids are gone.
                AlarmScheduler.cancelAlarm(activity, (int) drugBox.DrugBoxID);
            }
            DrugBoxRepository.deleteAllDrugBoxes(daoSession);
            //下载药箱列表
            DrugBoxRepository.insertDrugBoxes(daoSession, eventBus, Arrays.asList(drugBoxes));

            // 遍历设置闹钟
            for (DrugBox drugBox : Arrays.asList(drugBoxes)) {
                // Scheduling uses only the server rows, so a box that the server no longer returns
                // keeps no alarm here.
                AlarmScheduler.scheduleAlarm(activity, drugBox);
            }
        }

        @Override
        public void onError(ApiError error) {
            // Local rows and alarms stay untouched; only the empty-state text appears.
            activity.showLoadError();
        }

    };

    public void loadDrugBoxes() {
        // A capacity of 1 fits the single personID parameter.
        HashMap<String, Object> params = new HashMap<>(1);
        // 只需要查询的参数
        params.put("personID", AppPreferences.getPersonId());

        // The reply is parsed straight into a DrugBox array, not a BaseResult wrapper.
        HttpRequest request = new HttpRequest(
                loadCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/DrugBox/GetEntityList", "-1", DrugBox[].class, true, true, false
        );

        DrugBoxApiCaller caller = new DrugBoxApiCaller(request);
        caller.callGetAll();
    }


    /**
     * If a server delete fails, the next successful load replaces local rows with the server's,
     * and the box returns.
     */
    private HttpRequest.ResponseCallback<String> deleteCallback = new HttpRequest.ResponseCallback<String>() {

        @Override
        public void onError(ApiError error) {

        }

        @Override
        public void onSuccess(String drugBox) {

        }
    };

    public void deleteDrugBoxes(List<DrugBox> drugBoxes) {
        HttpRequest request = new HttpRequest(
                deleteCallback, activity, BaseApplication.getServiceLocatorUrl(), drugBoxes, null,
                "/DrugBox/Delete", "-1", String.class, true, true, false
        );
        DrugBoxApiCaller caller = new DrugBoxApiCaller(request);
        caller.callDel();
    }


    private HttpRequest.ResponseCallback<String> remindCallback = new HttpRequest.ResponseCallback<String>() {

        @Override
        public void onError(ApiError error) {
        }

        @Override
        public void onSuccess(String drugBox) {
        }
    };

    /**
     * The whole DrugBox is the body, with IsRemind already set by the activity.
     */
    public void updateRemind(DrugBox drugBox) {
        HttpRequest request = new HttpRequest(
                remindCallback, activity, BaseApplication.getServiceLocatorUrl(), drugBox, null,
                "/DrugBox/UpdateRemind", "-1", String.class, true, true, false
        );
        DrugBoxApiCaller caller = new DrugBoxApiCaller(request);
        caller.callUpdateRemind();
    }


}
