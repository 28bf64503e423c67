/*
 * Each public method builds an HttpRequest from a new parameter map or a body object, one of the
 * callback fields and its flags. It then hands the request to a small API wrapper class that
 * starts it. The reply comes back through that callback, which calls one method on the activity.
 * The only state is the activity and the injected session and event bus. No call waits for
 * another, but several take the mobile number or person id from AppPreferences at the moment they
 * are called, not from their arguments.
 */
package com.drarizo.module.product.detail;

import com.drarizo.R;
import com.drarizo.api.CollectTask;
import com.drarizo.api.FootMarkPresenter;
import com.drarizo.api.MobilePersonRequest;
import com.drarizo.api.NotifyCountTask;
import com.drarizo.api.ProductPresenter;
import com.drarizo.api.ShoppingCartPresenter;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.CartItemDto;
import com.drarizo.bean.FootMark;
import com.drarizo.bean.ProductDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.bean.ShareAppDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.module.shopcart.ShopCartActivity;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.services.requestparams.CollectParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests behind the product detail page opened by product id. The same calls as
 * ProductDetailNoPresenter, plus the head image, the real-name status and the share gift; every
 * reply goes to the ProductDetailActivity given to the constructor.
 */
public class ProductDetailPresenter extends BaseDependencies {

    /**
     * Every callback calls into this activity. A request in flight holds its callback, and the
     * callback holds this presenter, so the screen stays reachable until the reply arrives.
     */
    ProductDetailActivity activity;

