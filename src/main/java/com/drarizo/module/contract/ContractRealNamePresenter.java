/*
 * Sends identity-card data and card images for the contract real-name step and routes each server
 * reply back to ContractRealNameActivity. Each public method builds one HttpRequest around a fixed
 * path and one of the two callback fields, then hands it to a task object that sends it. Both
 * callbacks treat Code 1 as success and otherwise show the server Message as a toast, while
 * transport failures show the ApiError message. The callbacks read the activity field only when a
 * reply arrives, so the constructor must have set it before any request is sent.
 */
package com.drarizo.module.contract;

import com.drarizo.api.ContractApiTask;
import com.drarizo.api.ImagePresenter;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.ContractSaveIDCardBean;
import com.drarizo.bean.ImageResultBean;
import com.drarizo.bean.ImgDto;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;

import org.greenrobot.eventbus.EventBus;

public class ContractRealNamePresenter extends BaseDependencies {

    /**
     * Only Code 1 moves the screen on through onVerifySuccess; any other code leaves the user
     * where they are, with the server's Message shown as a toast.
     */
    private HttpRequest.ResponseCallback<AjaxResultDto<String>> saveIdCardCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {

        @Override
        public void onSuccess(AjaxResultDto<String> result) {
            if (1 == result.Code) {
                activity.onVerifySuccess();
            } else {
                activity.showToast(result.Message);
            }
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };
    /**
     * On Code 1 a fixed toast is shown first, then the whole result, Data included, goes to
     * handleOcrResult; any other code only shows the Message.
     */
    private HttpRequest.ResponseCallback<AjaxResultDto<ImageResultBean>> uploadImageCallback = new HttpRequest.ResponseCallback<AjaxResultDto<ImageResultBean>>() {
        @Override
        public void onSuccess(AjaxResultDto<ImageResultBean> result) {
            if(1 == result.Code){
                activity.showToast("上传成功");
                activity.handleOcrResult(result);
            }else{
                activity.showToast(result.Message);
            }
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };

    ContractRealNameActivity activity;

    public ContractRealNamePresenter(ContractRealNameActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void saveIdCard(ContractSaveIDCardBean contractSaveIDCardBean) {
        String url = "/Contract/SaveIdCard";
        HttpRequest apiRequest = new HttpRequest(saveIdCardCallback,
                activity,
                BaseApplication.getApiHost(),
                contractSaveIDCardBean,
                null,
                url,
                "-1",
                String.class,
                true,
                true,
                false);
        ContractApiTask contractApiTask = new ContractApiTask(apiRequest);
        contractApiTask.saveIdCard();
    }

    public void uploadImage(ImgDto imgDto) {
        // Unlike saveIdCard, this request goes to the upload host rather than the API host and is
        // sent through ImagePresenter.upLoad instead of ContractApiTask.
        String url = "/Home/Upload";
        HttpRequest apiRequest = new HttpRequest(uploadImageCallback,
                activity,
                BaseApplication.getUploadHost(),
                imgDto,
                null,
                url,
                "-1",
                AjaxResultDto.class,
                true,
                true,
                false);
        ImagePresenter imagePresenter = new ImagePresenter(apiRequest);
        imagePresenter.upLoad();
    }
}
