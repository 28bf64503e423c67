/*
 * Builds and sends the HTTP requests behind the contact list screen: one fetches a page of
 * contacts, the other marks a contact as checked. loadContacts chooses refreshCallback or
 * loadMoreCallback from its appending flag, so page-1 loads replace the list through showContacts
 * and later pages append through appendContacts. Both error handlers and checkCallback have empty
 * bodies, so the activity changes only on a successful list response.
 */
package com.drarizo.module.mine.address.list;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.AddressRequest;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class AddressListPresenter extends ComponentHolder {

    AddressListActivity activity;

    public AddressListPresenter(AddressListActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
    }

    /**
     * appending selects the callback: false replaces the activity's list, true appends to it.
     * isShowLoader is passed straight to HttpRequest.
     */
    public void loadContacts(int index, int pagesize, boolean appending, boolean isShowLoader) {
        SearchPagingParams params = new SearchPagingParams();
        // The server filters the list by the stored person ID, so results belong to the current
        // account.
        params.PersonID = AppPreferences.getPersonId();
        params.PageIndex = index;
        params.PageSize = pagesize;
        // Posts to "/MobileContact/GetList" at the service locator URL, with a parity value
        // computed from the current mobile number. The response is parsed as a PageDto.
        HttpRequest request = new HttpRequest(appending ? loadMoreCallback : refreshCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/MobileContact/GetList", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), PageDto.class, isShowLoader, true, false);
        AddressRequest addressRequest = new AddressRequest(request);
        addressRequest.getAddressList();
    }

    /**
     * Receives page-1 responses and hands them to showContacts.
     */
    private HttpRequest.ResponseCallback<PageDto<PageMobileContactDto>> refreshCallback = new HttpRequest.ResponseCallback<PageDto<PageMobileContactDto>>() {
        @Override
        public void onSuccess(PageDto<PageMobileContactDto> data) {
            activity.showContacts(data);
        }

        @Override
        public void onError(ApiError error) {

        }
    };

    /**
     * Receives load-more responses and hands them to appendContacts.
     */
    private HttpRequest.ResponseCallback<PageDto<PageMobileContactDto>> loadMoreCallback = new HttpRequest.ResponseCallback<PageDto<PageMobileContactDto>>() {
        @Override
        public void onSuccess(PageDto<PageMobileContactDto> pageDto) {
            activity.appendContacts(pageDto);
        }

        @Override
        public void onError(ApiError error) {

        }
    };

    public void updateChecked(long mobileContactID,long personID, boolean isShowLoader) {
        HashMap<String, Object> params = new HashMap();
        // Both IDs are formatted through MoneyUtils.format before being placed in the request map.
        params.put("mobileContactID",MoneyUtils.format(mobileContactID));
        params.put("personID",MoneyUtils.format(personID));
        // Sent to "/MobileContact/UpdateIsChecked", with the response parsed as a single
        // PageMobileContactDto.
        HttpRequest request = new HttpRequest(checkCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/MobileContact/UpdateIsChecked", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), PageMobileContactDto.class, isShowLoader, true, false);
        AddressRequest addressRequest = new AddressRequest(request);
        addressRequest.setIsChecked();
    }

    private HttpRequest.ResponseCallback<PageMobileContactDto> checkCallback = new HttpRequest.ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto data) {

        }

        @Override
        public void onError(ApiError error) {

        }
    };
}
