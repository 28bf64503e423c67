/*
 * Builds the province, city and county tree for an address picker on a background thread and shows
 * the picker when done. doInBackground takes up to three names to preselect. It then parses the
 * tree from JSON kept in AppPreferences, or assembles it from database location rows when that
 * string is empty. onPostExecute runs on the main thread: a non-empty tree opens an AddressPicker
 * that forwards the choice to the listener. An empty tree calls onDataReady, resets the stored
 * location version to 0 and posts a "get_load_location" event. Linkage, cyclic and the listener
 * are read only in onPostExecute, so they must be set before the task completes.
 */
package com.drarizo.utils;

import android.app.Activity;
import android.os.AsyncTask;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.ItemBean;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.picker.AddressPicker;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Location;
import com.drarizo.db.LocationRepository;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.framework.greendao.DaoSession;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

public class LoadAreaDataTask extends AsyncTask<String, Void, ArrayList<Province>> {
    /**
     * Names to preselect. They stay empty unless passed to execute, and empty ones are replaced
     * with fixed defaults in onPostExecute.
     */
    private String provinceName = "";
    private String cityName = "";
    private String countyName = "";
    private boolean cyclic = false;
    private boolean linkage = false;
    private Activity activity;
    private DaoSession daoSession;
    private AreaLoadListener listener;
    private me.leefeng.promptlibrary.PromptDialog promptDialog;

    /**
     * The Activity hosts the picker; the DaoSession is used only when no cached JSON is stored.
     */
    public LoadAreaDataTask(Activity activity, DaoSession daoSession) {
        this.activity = activity;
        this.daoSession = daoSession;
        promptDialog = new me.leefeng.promptlibrary.PromptDialog((activity));
    }

    public void setLinkage(boolean linkage) {
        this.linkage = linkage;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setListener(AreaLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // The argument count decides how many names are set: one sets the province, three set all.
        // With zero or more than three arguments all names stay empty.
        if (params != null) {
            switch (params.length) {
                case 1:
                    provinceName = params[0];
                    break;
                case 2:
                    provinceName = params[0];
                    cityName = params[1];
                    break;
                case 3:
                    provinceName = params[0];
                    cityName = params[1];
                    countyName = params[2];
                    break;
            }
        }

        ArrayList<Province> result = new ArrayList<>();

        String location=AppPreferences.getLocation();
        // An empty string means no cached tree, so the tree is rebuilt from the repository's
        // active rows.
        if (location.equals("")){
            ArrayList<Location> locations = LocationRepository.loadActiveLocations(daoSession);

            for (int i = 0; i < locations.size(); i++) {
                // Level 2 rows become provinces, level 3 cities and level 4 counties. Each child
                // is matched to its parent by comparing ParentID with LocationID, and every level
                // rescans the whole list. A row whose parent is absent, or is not on the level
                // above, is left out.
                if (locations.get(i).LocationLevel==2){
                    ArrayList<City> citiesItem = new ArrayList<>();
                    Province province = new Province();
                    province.setAreaId(MoneyUtils.toAreaId(Long.valueOf(locations.get(i).LocationID)));
                    province.setAreaName(locations.get(i).LocationName);

                    for (int j = 0; j < locations.size(); j++) {
                        if (locations.get(j).LocationLevel==3&&locations.get(j).ParentID==locations.get(i).LocationID){
                            ArrayList countiesItem = new ArrayList<>();
                            City city = new City();
                            city.setAreaId(MoneyUtils.toAreaId(Long.valueOf(locations.get(j).LocationID)));
                            city.setAreaName(locations.get(j).LocationName);

                            for (int k = 0; k < locations.size(); k++) {
                                if (locations.get(k).LocationLevel==4&&locations.get(k).ParentID==locations.get(j).LocationID){
                                    ItemBean countiesItemBean = new County();
                                    countiesItemBean.setAreaId(MoneyUtils.toAreaId(Long.valueOf(locations.get(k).LocationID)));
                                    countiesItemBean.setAreaName(locations.get(k).LocationName);
                                    countiesItem.add(countiesItemBean);
                                }
                            }
                            city.setCounties(countiesItem);
                            citiesItem.add(city);
                        }
                    }
                    province.setCities(citiesItem);
                    result.add(province);
                }
            }
        }else {
            // Otherwise the cached JSON is parsed as a Province array that must already contain
            // its cities and counties.
            result = new ArrayList<Province>(Arrays.asList(BaseApplication.sdkHelper.fromJson(location,Province[].class)));
        }

        return result;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        if (result.size() > 0) {
            AddressPicker picker = new AddressPicker(activity, result);
            picker.setCanceledOnTouchOutside(false);
            picker.setCycleDisable(cyclic);
            picker.setWheelModeEnable(linkage);

            // Linkage uses two column weights, one third and two thirds; otherwise three columns
            // get 0.25, 0.375 and 0.375.
            if (linkage) {
                picker.setColumnWeight(0.333333334f, 0.666666667f);
            } else {
                picker.setColumnWeight(0.25f, 0.375f, 0.375f);
            }
            // Empty or null preselection names fall back to a fixed province, city and district.
            if (provinceName == null || provinceName.equalsIgnoreCase("")) {
                provinceName = "北京";
            }
            if (cityName == null || cityName.equalsIgnoreCase("")) {
                cityName = "北京市";
            }
            if (countyName == null || countyName.equalsIgnoreCase("")) {
                countyName = "朝阳区";
            }
            picker.setSelectedItem(provinceName, cityName, countyName);

            // The method reference reads listener here, so a null listener throws now rather than
            // when an area is picked.
            picker.setOnAddressPickListener(listener::onAreaSelected);
            picker.show();
        } else {
            // An empty tree means neither the cache nor the database gave data. The version reset
            // and the event leave any reload to the event's subscribers.
            listener.onDataReady();
            AppPreferences.setLocationVersion(0);

            NavigationEvent event = new NavigationEvent("get_load_location");
            EventBus.getDefault().post(event);
        }
    }

    public interface AreaLoadListener {

        void onAreaSelected(Province province, City city, County county);

        void onDataReady();
    }
}
