/*
 * Loads and updates everything the product-detail-by-number screen shows: the product itself,
 * whether it is collected, the cart count, unread notifications, share data, gift sharing,
 * footmarks and cart additions. Each public method puts its parameters in a map or DTO and wraps
 * them in an HttpRequest with a server path, result type and callback. It then hands the request
 * to a task class (ProductPresenter, CollectTask, ShoppingCartPresenter and others). The callbacks
 * hold no state of their own and push each result back into the shared activity reference. Collect
 * and share requests pass a value computed by KeyParityUtil from the current mobile; the others
 * pass "-1".
 */
package com.drarizo.module.product.detail;

import com.drarizo.utils.KeyParityUtil;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.api.CollectTask;
import com.drarizo.api.FootMarkPresenter;
import com.drarizo.api.MobilePersonRequest;
import com.drarizo.api.NotifyCountTask;
import com.drarizo.api.ProductPresenter;
import com.drarizo.api.ShoppingCartPresenter;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.CartItemDto;
import com.drarizo.bean.FootMark;
import com.drarizo.bean.ProductDto;
import com.drarizo.bean.ShareAppDto;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.module.shopcart.ShopCartActivity;
import com.drarizo.services.requestparams.CollectParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ProductDetailNoPresenter extends BaseDependencies {

    /**
     * Of all the callbacks here, only this one and shareAppCallback report failures to the screen.
     * A failed product load sets the error view, and a success hands the ProductDto straight to
     * bindProduct.
     */
    private HttpRequest.ResponseCallback<ProductDto> productCallback = new HttpRequest.ResponseCallback<ProductDto>() {
        @Override
        public void onError(ApiError error) {
            activity.showError(true);
        }

        @Override
        public void onSuccess(ProductDto entity) {
            activity.bindProduct(entity);
        }
    };

    /**
     * The server string goes to showCollectStatus uninterpreted. Failures are swallowed, so
     * whatever collect state the screen already shows stays in place.
     */
    private HttpRequest.ResponseCallback<String> existsCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onError(ApiError error) {

        }

        @Override
        public void onSuccess(String entity) {
            activity.showCollectStatus(entity);
        }
    };

    /**
     * Both collect callbacks forward the server's raw string to the activity. Errors are ignored,
     * so a failed add or remove leaves the UI unchanged.
     */
    private HttpRequest.ResponseCallback addCollectCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onError(ApiError error) {

        }

        @Override
        public void onSuccess(String entity) {
            activity.onCollectResult(entity);
        }
    };

    private HttpRequest.ResponseCallback removeCollectCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onError(ApiError error) {

        }

        @Override
        public void onSuccess(String entity) {
            activity.onCancelCollectResult(entity);
        }
    };


    /**
     * The callbacks above read the activity field only when a response arrives. That is always
     * after this constructor has run, so declaring the field further down is harmless.
     */
    public ProductDetailNoPresenter(ProductDetailByNOActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Package-private and shared by every callback. It is the single destination for all results.
     */
    ProductDetailByNOActivity activity;

    /**
     * The product number is sent under the key "no". showLoading is passed through so the caller
     * decides whether a loading indicator appears.
     */
    public void getProductByNO(String productNO, boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("no", productNO);

        HttpRequest request = new HttpRequest(
                productCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
                "/Product/GetProductByNO", "-1", ProductDto.class,
                showLoading, false, false);
        new ProductPresenter(request).getEntity();
    }

    /**
     * Builds the same CollectParams as addCollect, with CollectType fixed at 1, and also posts
     * through postCollect. Only the path and the callback differ.
     */
    public void deleteCollect(long productID, long personID) {
        CollectParams params = new CollectParams();
        params.PersonID = personID;
        params.CollectType = 1;
        params.RelationID = productID;
        HttpRequest request = new HttpRequest(
                removeCollectCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
                "/Collect/DeleteByProductID", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class,
                true, true, false);
        new CollectTask(request).postCollect();
    }

    /**
     * Sent as query-style parameters pid and personID. The loading flag is false, so the check
     * runs without a visible indicator.
     */
    public void existsCollect(long productID, long personID) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", productID);
        params.put("personID", personID);
        HttpRequest request = new HttpRequest(
                existsCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
                "/Collect/ExistsCollect", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class,
                false, true, false);
        new CollectTask(request).existsCollect();
    }

    public void addCollect(long productID, long personID) {
        CollectParams params = new CollectParams();
        params.PersonID = personID;
        params.CollectType = 1;
        params.RelationID = productID;
        HttpRequest request = new HttpRequest(
                addCollectCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
                "/Collect/Add", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class,
                true, true, false);
        new CollectTask(request).postCollect();
    }




    /**
     * Both outcomes are ignored, so recording a footmark never affects the screen.
     */
    private HttpRequest.ResponseCallback footMarkCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onError(ApiError error) {
        }

        @Override
        public void onSuccess(String entity) {
        }
    };


    /**
     * Only the exact string "ok" counts as success. Any other reply, including null, shows the
     * failure message. On success the cart data is refreshed so the cart count can change.
     */
    private HttpRequest.ResponseCallback addToCartCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onError(ApiError error) {
        }

        @Override
        public void onSuccess(String entity) {
            if ("ok".equals(entity)) {
                activity.showSuccessMessage(activity.getString(R.string.cart_add_success));
                activity.refreshCartData();
            } else {
                activity.showFailMessage(activity.getResources().getString(R.string.cart_add_fail));
            }
        }
    };

    /**
     * Uses the same "ok" test as addToCartCallback. On success it opens the shopping cart screen
     * instead of showing a toast.
     */
    private HttpRequest.ResponseCallback addToCartAndOpenCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onError(ApiError error) {
        }

        @Override
        public void onSuccess(String entity) {
            if ("ok".equals(entity)) {
                activity.refreshCartData();
                ShopCartActivity.start(activity);
            } else {
                activity.showFailMessage(activity.getResources().getString(R.string.cart_add_fail));
            }
        }
    };

    /**
     * The count arrives in the message field and is shown only when the code is 1. Any other code
     * leaves the displayed count unchanged.
     */
    private HttpRequest.ResponseCallback cartCountCallback = new HttpRequest.ResponseCallback<BaseResult>() {
        @Override
        public void onError(ApiError error) {

        }

        @Override
        public void onSuccess(BaseResult entity) {
            if(entity.getCode() == 1){
                activity.showCartCount(entity.getMessage());
            }
        }
    };

    /**
     * The unread total is passed to setMsgCount as is. Errors keep the old value.
     */
    private HttpRequest.ResponseCallback<Integer> unreadCountCallback = new HttpRequest.ResponseCallback<Integer>() {
        @Override
        public void onError(ApiError error) {

        }

        @Override
        public void onSuccess(Integer entity) {
            activity.setMsgCount(entity);
        }
    };

    /**
     * The code decides success or failure. Both paths display the server's own message, so the
     * wording comes from the server.
     */
    private HttpRequest.ResponseCallback giftShareCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onError(ApiError error) {

        }

        @Override
        public void onSuccess(AjaxResultDto<String> entity) {
            if(entity.Code == 1){
                activity.showSuccessMessage(entity.Message);
            }else{
                activity.showFailMessage(entity.Message);
            }
        }
    };


    /**
     * A failure shows the ApiError's message to the user. A success passes the share data to
     * bindShareCode.
     */
    private HttpRequest.ResponseCallback<ShareAppDto> shareAppCallback = new HttpRequest.ResponseCallback<ShareAppDto>() {
        @Override
        public void onError(ApiError error) {
            activity.showErrorMessage(error.getMessage());
        }

        @Override
        public void onSuccess(ShareAppDto entity) {
            activity.bindShareCode(entity);
        }
    };


    /**
     * The current mobile is sent as the "Mobile" parameter. It is also used to compute the
     * KeyParityUtil value.
     */
    public void getShareAppData() {
        Map<String, Object> params = new HashMap<>();
        params.put("Mobile", AppPreferences.getCurrentMobile());

        String mobile = AppPreferences.getCurrentMobile();
        HttpRequest request = new HttpRequest(
                shareAppCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
                "/MobilePerson/GetShareAppData", KeyParityUtil.computeParity("mobile", mobile), ShareAppDto.class,
                true, false, false);
        new MobilePersonRequest(request).getShareAppData();
    }

    /**
     * The FootMark object itself is the request body. No map is built here.
     */
    public void addFootMark(FootMark footMark) {
        HttpRequest request = new HttpRequest(footMarkCallback, activity, BaseApplication.buildCachedServiceUrl(), footMark, null,
                "/FootMark/Add", "-1", String.class, false, true, false);
        new FootMarkPresenter(request).addFootMark();
    }

    /**
     * Same endpoint and body as addToCartAndOpen. Only the callback differs, so the two must stay
     * in step if the request changes.
     */
    public void addToCart(CartItemDto item) {
        HttpRequest request = new HttpRequest(addToCartCallback, activity, BaseApplication.buildCachedServiceUrl(), item, null,
                "/ShoppingCart/AddForApp", "-1", String.class, false, true, false);
        new ShoppingCartPresenter(request).addCartItem();
    }

    /**
     * The person id from preferences is sent as "personID". The reply is handled by
     * cartCountCallback.
     */
    public void getCartNum() {
        Map<String, Object> params = new HashMap<>();
        params.put("personID", AppPreferences.getPersonId());

        HttpRequest request = new HttpRequest(cartCountCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
                "/ShoppingCart/GetCartNumForApp", "-1", BaseResult.class, false, true, false);
        new ShoppingCartPresenter(request).getCartNum();
    }

    public void addToCartAndOpen(CartItemDto item) {
        HttpRequest request = new HttpRequest(addToCartAndOpenCallback, activity, BaseApplication.buildCachedServiceUrl(), item, null,
                "/ShoppingCart/AddForApp", "-1", String.class, false, true, false);
        new ShoppingCartPresenter(request).addCartItem();
    }

    /**
     * The person id is sent under the key "userID", not "personID". The reply type is Integer.
     */
    public void getUnReadCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", AppPreferences.getPersonId());

        HttpRequest request = new HttpRequest(
                unreadCountCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
                "/Notify/GetUnReadCount", "-1", Integer.class, false, false, false);
        new NotifyCountTask(request).getUnReadCount();
    }

    /**
     * Sends the product together with the current person id and mobile. The result is shown
     * through giftShareCallback.
     */
    public void giftShareKangGuo(long productID) {
        Map<String, Object> params = new HashMap<>();
        params.put("productID", productID);
        params.put("personID", AppPreferences.getPersonId());
        params.put("mobile", AppPreferences.getCurrentMobile());


        HttpRequest request = new HttpRequest(
                giftShareCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
                "/ShareProductDetail/GiftShareKangGuo", "-1", AjaxResultDto.class, false, true, false);
        new ProductPresenter(request).giftShareKangGuo();
    }
}
