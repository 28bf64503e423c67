/*
 * Shows a seven-day sign-in grid where the user signs for a day by tapping that day's gift image.
 * Once the login check passes, initData maps day numbers 1 to 7 to holders of each slot's views
 * and then asks the presenter to load the items. showSignItems paints every slot from those items,
 * and onSignResult updates one slot after a sign attempt. A tap sends the presenter the day and a
 * flag telling whether the slot's text is the not-signed label. Tapping close updates a day
 * counter kept in AppPreferences before the screen finishes.
 */
package com.drarizo.module.mine.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.SignItemDto;
import com.drarizo.bean.SignResultDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.MoneyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomerSignNewActivity extends BaseActivity {
    /**
     * Replaced by a new empty list whenever showSignItems receives a non-null array.
     */
    private List<SignItemDto> signItems;
    private Context activity;
    /**
     * Created in initView with this Activity and the base class's daoSession and eventBus;
     * initData calls it, so initView has to run first.
     */
    CustomerSignPresenter presenter;
    /**
     * Each day slot has a title image, a give image that is also the tap target, a sign text, a
     * give value text and a day text; the digit suffix 1 to 7 is the day number used as the key in
     * viewHolders.
     */
    @BindView(R.id.acs_iv_sign_title_img_1)
    ImageView ivSignTitle1;
    @BindView(R.id.acs_iv_sign_title_img_2)
    ImageView ivSignTitle2;
    @BindView(R.id.acs_iv_sign_title_img_3)
    ImageView ivSignTitle3;
    @BindView(R.id.acs_iv_sign_title_img_4)
    ImageView ivSignTitle4;
    @BindView(R.id.acs_iv_sign_title_img_5)
    ImageView ivSignTitle5;
    @BindView(R.id.acs_iv_sign_title_img_6)
    ImageView ivSignTitle6;
    @BindView(R.id.acs_iv_sign_title_img_7)
    ImageView ivSignTitle7;
    @BindView(R.id.acs_iv_sign_give_img_1)
    ImageView ivSignGive1;
    @BindView(R.id.acs_iv_sign_give_img_2)
    ImageView ivSignGive2;
    @BindView(R.id.acs_iv_sign_give_img_3)
    ImageView ivSignGive3;
    @BindView(R.id.acs_iv_sign_give_img_4)
    ImageView ivSignGive4;
    @BindView(R.id.acs_iv_sign_give_img_5)
    ImageView ivSignGive5;
    @BindView(R.id.acs_iv_sign_give_img_6)
    ImageView ivSignGive6;
    @BindView(R.id.acs_iv_sign_give_img_7)
    ImageView ivSignGive7;
    @BindView(R.id.acs_tv_sign_text_1)
    TextView tvSignText1;
    @BindView(R.id.acs_tv_sign_text_2)
    TextView tvSignText2;
    @BindView(R.id.acs_tv_sign_text_3)
    TextView tvSignText3;
    @BindView(R.id.acs_tv_sign_text_4)
    TextView tvSignText4;
    @BindView(R.id.acs_tv_sign_text_5)
    TextView tvSignText5;
    @BindView(R.id.acs_tv_sign_text_6)
    TextView tvSignText6;
    @BindView(R.id.acs_tv_sign_text_7)
    TextView tvSignText7;
    @BindView(R.id.acs_tv_give_value_1)
    TextView tvGiveValue1;
    @BindView(R.id.acs_tv_give_value_2)
    TextView tvGiveValue2;
    @BindView(R.id.acs_tv_give_value_3)
    TextView tvGiveValue3;
    @BindView(R.id.acs_tv_give_value_4)
    TextView tvGiveValue4;
    @BindView(R.id.acs_tv_give_value_5)
    TextView tvGiveValue5;
    @BindView(R.id.acs_tv_give_value_6)
    TextView tvGiveValue6;
    @BindView(R.id.acs_tv_give_value_7)
    TextView tvGiveValue7;
    @BindView(R.id.acs_tv_sign_day_1)
    TextView tvDay1;
    @BindView(R.id.acs_tv_sign_day_2)
    TextView tvDay2;
    @BindView(R.id.acs_tv_sign_day_3)
    TextView tvDay3;
    @BindView(R.id.acs_tv_sign_day_4)
    TextView tvDay4;
    @BindView(R.id.acs_tv_sign_day_5)
    TextView tvDay5;
    @BindView(R.id.acs_tv_sign_day_6)
    TextView tvDay6;
    /**
     * Keys 1 to 7, filled in initData; showSignItems and onSignResult look slots up here by day
     * number, and onSignResult treats the map size, 7, as the last day.
     */
    HashMap<Integer, SignViewHolder> viewHolders = new HashMap<>();
    @BindView(R.id.acs_tv_sign_day_7)
    TextView tvDay7;
    /**
     * Carries no extras, so the screen gets its items only through the presenter load in initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CustomerSignNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_sign_new;
    }

    @Override
    public void initView() {
        presenter = new CustomerSignPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        activity = this;
        // When checkLoginOrPrompt returns false the screen finishes at once, so no slot is mapped
        // and nothing is loaded.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        // The map has to be filled before loadSignItems, since showSignItems and onSignResult read
        // slots from it and get a null holder for any key not put here.
        viewHolders.put(1,new SignViewHolder(ivSignTitle1,ivSignGive1,tvSignText1,tvDay1,tvGiveValue1));
        viewHolders.put(2,new SignViewHolder(ivSignTitle2,ivSignGive2,tvSignText2,tvDay2,tvGiveValue2));
        viewHolders.put(3,new SignViewHolder(ivSignTitle3,ivSignGive3,tvSignText3,tvDay3,tvGiveValue3));
        viewHolders.put(4,new SignViewHolder(ivSignTitle4,ivSignGive4,tvSignText4,tvDay4,tvGiveValue4));
        viewHolders.put(5,new SignViewHolder(ivSignTitle5,ivSignGive5,tvSignText5,tvDay5,tvGiveValue5));
        viewHolders.put(6,new SignViewHolder(ivSignTitle6,ivSignGive6,tvSignText6,tvDay6,tvGiveValue6));
        viewHolders.put(7,new SignViewHolder(ivSignTitle7,ivSignGive7,tvSignText7,tvDay7,tvGiveValue7));
        presenter.loadSignItems();
    }

    /**
     * Taps on the close button and the seven give images land here; a disabled view gets no
     * clicks, so the enabling and disabling done in showSignItems and onSignResult decides which
     * days can be tapped.
     */
    @OnClick({R.id.acs_iv_close, R.id.acs_iv_sign_give_img_1, R.id.acs_iv_sign_give_img_2,
            R.id.acs_iv_sign_give_img_3, R.id.acs_iv_sign_give_img_4, R.id.acs_iv_sign_give_img_5,
            R.id.acs_iv_sign_give_img_6, R.id.acs_iv_sign_give_img_7})
    protected void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.acs_iv_close:
                // The counter is updated before finish, so tapping close is what advances or
                // resets it.
                updateStreakCount();
                finish();
                break;
            case R.id.acs_iv_sign_give_img_1:
                    // Flag 1 is sent when the slot still shows the formatted not-signed label, and
                    // 0 for any other text, such as the signed or click-to-sign label; every day
                    // case below follows the same rule with its own day number.
                    if (tvSignText1.getText().equals(MoneyUtils.formatValue(getString(R.string.sign_notsign)))) {
                        presenter.addSign(1,(short)1);
                    }else{
                        presenter.addSign(1,(short)0);
                    }
                break;
            case R.id.acs_iv_sign_give_img_2:
                    if (tvSignText2.getText().equals(MoneyUtils.formatValue(getString(R.string.sign_notsign)))) {
                        presenter.addSign(2,(short)1);
                    }else{
                        presenter.addSign(2,(short)0);
                    }
                break;
            case R.id.acs_iv_sign_give_img_3:
                    if (tvSignText3.getText().equals(MoneyUtils.formatValue(getString(R.string.sign_notsign)))) {
                        presenter.addSign(3,(short)1);
                    }else{
                        presenter.addSign(3,(short)0);
                    }
                break;
            case R.id.acs_iv_sign_give_img_4:
                    if (tvSignText4.getText().equals(MoneyUtils.formatValue(getString(R.string.sign_notsign)))) {
                        presenter.addSign(4,(short)1);
                    }else{
                        presenter.addSign(4,(short)0);
                    }
                break;
            case R.id.acs_iv_sign_give_img_5:
                    if (tvSignText5.getText().equals(MoneyUtils.formatValue(getString(R.string.sign_notsign)))) {
                        presenter.addSign(5,(short)1);
                    }else{
                        presenter.addSign(5,(short)0);
                    }
                break;
            case R.id.acs_iv_sign_give_img_6:
                    if (tvSignText6.getText().equals(MoneyUtils.formatValue(getString(R.string.sign_notsign)))) {
                        presenter.addSign(6,(short)1);
                    }else{
                        presenter.addSign(6,(short)0);
                    }
                break;
            case R.id.acs_iv_sign_give_img_7:
                    if (tvSignText7.getText().equals(MoneyUtils.formatValue(getString(R.string.sign_notsign)))) {
                        presenter.addSign(7,(short)1);
                    }else{
                        presenter.addSign(7,(short)0);
                    }
                break;
        }
    }

    /**
     * Keeps a per-day counter in AppPreferences. The counter is incremented when today is on or before
     * the stored day (the same day or a backward clock). It is reset to 0 when today is later, or
     * when either date fails to parse. The stored day is then always overwritten with today.
     */
    public void updateStreakCount(){
        int sendGiftCount = AppPreferences.getSignColSeCount();
        Date dt = new Date();
        // Same pattern isDayNotAfter parses with; today and the stored day are compared as whole
        // days in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String newDay = sdf.format(dt);
        String oldDay = AppPreferences.getSignColSeTime();
        // isDayNotAfter also returns false when a date fails to parse, so that case takes the
        // reset branch too; for example a count of 3 becomes 4 on the same day and 0 on a later
        // one.
        if(!isDayNotAfter(newDay,oldDay)) {
             sendGiftCount = 0;
             AppPreferences.setSignColSeCount(sendGiftCount);
        } else{
            sendGiftCount += 1;
            AppPreferences.setSignColSeCount(sendGiftCount);
        }

        AppPreferences.setSignColSetTime(newDay);
    }

    /**
     * dto.Day has to be a numeric string or Integer.valueOf throws; a number outside 1 to 7 leaves
     * every slot unchanged and shows no toast.
     */
    public void onSignResult(SignResultDto dto,short addType){
        int day=Integer.valueOf(dto.Day);
        if(viewHolders.containsKey(day)){
            // Code 1 marks success: the slot switches to the signed image and label, and its give
            // image is disabled so it can't be tapped again; any other code only shows the
            // message.
            if(dto.Code == 1){
                showInfoToast(dto.Message);
                viewHolders.get(day).titleImage.setImageResource(R.mipmap.sgin_btn_normal);
                viewHolders.get(day).signText.setText(MoneyUtils.formatValue(getString(R.string.sign_sign)));
                viewHolders.get(day).giveImage.setEnabled(false);
                checkBirthdayReminder();
                // A non-zero addType opens the next day for tapping; for example day 3 enables day
                // 4, while day 7 is not below the map size 7 and has no next slot.
                if(addType != 0){
                    if(day < viewHolders.size()){
                        viewHolders.get(day+1).giveImage.setEnabled(true);
                    }
                }
            } else {
                showInfoToast(dto.Message);
            }
        }
    }

    /**
     * A null array blanks all seven slots; otherwise each item sets the slot for its DayNO, which
     * has to parse to 1 to 7 because viewHolders.get returns null for any other key.
     */
    public void showSignItems(SignItemDto[] signItems){
        if(signItems != null){
            this.signItems = new ArrayList<>();
            List<SignItemDto> list = Arrays.asList(signItems);
            for (SignItemDto signItem:list) {
                int day = 0;
                day = Integer.valueOf(signItem.DayNO);
                // SignType is matched against the formatted signed, click-to-sign and not-signed
                // labels, and any other value shows the default image with the give image
                // disabled; the click-to-sign case changes only the background and leaves the give
                // image's enabled state as it was.
                if(signItem.SignType.equals(MoneyUtils.formatValue(getString(R.string.sign_sign)))){
                    viewHolders.get(day).titleImage.setBackground(getResources().getDrawable(R.mipmap.sgin_btn_normal));
                    viewHolders.get(day).giveImage.setEnabled(false);
                } else if(signItem.SignType.equals(MoneyUtils.formatValue(getString(R.string.sign_clicksign)))){
                    viewHolders.get(day).titleImage.setBackground(getResources().getDrawable(R.mipmap.sgin_btn_today));
                } else if(signItem.SignType.equals(MoneyUtils.formatValue(getString(R.string.sign_notsign)))) {
                    viewHolders.get(day).titleImage.setBackground(getResources().getDrawable(R.mipmap.sgin_btn_today));
                    viewHolders.get(day).giveImage.setEnabled(true);
                    // Items run in array order, so an item for day + 1 that comes later in the
                    // array sets that slot again after this disables it.
                    if(viewHolders.containsKey(day+1)){
                        viewHolders.get(day+1).giveImage.setEnabled(false);
                    }
                }else {
                    viewHolders.get(day).titleImage.setBackground(getResources().getDrawable(R.mipmap.sgin_btn_default));
                    viewHolders.get(day).giveImage.setEnabled(false);
                }
                // The raw SignType becomes the slot's text, which is what setOnclick compares
                // against the not-signed label.
                viewHolders.get(day).signText.setText(signItem.SignType);
                // A positive GiveMoney shows the money icon with a small red "+amount元" label;
                // otherwise the slot shows the other icon with a larger white "+GiveKangGuo"
                // label, and each style moves the icon and label to its own margins.
                if (MoneyUtils.parseMoney(signItem.GiveMoney) > 0) {
                    viewHolders.get(day).giveImage.setBackground(getResources().getDrawable(R.mipmap.sgin_lb));
                    // These margin values reach setMargins as pixels, while the text sizes below
                    // are given in dip.
                    setViewMargin(viewHolders.get(Integer.valueOf(day)).giveImage, 20, 69, 0, 0);
                    viewHolders.get(day).giveValueText.setText("+" + signItem.GiveMoney + "元");
                    setViewMargin(viewHolders.get(Integer.valueOf(day)).giveValueText, 20, 164, 0, 0);
                    viewHolders.get(day).giveValueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                    viewHolders.get(day).giveValueText.setTextColor(Color.parseColor("#e5190f"));
                } else {
                    setViewMargin(viewHolders.get(Integer.valueOf(day)).giveImage, 20, 80, 0, 0);
                    viewHolders.get(day).giveImage.setBackground(getResources().getDrawable(R.mipmap.sgin_kg));
                    viewHolders.get(day).giveValueText.setText("+" + signItem.GiveKangGuo);
                    setViewMargin(viewHolders.get(Integer.valueOf(day)).giveValueText, 20, 110, 0, 0);
                    viewHolders.get(day).giveValueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    viewHolders.get(day).giveValueText.setTextColor(Color.parseColor("#ffffff"));
                }

            }
        }else {
            // Only the title background and the two texts are reset; the give images keep their
            // icons and enabled state.
            Set<Map.Entry<Integer, SignViewHolder>> viewHolders1 = viewHolders.entrySet();
            for (Map.Entry<Integer, SignViewHolder> k:viewHolders1) {
                k.getValue().titleImage.setBackground(getResources().getDrawable(R.mipmap.sgin_btn_default));
                k.getValue().giveValueText.setText("");
                k.getValue().signText.setText("");
            }
        }
    }

    /**
     * Holds the five views of one day slot so the code can address a slot by its day number
     * instead of by seven separate field names.
     */
    private class SignViewHolder{
        public ImageView titleImage;
        public ImageView giveImage;
        public TextView signText;
        public TextView dayText;
        public TextView giveValueText;

        public SignViewHolder(ImageView titleImage,ImageView giveImage,TextView signText,TextView dayText,TextView giveValueText) {
            this.titleImage = titleImage;
            this.giveImage = giveImage;
            this.signText = signText;
            this.dayText = dayText;
            this.giveValueText = giveValueText;
        }
    }


    /**
     * Sets left, top, right and bottom margins in pixels and requests a layout so they take
     * effect; a view whose layout params are not MarginLayoutParams, or are null, is left
     * unchanged.
     */
    public void setViewMargin(View v,int a1,int a2,int a3,int a4){
        if(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(a1,a2,a3,a4);
            v.requestLayout();
        }
    }

    /**
     * Returns true when newDay is the same as or earlier than oldDay, and false when it is later
     * or when either string fails to parse with yyyy-MM-dd; for example, newDay one day after
     * oldDay gives a larger getTime() and so false.
     */
    public static boolean isDayNotAfter(String newDay,String oldDay){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean bt = false;
        try {
            Date nDay = sdf.parse(newDay);
            Date oDay = sdf.parse(oldDay);
            // A later newDay takes the empty branch and keeps the false default; once that test
            // fails, the else-if test always holds.
            if(nDay.getTime() > oDay.getTime()){
            } else if(nDay.getTime() <= oDay.getTime()){
                bt = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return bt;
    }

}
