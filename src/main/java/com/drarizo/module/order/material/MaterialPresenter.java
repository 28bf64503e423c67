/*
 * Runs the two network calls of the material screen and routes their results back into
 * MaterialActivity. loadRegPromotionProduct fetches the product page for a user and order type and
 * passes it to showPage. validateRegPromotionProduct sends the edited order and, when the server
 * accepts it, opens registration. Both requests use the service locator URL from BaseApplication
 * and report request errors as a toast on the activity.
 */
package com.drarizo.module.order.material;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.PageSingleBean;
import com.drarizo.bean.PromotionRegDto;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.module.order.register.AddRegisterActivity;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.ShoppingCartRequest;
import com.drarizo.services.requestparams.CustomerRegisterParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class MaterialPresenter extends ComponentHolder {
    /**
     * The view these callbacks write to; it is set once in the constructor.
     */
    MaterialActivity activity;

    public MaterialPresenter(MaterialActivity activity, DaoSession daoSession, EventBus
                             eventBus) {
        this.activity = activity;
        // daoSession and eventBus are fields inherited from ComponentHolder; submitCallback uses
        // eventBus.
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    private HttpRequest.ResponseCallback<PageSingleBean<PromotionRegDto>> pageCallback = new
            HttpRequest.ResponseCallback<PageSingleBean<PromotionRegDto>>() {
                @Override
                public void onSuccess(PageSingleBean<PromotionRegDto> promotionRegPromotionProduct) {
                    activity.showPage(promotionRegPromotionProduct);
                }

                @Override
                public void onError(ApiError error) {
                    activity.showInfoToast(error.getErrorMessage());
                }
            };

    public void loadRegPromotionProduct(boolean showProgress, short orderType) {
        HashMap<String, Object> params = new HashMap<>();
        // The user ID is the stored person ID turned into text, the same value MaterialActivity
        // puts into CustomerRegisterParams.
        params.put("userID", MoneyUtils.toText(AppPreferences
                .getPersonId()));
        params.put("orderType", orderType);
        HttpRequest httpRequest = new HttpRequest(pageCallback, activity,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/ShoppingCart/GetRegPromotionProduct", "-1",
                PageSingleBean.class, showProgress, true, false);
        new ShoppingCartRequest(httpRequest).getRegPromotionProduct();
    }

    private HttpRequest.ResponseCallback<JResultBean<String>> submitCallback = new
            HttpRequest.ResponseCallback<JResultBean<String>>() {
                @Override
                public void onSuccess(JResultBean<String> stringJResultBean) {
                    // Result true means the server accepted the quantities, and only then does
                    // registration open.
                    if (stringJResultBean.Result) {
                        AddRegisterActivity.start(activity);
                    } else {
                        // A message equal to the string resource e is handled apart from other
                        // failures: a back_home navigation event is posted and the screen closes
                        // instead of showing a toast.
                        if (stringJResultBean.Message.equals(activity.getString(R.string.e))) {
                            eventBus.post(new NavigationEvent("back_home"));
                            activity.finish();
                        } else {
                            activity.showInfoToast(stringJResultBean.Message);
                        }
                    }
                }

                @Override
                public void onError(ApiError error) {
                    activity.showInfoToast(error.getErrorMessage());
                }
            };

    public void validateRegPromotionProduct(CustomerRegisterParams customerRegisterParams) {
        // The whole CustomerRegisterParams object is passed as the request parameters in place of
        // the map the load call uses.
        HttpRequest httpRequest = new HttpRequest(submitCallback, activity,
                BaseApplication.getServiceLocatorUrl(), customerRegisterParams, null,
                "/ShoppingCart/ValidateRegPromotionProduct", "-1", JResultBean.class, true,
                true, false);
        new ShoppingCartRequest(httpRequest).validateRegisterOrderGift();
    }
}
