/*
 * Lets the user pick a province, city and county plus a street address for the resident location,
 * then saves them. initView creates the presenter. initData reads the intent extras and, when an
 * id is present, has the presenter load the existing contact, which arrives in showContact and
 * sets province, city, county, locationId and fullAddress. The location row opens an area picker
 * whose choice replaces those values. The header save action validates the inputs, then either
 * returns the entry to the caller or sends it to the server, with the reply handled in
 * onSaveResult.
 */
package com.drarizo.module.mine.residentlocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.drarizo.R;
import com.drarizo.bean.MobilePersonContact;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.persondata.PersonDataActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.LoadAreaDataTask;
import com.drarizo.utils.NetworkUtils;

public class ResidentLocationActivity extends BaseActivity {
    /**
     * Created in initView; initData and the save listener call it, so it has to be set before
     * either runs.
     */
    ResidentLocationPresenter presenter;
    @BindView(R.id.arl_rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.arl_tv_location)
    TextView tvLocationName;
    MobilePersonContact mobileContact;
    /**
     * province, city and county are filled only when showContact splits the loaded name. When
     * editing, they become the picker's starting selection.
     */
    String province;
    String city;
    String county;
    /**
     * Taken from the intent in initData; 0, also used when the extra is absent, means a new entry.
     */
    long mobileContentId = 0;
    /**
     * County area id from the picker or from showContact; the save listener stops with a prompt
     * while it is 0.
     */
    long locationId = 0;
    @BindView(R.id.arl_et_address)
    EditText etAddress;
    /**
     * Chooses whether the picker starts at the default prompt strings or at the loaded names.
     */
    boolean isNew = true;
    /**
     * Parsed from the "addorder" string extra. Only the value 1, together with no network, returns
     * the entry to the caller instead of calling the server.
     */
    short addOrder = 0;
    /**
     * Text handed to PersonDataActivity after a successful save; the save listener sets it to the
     * label plus the street.
     */
    String fullAddress = "";
    /**
     * Extra key shared by start and initData.
     */
    static String mobileContentIdKey = "mobilecontent_id";


    /**
     * Opens this screen for the given id; a non-zero id makes initData load the existing contact.
     */
    public static void start(Context context, long mobileContentId) {
        Intent intent = new Intent(context, ResidentLocationActivity.class);
        intent.putExtra(mobileContentIdKey, mobileContentId);
        context.startActivity(intent);
    }

