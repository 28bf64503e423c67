/*
 * Runs the retail shop application form: business details, a location from an area picker, five
 * customer numbers, up to five shop photos and three licence images. Photos come back from
 * SelectPhotoActivity through onActivityResult, where the result code and the SortNO slot decide
 * where each path is stored and shown. On save, validateInput checks the form, buildShopApply
 * reads the chosen local files into Base64, and the presenter either adds or updates depending on
 * editMode. initData starts presenter.fetchShopApply, and showApplyStatus takes a loaded
 * application and either opens a result screen and finishes, or refills the form and switches to
 * edit mode.
 */
package com.drarizo.module.mine.shop.apply;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.bumptech.glide.Glide;
import com.drarizo.R;
import com.drarizo.bean.ApplyShopImg;
import com.drarizo.bean.ShopApply;
import com.drarizo.bean.ShopImg;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.shop.result.ShopApplyRefuseActivity;
import com.drarizo.module.mine.shop.result.ShopApplySuccessActivity;
import com.drarizo.module.mine.shop.takephoto.SelectPhotoActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.PhotoPickHelper;
import com.drarizo.utils.LoadAreaDataTask;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 申请零售店界面
 */
public class ApplyShopActivity extends BaseActivity {

    /**
     * Starts without the isSkin extra, so skinMode keeps its default "true".
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ApplyShopActivity.class));
    }

    @BindView(R.id.aas_et_name)
    EditText etBusinessName;

    @BindView(R.id.aas_et_buessno)
    EditText etBusinessNum;

    @BindView(R.id.aas_et_address)
    EditText etAddress;

    @BindView(R.id.aas_tv_locationname)
    TextView tvLocationName;

    @BindView(R.id.aas_et_customer1)
    EditText etCustomerNO1;

    @BindView(R.id.aas_et_customer2)
    EditText etCustomerNO2;

    @BindView(R.id.aas_et_customer3)
    EditText etCustomerNO3;

    @BindView(R.id.aas_et_customer4)
    EditText etCustomerNO4;

    @BindView(R.id.aas_et_customer5)
    EditText etCustomerNO5;

    @BindView(R.id.aas_et_cardno)
    EditText etCardNO;

    @BindView(R.id.aas_et_mobile)
    EditText etMobile;

    @BindView(R.id.aas_btn_save)
    Button btnSave;

    @BindView(R.id.aas_iv_shopimg1)
    ImageView ivShopImg1;

    @BindView(R.id.aas_iv_shopimg2)
    ImageView ivShopImg2;

    @BindView(R.id.aas_iv_shopimg3)
    ImageView ivShopImg3;

    @BindView(R.id.aas_iv_shopimg4)
    ImageView ivShopImg4;

    @BindView(R.id.aas_iv_shopimg5)
    ImageView ivShopImg5;

    @BindView(R.id.aas_iv_idcard1)
    ImageView ivCard1;

    @BindView(R.id.aas_iv_idcard2)
    ImageView ivCard2;

    @BindView(R.id.aas_iv_idcard3)
    ImageView ivCard3;

    @BindView(R.id.aas_iv_idcarddelete1)
    ImageView ivCardDelete1;

    @BindView(R.id.aas_iv_idcarddelete2)
    ImageView ivCardDelete2;

    @BindView(R.id.aas_iv_idcarddelete3)
    ImageView ivCardDelete3;

    @BindView(R.id.aas_ll_idcard1)
    LinearLayout llCard1;

    @BindView(R.id.aas_ll_idcard2)
    LinearLayout llCard2;

    @BindView(R.id.aprn_ll_idcard3)
    LinearLayout llCard3;

    /**
     * Created in initData by PhotoPickHelper.create over a newly inflated copy of
     * activity_apply_shop.
     */
    PhotoPickHelper viewHolder;

    /**
     * Holds the county area id from the picker; 0 means nothing has been chosen, and validateInput
     * rejects 0.
     */
    long locationId;

    /**
     * Local paths of the licence images, set by result code 200 with SortNO 1, 2 and 3
     * respectively. Validation requires only businessLicencePath.
     */
    String businessLicencePath,  circulativeLicensePath,  foodHygienePath;

