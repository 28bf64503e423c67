/*
 * Sends the shop cart's HTTP requests for a ShopCartFragment and routes each reply back to that
 * fragment. These cover the cart itself, favorites, the unread-message count, guess-you-like
 * products and several server-side checks. Each public method builds a body (a map, a DTO or a
 * list) and wraps it in an HttpRequest. That request carries one of the callback fields, the
 * fragment, the service locator URL, an endpoint path and a key string, and is handed to an API
 * caller object. Several failure paths call loadCart(false) so the fragment receives a fresh cart.
 * checkRegister stores orderType for validateTotalCallback to read when its reply arrives.
 */
package com.drarizo.module.shopcart;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.CartItemDto;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.CollectApiCaller;
import com.drarizo.request.NotifyRequest;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.request.ProductApiCaller;
import com.drarizo.request.ShoppingCartRequest;
import com.drarizo.services.requestparams.CollectParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The constructor assigns daoSession and eventBus without declaring them here, so both are fields
 * inherited from ComponentHolder.
 */
public class ShopCartPresenter2 extends ComponentHolder {
    
    /**
     * Every callback reports to this view, and its resources supply the toast texts, so it must be
     * set before any request runs; the constructor does this.
     */
    ShopCartFragment fragment;

    /**
     * A non-null cart goes to the fragment to render. A null body makes the fragment fall back to
     * lazyLoadIfNeeded rather than to its error state, which only an ApiError triggers.
     */
    private HttpRequest.ResponseCallback<ShoppingCart> getCartCallback
            = new HttpRequest.ResponseCallback<ShoppingCart>() {
        @Override
        public void onSuccess(ShoppingCart response) {
            if (response != null) {
                fragment.onCartLoaded(response);
            } else {
                fragment.lazyLoadIfNeeded();
            }
            
        }

        @Override
        public void onError(ApiError error) {
            fragment.showErrorState(true);
        }
    };

