/*
 * Drives the group-buy assistance screen. It loads the group products, the person's wallet
 * balance, today's assistance records and two server parameter values, and it lets the person pick
 * up an assistance reward. Each public method builds an HttpRequest with its own callback and
 * passes it to a request helper. The callback then pushes the result into the activity, or shows
 * the error message as a toast. A successful pick chains loadTodayAssistance and loadWallet so
 * that the list and the balance refresh. The two parameter callbacks ignore failures and zero
 * values, so in those cases the activity keeps what it already showed.
 */
package com.drarizo.module.product.grouplist;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.PersonAssistanceDTO;
import com.drarizo.bean.ProductGroupProductDto;
import com.drarizo.bean.Wallet;
import com.drarizo.api.ParameterRequest;
import com.drarizo.api.ProductGroupOrderPresenter;
import com.drarizo.api.ProductGroupRequest;
import com.drarizo.api.RequestRunner;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ProductGroupPresenter extends BaseDependencies {

    ProductGroupActivity activity;

    public ProductGroupPresenter(ProductGroupActivity activity, DaoSession dao, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = dao;
        this.eventBus = eventBus;
    }

    private HttpRequest.ResponseCallback<ProductGroupProductDto[]> productsCallback = new HttpRequest.ResponseCallback<ProductGroupProductDto[]>() {

        @Override
        public void onSuccess(ProductGroupProductDto[] data) {
            // Arrays.asList wraps the array as a fixed-size list, so the activity cannot add or
            // remove items from it.
            List<ProductGroupProductDto> result = Arrays.asList(data);
            activity.showProducts(result);
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };

    public void loadProducts() {
        // No parameters are sent; the endpoint returns every group product, which the callback
        // receives as an array.
        HttpRequest request = new HttpRequest(productsCallback, activity, BaseApplication.buildCachedServiceUrl(), null, null, "/ProductGroup/GetAllProductGroupProduct", "-1", ProductGroupProductDto[].class, true, false, false);
        ProductGroupRequest productGroupRequest = new ProductGroupRequest(request);
        productGroupRequest.getAllProductGroupProductDto();
    }

    // 钱包余额
    private HttpRequest.ResponseCallback walletCallback = new HttpRequest.ResponseCallback<Wallet>() {

        @Override
        public void onSuccess(Wallet wallet) {
            // Only the Balance field of the wallet is passed to the activity.
            activity.showKangGuoCount(wallet.Balance);
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };

    /**
     * 查询钱包余额
     */
    public void loadWallet() {
        HashMap<String, Object> params = new HashMap<>();
        // The stored person ID is parsed with Long.valueOf, which throws NumberFormatException if
        // it is not a number, before it is formatted for the request.
        params.put("entityID", FormatUtils.format(Long.valueOf(AppPreferences.getPersonId())));
        params.put("entityType", "mobileperson");
        // The cast makes the value a boxed Short rather than an Integer, so the account type goes
        // into the map with that type.
        params.put("accountType", (short) 9);
        HttpRequest request = new HttpRequest(walletCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null, "/Wallet/GetByAccountType", "-1", Wallet.class, false, true, false);
        RequestRunner requestRunner = new RequestRunner(request);
        requestRunner.getByAccountType();
    }

    // 今日助力列表回调
    private HttpRequest.ResponseCallback assistanceCallback = new HttpRequest.ResponseCallback<PersonAssistanceDTO[]>() {

        @Override
        public void onSuccess(PersonAssistanceDTO[] data) {
            List<PersonAssistanceDTO> dtos = Arrays.asList(data);
            activity.showAssistants(dtos);
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };


    // 收获回调
    private HttpRequest.ResponseCallback pickCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> resultDto) {
            // A Code of 1 counts as success; any other code shows the server's Message as the
            // toast.
            if (resultDto.Code == 1) {
                activity.showToast("收获成功！");
                // After a successful pick, both the assistance list and the wallet are reloaded,
                // so the picked record and the new balance appear without any other action.
                loadTodayAssistance();
                loadWallet();
            } else {
                activity.showToast(resultDto.Message);
            }
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };

    // 今日助力列表
    public void loadTodayAssistance() {
        HashMap<String, Object> params = new HashMap<>();
        // The key here is personID, while loadWallet sends the same ID under entityID.
        params.put("personID", FormatUtils.format(Long.valueOf(AppPreferences.getPersonId())));
        HttpRequest request = new HttpRequest(assistanceCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null, "/PersonAssistance/GetTodayList", "-1", PersonAssistanceDTO[].class, false, true, false);
        ProductGroupOrderPresenter productGroupOrderPresenter = new ProductGroupOrderPresenter(request);
        productGroupOrderPresenter.getTodayPersonAssistance();
    }


    public void pickAssistance(long id) {
        HashMap<String, Object> params = new HashMap<>();
        // The raw id goes into the map unformatted, while the person ID next to it passes through
        // FormatUtils.format.
        params.put("id", id);
        params.put("personID", FormatUtils.format(Long.valueOf(AppPreferences.getPersonId())));
        HttpRequest request = new HttpRequest(pickCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null, "/PersonAssistance/Pick", "-1", AjaxResultDto.class, false, true, false);
        ProductGroupOrderPresenter productGroupOrderPresenter = new ProductGroupOrderPresenter(request);
        productGroupOrderPresenter.pick();
    }

    private HttpRequest.ResponseCallback scoreCallback = new HttpRequest.ResponseCallback<String>() {

        @Override
        public void onSuccess(String s) {
            // 每次助力送的积分数量
            if (s != null && Integer.valueOf(s) != 0) {
                activity.setPerPersonDrop(s);
            }
        }

        // Failures are ignored; the activity keeps its current per-person value and shows no
        // toast.
        @Override
        public void onFailure(ApiError error) {
        }
    };

    /**
     * 助力，送积分，的积分数值设置
     */
    public void loadAssistanceScore() {
        HashMap<String, Object> params = new HashMap<>();
        // The pCode selects which server parameter /Parameter/GetPValue returns;
        // loadAssistanceKangGuo uses the same endpoint with a different code.
        params.put("pCode", "PersonAssistance_Score");
        HttpRequest request = new HttpRequest(scoreCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null, "/Parameter/GetPValue", "-1", String.class, true, true, false);
        ParameterRequest requestRunner = new ParameterRequest(request);
        requestRunner.getPValue();
    }

    private HttpRequest.ResponseCallback kangGuoCallback = new HttpRequest.ResponseCallback<String>() {

        @Override
        public void onSuccess(String s) {
            // 每次助力奖励的数量
            if (s != null && Integer.valueOf(s) != 0) {
                activity.updateTips(s);
            }
        }

        @Override
        public void onFailure(ApiError error) {

        }
    };

    /**
     * 助力奖励 KangGuo 的数值设置
     */
    public void loadAssistanceKangGuo() {
        HashMap<String, Object> params = new HashMap<>();
        // This call differs from loadAssistanceScore only in its pCode and in the callback that
        // receives the result.
        params.put("pCode", "PersonAssistance_KangGuo");
        HttpRequest request = new HttpRequest(kangGuoCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null, "/Parameter/GetPValue", "-1", String.class, true, true, false);
        ParameterRequest requestRunner = new ParameterRequest(request);
        requestRunner.getPValue();
    }

}
