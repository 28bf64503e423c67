/*
 * Drives the add-slide order screen by fetching the data it needs from the service and posting the
 * finished order. Each public method builds a parameter map, wraps it with a response callback in
 * an HttpRequest aimed at BaseApplication.getServiceLocatorUrl(), and hands that to an API caller
 * for its area. Results come back through the matching callback, which writes into the
 * AddSlideActivity given at construction, and every error callback only toasts the ApiError
 * message. The load methods need no particular order; submitSlide closes the screen on success and
 * on one failure case.
 */
package com.drarizo.module.order.slide;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxBankDto;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.Bank;
import com.drarizo.bean.CartItem;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.bean.Storage;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.module.order.complete.CompleteActivity;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.AddressRequest;
import com.drarizo.request.BankRequest;
import com.drarizo.request.CustomerApiCaller;
import com.drarizo.request.DictionaryApiCaller;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.request.ShoppingCartRequest;
import com.drarizo.request.StorageRequest;
import com.drarizo.services.requestparams.CustomerRegisterParams;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Callbacks are kept in fields, so one instance serves repeated calls of the same load; only
 * dictionary loads build a fresh callback for each call.
 */
public class OrderSlidePresenter extends ComponentHolder {

    /**
     * Package-visible, and both hosts each request and receives every result. The storage and bank
     * callbacks also write its storageId, bankId, tvStorageID and tvBankID fields directly.
     */
    AddSlideActivity activity;

