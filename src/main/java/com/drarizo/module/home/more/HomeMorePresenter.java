/*
 * Builds the "more" page's server requests and passes their results to the activity.
 * loadProductGroup and loadSignType read named server parameters through the same
 * /Parameter/GetPValue path, told apart only by pCode and callback; addCloudSkin posts the
 * person's cloud-skin score. Each call is independent and may be made in any order.
 */
package com.drarizo.module.home.more;

import com.drarizo.api.MobilePersonScoreTask;
import com.drarizo.api.ParameterRequest;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.MobilePersonScore;
import com.drarizo.bean.MobilePersonScoreDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Requests of the home "more" page: whether the group-buy entry shows, which sign-in page the
 * sign entry opens, and the cloud-skin score when the skin test is agreed to. The same calls as
 * HomePresenter makes for the home tab.
 */
public class HomeMorePresenter extends ComponentHolder {

    /**
     * Package-private, so code in the same package can reach the activity the callbacks update.
     */
    HomeMoreActivity activity;

    /**
     * Fills the daoSession and eventBus fields inherited from ComponentHolder.
     */
    public HomeMorePresenter(HomeMoreActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * The parameter's value reaches setProductByVisible as the raw string, which decides on it.
     */
    private HttpRequest.ResponseCallback<String> productGroupCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            activity.setProductByVisible(result);
        }
    };

    private HttpRequest.ResponseCallback<String> signTypeCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // No value or 0 opens nothing.
            if (result != null && Double.valueOf(result) != 0) {
                activity.openSignPage(Double.valueOf(result));
            }
        }
    };

    /**
     * Overrides no method, so nothing here reads the returned score.
     */
    private HttpRequest.ResponseCallback<MobilePersonScoreDto> scoreCallback = new HttpRequest.ResponseCallback<MobilePersonScoreDto>() {
    };

    public void loadProductGroup() {
        HashMap<String, Object> map = new HashMap<>();
        // pCode names the server parameter whose value comes back.
        map.put("pCode", "IsShowProductGroup");
        HttpRequest request = new HttpRequest(productGroupCallback, activity, BaseApplication.getApiHost(), map, null,
                "/Parameter/GetPValue", "-1", String.class, false, true, false);
        new ParameterRequest(request).getPValue();
    }

    public void loadSignType() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pCode", "NewSignType");
        HttpRequest request = new HttpRequest(signTypeCallback, activity, BaseApplication.getApiHost(), map, null,
                "/Parameter/GetPValue", "-1", String.class, false, true, false);
        new ParameterRequest(request).getPValue();
    }

    public void addCloudSkin() {
        MobilePersonScore mobilePersonScore = new MobilePersonScore();
        // Only the person id is set on the score object sent as the body.
        mobilePersonScore.MobilePersonID = AppPreferences.getPersonId();
        HttpRequest request = new HttpRequest(scoreCallback, activity, BaseApplication.getApiHost(), mobilePersonScore, null,
                "/MobilePersonScore/AddCloudSkin", "-1", MobilePersonScoreDto.class, false, true, false);
        new MobilePersonScoreTask(request).addCloudSkin();
    }
}
