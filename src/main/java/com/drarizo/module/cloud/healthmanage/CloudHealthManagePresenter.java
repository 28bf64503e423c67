/*
 * Loads the user's cloud-health status for CloudHealthManageActivity and marks its health-reminder
 * notifications read. loadCloudHealth sends the stored mobile number with a parity value through
 * MobilePersonRequest and hands the result to onCloudHealthLoaded. editNotifyRead posts an
 * EditNotifyIsReadParams body through NotifyCountTask, and the response string goes to
 * onUnreadCleared. Both callbacks send errors to a toast, and both dereference activity, which the
 * constructor sets.
 */
package com.drarizo.module.cloud.healthmanage;

import com.drarizo.utils.KeyParityUtil;
import com.drarizo.api.NotifyCountTask;
import com.drarizo.api.MobilePersonRequest;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CloudHealthDto;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.services.requestparams.EditNotifyIsReadParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class CloudHealthManagePresenter extends BaseDependencies {

    CloudHealthManageActivity activity;


    /**
     * Errors show a toast only; onCloudHealthLoaded is not called, so the status fields keep their
     * earlier values, -1 on first load.
     */
    private HttpRequest.ResponseCallback<CloudHealthDto> cloudHealthCallback =new HttpRequest.ResponseCallback<CloudHealthDto>(){

        @Override
        public void onSuccess(CloudHealthDto result) {
            activity.onCloudHealthLoaded(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showToast(error.getMessage());
        }
    };

    /**
     * Errors are shown as a toast; onUnreadCleared is not called, so the badge stays visible and
     * the list does not open.
     */
    private HttpRequest.ResponseCallback<String> notifyCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(final String ok) {
            activity.onUnreadCleared(ok);
        }

        @Override
        public void onError(ApiError error) {
            activity.showToast(error.getMessage());
        }
    };


    public CloudHealthManagePresenter(CloudHealthManageActivity ac, DaoSession session, EventBus eventBus) {
        this.activity = ac;
        this.daoSession = session;
        this.eventBus = eventBus;

    }


    public void loadCloudHealth() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Mobile", AppPreferences.getCurrentMobile());
        String params2 = AppPreferences.getCurrentMobile();
        // Parity is computed from the lowercase name "mobile" and the same stored number, while
        // the map key is "Mobile".
        HttpRequest request = new HttpRequest(cloudHealthCallback, activity,
                BaseApplication.buildCachedServiceUrl(), params, null, "/MobilePerson/GetCloudHealth", KeyParityUtil.computeParity("mobile", params2),
                CloudHealthDto.class, true, true, false);

        MobilePersonRequest mRequest = new MobilePersonRequest(request);

        mRequest.requestCloudHealth();
    }
    /**
     * 去除通知列表未读数
     */
    public void editNotifyRead(long personId, short notifyType) {
        // UserID takes the stored person id, and NotifyType is 5 when called from the reminder
        // button.
        EditNotifyIsReadParams requstPara = new EditNotifyIsReadParams();
        requstPara.UserID = personId;
        requstPara.NotifyType = notifyType;
        // Sends a params object rather than a map, "-1" in the parity slot, and a different second
        // flag from the other requests.
        HttpRequest notifyRequest = new HttpRequest(notifyCallback, activity,
                BaseApplication.buildCachedServiceUrl(), requstPara, null, "/Notify/EditIsRead", "-1", String.class, true, false, false);
        NotifyCountTask notifyCountTask = new NotifyCountTask(notifyRequest);
        // The response string goes to notifyCallback, and from there to onUnreadCleared.
        notifyCountTask.execute();
    }
}
