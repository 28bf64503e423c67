/*
 * Sends a filled ShopApply to the "/ShopApply/AddAutographData" endpoint through
 * ShopApplyRequest.addAutograph. It turns the String reply into feedback on the owning
 * AutographDataActivity.
 */
package com.drarizo.module.mine.shop.autograph;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.ShopApply;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.ShopApplyRequest;

public class AutographDataPresenter extends ComponentHolder {

    // 当前view
    AutographDataActivity activity;

    // 构造方法
    public AutographDataPresenter(AutographDataActivity activity, DaoSession daoSession, org.greenrobot.eventbus.EventBus eventBus) {
        this.activity = activity;
    }

    /**
     * 通过网络提交合同数据
     */
    public void submitAutograph(ShopApply shopApply){
        // The ShopApply object itself is the request body, and the reply is parsed as a String.
        // "-1" goes where EditSignPresenter passes a computed KeyParityUtil value.
        HttpRequest request = new HttpRequest(callback, activity, BaseApplication.getServiceLocatorUrl(),
                shopApply, null, "/ShopApply/AddAutographData",
                "-1", String.class, true, true, false);
        ShopApplyRequest shopApplyRequest = new ShopApplyRequest(request);
        shopApplyRequest.addAutograph();
    }

    /**
     * 提交合同内容信息到服务器，表示合同内容填写并且准备去签名
     */
    private HttpRequest.ResponseCallback<String> callback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // Only the exact reply "ok" counts as success and starts the delayed jump to the
            // signature screen; any other text is shown to the user as the failure message.
            if (result.equals("ok")){
                activity.showSuccess("添加合同内容成功，请完成签名");

                // 自动跳转签名界面
                activity.startAutographDelayed();
            } else {
                activity.showFail(result);
            }
        }
        @Override
        public void onError(ApiError error) { }
    };

}