    /**
     * Replaced by a new task on every tap of the location row.
     */
    LoadAreaDataTask areaPicker;

    /**
     * Set only when showApplyStatus loads an application that can still be edited.
     */
    ShopApply shopApply;

    //按序号保存已选择的店铺图片地址
    HashMap<Short, String> shopImgUrls = new HashMap<>();
    /**
     * Appended with each shop photo path as results arrive. A replaced slot's old path stays here,
     * unlike in shopImgUrls and applyShopImgs.
     */
    List<String> imgUrlList = new ArrayList<>();

    ShopApplyPresenter presenter;

    /**
     * Becomes true when showApplyStatus fills the form from an application with FlowStatus 0 or
     * -1. Save then calls updateShopApply instead of addShopApply.
     */
    boolean editMode = false;

    /**
     * Takes the isSkin extra when present. showApplyStatus sends refused and in-flow statuses to
     * ShopApplyRefuseActivity only while this equals "true".
     */
    String skinMode = "true";

    /**
     * Holds at most one entry per shop photo slot, kept in step with shopImgUrls by SortNO. It is
     * sent as ApplyShopImgs after buildShopApply fills each entry's Base64.
     */
    List<ApplyShopImg> applyShopImgs = new ArrayList<>();

    @Override
    public void initView() {
        // initData calls presenter.fetchShopApply, so the presenter must exist before initData
        // runs.
        presenter = new ShopApplyPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_shop;
    }

    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.title_retail_shop));
        // finish() does not stop this method, so return before the fetch and key listeners below
        // when login is refused.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }

        // Null when the activity was opened through start(); the default "true" then stays.
        String type = getIntent().getStringExtra("isSkin");
        if (type != null)
            this.skinMode = type;
        viewHolder = PhotoPickHelper.create(LayoutInflater.from(this).inflate(R.layout.activity_apply_shop, null));
        //加载零售店申请信息
        presenter.fetchShopApply();

        /**
         * 客户编号只能输入字母和数字
         * */
        etCustomerNO1.setKeyListener(digitsKeyListener);
        // A single listener instance serves all five fields. It was assigned at construction, so
        // it is already set by the time initData runs.
        etCustomerNO2.setKeyListener(digitsKeyListener);
        etCustomerNO3.setKeyListener(digitsKeyListener);
        etCustomerNO4.setKeyListener(digitsKeyListener);
        etCustomerNO5.setKeyListener(digitsKeyListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With null data the whole handler is skipped and no slot changes.
        ShopImg shopImg;
        if(data != null){

            // The ImgUrls extra is parsed as a ShopImg JSON carrying SortNO, Type and ImgUrl.
            shopImg = appSession.fromJson(data.getStringExtra("ImgUrls"), ShopImg.class);

            // The branch is chosen by resultCode, not requestCode, because openPhotoPicker always
            // uses request 100. Code 100 is handled as a shop photo and 200 as a licence image;
            // any other code is ignored.
            switch (resultCode) {
                case 100:

                    // A null or empty ImgUrl leaves the slot unchanged.
                    if(shopImg.ImgUrl != null && !shopImg.ImgUrl.equals("")){
                        String imgUrl = shopImgUrls.get(shopImg.SortNO);

                        //同一序号已有图片时先移除旧图片
                        if (imgUrl != null && !imgUrl.equals("")) {
                            shopImgUrls.remove(shopImg.SortNO);
                            // Removes every entry with the same SortNO. The explicit iterator's
                            // remove allows deletion during the loop without a
                            // ConcurrentModificationException.
                            for (Iterator<ApplyShopImg> iterator = applyShopImgs.iterator(); iterator.hasNext(); ) {
                                ApplyShopImg applyShopImg = iterator.next();
                                if (applyShopImg.SortNO == shopImg.SortNO) {
                                    iterator.remove();
                                }
                            }
                        }

                        ApplyShopImg applyShopImg = new ApplyShopImg();
                        applyShopImg.SortNO = shopImg.SortNO;
                        applyShopImg.Type = shopImg.Type;
                        applyShopImg.ImgUrl = shopImg.ImgUrl;

                        Log.e("ApplyShopImg", appSession.toJson(applyShopImg));
                        applyShopImgs.add(applyShopImg);
                        // Example: picking slot 2 twice stores path a under key 2, then finds a,
                        // removes it and its list entry, and stores b. The map still has one key
                        // for slot 2, so the slot counts once towards validateInput's minimum of
                        // three.
                        shopImgUrls.put(shopImg.SortNO, shopImg.ImgUrl);
                        imgUrlList.add(shopImg.ImgUrl);

                        // SortNO 1 to 5 maps to ivShopImg1 to ivShopImg5. Other values are stored
                        // but not shown.
                        if (shopImg.SortNO == 1)
                            Glide.with(this).load(shopImg.ImgUrl).into(ivShopImg1);
                        else if (shopImg.SortNO == 2)
                            Glide.with(this).load(shopImg.ImgUrl).into(ivShopImg2);
                        else if (shopImg.SortNO == 3)
                            Glide.with(this).load(shopImg.ImgUrl).into(ivShopImg3);
                        else if (shopImg.SortNO == 4)
                            Glide.with(this).load(shopImg.ImgUrl).into(ivShopImg4);
                        else if (shopImg.SortNO == 5)
                            Glide.with(this).load(shopImg.ImgUrl).into(ivShopImg5);
                    }


                    break;
                case 200:
                    // SortNO 1 is the business licence, 2 the circulative licence and 3 the food
                    // hygiene licence. The placeholder layout is hidden and the image view shown.
                    // Picking again overwrites the path.
                    if(shopImg.SortNO == 1){
                            businessLicencePath = shopImg.ImgUrl;
                            llCard1.setVisibility(View.GONE);
                            ivCard1.setVisibility(View.VISIBLE);
                            Glide.with(this).load(shopImg.ImgUrl).into(ivCard1);
                    }else if(shopImg.SortNO == 2){
                            circulativeLicensePath = shopImg.ImgUrl;
                            llCard2.setVisibility(View.GONE);
                            ivCard2.setVisibility(View.VISIBLE);
                            Glide.with(this).load(shopImg.ImgUrl).into(ivCard2);
                    }else if(shopImg.SortNO == 3){
                            foodHygienePath = shopImg.ImgUrl;
                            llCard3.setVisibility(View.GONE);
                            ivCard3.setVisibility(View.VISIBLE);
                            Glide.with(this).load(shopImg.ImgUrl).into(ivCard3);
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.aas_ll_shopimg1, R.id.aas_ll_shopimg2, R.id.aas_ll_shopimg3,
            R.id.aas_ll_shopimg4, R.id.aas_ll_shopimg5,
            R.id.aas_rl_business, R.id.aas_rl_business2, R.id.aas_rl_business3,
            R.id.aas_btn_save, R.id.aas_tv_location})
    protected void setOnClick(View view) {
        // The five shop photo rows open the picker with type 1 and their slot number. The three
        // licence rows use type 2 with slots 1 to 3.
        switch (view.getId()) {
            case R.id.aas_ll_shopimg1:
                openPhotoPicker(1, 1);
                break;
            case R.id.aas_ll_shopimg2:
                openPhotoPicker(1, 2);
                break;
            case R.id.aas_ll_shopimg3:
                openPhotoPicker(1, 3);
                break;
            case R.id.aas_ll_shopimg4:
                openPhotoPicker(1, 4);
                break;
            case R.id.aas_ll_shopimg5:
                openPhotoPicker(1, 5);
                break;
            case R.id.aas_rl_business:
                openPhotoPicker(2, 1);
                break;
            case R.id.aas_rl_business2:
                openPhotoPicker(2, 2);
                break;
            case R.id.aas_rl_business3:
                openPhotoPicker(2, 3);
                break;
            case R.id.aas_btn_save:

                // Validation runs before the request is built, so buildShopApply can assume a
                // location, address, all five customer numbers, at least three shop photos and a
                // business licence path.
                String tag = validateInput();
                if (tag != "ok") {
                    showFail(tag);
                    return;
                }

                ShopApply shopApply = buildShopApply();

                // editMode picks update over add. Either way, the request sent is the freshly
                // built object.
                if (editMode) {
                    //执行修改请求
                    presenter.updateShopApply(shopApply);
                } else
                    //执行新增请求
                    presenter.addShopApply(shopApply);
                break;
            case R.id.aas_tv_location:
                // A task runs once, so each tap makes a new picker with its listener and settings.
                areaPicker = new LoadAreaDataTask(this, daoSession);
                areaPicker.setCyclic(false);
                areaPicker.setLinkage(false);
                // onDataReady asks the presenter to check the location data version.
                // onAreaSelected fills the label and the id.
                areaPicker.setListener(new LoadAreaDataTask.AreaLoadListener() {
                    @Override
                    public void onDataReady() {
                        presenter.checkLocationVersion();
                    }

                    @Override
                    public void onAreaSelected(Province province, City city, County county) {
                        tvLocationName.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                        // Storing the county id makes validateInput's location check pass.
                        locationId = Long.valueOf(county.getAreaId());
                    }
                });
                // Passes the default province, city and area labels to execute on every tap.
                areaPicker.execute(new String[]{getResources().getString(R.string.default_select_province),
                        getResources().getString(R.string.default_select_city),
                        getResources().getString(R.string.default_select_area)});
                break;

        }
    }

    /**
     * 校验输入内容，全部有效时返回 ok，否则返回提示信息
     */
    private String validateInput() {

        // Checks run in a fixed order and only the first failure is reported. For example, no
        // location and an empty address yield the location message.
        if (locationId == 0L) {
            return getString(R.string.retail_shop_please_select_location);
        }

        if (etAddress.getText().toString().equals("")) {
            return getString(R.string.retail_shop_please_select_address);
        }

        if (etCustomerNO1.getText().toString().equals("")) {
            return getString(R.string.retail_shop_please_select_customer1);
        }

        if (etCustomerNO2.getText().toString().equals("")) {
            return getString(R.string.retail_shop_please_select_customer2);
        }

        if (etCustomerNO3.getText().toString().equals("")) {
            return getString(R.string.retail_shop_please_select_customer3);
        }

        if (etCustomerNO4.getText().toString().equals("")) {
            return getString(R.string.retail_shop_please_select_customer4);
        }
        if (etCustomerNO5.getText().toString().equals("")) {
            return getString(R.string.retail_shop_please_select_customer5);
        }

        // Counts distinct slots, so at least three of the five photo slots must hold a picture.
        // Replacing a photo keeps the count the same.
        if (shopImgUrls.size() < 3) {
            return getString(R.string.retail_shop_please_select_shopimg);
        }

        // Only the business licence is required; the circulative and food hygiene licences stay
        // optional.
        if (businessLicencePath == null || businessLicencePath.equals("")) {
            return getString(R.string.retail_shop_please_select_shopbuess);
        }
        // The fixed marker string that the save handler checks for.
        return "ok";
    }

    /**
     * 根据输入内容组装零售店申请数据，图片转为 Base64
     */
    @TargetApi(Build.VERSION_CODES.O)
    private ShopApply buildShopApply() {

        // Files, Paths and java.util.Base64 are available from API 26, which the TargetApi
        // annotation declares for this method.
        ShopApply shopApply = new ShopApply();
        shopApply.LocationID = locationId;
        shopApply.MobilePersonID = AppPreferences.getPersonId();
        shopApply.Address = etAddress.getText().toString();
        shopApply.CustomerNO1 = etCustomerNO1.getText().toString();
        shopApply.CustomerNO2 = etCustomerNO2.getText().toString();
        shopApply.CustomerNO3 = etCustomerNO3.getText().toString();
        shopApply.CustomerNO4 = etCustomerNO4.getText().toString();
        shopApply.CustomerNO5 = etCustomerNO5.getText().toString();


        // One try covers all three licence reads. An IOException on an earlier read skips the
        // later ones, leaves those fields unset and only prints the stack trace.
        try {
            if(businessLicencePath != null && !businessLicencePath.equals("")) {
                byte[] bt1 = Files.readAllBytes(Paths.get(businessLicencePath));
                shopApply.BusinessLicenceImgUrl = Base64.getEncoder().encodeToString(bt1);
            }

            if(circulativeLicensePath != null && !circulativeLicensePath.equals("")) {
                byte[] bt2 = Files.readAllBytes(Paths.get(circulativeLicensePath));
                shopApply.CirculativeLicenseImgUrl = Base64.getEncoder().encodeToString(bt2);
            }

            if(foodHygienePath != null && !foodHygienePath.equals("")) {
                byte[] bt3 = Files.readAllBytes(Paths.get(foodHygienePath));
                shopApply.FoodHygieneLicenseImgUrl = Base64.getEncoder().encodeToString(bt3);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        // Each entry's ImgUrl is read as a local file path, and its Base64 is set on the same
        // object held in applyShopImgs. Each entry has its own try, so one unreadable file leaves
        // only that entry's Base64 unset. A null path makes the method return null instead of a
        // ShopApply.
        for (int i = 0; i < applyShopImgs.size(); i++) {
            String path = applyShopImgs.get(i).ImgUrl;
            if (path == null) {
                return null;
            }
            try {
                byte[] bt = Files.readAllBytes(Paths.get(path));
                String base64 = Base64.getEncoder().encodeToString(bt);
                applyShopImgs.get(i).Base64 = base64;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Assigns the activity's own list, so later changes to applyShopImgs are visible through
        // this object.
        shopApply.ApplyShopImgs = applyShopImgs;
        Log.e("JSON", appSession.toJson(shopApply));
        return shopApply;

    }


    /**
     * 构造测试用的申请数据
     */
    private ShopApply buildTestShopApply() {

        // Fills fixed sample values. The image fields hold remote addresses rather than Base64,
        // and the photo entries have no SortNO.
        List<String> list = new ArrayList<>();
        list.add("http://img.shop.example/shop-img/20190304171816538.jpg");
        list.add("http://img.shop.example/shop-img/20190304171826896.jpg");
        list.add("http://img.shop.example/shop-img/20190304171834829.jpg");

        ShopApply shopApply = new ShopApply();
        shopApply.MobilePersonID = AppPreferences.getPersonId();
        shopApply.LocationID = 110105L;
        shopApply.Address = "yehhebvxjsks";
        shopApply.CustomerNO1 = "10000000001";
        shopApply.CustomerNO2 = "10000000002";
        shopApply.CustomerNO3 = "10000000003";
        shopApply.CustomerNO4 = "10000000004";
        shopApply.CustomerNO5 = "10000000005";
        shopApply.BusinessLicenceImgUrl = "http://img.shop.example/shop-img/20190304171844497.jpg";
        shopApply.CirculativeLicenseImgUrl = "http://img.shop.example/shop-img/20190304171844497.jpg";
        shopApply.FoodHygieneLicenseImgUrl = "http://img.shop.example/shop-img/20190304171844497.jpg";

        List<ApplyShopImg> applyShopImgs = new ArrayList<>();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ApplyShopImg img = new ApplyShopImg();
                img.ImgUrl = list.get(i);
                applyShopImgs.add(img);
            }
        }
        shopApply.ApplyShopImgs = applyShopImgs;
        return shopApply;
    }

    /**
     * Accepts only the characters in acceptedCharacters. That field is initialised after this one,
     * but getAcceptedChars reads it only during input, once construction is complete.
     */
    private DigitsKeyListener digitsKeyListener = new DigitsKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return acceptedCharacters.toCharArray();
        }

        @Override
        public int getInputType() {
            // Reports the text password variation flag as the input type of every field using this
            // listener.
            return InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
    };
    String acceptedCharacters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";

    /**
     * Passes type as isSkin. With any value other than "true", FlowStatus -1 falls through to the
     * edit path, while FlowStatus 1, 2 and -2 change nothing on screen.
     */
    public static void startWithSkin(Context context, String type) {
        Intent intent = new Intent(context, ApplyShopActivity.class);
        intent.putExtra("isSkin", type);
        context.startActivity(intent);
    }

    public void showApplyStatus(ShopApply shopApply) {

        // Status 1 is checked first, so it wins over any FlowStatus.
        if (shopApply.Status == 1) {
            ShopApplySuccessActivity.launch(this, shopApply);
            finish();
        } else if ((shopApply.FlowStatus == -1 ||
                shopApply.FlowStatus == 1 ||
                shopApply.FlowStatus == -2 ||
                shopApply.FlowStatus == 2) && skinMode.equals("true")) {
            ShopApplyRefuseActivity.launch(this, shopApply);
            finish();
        } else if (shopApply.FlowStatus == 0 || shopApply.FlowStatus == -1) {
            editMode = true;
            this.shopApply = shopApply;

            btnSave.setText("修改零售店资料");
            etAddress.setText(shopApply.Address);
            etCustomerNO1.setText(shopApply.CustomerNO1);
            etCustomerNO2.setText(shopApply.CustomerNO2);
            etCustomerNO3.setText(shopApply.CustomerNO3);
            etCustomerNO4.setText(shopApply.CustomerNO4);
            etCustomerNO5.setText(shopApply.CustomerNO5);

            // Images are placed by list position, not SortNO, and entries past the fifth are
            // ignored. They are only displayed: nothing is added to shopImgUrls or applyShopImgs,
            // so validateInput counts only photos picked in this session.
            if(shopApply.ApplyShopImgs != null) {
                for (int i = 0; i < shopApply.ApplyShopImgs.size(); i++) {
                    if (i == 0)
                        Glide.with(this).load(shopApply.ApplyShopImgs.get(i).ImgUrl).into(ivShopImg1);
                    else if (i == 1)
                        Glide.with(this).load(shopApply.ApplyShopImgs.get(i).ImgUrl).into(ivShopImg2);
                    else if (i == 2)
                        Glide.with(this).load(shopApply.ApplyShopImgs.get(i).ImgUrl).into(ivShopImg3);
                    else if (i == 3)
                        Glide.with(this).load(shopApply.ApplyShopImgs.get(i).ImgUrl).into(ivShopImg4);
                    else if (i == 4)
                        Glide.with(this).load(shopApply.ApplyShopImgs.get(i).ImgUrl).into(ivShopImg5);
                }
            }

            // A non-empty URL hides the placeholder and shows the image. The licence path fields
            // are not set from these URLs.
            if (!shopApply.BusinessLicenceImgUrl.equals("")) {
                llCard1.setVisibility(View.GONE);
                ivCard1.setVisibility(View.VISIBLE);
                Glide.with(this).load(shopApply.BusinessLicenceImgUrl).into(ivCard1);
            }

            if (!shopApply.CirculativeLicenseImgUrl.equals("")) {
                llCard2.setVisibility(View.GONE);
                ivCard2.setVisibility(View.VISIBLE);
                Glide.with(this).load(shopApply.CirculativeLicenseImgUrl).into(ivCard2);
            }

            if (!shopApply.FoodHygieneLicenseImgUrl.equals("")) {
                llCard3.setVisibility(View.GONE);
                ivCard3.setVisibility(View.VISIBLE);
                Glide.with(this).load(shopApply.FoodHygieneLicenseImgUrl).into(ivCard3);
            }

            // String.replace removes every "-", so for example "A-B-C" is shown as "ABC".
            tvLocationName.setText(shopApply.LocationName.replace("-", ""));

        }
    }

    /**
     * Both type and sortno travel as strings. The request code is always 100, so onActivityResult
     * tells the two kinds apart by resultCode.
     */
    private void openPhotoPicker(int type, int sortno) {
        Intent intent = new Intent(ApplyShopActivity.this, SelectPhotoActivity.class);
        intent.putExtra("sortno", String.valueOf(sortno));
        intent.putExtra("type", String.valueOf(type));
        startActivityForResult(intent, 100);
    }


}
