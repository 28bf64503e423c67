/*
 * Sends the address screen's network requests and turns the replies into calls on
 * AddressAddActivity. Each public method builds an HttpRequest with one of the callback fields and
 * hands it to a request helper; for writes, an "ok" reply closes the screen and other text or an
 * error is shown as a notice. Area data refresh is a two-step chain: checkLocationVersion fetches
 * the server's version, its callback compares it with the stored one and may call loadLocations,
 * whose callback saves the areas to the database and only then stores the version held in
 * pendingLocationVersion.
 */
package com.drarizo.module.mine.address.add;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Location;
import com.drarizo.bean.MobileContact;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.db.LocationRepository;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.HttpRequest.ResponseCallback;
import com.drarizo.request.AddressRequest;
import com.drarizo.request.LocationRequest;
import com.drarizo.request.ParameterApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressAddPresenter extends ComponentHolder {
  AddressAddActivity activity;
  /**
   * Server version carried from the version check to the area download; it reaches preferences
   * only after the download is saved.
   */
  private int pendingLocationVersion;

  public AddressAddPresenter(AddressAddActivity activity, DaoSession daoSession, EventBus eventBus) {
    this.activity = activity;
    // Stores the session on the inherited field used by locationsCallback; the event bus argument
    // is not kept.
    this.daoSession = daoSession;
  }


  public void loadAddress(long mobileContactID) {

    Map<String, Object> map = new HashMap<String, Object>(1);

    // The id goes through MoneyUtils.encode before sending, as do both ids in setDefault.
    map.put("id", MoneyUtils.encode(mobileContactID));

    // Replies are parsed as PageMobileContactDto and passed to addressCallback, which fills the
    // screen.
    HttpRequest request = new HttpRequest(addressCallback, activity, BaseApplication.getServiceLocatorUrl(), map, null, "/MobileContact/GetForApp",  KeyParityUtil.computeParity("mobile",AppPreferences.getCurrentMobile()), PageMobileContactDto.class, true, true, false);
    (new AddressRequest(request)).getAddress();
  }

  //设置默认
  public void setDefault(long mobileContactId,long personId) {
    Map<String, Object> map = new HashMap<String, Object>();

    map.put("mobileContactID", MoneyUtils.encode(mobileContactId));
    map.put("personID", MoneyUtils.encode(personId));

    // Only updateDefaultCallback reacts to this call, and only to an "ok" reply.
    HttpRequest request = new HttpRequest(updateDefaultCallback, activity, BaseApplication.getServiceLocatorUrl(), map, null, "/MobileContact/UpdateIsDefault", KeyParityUtil.computeParity("mobile",AppPreferences.getCurrentMobile()), String.class, false, true, false);
    (new AddressRequest(request)).setIsChecked();
  }

  //删除地址
  public void deleteAddress(PageMobileContactDto dto) {
    // The loaded DTO itself is sent as the body.
    HttpRequest request = new HttpRequest(deleteCallback, activity, BaseApplication.getServiceLocatorUrl(), dto, null, "/MobileContact/Delete", KeyParityUtil.computeParity("mobile",AppPreferences.getCurrentMobile()), String.class, true, true, false);
    (new AddressRequest(request)).delAddress();
  }

  //新增地址
  public void addAddress(MobileContact mobileContact) {

    HttpRequest request = new HttpRequest(addCallback, activity, BaseApplication.getServiceLocatorUrl(), mobileContact, null, "/MobileContact/Add", KeyParityUtil.computeParity("mobile",AppPreferences.getCurrentMobile()), String.class, true, true, false);
    (new AddressRequest(request)).addAddress();
  }

  //编辑地址
  public void editAddress(MobileContact mobileContact,boolean isDefault) {   //如果修改默认添加地址，则需要请求默认接口

    HttpRequest request;
    String path;
    // Example: true posts to EditAndSetDefault, so saving and marking default happen in one
    // request; false posts to Edit.
    if(isDefault){
      path = "/MobileContact/EditAndSetDefault";
    }else{
      path = "/MobileContact/Edit";
    }
    request = new HttpRequest(editCallback, activity, BaseApplication.getServiceLocatorUrl(), mobileContact, null, path, KeyParityUtil.computeParity("mobile",AppPreferences.getCurrentMobile()), String.class, true, true, false);
    (new AddressRequest(request)).editAddress();
  }

  public void checkLocationVersion() {
    HashMap<String, Object> map = new HashMap<>();
    map.put("pCode", "Location_Version");

    // The version and area calls pass a fixed "-1" where the contact calls pass a computed value.
    HttpRequest request = new HttpRequest(locationVersionCallback, activity, BaseApplication.getServiceLocatorUrl(), map, null, "/Parameter/GetPValue", "-1", String.class, false, true, false);
    (new ParameterApiCaller(request)).callGetPValue();
  }

  private ResponseCallback addressCallback = new ResponseCallback<PageMobileContactDto>() {
    @Override
    public void onSuccess(PageMobileContactDto pageMobileContactDto) {
      activity.showAddress(pageMobileContactDto);
    }

    @Override
    public void onError(ApiError error) {
      activity.showInfoToast(error.getMessage());
    }
  };

  private ResponseCallback updateDefaultCallback = new ResponseCallback<String>() {
    @Override
    public void onSuccess(String result) {
      // A reply other than "ok" changes nothing, and errors show nothing.
      if (result.equals("ok")) {
        activity.showAsDefault();
      }
    }

    @Override
    public void onError(ApiError error) {

    }
  };

  private ResponseCallback deleteCallback = new ResponseCallback<String>() {
    @Override
    public void onSuccess(String result) {
      // The three write callbacks share this pattern: "ok" closes the screen, and any other text
      // is shown to the user as a message.
      if (result.equals("ok")) {
        activity.finish();
      }else {
        activity.showInfoToast(result);
      }
    }

    @Override
    public void onError(ApiError error) {
      activity.showInfoToast(error.getMessage());
    }
  };

  private ResponseCallback addCallback = new ResponseCallback<String>() {
    @Override
    public void onSuccess(String result) {
      if (result.equals("ok")) {
        activity.finish();
      }else {
        activity.showInfoToast(result);
      }
    }

    @Override
    public void onError(ApiError error) {
      activity.showInfoToast(error.getMessage());
    }
  };

  private ResponseCallback editCallback = new ResponseCallback<String>() {
    @Override
    public void onSuccess(String result) {
      if (result.equals("ok")) {
        activity.finish();
      }else {
        activity.showInfoToast(result);
      }
    }

    @Override
    public void onError(ApiError error) {
      activity.showInfoToast(error.getMessage());
    }
  };

  //更新地址
  private ResponseCallback locationVersionCallback = new ResponseCallback<String>() {
    @Override
    public void onSuccess(String result) {
      // 获取现在保存的版本号
      int localnum = AppPreferences.getLocationVersion();

      // A non-numeric result makes Integer.valueOf throw. When a download is needed, the stored
      // version is updated only after the download succeeds, so a failed download is retried on
      // the next check.
      if (Integer.valueOf(result) > localnum) {
        //需要更新
        pendingLocationVersion = Integer.valueOf(result);
        // Example: stored 5 and server 7 keeps 7 pending and starts the download; stored 7 and
        // server 5 takes the else branch and writes 5.
        loadLocations();
      } else {
        //更新本地版本号
        AppPreferences.setLocationVersion(Integer.valueOf(result));
      }
    }

    @Override
    public void onError(ApiError error) {
      activity.showInfoToast(error.getMessage());
    }
  };

  private void loadLocations() {
    // No body is sent; the reply is parsed as a Location array for locationsCallback.
    HttpRequest request = new HttpRequest(locationsCallback, activity, BaseApplication.getServiceLocatorUrl(), null, null, "/Location/GetAll", "-1", Location[].class, false, true, false);
    (new LocationRequest(request)).getAll();
  }

  private ResponseCallback locationsCallback = new ResponseCallback<Location[]>() {
    @Override
    public void onSuccess(Location[] locations) {
      List<Location> locationList = Arrays.asList(locations);
      // Areas are written before the version is saved, so an exception while inserting leaves the
      // old version and leads to another download on the next check.
      LocationRepository.insertLocations(daoSession, locationList);
      AppPreferences.setLocationVersion(pendingLocationVersion);
    }

    @Override
    public void onError(ApiError error) {
      // On failure the pending version is not stored, so the stored one stays behind the server's.
      activity.showInfoToast(error.getMessage());
    }
  };
}
