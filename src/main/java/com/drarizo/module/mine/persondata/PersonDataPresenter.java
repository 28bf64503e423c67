/*
 * Sends the person data screen's requests and hands each response back to the activity. Every
 * public method builds an HttpRequest with the service locator URL, a path and a response class,
 * and then starts it through PersonApiCaller or DictionaryApiCaller. Four callbacks are reused for
 * every call of their kind. Dictionary requests instead get a new callback that carries the
 * caller's index. Every error path only shows the ApiError message as a toast. Person requests are
 * keyed with a parity value computed from a mobile number, while dictionary requests pass "-1".
 */
package com.drarizo.module.mine.persondata;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.MobilePersonContact;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PersonDateDto;
import com.drarizo.bean.PersonFamilyDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.DictionaryApiCaller;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class PersonDataPresenter extends ComponentHolder {
  /**
   * The only receiver of results. Every callback calls straight into this activity.
   */
  private PersonDataActivity activity;

  public PersonDataPresenter(PersonDataActivity activity,DaoSession daoSession, EventBus newsEventBus) {
    this.activity = activity;
  }

  /**
   * Created once per presenter and reused by every updatePerson call.
   */
  private HttpRequest.ResponseCallback<String> updatePersonCallback = new HttpRequest.ResponseCallback<String>() {
    @Override
    public void onSuccess(String isOK) {
      // The response string from updatePerson is passed unchanged to onUpdateChildrenResult, which
      // decides what counts as success.
      activity.onUpdateChildrenResult(isOK);
    }

    @Override
    public void onError(ApiError e) {
      // Failures only show the message. No retry happens and no activity result method is called.
      activity.showInfoToast(e.getErrorMessage());
    }
  };

  private HttpRequest.ResponseCallback<PersonDateDto> personDataCallback = new HttpRequest.ResponseCallback<PersonDateDto>() {
    @Override
    public void onSuccess(PersonDateDto dto) {
      activity.showPersonData(dto);
    }

    @Override
    public void onError(ApiError e) {
      activity.showInfoToast(e.getErrorMessage());
    }
  };

  /**
   * Shared by every updatePersonFamily call.
   */
  private HttpRequest.ResponseCallback<String> familyCallback = new HttpRequest.ResponseCallback<String>() {
    @Override
    public void onSuccess(String object) {
      // Results of updatePersonFamily go to onUpdatePersonResult.
      activity.onUpdatePersonResult(object);
    }

    @Override
    public void onError(ApiError e) {
      activity.showInfoToast(e.getErrorMessage());
    }
  };

  private HttpRequest.ResponseCallback<PersonDateDto> childrenCallback = new HttpRequest.ResponseCallback<PersonDateDto>() {
    @Override
    public void onSuccess(PersonDateDto dto) {
      // The children list arrives as a PersonDateDto, the same type as the person data response.
      activity.showChildrenFromDto(dto);
    }

    @Override
    public void onError(ApiError e) {
      activity.showInfoToast(e.getErrorMessage());
    }
  };

  /**
   * The current mobile is read from AppPreferences twice, once for the request parameter and once
   * for the parity key.
   */
  public void loadPersonData() {
    HashMap<String, Object> params = new HashMap<>();
    params.put("Mobile", AppPreferences.getCurrentMobile());
    String apiKey = KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile());

    HttpRequest protalInfoRequest = new HttpRequest(personDataCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/MobilePerson/GetPersonData", apiKey, PersonDateDto.class, true, true, false);
    new PersonApiCaller(protalInfoRequest).callGetPersonData();
  }

  /**
   * A new callback per request captures index, so the activity learns which dropdown a list
   * belongs to. For example, loadDictionary(name, 3) ends in onDictionaryLoaded(pageData, 3).
   */
  private HttpRequest.ResponseCallback<PageDto<Dictionary>> dictionaryCallbackFor(final int index) {
    return new HttpRequest.ResponseCallback<PageDto<Dictionary>>() {
      @Override
      public void onSuccess(PageDto<Dictionary> dictionaryPageDto) {
        // Only PageData is handed on, and the rest of the page object is discarded.
        activity.onDictionaryLoaded(dictionaryPageDto.PageData,index);  //获取通用下来列表
      }

      @Override
      public void onError(ApiError e) {
        activity.showInfoToast(e.getErrorMessage());
      }
    };
  }

  public void loadDictionary(String dictTypeName,int index) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("dictTypeName", dictTypeName);
    // Dictionary lookups send "-1" where person requests send a parity key.
    HttpRequest request = new HttpRequest(dictionaryCallbackFor(index), activity, BaseApplication.getServiceLocatorUrl(), params, null, "/Dictionary/GetPageDtoByType", "-1", PageDto.class, true, true, false);
    new DictionaryApiCaller(request).callGetDictionaryList();
  }

  public void updatePerson(MobilePersonContact mc) {
    // The key comes from mc.Mobile, not from stored preferences, so the contact must carry its
    // mobile number. The contact object itself goes where other calls pass a params map.
    String apiKey = KeyParityUtil.computeParity("mobile", mc.Mobile);
    HttpRequest request = new HttpRequest(updatePersonCallback, activity, BaseApplication.getServiceLocatorUrl(), mc, null, "/MobilePerson/UpdatePerson", apiKey,
            String.class, true, true, false);
    new PersonApiCaller(request).callUpdatePersonData();
  }


  public void updatePersonFamily(PersonFamilyDto personfamilyData) {
    // Same pattern as updatePerson, keyed on the family object's Mobile.
    String apiKey = KeyParityUtil.computeParity("mobile", personfamilyData.Mobile);
    HttpRequest request = new HttpRequest(familyCallback, activity, BaseApplication.getServiceLocatorUrl(), personfamilyData, null, "/MobilePerson/UpdatePersonFamily", apiKey,
            String.class, true, true, false);
    new PersonApiCaller(request).callUpdatePersonFamily();
  }

  /**
   * Sends the same Mobile parameter and key as loadPersonData, but to the children list path. The
   * result reaches showChildrenFromDto.
   */
  public void loadChildrenList() {
    HashMap<String, Object> params = new HashMap<>();
    params.put("Mobile", AppPreferences.getCurrentMobile());
    String apiKey = KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile());
    HttpRequest childrenListRequest = new HttpRequest(childrenCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/MobilePerson/GetPersonChildrenList", apiKey,
            PersonDateDto.class, true, true, false);
    new PersonApiCaller(childrenListRequest).callGetPersonData();
  }
}
