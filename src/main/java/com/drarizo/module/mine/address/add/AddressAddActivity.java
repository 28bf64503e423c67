/*
 * Screen for creating a new delivery address or editing an existing one, chosen by whether the
 * launching intent carries a nonzero contact id. initData sets up the mode and, when editing, asks
 * the presenter to fetch the record, which arrives later through showAddress and fills the fields
 * and the picker's starting area. Clicks go through setOnClick: the location row opens an area
 * picker that sets locationId, the check icon flips isChecked, and the submit button validates
 * input then hands a MobileContact to the presenter, whose callbacks close the screen on success.
 * Deletion goes through a confirmation dialog attached to the header action.
 */
package com.drarizo.module.mine.address.add;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.drarizo.R;
import com.drarizo.bean.MobileContact;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.LoadAreaDataTask;
import com.drarizo.utils.NetworkUtils;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 添加收货地址
 */

public class AddressAddActivity extends BaseActivity {
    /**
     * Intent extra holding the contact id; start writes it and initData reads it, with 0 meaning a
     * new address.
     */
    static String MOBILE_CONTACT_ID_KEY = "mobilecontent_id";
    @BindView(R.id.aaa_et_contectman)
    EditText etContectMan;
    @BindView(R.id.aaa_et_mobile)
    EditText etMobile;
    @BindView(R.id.aaa_rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.aaa_et_address)
    EditText etAddress;
    @BindView(R.id.aaa_iv_ischeck)
    ImageView ivIsCheck;
    @BindView(R.id.aaa_tv_add)
    TextView tvAdd;
    @BindView(R.id.aos_tv_bankid)
    TextView tvLocationName;
    @BindView(R.id.aaa_ll_check)
    LinearLayout llCheck;
    AddressAddPresenter presenter;
    /**
     * Mirrors the loaded record's default flag; it is set by showAddress and showAsDefault but is
     * not what submit sends.
     */
    boolean isDefault;
    /**
     * Only a click on the check icon changes this, and submit sends it; showAddress and
     * showAsDefault update the icon without touching it.
     */
    boolean isChecked;
    /**
     * locationId stays 0 until an area is picked or a record is loaded, and 0 blocks submit.
     */
    long addressId = 0,locationId = 0;
    boolean isNewAddress = true;
    /**
     * Parsed from the optional "addorder" string extra; the value 1 enables the offline return
     * path on submit.
     */
    short addOrder = 0;
    //编辑时地区选择器的初始位置
    String province, city, county;
    /**
     * Record loaded for editing; the delete dialog reads its IsDefault and sends it back to the
     * presenter.
     */
    PageMobileContactDto address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_add;
    }

    @Override
    public void initView() {
        presenter = new AddressAddPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which selects the new-address branch.
        addressId = getIntent().getLongExtra(MOBILE_CONTACT_ID_KEY, 0);
        if (addressId == 0) {
            setHeadTitle(getResources().getString(R.string.title_address_add));
            tvAdd.setText(getResources().getString(R.string.address_add));
            llCheck.setVisibility(View.VISIBLE);
            isNewAddress = true;
        } else {
            setHeadTitle(getResources().getString(R.string.title_address_edit));
            // Asynchronous: the fields stay empty until the presenter's callback calls
            // showAddress.
            presenter.loadAddress(addressId);
            tvAdd.setText(getResources().getString(R.string.person_save));
            setHeadSettingAction(getResources().getString(R.string.address_delete),deleteClickListener);
            isNewAddress = false;
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String addorder = bundle.getString("addorder");
            if (addorder != null && !addorder.equals("")) {
                // Short.valueOf throws NumberFormatException for a non-numeric or out-of-range
                // value such as "40000".
                addOrder = Short.valueOf(bundle.getString("addorder"));
            }
        }
    }

    @OnClick({R.id.aaa_rl_location, R.id.aaa_iv_ischeck, R.id.aaa_tv_add})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.aaa_rl_location:
                // A new task is built on each tap and configured before execute is called.
                final LoadAreaDataTask task = new LoadAreaDataTask(this, daoSession);
                task.setCyclic(false);
                task.setLinkage(false);
                task.setListener(new LoadAreaDataTask.AreaLoadListener() {
                    @Override
                    public void onDataReady() {
                        // Shows a notice, then asks the presenter to compare the stored area data
                        // version with the server's, which may start a download.
                        showInfoToast(getResources().getString(R.string.initializing_data_network_busy));
                        //检查地址数据是否更新
                        presenter.checkLocationVersion();
                    }

                    @Override
                    public void onAreaSelected(Province province, City city, County county) {

                        tvLocationName.setText(province.getAreaName()+" "+city.getAreaName()+" "+county.getAreaName());
                        // Only the county id is kept; province and city appear only in the label,
                        // joined by single spaces as showAddress expects when it splits.
                        locationId = Long.valueOf(county.getAreaId());
                    }
                });
                // The defaults are passed as province, city, area, in the same order as the edit
                // branch passes province, city, county.
                if (isNewAddress) {
                    task.execute(new String[]{getResources().getString(R.string.default_select_province),
                            getResources().getString(R.string.default_select_city),
                            getResources().getString(R.string.default_select_area)});
                } else {
                    // province is set only when a loaded LocationName split into exactly three
                    // parts, so any other record falls back to the defaults.
                    if (province != null && !province.equalsIgnoreCase("")) {
                        task.execute(new String[]{province, city, county});
                    } else {
                        task.execute(new String[]{getResources().getString(R.string.default_select_province),
                                getResources().getString(R.string.default_select_city),
                                getResources().getString(R.string.default_select_area)});
                    }
                }

                break;
            case R.id.aaa_iv_ischeck:            //选择是否默认
                // Changes local state and icon only; nothing is sent until submit.
                isChecked = !isChecked;
                if (isChecked) {
                    ivIsCheck.setImageResource(R.mipmap.com_list_switch_on_normal);
                } else {
                    ivIsCheck.setImageResource(R.mipmap.com_list_switch_off_normal);
                }

                break;
            case R.id.aaa_tv_add:             //添加地址 设置默认
                MobileContact mobileContact = new MobileContact();

                String man = etContectMan.getText().toString();
                String mobile = etMobile.getText().toString();
                String address = etAddress.getText().toString();
                // Checks run in field order and stop at the first failure; "".equals rejects only
                // the empty string, so text of only spaces passes.
                if ("".equals(man)) {
                    showInfoToast(getResources().getString(R.string.please_fill_in_man));
                    return;
                }
                if ("".equals(mobile)) {
                    showInfoToast(getResources().getString(R.string.please_fill_in_mobile));
                    return;
                }
                // The location is validated by id, not by the label text.
                if (locationId == 0) {
                    showInfoToast(getResources().getString(R.string.please_fill_in_location));
                    return;
                }
                if ("".equals(address)) {
                    showInfoToast(getResources().getString(R.string.please_fill_in_address));
                    return;
                }

                //无网络时
                if (!NetworkUtils.isNetworkAvailable() && addOrder == 1) {
                    PageMobileContactDto pageMobileContactDto = new PageMobileContactDto();
                    pageMobileContactDto.ContactMan = man;
                    pageMobileContactDto.Mobile = mobile;
                    pageMobileContactDto.Address = address;
                    pageMobileContactDto.LocationID = locationId;
                    pageMobileContactDto.LocationName = tvLocationName.getText().toString();
                    pageMobileContactDto.IsDefault = 0;

                    Intent intent = new Intent();
                    intent.putExtra("mobilecontact", appSession.toJson(pageMobileContactDto));
                    setResult(100, intent);
                    finish();

                    return;
                }


                // A new contact carries its default flag inside the object; an edit instead passes
                // isChecked separately so the presenter can pick the endpoint.
                if (isNewAddress) {           //新增
                    mobileContact.ContactMan = man;
                    mobileContact.PersonID = AppPreferences.getPersonId();
                    mobileContact.Mobile = mobile;
                    mobileContact.Address = address;
                    mobileContact.LocationID = locationId;
                    mobileContact.IsDefault = isChecked ? (short) 1 : 0;
                    presenter.addAddress(mobileContact);
                } else {
                    // The id ties the edit to the loaded record; IsDefault is not set on this
                    // object.
                    mobileContact.MobileContactID = addressId;
                    mobileContact.PersonID = AppPreferences.getPersonId();
                    mobileContact.ContactMan = man;
                    mobileContact.Mobile = mobile;
                    mobileContact.Address = address;
                    mobileContact.LocationID = locationId;
                    presenter.editAddress(mobileContact, isChecked);
                }

                break;
        }
    }

    /**
     * Called by the presenter's set-default callback; changes isDefault and the icon only.
     */
    public void showAsDefault() {   //设置默认
        isDefault = true;
        ivIsCheck.setImageResource(R.mipmap.com_list_switch_on_normal);
    }

    public void showAddress(PageMobileContactDto pageMobileContactDto) {
        address = pageMobileContactDto;

        // Example: "P C D" splits into three parts and fills province, city and county; any other
        // count leaves them as they were.
        String[] locations = pageMobileContactDto.LocationName.split(" ");
        if (locations.length == 3) {
            province = locations[0];
            city = locations[1];
            county = locations[2];
        }

        // Loading sets locationId directly, so an edited record passes the location check without
        // reopening the picker.
        locationId = pageMobileContactDto.LocationID;
        etContectMan.setText(pageMobileContactDto.ContactMan);
        etMobile.setText(pageMobileContactDto.Mobile);
        etAddress.setText(pageMobileContactDto.Address);
        tvLocationName.setText(pageMobileContactDto.LocationName);
        if (pageMobileContactDto.IsDefault == 1) {     //默认地址
            isDefault = true;
            ivIsCheck.setImageResource(R.mipmap.com_list_switch_on_normal);
        } else {
            // The check row is made visible only for a non-default record; for a default one its
            // visibility is left unchanged.
            llCheck.setVisibility(View.VISIBLE);
            isDefault = false;
            ivIsCheck.setImageResource(R.mipmap.com_list_switch_off_normal);
        }
    }
    //点击（地址头右侧）删除地址事件
    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final PromptDialog promptDialog = new PromptDialog(AddressAddActivity.this);
            PromptButton certainButton = new PromptButton(AddressAddActivity.this.getString(R.string.yes), new PromptButtonListener() {
                @Override
                public void onClick(PromptButton promptButton) {
                    // A default address is refused with a notice rather than deleted; a successful
                    // delete closes the screen through the presenter's callback.
                    if (address.IsDefault == 1) {
                        showInfoToast(getResources().getString(R.string.del_no_ischeck));
                    } else {
                        presenter.deleteAddress(address);
                    }
                }
            });
            certainButton.setTextColor(ContextCompat.getColor(AddressAddActivity.this, R.color.CB));
            certainButton.setFocusBacColor(Color.parseColor("#FAFAD2"));
            certainButton.setFocus(true);
            // The no button is passed first with no listener, and the yes button second, carrying
            // the delete action and the focus.
            promptDialog.showWarnAlert(getResources().getString(R.string.inquiry_del), new PromptButton(AddressAddActivity.this.getString(R.string.no), null), certainButton);
        }
    };

    /**
     * Opens the screen for addressId, where 0 means add mode; no addorder extra is set, so
     * addOrder stays 0 on this path.
     */
    public static void start(Context context, long addressId) {
        Intent starter = new Intent(context, AddressAddActivity.class);
        starter.putExtra(AddressAddActivity.MOBILE_CONTACT_ID_KEY, addressId);
        context.startActivity(starter);
    }
}
