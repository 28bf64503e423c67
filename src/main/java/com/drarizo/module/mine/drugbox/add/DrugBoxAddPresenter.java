/*
 * Sends drug box additions, edits and a unit dictionary query to the server for
 * DrugBoxAddActivity, and applies each reply. Each public method builds an HttpRequest bound to
 * one of the callback fields and starts it through an API caller, and the reply comes back through
 * that callback. A successful add or edit (code 1) writes the returned rows to the local database,
 * sets alarms and closes the activity with the zoom-out exit animation. Any other outcome shows a
 * failure message. The dictionary reply only fills the activity's unit options.
 */
package com.drarizo.module.mine.drugbox.add;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.DrugBox;
import com.drarizo.bean.PageDto;
import com.drarizo.db.DrugBoxRepository;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.DictionaryApiCaller;
import com.drarizo.request.DrugBoxApiCaller;
import com.drarizo.utils.AlarmScheduler;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class DrugBoxAddPresenter extends ComponentHolder {

    /**
     * The screen every callback reports to; it is also the Context for requests, strings and
     * alarms.
     */
    private DrugBoxAddActivity activity;


    public DrugBoxAddPresenter(DrugBoxAddActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }


    /**
     * The callbacks read activity, daoSession and eventBus when a reply arrives, not when this
     * field is built, so they use the values the constructor assigned.
     */
    private HttpRequest.ResponseCallback<BaseResult<List<DrugBox>>> addCallback = new HttpRequest.ResponseCallback<BaseResult<List<DrugBox>>>() {

        @Override
        public void onSuccess(BaseResult<List<DrugBox>> result) {
            // Only code 1 counts as success; any other code, and a transport error in onError,
            // show the same generic failure text.
            if (1 == result.getCode()) {

                DrugBoxRepository.insertDrugBoxes(daoSession, eventBus, result.getData());
                // 重新调度所有闹钟
                AlarmScheduler.scheduleAllReminders(activity);

                activity.showSuccess(activity.getString(R.string.add_drugbox_success));
                // finish() is called before overridePendingTransition so that the zoom-out exit
                // animation applies to this closing screen.
                activity.finish();
                activity.overridePendingTransition(0, R.anim.zoomout);
            } else {
                activity.showFail(activity.getString(R.string.cart_add_fail));
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showFail(activity.getString(R.string.cart_add_fail));
        }

    };

    /**
     * The list itself is the request body, and the reply goes to addCallback.
     */
    public void addDrugBoxes(List<DrugBox> drugBoxes) {

        HttpRequest request = new HttpRequest(addCallback, activity, BaseApplication.getServiceLocatorUrl(), drugBoxes
                , null, "/DrugBox/Add", "-1", BaseResult.class, true, true, false);

        DrugBoxApiCaller caller = new DrugBoxApiCaller(request);
        caller.callAdd();
    }


    private HttpRequest.ResponseCallback<BaseResult<List<DrugBox>>> editCallback = new HttpRequest.ResponseCallback<BaseResult<List<DrugBox>>>() {

        @Override
        public void onSuccess(BaseResult<List<DrugBox>> result) {
            // Unlike the add path, the edit reply dismisses the progress indicator first, for both
            // success and failure codes.
            activity.dismissProgressDelayed();
            // A failed code shows the server's own message, while a transport error in onError
            // shows the generic failure text.
            if(1 == result.getCode()) {
                DrugBoxRepository.insertDrugBoxes(daoSession, eventBus, result.getData());

                // 遍历设置闹钟
                for (DrugBox drugBox : result.getData()) {
                    AlarmScheduler.scheduleAlarm(activity, drugBox);
                }

                activity.showSuccess(activity.getString(R.string.add_drugbox_success));
                activity.finish();
                activity.overridePendingTransition(0, R.anim.zoomout);
            }else{
                //修改失败
                activity.showFail(result.getMessage());
            }
        }

        @Override
        public void onError(ApiError error) {
            //修改失败
            activity.showFail(activity.getString(R.string.cart_add_fail));
        }
    };
    public void editDrugBoxes(List<DrugBox> drugBoxes) {
        HttpRequest request = new HttpRequest(editCallback, activity, BaseApplication.getServiceLocatorUrl(), drugBoxes, null, "/DrugBox/Edit", "-1", BaseResult.class, true, true, false);
        DrugBoxApiCaller caller = new DrugBoxApiCaller(request);
        caller.callEdit();
    }



    private HttpRequest.ResponseCallback<PageDto<Dictionary>> dictionaryCallback = new HttpRequest.ResponseCallback<PageDto<Dictionary>>() {

        @Override
        public void onSuccess(PageDto<Dictionary> dictionaryPageDto) {
            // PageData is handed over as it is.
            activity.setUnitOptions(dictionaryPageDto.PageData);
        }

        // Errors are ignored, so the unit options stay as they were.
        @Override
        public void onError(ApiError error) {
        }
    };

    public void loadDictionaries() {
        HashMap<String, Object> params = new HashMap<>();
        //字典列表
        params.put("dictTypeName", "云养生单位");
        // The single parameter selects the dictionary type whose entries become unit options, and
        // the reply is parsed as a PageDto.
        HttpRequest request = new HttpRequest(
                dictionaryCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Dictionary/GetPageDtoByType", "-1", PageDto.class, true, true, false
        );
        DictionaryApiCaller caller = new DictionaryApiCaller(request);
        caller.callGetDictionaryList();
    }
}
