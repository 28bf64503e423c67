/*
 * Drives the shop application screen. It sends an application to the server as a new record or as
 * an update, fetches the current person's existing application, and keeps the locally stored
 * location list in step with a server-side version number. Each public method builds an
 * HttpRequest bound to one callback field and hands it to a request wrapper; that callback then
 * reports back to the activity. The version check chains into a location reload, and
 * pendingLocationVersion carries the new number from the first response to the second.
 */
package com.drarizo.module.mine.shop.apply;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.Location;
import com.drarizo.bean.ShopApply;
import com.drarizo.db.LocationRepository;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.ParameterApiCaller;
import com.drarizo.request.LocationRequest;
import com.drarizo.request.ShopApplyRequest;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ShopApplyPresenter extends ComponentHolder {

  ApplyShopActivity activity;

  /**
   * Written only in versionCallback and read only in locationCallback; it holds the server version
   * between the two responses.
   */
  private int pendingLocationVersion;

  private HttpRequest.ResponseCallback addCallback = new HttpRequest.ResponseCallback<String>() {
    @Override public void onSuccess(String data) {
      // Only the exact body "ok" counts as success; any other text is shown to the user as the
      // failure message.
      if (data.equals("ok")) {
        activity.showSuccess(activity.getString(R.string.add_shop_apply_success));

        // Close the screen a few seconds after the success message
        AsyncExecutor.execute(new Runnable() {
          @Override public void run() {
            // The wait runs on AsyncExecutor so the success message stays visible without blocking
            // the caller. An interrupted sleep is ignored, and the screen then closes early.
            try {
              Thread.sleep(3000);
            } catch (Exception e) {
            }
            activity.finish();
          }
        });
      } else {
        activity.showFail(data);
      }
    }

    // Network and API errors are shown to the user as a toast.
    @Override public void onError(ApiError error) {
      activity.showInfoToast(error.getMessage());
    }
  };

  /**
   * Follows the same flow as addCallback, but shows a fixed update-success text instead of a
   * string resource.
   */
  private HttpRequest.ResponseCallback updateCallback = new HttpRequest.ResponseCallback<String>() {
    @Override public void onSuccess(String data) {
      if (data.equals("ok")) {
        activity.showSuccess("修改申请成功，请耐心等待工作人员审核");

        AsyncExecutor.execute(new Runnable() {
          @Override public void run() {
            try {
              Thread.sleep(3000);
            } catch (Exception e) {
            }
            activity.finish();
          }
        });
      } else {
        activity.showFail(data);
      }
    }

    @Override public void onError(ApiError error) {
      activity.showInfoToast(error.getMessage());
    }
  };

  private HttpRequest.ResponseCallback entityCallback =
      new HttpRequest.ResponseCallback<AjaxResultDto<ShopApply>>() {
        @Override public void onSuccess(AjaxResultDto<ShopApply> data) {
          // Only Code 1 changes the screen. Any other code, and any request error (onError is
          // empty), leaves the screen unchanged with no message.
          if (data.Code == 1) {
            activity.showApplyStatus(data.Data);
          }
        }

        @Override public void onError(ApiError error) {

        }
      };

  private HttpRequest.ResponseCallback versionCallback = new HttpRequest.ResponseCallback<String>() {
    @Override public void onSuccess(String data) {
      // Reload the locations when the server reports a newer version
      int version = AppPreferences.getLocationVersion();
      // Worked example, with a stored version of 3: a reply of "5" stores 5 as pending and
      // reloads. A reply of "3" or "2" skips the reload and overwrites the stored version with the
      // reply.
      if (Integer.valueOf(data) > version) {
        // The new version is stored only after the locations have been saved, so a failed
        // reload is retried on the next check.
        pendingLocationVersion = Integer.valueOf(data);
        loadLocations();
      } else {
        AppPreferences.setLocationVersion(Integer.valueOf(data));
      }
    }

    @Override public void onError(ApiError error) {
      activity.showInfoToast(error.getMessage());
    }
  };

  private HttpRequest.ResponseCallback locationCallback =
      new HttpRequest.ResponseCallback<Location[]>() {
        @Override public void onSuccess(Location[] data) {
          // Arrays.asList wraps the array without copying, giving the repository a fixed-size list
          // view of the response.
          List<Location> locations = Arrays.asList(data);
          LocationRepository.insertLocations(daoSession, locations);
          AppPreferences.setLocationVersion(pendingLocationVersion);
        }

        @Override public void onError(ApiError error) {
          activity.showInfoToast(error.getMessage());
        }
      };

  public ShopApplyPresenter(ApplyShopActivity activity, DaoSession daoSession,
      org.greenrobot.eventbus.EventBus eventBus) {
    this.activity = activity;
    // daoSession is not declared in this class; it is the inherited ComponentHolder field that
    // locationCallback passes to the repository.
    this.daoSession = daoSession;
  }

  private void loadLocations() {
    // The response class Location[].class matches the callback's Location[] type, so the reply
    // reaches locationCallback as an array.
    HttpRequest http =
        new HttpRequest(locationCallback, activity, BaseApplication.getServiceLocatorUrl(), null,
            null, "/Location/GetAll", "-1", Location[].class, false, true, false);
    LocationRequest request = new LocationRequest(http);
    request.getAll();
  }

  public void addShopApply(ShopApply shopApply) {
    HttpRequest http =
        new HttpRequest(addCallback, activity, BaseApplication.getServiceLocatorUrl(), shopApply,
            null, "/ShopApply/Add", "-1", String.class, true, true, false);
    ShopApplyRequest request = new ShopApplyRequest(http);
    request.addShopApply();
  }

  public void updateShopApply(ShopApply shopApply) {
    HttpRequest http =
        new HttpRequest(updateCallback, activity, BaseApplication.getServiceLocatorUrl(),
            shopApply, null, "/ShopApply/Update", "-1", String.class, true, true, false);
    ShopApplyRequest request = new ShopApplyRequest(http);
    request.updateShopApply();
  }

  public void fetchShopApply() {
    HashMap<String, Object> params = new HashMap<>();
    // The lookup key is the person id saved in AppPreferences; the reply is handled by
    // entityCallback.
    params.put("personID", AppPreferences.getPersonId());
    HttpRequest http =
        new HttpRequest(entityCallback, activity, BaseApplication.getServiceLocatorUrl(), params,
            null, "/ShopApply/GetEntityByPersonID", "-1", AjaxResultDto.class, true, true, false);
    ShopApplyRequest request = new ShopApplyRequest(http);
    request.getPersonShopApply();
  }

  public void checkLocationVersion() {
    HashMap<String, Object> params = new HashMap<>();
    // The location version lives on the server as a parameter under the code Location_Version.
    // versionCallback parses the returned string as an int.
    params.put("pCode", "Location_Version");
    HttpRequest http =
        new HttpRequest(versionCallback, activity, BaseApplication.getServiceLocatorUrl(), params,
            null, "/Parameter/GetPValue", "-1", String.class, false, true, false);
    ParameterApiCaller pApiCaller = new ParameterApiCaller(http);
    pApiCaller.callGetPValue();
  }
}