    /**
     * daoSession and eventBus are inherited from BaseDependencies and are set only here.
     */
    public ProductDetailPresenter(ProductDetailActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * The only callback that turns a failure into the load-error view; a success hands the whole
     * product to the activity.
     */
    private HttpRequest.ResponseCallback<ProductDto> productCallback = new HttpRequest.ResponseCallback<ProductDto>() {
        @Override
        public void onError(ApiError error) {
            activity.showLoadError(true);
        }

        @Override
        public void onSuccess(ProductDto entity) {
            activity.showProduct(entity);
        }
    };

    /**
     * There is no onError override, so a failure goes through ResponseCallback's default to its
     * empty onFailure, and the collect state shown stays as it was.
     */
    private HttpRequest.ResponseCallback<String> existsCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String entity) {
            activity.updateCollectState(entity);
        }
    };

    private HttpRequest.ResponseCallback<String> addCollectCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String entity) {
            activity.onCollectResult(entity);
        }
    };

    private HttpRequest.ResponseCallback<String> removeCollectCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String entity) {
            activity.onCancelCollectResult(entity);
        }
    };

    /**
     * Overrides nothing, so both success and failure of a foot-mark record are dropped.
     */
    private HttpRequest.ResponseCallback<String> footMarkCallback = new HttpRequest.ResponseCallback<String>() {
    };

    private HttpRequest.ResponseCallback<String> addToCartCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String entity) {
            // Only the reply "ok" counts as added, as in ProductDetailNoPresenter.
            if ("ok".equals(entity)) {
                activity.showInfoToast(activity.getString(R.string.cart_add_success));
                activity.refreshCartData();
            } else {
                activity.showInfoToast(activity.getString(R.string.cart_add_fail));
            }
        }
    };

    /**
     * On "ok" it refreshes the cart badge and opens the cart screen, with no toast. Another reply
     * shows the failure toast, and a network error is dropped by the default onError.
     */
    private HttpRequest.ResponseCallback<String> addToCartAndOpenCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String entity) {
            if ("ok".equals(entity)) {
                activity.refreshCartData();
                ShopCartActivity.start(activity);
            } else {
                activity.showInfoToast(activity.getString(R.string.cart_add_fail));
            }
        }
    };

    private HttpRequest.ResponseCallback<BaseResult> cartCountCallback = new HttpRequest.ResponseCallback<BaseResult>() {
        @Override
        public void onSuccess(BaseResult entity) {
            // The count comes in the message field; any code other than 1 leaves the badge as it is.
            if (entity.getCode() == 1) {
                activity.setCartNum(entity.getMessage());
            }
        }
    };

    /**
     * Failures are dropped, so the unread badge keeps its previous value.
     */
    private HttpRequest.ResponseCallback<Integer> unreadCountCallback = new HttpRequest.ResponseCallback<Integer>() {
        @Override
        public void onSuccess(Integer entity) {
            activity.setMsgCount(entity);
        }
    };

    /**
     * The declared type argument AjaxResultDto<String> is what HttpRequest's resultType reads when
     * a reply goes through its plain execute path; the raw AjaxResultDto.class given to the
     * request is the fallback.
     */
    private HttpRequest.ResponseCallback<AjaxResultDto<String>> headUrlCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> entity) {
            activity.loadHeadImage(entity);
        }
    };

    /**
     * Apart from the product load, this is the only callback that reports a network error, as a
     * toast showing the error's message.
     */
    private HttpRequest.ResponseCallback<ShareAppDto> shareAppCallback = new HttpRequest.ResponseCallback<ShareAppDto>() {
        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }

        @Override
        public void onSuccess(ShareAppDto entity) {
            activity.showShareCode(entity);
        }
    };

    private HttpRequest.ResponseCallback<RealNameDto> realNameCallback = new HttpRequest.ResponseCallback<RealNameDto>() {
        @Override
        public void onSuccess(RealNameDto entity) {
            activity.setRealNameStatus(entity);
        }
    };

    /**
     * Shows the server's Message whatever the outcome; unlike the cart count, no code is checked.
     */
    private HttpRequest.ResponseCallback<AjaxResultDto<String>> shareGiftCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> entity) {
            activity.showInfoToast(entity.Message);
        }
    };

    /**
     * The caller picks whether the loading flag is set; no token is sent. The map becomes a query
     * through HttpRequest.getParams, so an id of 42 is sent as id=42.
     */
    public void loadProduct(long productID, boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", productID);
        HttpRequest request = new HttpRequest(productCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
                "/Product/GetProductDto", "-1", ProductDto.class, showLoading, false, false);
        new ProductPresenter(request).getEntity();
    }

    /**
     * Sent with the login token and without the loading flag.
     */
    public void checkCollect(long productID, long personID) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", productID);
        params.put("personID", personID);
        HttpRequest request = new HttpRequest(existsCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
                "/Collect/ExistsCollect", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class,
                false, true, false);
        new CollectTask(request).existsCollect();
    }

    /**
     * The parameters are an object, not a map, so HttpRequest.getParams gives an empty map and
     * they travel only through getBody. The loading flag is set and the token is sent.
     */
    public void addCollect(long productID, long personID) {
        HttpRequest request = new HttpRequest(addCollectCallback, activity, BaseApplication.buildCachedServiceUrl(),
                collectParams(productID, personID), null, "/Collect/Add",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class, true, true, false);
        new CollectTask(request).postCollect();
    }

    /**
     * Sends the same body as addCollect; only the path and the callback differ.
     */
    public void removeCollect(long productID, long personID) {
        HttpRequest request = new HttpRequest(removeCollectCallback, activity, BaseApplication.buildCachedServiceUrl(),
                collectParams(productID, personID), null, "/Collect/DeleteByProductID",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class, true, true, false);
        new CollectTask(request).postCollect();
    }

    /**
     * Shared by add and remove so that both send the same three fields for one product and person.
     */
    private CollectParams collectParams(long productID, long personID) {
        CollectParams params = new CollectParams();
        params.PersonID = personID;
        params.CollectType = 1;
        params.RelationID = productID;
        return params;
    }

    /**
     * The foot mark object itself is the body, sent with the token.
     */
    public void recordFootMark(FootMark footMark) {
        HttpRequest request = new HttpRequest(footMarkCallback, activity, BaseApplication.buildCachedServiceUrl(), footMark, null,
                "/FootMark/Add", "-1", String.class, false, true, false);
        new FootMarkPresenter(request).addFootMark();
    }

    /**
     * Same path, body and flags as addToCartAndOpen; only the callback decides what follows an
     * "ok".
     */
    public void addToCart(CartItemDto item) {
        HttpRequest request = new HttpRequest(addToCartCallback, activity, BaseApplication.buildCachedServiceUrl(), item, null,
                "/ShoppingCart/AddForApp", "-1", String.class, false, true, false);
        new ShoppingCartPresenter(request).addCartItem();
    }

    public void addToCartAndOpen(CartItemDto item) {
        HttpRequest request = new HttpRequest(addToCartAndOpenCallback, activity, BaseApplication.buildCachedServiceUrl(), item, null,
                "/ShoppingCart/AddForApp", "-1", String.class, false, true, false);
        new ShoppingCartPresenter(request).addCartItem();
    }

    /**
     * The person id comes from AppPreferences, not from an argument.
     */
    public void loadCartCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("personID", AppPreferences.getPersonId());
        HttpRequest request = new HttpRequest(cartCountCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
                "/ShoppingCart/GetCartNumForApp", "-1", BaseResult.class, false, true, false);
        new ShoppingCartPresenter(request).getCartNum();
    }

    /**
     * The person id is sent under the key userID, and this call goes without the token.
     */
    public void loadUnreadCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", AppPreferences.getPersonId());
        HttpRequest request = new HttpRequest(unreadCountCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
                "/Notify/GetUnReadCount", "-1", Integer.class, false, false, false);
        new NotifyCountTask(request).getUnReadCount();
    }

    /**
     * Uses the plain API host, not the cached service URL, and sends no token.
     */
    public void loadHeadUrl(long personId) {
        Map<String, Object> params = new HashMap<>();
        params.put("personID", personId);
        HttpRequest request = new HttpRequest(headUrlCallback, activity, BaseApplication.getApiHost(), params, null,
                "/MobilePerson/GetPersonHeadUrl", KeyParityUtil.computeParity("mobilepersonid", String.valueOf(personId)),
                AjaxResultDto.class, false, false, false);
        new MobilePersonRequest(request).getPersonHeadUrl();
    }

    /**
     * The loading flag is set, no token is sent, and the mobile number is read from AppPreferences
     * at call time.
     */
    public void loadShareData() {
        Map<String, Object> params = new HashMap<>();
        params.put("Mobile", AppPreferences.getCurrentMobile());
        HttpRequest request = new HttpRequest(shareAppCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
                "/MobilePerson/GetShareAppData", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                ShareAppDto.class, true, false, false);
        new MobilePersonRequest(request).getShareAppData();
    }

    /**
     * Uses the plain API host, like loadHeadUrl, but this call sends the token.
     */
    public void loadRealName() {
        Map<String, Object> params = new HashMap<>();
        params.put("Mobile", AppPreferences.getCurrentMobile());
        HttpRequest request = new HttpRequest(realNameCallback, activity, BaseApplication.getApiHost(), params, null,
                "/MobilePerson/GetRealName", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                RealNameDto.class, false, true, false);
        new MobilePersonRequest(request).getRealName();
    }

    /**
     * Only the product id comes from the caller; the person id and mobile number are read from
     * AppPreferences.
     */
    public void shareGift(long productID) {
        Map<String, Object> params = new HashMap<>();
        params.put("productID", productID);
        params.put("personID", AppPreferences.getPersonId());
        params.put("mobile", AppPreferences.getCurrentMobile());
        HttpRequest request = new HttpRequest(shareGiftCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
                "/ShareProductDetail/GiftShareKangGuo", "-1", AjaxResultDto.class, false, true, false);
        new ProductPresenter(request).giftShareKangGuo();
    }
}