    /**
     * The location is tested first, so with both inputs empty only the location prompt appears.
     * Only an exactly empty address is rejected; spaces are accepted.
     */
    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobilePersonContact personContact = new MobilePersonContact();
            String address = etAddress.getText().toString();
            if (locationId == 0L) {
                ResidentLocationActivity.this.showInfoToast(ResidentLocationActivity.this.getResources().getString(R.string.please_fill_in_location));
            } else if ("".equals(address)) {
                ResidentLocationActivity.this.showInfoToast(ResidentLocationActivity.this.getResources().getString(R.string.please_fill_in_address));
            } else {
                // Offline with addOrder 1, the entry is returned as JSON under "mobilecontact"
                // with result code 100 and the screen finishes. Otherwise it is saved through the
                // presenter.
                if (!NetworkUtils.isNetworkAvailable() && addOrder == 1) {
                    // Hand the entered location back to the caller instead of saving it
                    PageMobileContactDto contactDto = new PageMobileContactDto();
                    personContact.Mobile = AppPreferences.getCurrentMobile();
                    contactDto.Address = address;
                    contactDto.LocationID = locationId;
                    contactDto.LocationName = tvLocationName.getText().toString();
                    contactDto.IsChecked = 0;
                    Intent intent = new Intent();
                    intent.putExtra("mobilecontact", appSession.toJson(contactDto));
                    ResidentLocationActivity.this.setResult(100, intent);
                    ResidentLocationActivity.this.finish();
                } else {
                    personContact.MobilePersonID = AppPreferences.getPersonId();
                    personContact.Mobile = AppPreferences.getCurrentMobile();
                    personContact.ResidentAddress = address;
                    personContact.ResidentLocationID = locationId;
                    // fullAddress is rebuilt from the shown location name, so this yields e.g.
                    // "A B C street" on every tap.
                    fullAddress = tvLocationName.getText().toString() + " " + address;
                    presenter.saveLocation(personContact);
                }
            }
        }
    };

    /**
     * A reply other than exactly "ok" is shown to the user as it stands. On "ok" the submitted
     * Runnable sleeps one second and then opens PersonDataActivity with fullAddress, which already
     * includes the street.
     */
    public void onSaveResult(String result) {
        if (result.equals("ok")){
            showInfoToast(getResources().getString(R.string.person_locationsave));
            AsyncExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ignored) {
                    }
                    PersonDataActivity.startWithResidenceLocation(ResidentLocationActivity.this, fullAddress);
                }
            });
        }else {
            showInfoToast(result);
        }
    }

    @Override
    public void initView() {
        presenter = new ResidentLocationPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resident_location;
    }

    @Override
    protected void initData() {
        mobileContentId = getIntent().getLongExtra(mobileContentIdKey, 0);
        setHeadTitle(ResidentLocationActivity.this.getResources().getString(R.string.title_residentlocation_edit));
        if (mobileContentId == 0) {
            isNew = true;
        } else {
            // The contact arrives later through a callback, so province, city and county stay null
            // until showContact runs.
            presenter.loadMobileContact();
            isNew = false;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing or empty "addorder" keeps addOrder at 0; a non-numeric value makes
            // Short.valueOf throw NumberFormatException.
            String stropder = bundle.getString("addorder");
            if (stropder != null && !stropder.equals("")) {
                addOrder = Short.valueOf(bundle.getString("addorder"));
            }
        }
        // Adds the save button to the header and wires it to saveClickListener.
        setHeadSettingAction(getResources().getString(R.string.person_save), saveClickListener);
    }

    /**
     * Creates a new picker on each tap. onAreaSelected sets the label, locationId and fullAddress
     * from the same county; Long.valueOf throws if the county id is not numeric. onDataReady shows
     * a message and starts the presenter's location version check.
     */
    @OnClick({R.id.arl_rl_location})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.arl_rl_location:
                LoadAreaDataTask task = new LoadAreaDataTask(this, daoSession);
                task.setCyclic(false);
                task.setLinkage(false);
                task.setListener(new LoadAreaDataTask.AreaLoadListener() {
                    @Override
                    public void onDataReady() {
                        ResidentLocationActivity.this.showInfoToast(ResidentLocationActivity.this.getResources().getString(R.string.initializing_data_fail));
                        presenter.checkLocationVersion();
                    }

                    @Override
                    public void onAreaSelected(Province mProvince, City mCity, County mCounty) {
                        String fullLocationName = mProvince.getAreaName() + " " + mCity.getAreaName() + " " + mCounty.getAreaName();
                        tvLocationName.setText(fullLocationName);
                        locationId = Long.valueOf(mCounty.getAreaId());
                        fullAddress = mProvince.getAreaName() + " " + mCity.getAreaName() + " " + mCounty.getAreaName();
                    }
                });
                if (isNew) {
                    task.execute(new String[]{ResidentLocationActivity.this.getResources().getString(R.string.default_select_province), ResidentLocationActivity.this.getResources().getString(R.string.default_select_city), ResidentLocationActivity.this.getResources().getString(R.string.default_select_area)});
                } else {
                    // For an existing entry, fullAddress is rebuilt from the loaded names at once,
                    // so it has a value even if nothing is picked.
                    task.execute(new String[]{province, city, county});
                    fullAddress = province + " " + city + " " + county;
                }
                break;
        }
    }


    /**
     * Receives the loaded contact from the presenter. A name like "A B C" gives province A, city B
     * and county C. Any other count of space-separated parts keeps the earlier three values, and
     * fullAddress is still rebuilt from them. The address box, the label and locationId are filled
     * from the contact, so saving works without the picker.
     */
    public void showContact(MobilePersonContact contact) {
        mobileContact = contact;
        String mLocationName = contact.ResidentLocationName;
        String[] locationArr = mLocationName.split(" ");
        if (locationArr.length == 3) {
            province = locationArr[0];
            city = locationArr[1];
            county = locationArr[2];
        }
        fullAddress = province + " " + city + " " + county;
        etAddress.setText(contact.ResidentAddress);
        tvLocationName.setText(contact.ResidentLocationName);
        locationId = contact.ResidentLocationID;
    }
}