    /**
     * Only the exact body "ok" counts as success, and only that case posts the "get_cart_num"
     * event. Any other body, or an error, shows the delete-failure text and reloads the cart
     * without progress so the list matches the server again.
     */
    private HttpRequest.ResponseCallback<String> deleteCartItemCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            if (response.equals("ok")) {
                fragment.showSuccess(fragment.getResources().getString(R.string.del_success));
                eventBus.post(new NavigationEvent("get_cart_num"));
            } else {

                fragment.showFail(fragment.getResources().getString(R.string.del_fail));
                loadCart(false);
            }
        }

        @Override
        public void onError(ApiError error) {
            fragment.showFail(fragment.getResources().getString(R.string.del_fail));
            loadCart(false);
        }
    };


    public ShopCartPresenter2(ShopCartFragment fragment, DaoSession daoSession, EventBus eventBus) {
        this.fragment = fragment;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * The literal is on the left, so a null body is also treated as not "ok" and shows a data
     * error. Errors are ignored here, and unlike updateQtyCallback no reload follows.
     */
    private HttpRequest.ResponseCallback<String> updateIsSelectCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            if (!"ok".equals(response)) {
                fragment.showDataError();
            }
        }

        @Override
        public void onError(ApiError error) {

        }
    };

    /**
     * A body other than "ok" only reports a data error. An ApiError also reloads the cart without
     * progress, so the fragment gets the server's quantities again.
     */
    private HttpRequest.ResponseCallback<String> updateQtyCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            if (!"ok".equals(response)) {
                fragment.showDataError();
            }
        }

        @Override
        public void onError(ApiError error) {
            fragment.showDataError();
            loadCart(false);
        }
    };



    /**
     * Arrays.asList returns a fixed-size list backed by the response array, and that list is
     * handed on as is. Errors are dropped, so whatever list the fragment already shows stays in
     * place.
     */
    private HttpRequest.ResponseCallback<ProductPageDto[]> guessLikeCallback
            = new HttpRequest.ResponseCallback<ProductPageDto[]>() {
        @Override
        public void onSuccess(ProductPageDto[] response) {
            List<ProductPageDto> tmpGuessLikeProducts = Arrays.asList(response);
            fragment.showGuessLike(tmpGuessLikeProducts);
        }

        @Override
        public void onError(ApiError error) {

        }
    };
    
    /**
     * Unlike the cart calls, this sends the caller's userId as a raw long under "personID". It
     * does not use the stored person id converted by MoneyUtils.toParamValue.
     */
    public void loadGuessLike(long userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("personID", userId);
        HttpRequest request = new HttpRequest(guessLikeCallback, fragment,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/Product/GetGuessLikeProductList", "-1",
                ProductPageDto[].class, false, false,
                false);
        new ProductApiCaller(request).callGetGuessLikeProductList();
    }

    private HttpRequest.ResponseCallback<Integer> unreadCountCallback = new HttpRequest.ResponseCallback<Integer>() {
        @Override
        public void onSuccess(Integer response) {
            fragment.setMessageCount(response);
        }

        @Override
        public void onError(ApiError error) {

        }
    };

    /**
     * Sends the stored person id unconverted under "userID"; the Integer reply goes straight to
     * setMessageCount.
     */
    public void loadMessageCount() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userID", AppPreferences.getPersonId());
        HttpRequest request = new HttpRequest(unreadCountCallback, fragment,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/Notify/GetUnReadCount",
                "-1", Integer.class, false, false, false);
        new NotifyRequest(request).getUnReadCount();
    }

    /**
     * The raw body is passed on for the fragment to interpret, and errors are silent.
     */
    private HttpRequest.ResponseCallback<String> addCollectListCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            fragment.onAddCollectResult(response);
        }

        @Override
        public void onError(ApiError error) {

        }
    };

    /**
     * The body goes to onDeleteCollectResult without an "ok" check, and "get_cart_num" is posted
     * after every successful reply whatever it says. An error shows the ApiError message as a tip.
     */
    private HttpRequest.ResponseCallback<String> deleteCartItemsCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            fragment.onDeleteCollectResult(response);
            eventBus.post(new NavigationEvent("get_cart_num"));
        }

        @Override
        public void onError(ApiError error) {
            fragment.showKbTip(error.getErrorMessage());
        }
    };

    /**
     * Ignores both outcomes. deleteCartItems picks it when its flag is false, so those deletions
     * show nothing and post no cart-count event.
     */
    private HttpRequest.ResponseCallback<String> noopCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            
        }

        @Override
        public void onError(ApiError error) {
            
        }
    };

    /**
     * Shows the remove-favorite success text only for the exact body "ok", and the failure text
     * for anything else. Errors show nothing.
     */
    private HttpRequest.ResponseCallback<String> deleteCollectCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            if (response.equals("ok")) {
                fragment.showSuccess(fragment.getString(R.string.del_collect_success));
            } else {
                fragment.showFail(fragment.getString(R.string.del_collect_fail));
            }
        }

        @Override
        public void onError(ApiError error) {

        }
    };

    /**
     * Posts the converted person id to /ShoppingCart/ValidateRepeat. The reply reaches
     * onPromotionResult through validateRepeatCallback, a field initialised at construction and so
     * ready before this method can run.
     */
    public void checkRetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userID", MoneyUtils.toParamValue(AppPreferences.getPersonId()));
        HttpRequest request = new HttpRequest(validateRepeatCallback, fragment,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/ShoppingCart/ValidateRepeat", "-1",
                JResultBean.class, true, true, false);
        new ShoppingCartRequest(request).valRegTotalMoneyRetry();
    }

    private HttpRequest.ResponseCallback<String> addCollectCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            if (response.equals("ok")) {
                fragment.showSuccess(fragment.getString(R.string.add_collect_success));
            } else {
                fragment.showFail(fragment.getString(R.string.add_collect_fail));
            }
        }

        @Override
        public void onError(ApiError error) {

        }
    };

    /**
     * isShowProgress is forwarded as the first of the request's three flags. The failure paths
     * above pass false, so their reload happens quietly.
     */
    public void loadCart(boolean isShowProgress) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userID", MoneyUtils.toParamValue(AppPreferences.getPersonId()));
        HttpRequest request = new HttpRequest(getCartCallback, fragment,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/ShoppingCart/Get", "-1",
                ShoppingCart.class, isShowProgress, true, false);
        new ShoppingCartRequest(request).getCartItem();
    }

    /**
     * The item list itself is the request body, not a map. A non-"ok" reply shows a data error
     * through updateIsSelectCallback.
     */
    public void updateCartSelect(List<CartItemDto> params) {
        HttpRequest request = new HttpRequest(updateIsSelectCallback, fragment,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/ShoppingCart/UpdateIsSelect",
                "-1", String.class,
                false, true, false);
        new ShoppingCartRequest(request).setCartItemSelect();
    }

    /**
     * Builds one CartItemDto from the converted user id, the product id and the cart add type,
     * which together identify the line to remove.
     */
    public void deleteCartItem(long pId, short cType) {
        CartItemDto itemDto = new CartItemDto();
        itemDto.UserID = MoneyUtils.toParamValue(AppPreferences.getPersonId());
        itemDto.ProductID = pId;
        itemDto.CartAddType = cType;
        HttpRequest request = new HttpRequest(deleteCartItemCallback, fragment,
                BaseApplication.getServiceLocatorUrl(), itemDto, null,
                "/ShoppingCart/DeleteCartItemByApp", "-1",
                String.class, false, true, false);
        new ShoppingCartRequest(request).delCartItem();
    }

    /**
     * Identifies the favorite by CollectType 1 and the product id as RelationID. The key argument
     * is computed by KeyParityUtil from the current mobile number instead of the "-1" used by the
     * cart calls.
     */
    public void deleteCollect(long productId) {
        CollectParams collect = new CollectParams();
        collect.PersonID = AppPreferences.getPersonId();
        collect.CollectType = 1;
        collect.RelationID = productId;
        HttpRequest request = new HttpRequest(deleteCollectCallback, fragment,
                BaseApplication.getServiceLocatorUrl(), collect, null,
                "/Collect/DeleteByProductID", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                String.class, false, true, false);
        new CollectApiCaller(request).callAddCollect();
    }

    /**
     * Code 0 means the check did not pass and the server's Message is shown as a tip. Any other
     * code passes Data on to onTypeResult.
     */
    private HttpRequest.ResponseCallback<AjaxResultDto<String>> validateButtonCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> response) {
            if (response.Code == 0) {
                fragment.showKbTip(response.Message);
            } else {
                fragment.onTypeResult(response.Data);
            }
        }

        @Override
        public void onError(ApiError error) {

        }
    };

    /**
     * Sends the given DTO unchanged as the body; updateQtyCallback reloads the cart if the call
     * fails.
     */
    public void updateCartQty(CartItemDto iDto) {
        HttpRequest request = new HttpRequest(updateQtyCallback, fragment,
                BaseApplication.getServiceLocatorUrl(), iDto, null,
                "/ShoppingCart/UpdateQtyForApp", "-1", String.class,
                false, true, false);
        new ShoppingCartRequest(request).setCartItemQTY();
    }

    /**
     * Adds all the given favorites in one request, with the same mobile-derived key as addCollect.
     * The raw reply goes to onAddCollectResult.
     */
    public void addCollects(List<CollectParams> cList) {
        HttpRequest request = new HttpRequest(addCollectListCallback, fragment,
                BaseApplication.getServiceLocatorUrl(), cList, null,
                "/Collect/AddProductList", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                String.class, false, true, false);
        new CollectApiCaller(request).callAddCollect();
    }

    /**
     * Here isShowProgress chooses the callback and not the progress flag, which is the literal
     * false. When true, the reply goes to deleteCartItemsCallback; when false, it goes to
     * noopCallback.
     */
    public void deleteCartItems(List<CartItemDto> params, boolean isShowProgress) {
        HttpRequest request = new HttpRequest(isShowProgress
                ? deleteCartItemsCallback
                : noopCallback, fragment,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/ShoppingCart/DeleteCartItemListForApp", "-1",
                String.class, false, true, false);
        new CollectApiCaller(request).callAddCollect();
    }

    /**
     * Same body and key as deleteCollect, but it posts to /Collect/Add, and the reply shows the
     * add-favorite success or failure text.
     */
    public void addCollect(long productId) {
        CollectParams collect = new CollectParams();
        collect.PersonID = AppPreferences.getPersonId();
        collect.CollectType = 1;
        collect.RelationID = productId;
        HttpRequest request = new HttpRequest(addCollectCallback, fragment,
                BaseApplication.getServiceLocatorUrl(), collect, null,
                "/Collect/Add",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                String.class, false, true, false);
        new CollectApiCaller(request).callAddCollect();
    }

    /**
     * Holds the order type of the most recent checkRegister call. validateTotalCallback reports
     * each reply with whatever value is stored when that reply arrives.
     */
    short orderType = 0;

    /**
     * The field must be written before the request is sent so that validateTotalCallback can pair
     * the reply with this order type. The request body carries the converted user id and order
     * type.
     */
    public void checkRegister(short orderType) {
        this.orderType = orderType;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userID", MoneyUtils.toParamValue(AppPreferences.getPersonId()));
        params.put("orderType", MoneyUtils.toParamValue(orderType));
        HttpRequest request = new HttpRequest(validateTotalCallback, fragment,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/ShoppingCart/ValidateTotalMoney", "-1",
                JResultBean.class, true, true, false);
        new ShoppingCartRequest(request).valRegTotalMoney();
    }

    /**
     * Runs the shared button-show check and routes a passing answer to onTypeResult.
     */
    public void checkRelateType() {
        checkButtonShow(validateButtonCallback);
    }

    /** The same check for a live-product selection: its answer goes to onLiveTypeResult. */
    public void checkLiveRelateType() {
        checkButtonShow(liveButtonCallback);
    }

    /**
     * Follows the same Code 0 rule as validateButtonCallback, but a passing answer goes to
     * onLiveTypeResult.
     */
    private HttpRequest.ResponseCallback<AjaxResultDto<String>> liveButtonCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> response) {
            if (response.Code == 0) {
                fragment.showKbTip(response.Message);
            } else {
                fragment.onLiveTypeResult(response.Data);
            }
        }
    };

    /**
     * Shared by both relate-type checks, so only the callback differs and the same
     * /MobilePerson/ValidateButtonShow answer reaches either fragment method. The parameter key
     * here is lowercase "personid".
     */
    private void checkButtonShow(HttpRequest.ResponseCallback<AjaxResultDto<String>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("personid", MoneyUtils.toParamValue(AppPreferences.getPersonId()));
        HttpRequest request = new HttpRequest(callback, fragment,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/MobilePerson/ValidateButtonShow", "-1",
                AjaxResultDto.class, true, true, false);
        new PersonApiCaller(request).callGetButtonShow();
    }

    /**
     * Passes the reply on together with the stored orderType, because the JResultBean itself does
     * not carry the order type to the fragment.
     */
    private HttpRequest.ResponseCallback<JResultBean<Integer>> validateTotalCallback = new HttpRequest.ResponseCallback<JResultBean<Integer>>() {
        @Override
        public void onSuccess(JResultBean<Integer> response) {
            fragment.onRegisterResult(response, orderType);
        }

        @Override
        public void onError(ApiError error) {

        }
    };

    private HttpRequest.ResponseCallback<JResultBean<Integer>> validateRepeatCallback = new HttpRequest.ResponseCallback<JResultBean<Integer>>() {
        @Override
        public void onSuccess(JResultBean<Integer> response) {
            fragment.onPromotionResult(response);
        }

        @Override
        public void onError(ApiError error) {

        }
    };

    /**
     * Forwards the gift-exchange check result unchanged; errors are ignored.
     */
    private HttpRequest.ResponseCallback<JResultBean<Integer>> validateGiftCallback = new HttpRequest.ResponseCallback<JResultBean<Integer>>() {
        @Override
        public void onSuccess(JResultBean<Integer> response) {
            fragment.onGiftResult(response);
        }

        @Override
        public void onError(ApiError error) {

        }
    };

    /**
     * Posts the converted person id to /ShoppingCart/ValidateGiftExchange through the same
     * ShoppingCartRequest method that checkRetail uses; the reply reaches onGiftResult.
     */
    public void checkGiftExchange() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userID", MoneyUtils.toParamValue(AppPreferences.getPersonId()));
        HttpRequest request = new HttpRequest(validateGiftCallback, fragment,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/ShoppingCart/ValidateGiftExchange", "-1",
                JResultBean.class, true, true, false);
        new ShoppingCartRequest(request).valRegTotalMoneyRetry();
    }
}
