/*
 * Loads one health package's detail, adds an item to the shopping cart and fetches the current
 * user's real-name info for PackageDetailActivity. Each public method builds an HttpRequest around
 * one of the callback fields and hands it to a request helper that is called at once. Answers come
 * back through those callbacks into the activity. The three requests share no state here, so they
 * can be issued in any order.
 */
package com.drarizo.module.order.health;

import com.drarizo.utils.KeyParityUtil;
import android.util.Log;

import com.drarizo.R;
import com.drarizo.api.MobilePersonRequest;
import com.drarizo.api.ProductPresenter;
import com.drarizo.api.ShoppingCartPresenter;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CartItemDto;
import com.drarizo.bean.HealthPackagePageDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.module.shopcart.ShopCartActivity;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.utils.AppPreferences;

import java.util.HashMap;

public class PackageDetailPresenter extends BaseDependencies {
    PackageDetailActivity activity;

    public PackageDetailPresenter(PackageDetailActivity activity,
                                DaoSession daoSession, org.greenrobot.eventbus.EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Requests the package whose id is productId; the answer reaches the activity through
     * packageCallback.
     */
    public void loadPackageDetail(String productId, boolean showProgress) {
        //查询参数
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("id", productId);
        HttpRequest apiRequest = new HttpRequest(packageCallback, activity,
                BaseApplication.buildCachedServiceUrl(), queryMap, null,
                "/Product/GetHealthPackageDto",
                "-1",
                HealthPackagePageDto.class, showProgress,
                false,
                false);
        ProductPresenter productPresenter = new ProductPresenter(apiRequest);
        productPresenter.getHealthPackageEntity();
    }

    /**
     * The whole page DTO goes to bindPackage; no field is checked here.
     */
    private HttpRequest.ResponseCallback<HealthPackagePageDto> packageCallback = new HttpRequest.ResponseCallback<HealthPackagePageDto>() {
        @Override
        public void onSuccess(HealthPackagePageDto pageDto) {
            activity.bindPackage(pageDto);
        }

        @Override
        public void onFailure(ApiError error) {
            // A failed detail load is logged and the activity shows its error view, whose tap
            // loads again.
            Log.e("haha", String.valueOf(error.getMessage()));
            activity.showErrorState(true);
        }
    };

    /**
     * Posts the whole CartItemDto as the body, and the answer is read as a plain String rather
     * than a DTO.
     */
    public void addToCart(CartItemDto cartItem) {
        HttpRequest apiRequest = new HttpRequest(addCartCallback, activity,
                BaseApplication.buildCachedServiceUrl(),
                cartItem,
                null,
                "/ShoppingCart/AddForApp",
                "-1",
                String.class, false,
                true,
                false);
        ShoppingCartPresenter shoppingCartPresenter = new ShoppingCartPresenter(apiRequest);
        shoppingCartPresenter.addCartItem();
    }

    /**
     * Declared with a raw type, so the String parameter of onSuccess matches the answer only
     * through the String.class passed in addToCart.
     */
    private HttpRequest.ResponseCallback addCartCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // Only the exact text ok counts as success and opens the cart. Because the comparison
            // starts from the literal, a null answer shows the failure toast instead of throwing.
            if("ok".equals(result)) {
                ShopCartActivity.start(activity);
            } else{
                activity.showToast(activity.getResources().getString(R.string.cart_add_fail));
            }
        }

        // Network failures here show the add-failed toast.
        @Override
        public void onFailure(ApiError error) {
            activity.showToast(activity.getResources().getString(R.string.cart_add_fail));
        }
    };

    /**
     * Sends the current mobile under the key Mobile and keys the request by a value computed from
     * that same mobile, both read from AppPreferences at call time.
     */
    public void loadRealName() {
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("Mobile", AppPreferences.getCurrentMobile());

        HttpRequest apiRequest = new HttpRequest(realNameCallback, activity,
                BaseApplication.buildCachedServiceUrl(), queryMap, null,
                "/MobilePerson/GetRealName",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                RealNameDto.class, false, true, false);
        MobilePersonRequest mobilePersonRequest = new MobilePersonRequest(apiRequest);
        mobilePersonRequest.getRealName();
    }

    private HttpRequest.ResponseCallback<RealNameDto> realNameCallback = new HttpRequest.ResponseCallback<RealNameDto>() {
        @Override
        public void onSuccess(RealNameDto result) {
            activity.setRealNameInfo(result);
        }

        @Override
        public void onFailure(ApiError error) {

        }
    };
}
