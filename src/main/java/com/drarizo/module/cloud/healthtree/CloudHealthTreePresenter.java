/*
 * Sends the health-tree screen's requests and routes each reply into a method of
 * CloudHealthTreeActivity. Each public method builds a parameter map or object, mostly from the
 * current mobile number or person id in AppPreferences. It wraps that in an HttpRequest bound to
 * one of the callback fields below and hands it to a task class to send. Some replies start
 * further requests: a reply with today's assistance reloads the score, and a successful assistance
 * pick reloads today's assistance, which then reloads the score again. A failure is shown as a
 * toast, shown through showError, or ignored, depending on the callback.
 */
package com.drarizo.module.cloud.healthtree;

import android.util.Log;

import com.drarizo.R;
import com.drarizo.api.MobilePersonScoreTask;
import com.drarizo.api.ParameterRequest;
import com.drarizo.api.PickFruitRequest;
import com.drarizo.api.ProductGroupOrderPresenter;
import com.drarizo.api.RequestRunner;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.CloudTaskDto;
import com.drarizo.bean.FruitBean;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.MobilePersonScore;
import com.drarizo.bean.MobilePersonScoreDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PersonAssistanceDTO;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CloudHealthTreePresenter extends BaseDependencies {

    /**
     * Every callback below reports to this activity. It is set once, in the constructor.
     */
    CloudHealthTreeActivity activity;

    /**
     * daoSession and eventBus are stored in fields inherited from BaseDependencies.
     */
    public CloudHealthTreePresenter(CloudHealthTreeActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Requests one page of the cloud task list, sending mobilePersonID as the Filter string.
     * isAppend chooses the handler: true sends the page to updateTaskList, false sends it to
     * initTaskList.
     */
    public void loadTaskList(int pageIndex,int pageSize,long mobilePersonID, boolean isAppend){
        SearchPagingParams params = new SearchPagingParams();
        params.Filter = String.valueOf(mobilePersonID);
        params.PageIndex=pageIndex;
        params.PageSize=pageSize;
        HttpRequest request = new HttpRequest(isAppend ?taskListMoreCallback: taskListCallback,
                activity, BaseApplication.buildCachedServiceUrl(),
                params,null,"/CloudHealthTree/GetCloudHealthTreeList",
                "-1", PageDto.class, true, false, false);
        new RequestRunner(request).execute();
    }

    /**
     * Asks the server to create a tree for the current mobile number. The reply goes to
     * updatePersonScore, and a failure shows the error message as a toast.
     */
    public void createTree() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Mobile", AppPreferences.getCurrentMobile());
        HttpRequest request = new HttpRequest(createTreeCallback,
                activity, BaseApplication.buildCachedServiceUrl(),
                params,null,"/MobilePersonScore/CreateNewTree",
                "-1", JResultBean.class, true, true, false);
        new MobilePersonScoreTask(request).createNewTree();

    }


    /**
     * Sends the current person id to AddCloudSkin. Its reply is handled by fertilizerCallback,
     * which only logs the message; a failure is ignored.
     */
    public void addCloudSkin() {
        MobilePersonScore params = new MobilePersonScore();
        params.MobilePersonID = AppPreferences.getPersonId();
        HttpRequest request = new HttpRequest(fertilizerCallback,
                activity, BaseApplication.buildCachedServiceUrl(),
                params,null,"/MobilePersonScore/AddCloudSkin",
                "-1", MobilePersonScoreDto.class, false, true, false);
        new MobilePersonScoreTask(request).addCloudSkin();

    }

    /**
     * Reads the NewSignType parameter. Only a non-zero numeric value reaches setSignMode.
     */
    public void loadNewSignType() {
        HashMap<String, Object> paramers = new HashMap<>();
        paramers.put("pCode", "NewSignType");
        HttpRequest api = new HttpRequest(newSignTypeCallback,
                activity, BaseApplication.buildCachedServiceUrl(),
                paramers, null, "/Parameter/GetPValue", "-1", String.class, false, true, false);
        new ParameterRequest(api).getPValue();
    }

    /**
     * Reads the PersonAssistance_Score parameter. A non-zero value reaches setHelpWater.
     */
    public void loadAssistanceScore() {
        HashMap<String, Object> paramers = new HashMap<>();
        paramers.put("pCode", "PersonAssistance_Score");
        HttpRequest api = new HttpRequest(assistanceScoreCallback,
                activity, BaseApplication.buildCachedServiceUrl(),
                paramers, null, "/Parameter/GetPValue", "-1", String.class, true, true, false);
        new ParameterRequest(api).getPValue();
    }

    /**
     * Reads the PersonAssistance_KangGuo parameter. A non-zero value reaches setTipsText.
     */
    public void loadKangGuoConfig() {
        HashMap<String, Object> paramers = new HashMap<>();
        paramers.put("pCode", "PersonAssistance_KangGuo");
        HttpRequest api = new HttpRequest(kangGuoCallback,
                activity, BaseApplication.buildCachedServiceUrl(),
                paramers, null, "/Parameter/GetPValue", "-1", String.class, true, true, false);
        new ParameterRequest(api).getPValue();
    }

    /**
     * Reads the IsShowProductGroup parameter and passes it to setAssistanceFlag without any check.
     */
    public void loadProductGroupConfig() {
        HashMap<String, Object> paramers = new HashMap<>();
        paramers.put("pCode", "IsShowProductGroup");
        HttpRequest api = new HttpRequest(productGroupCallback,
                activity, BaseApplication.buildCachedServiceUrl(),
                paramers, null, "/Parameter/GetPValue", "-1", String.class, true, true, false);
        new ParameterRequest(api).getPValue();
    }

    /**
     * Fetches the score summary for the current mobile number and hands it to initScore. Nothing
     * is shown on failure.
     */
    public void loadScoreDto() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Mobile", AppPreferences.getCurrentMobile());
        HttpRequest request = new HttpRequest(scoreDtoCallback,
                activity, BaseApplication.buildCachedServiceUrl(),
                params,null,"/MobilePersonScore/GetScoreDto",
                "-1", MobilePersonScoreDto.class, true, true, false);
        new MobilePersonScoreTask(request).getScoreDto();
    }

    /**
     * Loads today's assistance records for the current person. The id is passed through
     * FormatUtils.format before it is sent.
     */
    public void loadTodayAssistance(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("personID", FormatUtils.format(Long.valueOf(AppPreferences.getPersonId())));
        HttpRequest request = new HttpRequest(todayAssistanceCallback,
                activity, BaseApplication.buildCachedServiceUrl(),
                params,null,"/PersonAssistance/GetTodayList",
                "-1", PersonAssistanceDTO[].class, false, true, false);
        new ProductGroupOrderPresenter(request).getTodayPersonAssistance();
    }

    /**
     * Sends the current mobile number and detailId as a decimal string, so 42 goes as "42". The
     * reply is handled by addSkinCallback, which calls onFruitCollected.
     */
    public void pickFruit(long detailId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", AppPreferences.getCurrentMobile());
        params.put("id", detailId + "");
        HttpRequest request = new HttpRequest(addSkinCallback,
                activity, BaseApplication.buildCachedServiceUrl(),
                params,null,"/MobilePersonFruitDetail/PickFruit",
                "-1", JResultBean.class, true, true, false);
        new PickFruitRequest(request).pickFruit();
    }

    /**
     * Sends the person id and upStreamType. The new score goes to updateScore, and a failure shows
     * the get_score_fail string through showError rather than the server's message.
     */
    public void updateScoreDetail(short upStreamType) {
        MobilePersonScore params = new MobilePersonScore();
        params.MobilePersonID = AppPreferences.getPersonId();
        params.UpStreamType = upStreamType;
        HttpRequest request = new HttpRequest(updateScoreCallback,
                activity, BaseApplication.buildCachedServiceUrl(),
                params,null,"/MobilePersonScore/UpdateScoreDetail",
                "-1", MobilePersonScoreDto.class, true, true, false);
        new MobilePersonScoreTask(request).updateScoreDetail();
    }

    /**
     * Sends the current mobile number to ApplyFertilizer. The reply is handled by
     * pickFruitCallback, which passes it to updateFruit.
     */
    public void applyFertilizer() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Mobile", AppPreferences.getCurrentMobile());
        HttpRequest request = new HttpRequest(pickFruitCallback,
                activity, BaseApplication.buildCachedServiceUrl(),
                params,null,"/MobilePersonScore/ApplyFertilizer",
                "-1", JResultBean.class, true, true, false);
        new MobilePersonScoreTask(request).applyFertilizer();
    }


    /**
     * Sends both the record id and the formatted person id. The reply is handled by
     * pickAssistanceCallback.
     */
    public void pickAssistance(long recordID){
        HashMap<String,Object> params = new HashMap<>();
        params.put("id", recordID);
        params.put("personID", FormatUtils.format(Long.valueOf(AppPreferences.getPersonId())));

        HttpRequest request = new HttpRequest(pickAssistanceCallback,
                activity, BaseApplication.buildCachedServiceUrl(),
                params,null, "/PersonAssistance/Pick",
                "-1", PersonAssistanceDTO[].class, false, true, false);
        new ProductGroupOrderPresenter(request).pick();
    }


    private HttpRequest.ResponseCallback<MobilePersonScoreDto> scoreDtoCallback = new HttpRequest.ResponseCallback<MobilePersonScoreDto>() {
        @Override
        public void onSuccess(MobilePersonScoreDto response) {
            activity.initScore(response);
        }

        @Override
        public void onFailure(ApiError error) {

        }
    };
    private HttpRequest.ResponseCallback<JResultBean<MobilePersonScoreDto>> createTreeCallback = new HttpRequest.ResponseCallback<JResultBean<MobilePersonScoreDto>>() {

        @Override
        public void onSuccess(JResultBean<MobilePersonScoreDto> response) {
            activity.updatePersonScore(response);
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };
    private HttpRequest.ResponseCallback<PageDto<CloudTaskDto>> taskListCallback = new HttpRequest.ResponseCallback<PageDto<CloudTaskDto>>() {
        @Override
        public void onSuccess(PageDto<CloudTaskDto> response) {
            activity.initTaskList(response);
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };
    private HttpRequest.ResponseCallback<PageDto<CloudTaskDto>> taskListMoreCallback = new HttpRequest.ResponseCallback<PageDto<CloudTaskDto>>() {
        @Override
        public void onSuccess(PageDto<CloudTaskDto> response) {
            activity.updateTaskList(response);
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };

    private HttpRequest.ResponseCallback<MobilePersonScoreDto> updateScoreCallback = new HttpRequest.ResponseCallback<MobilePersonScoreDto>() {
        @Override
        public void onSuccess(MobilePersonScoreDto response) {
            activity.updateScore(response);
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showError(activity.getString(R.string.get_score_fail));
        }
    };
    private HttpRequest.ResponseCallback<JResultBean<FruitBean>> pickFruitCallback = new HttpRequest.ResponseCallback<JResultBean<FruitBean>>() {
        @Override
        public void onSuccess(JResultBean<FruitBean> response) {
            activity.updateFruit(response);
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };
    private HttpRequest.ResponseCallback<JResultBean<String>> addSkinCallback = new HttpRequest.ResponseCallback<JResultBean<String>>() {
        @Override
        public void onSuccess(JResultBean<String> response) {
            // A reply can arrive as a success and still carry Result false. In that case the
            // server's Message is shown and onFruitCollected is not called.
            if (response.Result) {
                activity.onFruitCollected();
            } else {
                activity.showToast(response.Message);
            }
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };

    private HttpRequest.ResponseCallback newSignTypeCallback = new HttpRequest.ResponseCallback<String>(){
        @Override
        public void onSuccess(String response) {
            // The reply must be a decimal integer string, because Integer.valueOf throws
            // NumberFormatException otherwise. For example, "2" calls setSignMode(2), while "0"
            // changes nothing.
            if (response != null && Integer.valueOf(response) != 0) {
                activity.setSignMode(Integer.valueOf(response));
            }
        }

        @Override
        public void onFailure(ApiError error) {

        }
    };

    private HttpRequest.ResponseCallback<MobilePersonScoreDto> fertilizerCallback=new HttpRequest.ResponseCallback<MobilePersonScoreDto>() {
        @Override
        public void onSuccess(MobilePersonScoreDto response) {
            // Only logs the reply message. The activity is not updated.
            Log.e("aa", response.Msg);
        }

        @Override
        public void onFailure(ApiError error) {

        }
    };

    private HttpRequest.ResponseCallback todayAssistanceCallback = new HttpRequest.ResponseCallback<PersonAssistanceDTO[]>(){

        @Override
        public void onSuccess(PersonAssistanceDTO[] response) {
            // Arrays.asList wraps the array as a fixed-size list, so the receiver cannot add to it
            // or remove from it.
            List<PersonAssistanceDTO> list= Arrays.asList(response);
            activity.updateAssistance(list);
            // The score is reloaded only after the assistance list arrives, so these two updates
            // always reach the activity in this order.
            loadScoreDto();
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };

    private HttpRequest.ResponseCallback assistanceScoreCallback = new HttpRequest.ResponseCallback<String>(){
        @Override
        public void onSuccess(String response) {

            // The number is parsed only for the non-zero check, and the raw string is passed on.
            // For example, "05" parses to 5, passes the check, and reaches setHelpWater as "05".
            if(response != null && Integer.valueOf(response) != 0){
                activity.setHelpWater(response);
            }
        }

        @Override
        public void onFailure(ApiError error) {

        }
    };

    private HttpRequest.ResponseCallback kangGuoCallback = new HttpRequest.ResponseCallback<String>(){
        @Override
        public void onSuccess(String response) {
            // Uses the same rule as the assistance score: non-zero values only, and the original
            // string is passed to setTipsText.
            if(response != null && Integer.valueOf(response)!= 0){
                activity.setTipsText(response);
            }
        }

        @Override
        public void onFailure(ApiError error) {

        }
    };

    private HttpRequest.ResponseCallback productGroupCallback = new HttpRequest.ResponseCallback<String>(){
        @Override
        public void onSuccess(String response) {
            // Passed on unchecked, including a null reply.
            activity.setAssistanceFlag(response);
        }

        @Override
        public void onFailure(ApiError error) {

        }
    };

    private HttpRequest.ResponseCallback pickAssistanceCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>(){
        @Override
        public void onSuccess(AjaxResultDto<String> response) {
           // Code 1 means success. Any other code shows the server's Message. On success, today's
           // assistance is reloaded, and that callback then reloads the score.
           if(response.Code==1){
               activity.showToast("收获成功！");
               loadTodayAssistance();
           }else{
               activity.showToast(response.Message);
           }
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };
}
