/*
 * Runs EditSignFragment's two server calls. fetchStsToken gets OSS credentials for a mobile number
 * and passes them to saveCredentials. submitSignUrl posts the uploaded signature link with the
 * person id. Errors from both calls appear as notices; a confirmed submit shows success and
 * finishes the host activity three seconds later.
 */
package com.drarizo.module.mine.shop.autograph;

import android.app.Activity;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Credentials;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.request.ShopApplyRequest;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.KeyParityUtil;

import java.util.HashMap;

public class EditSignPresenter extends ComponentHolder {

    EditSignFragment fragment;

    public EditSignPresenter(EditSignFragment fragment, DaoSession daoSession, org.greenrobot.eventbus.EventBus eventBus) {
        this.fragment = fragment;
    }

    /**
     * 请求服务器,获取图片签名生成的Token
     */
    public void fetchStsToken(String limit){
        // Unlike the submit call, the body is null, and the sixth argument is
        // KeyParityUtil.computeParity of "mobile" and the given number. The reply is parsed into
        // Credentials.
        HttpRequest request = new HttpRequest(credentialsCallback, fragment,
                BaseApplication.getServiceLocatorUrl(), null, null,
                "/MobilePerson/GetStsToken", KeyParityUtil.computeParity("mobile", limit),
                Credentials.class, false, true, false);
        PersonApiCaller caller = new PersonApiCaller(request);
        caller.callGetStsToken();
    }

    /**
     * 提交合同签名地址到服务器,并且提交申请。
     */
    public void submitSignUrl(String urlpath){
        // The body is a map with two keys: "personid" from AppPreferences and "imgurl" holding the
        // full link.
        HashMap<String, Object> arhs = new HashMap<>();
        arhs.put("personid",AppPreferences.getPersonId());
        arhs.put("imgurl",urlpath);

        HttpRequest request = new HttpRequest(submitCallback, fragment,
                BaseApplication.getServiceLocatorUrl(), arhs, null,
                "/ShopApply/AddAutographUrl", "-1",
                String.class, true, true, false);
        ShopApplyRequest shopApplyRequest = new ShopApplyRequest(request);
        shopApplyRequest.saveAutographImgUrl();
    }

    /**
     * 获取OSS的配置信息回调
     */
    private HttpRequest.ResponseCallback<Credentials> credentialsCallback = new HttpRequest.ResponseCallback<Credentials>() {
        @Override
        public void onSuccess(Credentials credentials) { fragment.saveCredentials(credentials); }

        @Override
        public void onError(ApiError error) { fragment.showNotice(error.getMessage()); }
    };

    /**
     * 图片地址提交到服务器的回调
     */
    private HttpRequest.ResponseCallback<String> submitCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // Only the exact text "ok" is success; any other reply goes to showFail and the
            // activity stays open.
            if (result.equals("ok")) {
                fragment.showSuccess("提交申请成功！请耐心等待公司审核。");

                AsyncExecutor.submit2(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                        } catch (Exception e) { }
                        // The activity is looked up after the sleep and checked for null, because
                        // the fragment may have been detached during those three seconds, and
                        // getActivity then returns null.
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            activity.finish(); // 成功后关闭当前Activity,返回上一页面
                        }
                    }
                });
            } else {
                fragment.showFail(result);
            }
        }
        @Override
        public void onError(ApiError error) { fragment.showNotice(error.getMessage()); }
    };
}
