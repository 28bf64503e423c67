/*
 * Performs the resident-location screen's server calls and routes each reply back to the activity.
 * loadMobileContact feeds showContact, and saveLocation feeds onSaveResult. checkLocationVersion
 * reads the server's location version; when it is above the stored one, fetchLocations downloads
 * all areas into the local store and the new version is recorded afterwards. All error callbacks
 * show the error message in a toast.
 */
package com.drarizo.module.mine.residentlocation;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Location;
import com.drarizo.bean.MobilePersonContact;
import com.drarizo.db.LocationRepository;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.LocationRequest;
import com.drarizo.request.ParameterApiCaller;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ResidentLocationPresenter extends ComponentHolder {
    ResidentLocationActivity activity;
    /**
     * Carries the server version from locationVersionCallback to locationsCallback, which records
     * it once the areas are stored.
     */
    private int pendingLocationVersion;

    /**
     * Integer.valueOf throws NumberFormatException on a non-numeric reply. Example: stored 2 and
     * server 4 triggers a download; stored 4 and server 4 simply writes 4 again.
     */
    private HttpRequest.ResponseCallback locationVersionCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String message) {
            int currentVersion = AppPreferences.getLocationVersion();
            int serverVersion = Integer.valueOf(message).intValue();
            if (serverVersion > currentVersion) {
                pendingLocationVersion = serverVersion;
                fetchLocations();
            } else {
                AppPreferences.setLocationVersion(serverVersion);
            }

            // A newer version is stored only after the download finishes, so a failed download is
            // retried on the next check.
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * Writes the downloaded areas with LocationRepository and only then records
     * pendingLocationVersion; on error only a toast is shown.
     */
    private HttpRequest.ResponseCallback locationsCallback = new HttpRequest.ResponseCallback<Location[]>() {
        @Override
        public void onSuccess(Location[] locations) {
            List<Location> locationList = Arrays.asList(locations);
            LocationRepository.insertLocations(daoSession, locationList);
            AppPreferences.setLocationVersion(pendingLocationVersion);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * Passes the loaded contact directly to showContact.
     */
    private HttpRequest.ResponseCallback contactCallback = new HttpRequest.ResponseCallback<MobilePersonContact>() {
        @Override
        public void onSuccess(MobilePersonContact result) {
            activity.showContact(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * Save errors are shown to the user as a message.
     */
    private HttpRequest.ResponseCallback saveCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String message) {
            activity.onSaveResult(message);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * daoSession is kept for locationsCallback, which stores the downloaded areas.
     */
    public ResidentLocationPresenter(ResidentLocationActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
    }

    /**
     * Fetches every area from "/Location/GetAll" and hands the reply to locationsCallback.
     */
    private void fetchLocations() {
        HttpRequest request = new HttpRequest(locationsCallback, this.activity, BaseApplication.getServiceLocatorUrl(), null, null,
                "/Location/GetAll", "-1", Location[].class, false, true, false);
        new LocationRequest(request).getAll();
    }

    /**
     * Posts the current mobile number to "/MobilePerson/GetResidentAndRegisterLocation". The
     * person calls pass a value that KeyParityUtil computes from that number, while the area and
     * parameter calls pass "-1".
     */
    public void loadMobileContact() {
        HashMap<String, Object> requestParamMap = new HashMap<>(1);
        requestParamMap.put("Mobile", AppPreferences.getCurrentMobile());
        HttpRequest request = new HttpRequest(contactCallback, activity, BaseApplication.getServiceLocatorUrl(), requestParamMap, null,
                "/MobilePerson/GetResidentAndRegisterLocation", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), MobilePersonContact.class, true, true, false);
        new PersonApiCaller(request).callGetResidentLocation();
    }

    /**
     * Requests the "Location_Version" parameter from "/Parameter/GetPValue"; the answer goes to
     * locationVersionCallback.
     */
    public void checkLocationVersion() {
        HashMap<String, Object> requestParamMap = new HashMap<>();
        requestParamMap.put("pCode", "Location_Version");//location版本参数获取
        HttpRequest request = new HttpRequest(locationVersionCallback, this.activity, BaseApplication.getServiceLocatorUrl(), requestParamMap, null,
                "/Parameter/GetPValue", "-1", String.class, false, true, false);
        new ParameterApiCaller(request).callGetPValue();
    }

    /**
     * Posts the whole contact to "/MobilePerson/EditResidentLocation"; saveCallback forwards the
     * String reply to onSaveResult.
     */
    public void saveLocation(MobilePersonContact contact) {
        HttpRequest request = new HttpRequest(saveCallback, this.activity, BaseApplication.getServiceLocatorUrl(), contact, null,
                "/MobilePerson/EditResidentLocation", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class, true, true, false);
        new PersonApiCaller(request).callEditResidentLocation();
    }
}