    /**
     * daoSession and eventBus are the fields inherited from ComponentHolder; eventBus is the bus
     * that addSlideCallback posts to.
     */
    public OrderSlidePresenter(AddSlideActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Sends an empty map with "-1" in the parity slot, where the requests keyed to a mobile or
     * customer number put a computed value. The new number comes back as a plain String.
     */
    public void loadNewCustomerNo() {
        Map<String, Object> postValues = new HashMap<>();
        // The ninth argument is fixed to true here, while the loads that take a showLoading flag
        // forward that flag in this slot.
        HttpRequest httpRequest = new HttpRequest(customerNoCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                postValues,
                null,
                "/Customer/GetNewCustomerNO",
                "-1",
                String.class,
                true,
                true,
                false);
        new CustomerApiCaller(httpRequest).callGetNewCustomerNO();
    }

    private HttpRequest.ResponseCallback<String> customerNoCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String newCustomerNo) {
            // Passes whatever string onSuccess receives to setCustomerNo without checking it.
            activity.setCustomerNo(newCustomerNo);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * Asks for base info for orderType 5, the same value sent by loadGiftList and
     * loadSelectedCart. The parity argument is derived by KeyParityUtil from the key "mobile" and
     * the current mobile number.
     */
    public void loadOrderBaseInfo(boolean showLoading){
        Map<String , Object> pars = new HashMap<>();
        pars.put("orderType", (short) 5);
        HttpRequest httpRequest = new HttpRequest(orderInfoCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                pars,
                null,
                "/Customer/GetOrderBaseInfo",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                OrderBaseInfoDto.class,
                showLoading,
                true,
                false);
        new CustomerApiCaller(httpRequest).callGetOrderBaseInfo();
    }

    private HttpRequest.ResponseCallback<OrderBaseInfoDto> orderInfoCallback = new HttpRequest.ResponseCallback<OrderBaseInfoDto>() {
        @Override
        public void onSuccess(OrderBaseInfoDto orderBaseInfoDto) {
            activity.showBaseInfo(orderBaseInfoDto);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * Gift list for the current person. userID is the stored person id turned into a Long and
     * passed through MoneyUtils.format, the same conversion used by the cart and contact requests.
     */
    public void loadGiftList(boolean showLoading){
        Map<String , Object> pars = new HashMap<>();
        pars.put("userID", MoneyUtils.format(Long.valueOf(AppPreferences.getPersonId())));
        pars.put("orderType", (short) 5);
        // Only the raw PageDto class is given as the response type; the CartItem element type
        // appears only in giftCallback's declaration.
        HttpRequest request = new HttpRequest(giftCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                pars,
                null,
                "/ShoppingCart/GetAllGift",
                "-1",
                PageDto.class,
                showLoading,
                true,
                false);
        new ShoppingCartRequest(request).getAllGift();
    }

    private HttpRequest.ResponseCallback<PageDto<CartItem>> giftCallback = new HttpRequest.ResponseCallback<PageDto<CartItem>>() {
        @Override
        public void onSuccess(PageDto<CartItem> pageDto) {
            activity.showGifts(pageDto);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * Sends the same userID and orderType pair as loadGiftList, plus isSelect 1, to the
     * GetIsSelect path. The whole ShoppingCart goes to showCart.
     */
    public void loadSelectedCart(boolean showLoading) {
        Map<String, Object> postValues = new HashMap<>();
        postValues.put("userID", MoneyUtils.format(Long.valueOf(AppPreferences.getPersonId())));
        postValues.put("orderType", (short) 5);
        postValues.put("isSelect", (short) 1);
        HttpRequest httpRequest = new HttpRequest(cartSelectCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                postValues,
                null,
                "/ShoppingCart/GetIsSelect",
                "-1",
                ShoppingCart.class,
                showLoading,
                true,
                false);
        new ShoppingCartRequest(httpRequest).getCartItemIsSelect();
    }

    private HttpRequest.ResponseCallback<ShoppingCart> cartSelectCallback = new HttpRequest.ResponseCallback<ShoppingCart>() {
        @Override
        public void onSuccess(ShoppingCart shoppingCart) {
            activity.showCart(shoppingCart);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * Asks for banks with enabled 1 and hands showBanks only PageData, not the paging wrapper.
     */
    public void loadBankList() {
        Map<String, Object> postValues = new HashMap<>();
        postValues.put("enabled", (short) 1);
        HttpRequest httpRequest = new HttpRequest(bankListCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                postValues,
                null,
                "/Bank/GetListByEnabled",
                "-1",
                PageDto.class,
                true,
                true,
                false);
        new BankRequest(httpRequest).getBankList();
    }

    private HttpRequest.ResponseCallback<PageDto<Bank>> bankListCallback = new HttpRequest.ResponseCallback<PageDto<Bank>>() {
        @Override
        public void onSuccess(PageDto<Bank> bankPageDto) {
            activity.showBanks(bankPageDto.PageData);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * Fetches one storage by the fixed values entityType "org", entityID 1001 and isDefault 1. The
     * result fills the activity's storageId and its storage label.
     */
    public void loadDefaultStorage(boolean showLoading) {
        Map<String, Object> postValues = new HashMap<>();
        postValues.put("entityType", "org");
        postValues.put("entityID", (short)1001);
        postValues.put("isDefault", (short) 1);
        HttpRequest request = new HttpRequest(storageCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                postValues,
                null,
                "/Storage/Get",
                "-1",
                Storage.class,
                showLoading,
                true,
                false);
        new StorageRequest(request).getDefaultStorage();
    }

    private HttpRequest.ResponseCallback<Storage> storageCallback = new HttpRequest.ResponseCallback<Storage>() {
        @Override
        public void onSuccess(Storage storage) {
            // The id and the visible name come from the same Storage object, so they always
            // describe the same storage.
            activity.storageId = storage.StorageID;
            activity.tvStorageID.setText(storage.StorageName);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * Checks a customer number. The parity value is built from the lowercase key "customerno" and
     * the number itself, the same way submitSlide builds it from CustomerInfo.CustomerNO.
     */
    public void loadCustomerName(String customerNo) {
        Map<String, Object> postValues = new HashMap<>();
        postValues.put("customerNO", customerNo);

        HttpRequest httpRequest = new HttpRequest(customerNameCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                postValues,
                null,
                "/Customer/GetCustomerName",
                KeyParityUtil.computeParity("customerno", customerNo),
                String.class,
                true,
                true,
                false);
        new CustomerApiCaller(httpRequest).callGetCustomerName();
    }

    /**
     * Treats the reply as status text. An empty or null reply calls showDataError. Any reply other
     * than "ok" is then shown in a PromptDialog.
     */
    private HttpRequest.ResponseCallback<String> customerNameCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String message) {
            if ("".equals(message)||message == null){
                activity.showDataError();
            }
            if (!"ok".equals(message)){
                // Any exception while building or showing the dialog is swallowed, so this
                // callback never throws.
                try {
                    PromptDialog promptDialog = new PromptDialog(activity);
                    promptDialog.showInfo(message);
                }catch (Exception e){}
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * Loads enabled storages; like loadBankList, it forwards only PageData to the activity.
     */
    public void loadStorageList() {
        Map<String, Object> postValues = new HashMap<>();
        postValues.put("enabled", (short) 1);
        HttpRequest httpRequest = new HttpRequest(storageListCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                postValues,
                null,
                "/Storage/GetListByEnabled",
                "-1",
                PageDto.class,
                true,
                true,
                false);
        new StorageRequest(httpRequest).getStorageList();
    }

    private HttpRequest.ResponseCallback<PageDto<Storage>> storageListCallback = new HttpRequest.ResponseCallback<PageDto<Storage>>() {
        @Override
        public void onSuccess(PageDto<Storage> storagePageDto) {
            activity.showStorages(storagePageDto.PageData);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    //数据字典
    public void loadDictionary(String dictTypeName, int index) {
        // index is not sent to the server. It travels only inside the callback made by
        // dictionaryCallback(index). For example, loadDictionary(a, 0) and loadDictionary(b, 1)
        // get separate callbacks, so each list lands at its own index even if the replies arrive
        // in the other order.
        Map<String, Object> postValues = new HashMap<>();
        postValues.put("dictTypeName", dictTypeName);
        HttpRequest httpRequest = new HttpRequest(dictionaryCallback(index),
                activity,
                BaseApplication.getServiceLocatorUrl(),
                postValues,
                null,
                "/Dictionary/GetPageDtoByType",
                "-1",
                PageDto.class,
                true,
                true,
                false);
        new DictionaryApiCaller(httpRequest).callGetDictionaryList();
    }

    /**
     * Builds a new callback for each call instead of sharing a field, because each call must
     * capture its own index; final lets the anonymous class read it.
     */
    private HttpRequest.ResponseCallback<PageDto<Dictionary>> dictionaryCallback(final int dictIndex) {
        return new HttpRequest.ResponseCallback<PageDto<Dictionary>>() {
            @Override
            public void onSuccess(PageDto<Dictionary> dictionaryPageDto) {
                activity.showDictionaries(dictionaryPageDto.PageData, dictIndex);
            }

            @Override
            public void onError(ApiError error) {
                activity.showInfoToast(error.getMessage());
            }
        };
    }

    //获取默认联系人
    public void checkMobileContact(boolean showLoading) {
        // Fetches the current person's checked contact. The parity value comes from the current
        // mobile, as in loadOrderBaseInfo.
        HashMap<String, Object> postValues = new HashMap<>();
        postValues.put("personID", MoneyUtils.format(Long.valueOf(AppPreferences.getPersonId())));
        HttpRequest httpRequest = new HttpRequest(contactCheckedCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                postValues,
                null,
                "/MobileContact/GetIsCheckedDto",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                PageMobileContactDto.class,
                showLoading,
                true,
                false);
        new AddressRequest(httpRequest).getIsChecked();
    }

    /**
     * This callback and contactCallback both end in showReceiveContact, so the checked contact and
     * a contact loaded by id use the same display path.
     */
    private HttpRequest.ResponseCallback<PageMobileContactDto> contactCheckedCallback = new HttpRequest.ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto contactDto) {
            activity.showReceiveContact(contactDto);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    //根据ID查找联系人
    public void loadMobileContact(long id, boolean isLoading) {
        // The map is sized for its one entry. The id goes through MoneyUtils.format, like the
        // person ids above.
        HashMap<String, Object> postValues = new HashMap<>(1);
        postValues.put("id", MoneyUtils.format(Long.valueOf(id)));
        HttpRequest httpRequest = new HttpRequest(contactCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                postValues,
                null,
                "/MobileContact/GetForApp",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                PageMobileContactDto.class,
                isLoading,
                true,
                false);
        new AddressRequest(httpRequest).getAddress();
    }

    private HttpRequest.ResponseCallback<PageMobileContactDto> contactCallback = new HttpRequest.ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto mobileContactDtoPageDto) {
            activity.showReceiveContact(mobileContactDtoPageDto);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * Looks up the bank for an account number. The reply is an AjaxResultDto whose Code picks the
     * branch in accountCheckCallback.
     */
    public void checkAccountNo(String accountNo, boolean showloading) {
        Map<String, Object> postValues = new HashMap<>();
        postValues.put("accountNO", accountNo);
        HttpRequest httpRequest = new HttpRequest(accountCheckCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                postValues,
                null,
                "/Bank/GetAccountNOCheck",
                "-1",
                AjaxResultDto.class,
                showloading,
                true,
                false);

        new BankRequest(httpRequest).getAccountNoCheck();
    }

    private HttpRequest.ResponseCallback<AjaxResultDto<AjaxBankDto>> accountCheckCallback = new HttpRequest.ResponseCallback<AjaxResultDto<AjaxBankDto>>() {
        @Override
        public void onSuccess(AjaxResultDto<AjaxBankDto> ajaxResultDto) {
            // Code 0 means a bank was found, and its id and name fill bankId and the bank label.
            // Any other code toasts the Error text and leaves the earlier bank values unchanged.
            if (ajaxResultDto.Code == 0) {
                activity.bankId = ajaxResultDto.Data.BankID;
                activity.tvBankID.setText(ajaxResultDto.Data.BankName);

            } else {
                activity.showInfoToast(ajaxResultDto.Error);
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    //提交订单
    public void submitSlide(CustomerRegisterParams customerRegisterParams) {
        // Posts the CustomerRegisterParams object itself instead of a map. CustomerInfo must be
        // set, because its CustomerNO feeds the parity argument; a null CustomerInfo throws before
        // any request is sent.
        HttpRequest httpRequest = new HttpRequest(addSlideCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                customerRegisterParams,
                null,
                "/Order/AddSlide",
                KeyParityUtil.computeParity("customerno", customerRegisterParams.CustomerInfo.CustomerNO),
                JResultBean.class,
                true,
                true,
                false);
        new OrderApiCaller(httpRequest).callAddSlide();
    }

    private HttpRequest.ResponseCallback<JResultBean<String>> addSlideCallback = new HttpRequest.ResponseCallback<JResultBean<String>>() {
        @Override
        public void onSuccess(JResultBean<String> responseObject) {
            // A true Result opens CompleteActivity with Message as its argument and then finishes
            // this screen.
            if (responseObject.Result) {
                CompleteActivity.start(activity, responseObject.Message);
                activity.finish();
            } else {
                // A failure whose Message equals the R.string.e text hands a
                // NavigationEvent("back_home") to eventBus.c and closes this screen. Any other
                // failure message is only toasted, and the form stays open.
                if (responseObject.Message.equals(activity.getString(R.string.e))) {
                    eventBus.post(new NavigationEvent("back_home"));
                    activity.finish();
                } else
                    activity.showInfoToast(responseObject.Message);
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };
}
