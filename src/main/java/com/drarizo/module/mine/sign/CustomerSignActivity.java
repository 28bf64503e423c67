/*
 * Shows a seven-day sign-in panel in which each day has a tappable image, a status text, a day
 * label and a reward text. initData checks login, groups the four views of each day 1 to 7 in
 * dayViewsMap and asks the presenter to load the items. Loaded items come in through
 * bindSignItems, which styles each day through showSignDay and applySignStyle. A tap on a day
 * image sends addSign to the presenter with the day number and a click type read from that day's
 * status text. The reply to a sign request comes in through updateSignResult, and closing the
 * panel updates a streak count and date kept in AppPreferences before finishing.
 */
package com.drarizo.module.mine.sign;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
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

public class CustomerSignActivity extends BaseActivity {
    /**
     * The seven view groups below go by day number: image N, status text N, reward text N and day
     * label N describe the same day and are grouped together in initData.
     */
    @BindView(R.id.acs_im_signin1)
    ImageView signinImg1;
    @BindView(R.id.acs_im_signin2)
    ImageView signinImg2;
    @BindView(R.id.acs_im_signin3)
    ImageView signinImg3;
    @BindView(R.id.acs_im_signin4)
    ImageView signinImg4;
    @BindView(R.id.acs_im_signin5)
    ImageView signinImg5;
    @BindView(R.id.acs_im_signin6)
    ImageView signinImg6;
    @BindView(R.id.acs_im_signin7)
    ImageView signinImg7;
    @BindView(R.id.acs_tv_onetext)
    TextView onetext;
    @BindView(R.id.acs_tv_twotext)
    TextView twotext;
    @BindView(R.id.acs_tv_threetext)
    TextView threetext;
    @BindView(R.id.acs_tv_fourtext)
    TextView fourtext;
    @BindView(R.id.acs_tv_fivetext)
    TextView fivetext;
    @BindView(R.id.acs_tv_sixtext)
    TextView sixtext;
    @BindView(R.id.acs_tv_seventext)
    TextView seventext;
    @BindView(R.id.acs_tv_givekangguo1)
    TextView givekangguo1;
    @BindView(R.id.acs_tv_givekangguo2)
    TextView givekangguo2;
    @BindView(R.id.acs_tv_givekangguo3)
    TextView givekangguo3;
    @BindView(R.id.acs_tv_givekangguo4)
    TextView givekangguo4;
    @BindView(R.id.acs_tv_givekangguo5)
    TextView givekangguo5;
    @BindView(R.id.acs_tv_givekangguo6)
    TextView givekangguo6;
    @BindView(R.id.acs_tv_givekangguo7)
    TextView givekangguo7;
    @BindView(R.id.acs_btn_one)
    TextView oneday;
    @BindView(R.id.acs_btn_two)
    TextView twoday;
    @BindView(R.id.acs_btn_three)
    TextView threeday;
    @BindView(R.id.acs_btn_four)
    TextView fourday;
    @BindView(R.id.acs_btn_five)
    TextView fiveday;
    @BindView(R.id.acs_btn_six)
    TextView sixday;
    @BindView(R.id.acs_btn_seven)
    TextView sevenday;

    /**
     * Set in initData and used for ContextCompat drawable lookups in updateSignResult.
     */
    private Context context;

    private List<SignItemDto> signItems;

    /**
     * Keyed by day number 1 to 7 and filled in initData. updateSignResult looks days up here and
     * uses the map size, 7, as the last day that can unlock a next one.
     */
    HashMap<Integer,DayViews> dayViewsMap=new HashMap<>();
    /**
     * Holds the four views of one day so a day can be restyled by its number alone.
     */
    private class DayViews {
        public ImageView signImage;
        public TextView statusText;
        public TextView dayLabel;
        public TextView giveText;

        public DayViews(ImageView signImage, TextView statusText, TextView dayLabel, TextView giveText){
            this.signImage = signImage;
            this.statusText = statusText;
            this.dayLabel = dayLabel;
            this.giveText = giveText;
        }
    }



    /**
     * Created in initView and used by initData and the click handler, so initView must have run
     * before initData.
     */
    CustomerSignPresenter signPresenter;

    @Override
    public void initView() {
        signPresenter = new CustomerSignPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_sign;
    }

    @Override
    protected void initData() {
        context = this;
        // When the login check fails, the activity finishes before the map is filled or any items
        // are requested.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }

        // Each entry pairs the same-numbered image, status text, day label and reward text.
        dayViewsMap.put(1, new DayViews(signinImg1, onetext, oneday, givekangguo1));
        dayViewsMap.put(2, new DayViews(signinImg2, twotext, twoday, givekangguo2));
        dayViewsMap.put(3, new DayViews(signinImg3, threetext, threeday, givekangguo3));
        dayViewsMap.put(4, new DayViews(signinImg4, fourtext, fourday, givekangguo4));
        dayViewsMap.put(5, new DayViews(signinImg5, fivetext, fiveday, givekangguo5));
        dayViewsMap.put(6, new DayViews(signinImg6, sixtext, sixday, givekangguo6));
        dayViewsMap.put(7, new DayViews(signinImg7, seventext, sevenday, givekangguo7));


        // Loading starts only after all seven days are grouped in the map.
        signPresenter.loadSignItems();
    }

    @OnClick({R.id.acs_iv_close, R.id.acs_im_signin1, R.id.acs_im_signin2, R.id.acs_im_signin3,
            R.id.acs_im_signin4, R.id.acs_im_signin5, R.id.acs_im_signin6, R.id.acs_im_signin7})
    protected void setOnclick(View view) {
        // Each day case compares that day's status text with the not-signed string. On a match,
        // addSign gets click type 1; otherwise it gets 0. For example, if day 2 shows the
        // not-signed text, the call is addSign(2, 1). updateSignResult unlocks the next day's
        // image only for a nonzero type.
        switch (view.getId()) {
            case R.id.acs_iv_close:

                // Streak bookkeeping runs on every close, before the activity finishes.
                updateStreakCount();

                finish();
                break;
            case R.id.acs_im_signin1:
                if (onetext.getText().equals(MoneyUtils.asString(getString(R.string.sign_notsign)))) {
                    signPresenter.addSign(1, (short) 1);
                } else {
                    signPresenter.addSign(1, (short) 0);
                }
                break;
            case R.id.acs_im_signin2:
                if (twotext.getText().equals(MoneyUtils.asString(getString(R.string.sign_notsign)))) {
                    signPresenter.addSign(2, (short) 1);
                } else {
                    signPresenter.addSign(2, (short) 0);
                }
                break;
            case R.id.acs_im_signin3:
                if (threetext.getText().equals(MoneyUtils.asString(getString(R.string.sign_notsign)))) {
                    signPresenter.addSign(3, (short) 1);
                } else {
                    signPresenter.addSign(3, (short) 0);
                }
                break;
            case R.id.acs_im_signin4:
                if (fourtext.getText().equals(MoneyUtils.asString(getString(R.string.sign_notsign)))) {
                    signPresenter.addSign(4, (short) 1);
                } else {
                    signPresenter.addSign(4, (short) 0);
                }
                break;
            case R.id.acs_im_signin5:
                if (fivetext.getText().equals(MoneyUtils.asString(getString(R.string.sign_notsign)))) {
                    signPresenter.addSign(5, (short) 1);
                } else {
                    signPresenter.addSign(5, (short) 0);
                }
                break;
            case R.id.acs_im_signin6:
                if (sixtext.getText().equals(MoneyUtils.asString(getString(R.string.sign_notsign)))) {
                    signPresenter.addSign(6, (short) 1);
                } else {
                    signPresenter.addSign(6, (short) 0);
                }
                break;
            case R.id.acs_im_signin7:
                if (seventext.getText().equals(MoneyUtils.asString(getString(R.string.sign_notsign)))) {
                    signPresenter.addSign(7, (short) 1);
                } else {
                    signPresenter.addSign(7, (short) 0);
                }
                break;
        }
    }

    /**
     * Reads the stored count and date, then formats today as yyyy-MM-dd in the default time zone.
     * If today is not after the stored date, the count goes up by one; otherwise it resets to 0.
     * For example, a stored count of 3 with today equal to the stored date gives 4, and a later
     * day gives 0. Today is stored in both cases, so a second close on the same day increments
     * again.
     */
    public void updateStreakCount(){
        int signColSecCount = AppPreferences.getSignColSeCount();
        Date nowDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowTime = simpleDateFormat.format(nowDate);

        // The arguments are today first and the stored date second, so the check is true when
        // today is on or before the stored date.
        if (CustomerSignActivity.isDateNotAfter(nowTime, AppPreferences.getSignColSeTime())) {
            signColSecCount += 1;
            AppPreferences.setSignColSeCount(signColSecCount);
        } else {
            AppPreferences.setSignColSeCount(0);
        }
        AppPreferences.setSignColSetTime(nowTime);
    }

    /**
     * Compares two yyyy-MM-dd strings at day precision and returns true when date1 falls on or
     * before date2. A ParseException is printed and leaves the result false, which makes
     * updateStreakCount reset the count.
     */
    public static boolean isDateNotAfter(String date1, String date2){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean rcd = false;
        try {
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            if (d1.getTime() > d2.getTime()){
                rcd = false;
            } else if(d1.getTime() <= d2.getTime()){
                rcd = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rcd;
    }

    /**
     * Day is parsed with Integer.valueOf, which throws NumberFormatException on non-numeric text.
     * A day outside 1 to 7 is ignored without a toast. When Code is 1, the day gets the selected
     * icon, the signed text, a grey status background and an orange reward background, and its
     * image is disabled. Any other code only shows the message.
     */
    public void updateSignResult(SignResultDto signResultDto, short signClickType) {
        int day = Integer.valueOf(signResultDto.Day);
        if (dayViewsMap.containsKey(day)) {
            if (signResultDto.Code == 1) {
                showInfoToast(signResultDto.Message);

                dayViewsMap.get(day).signImage.setImageResource(R.mipmap.dialog_signin_ic_selected);
                dayViewsMap.get(day).statusText.setText(MoneyUtils.asString(getString(R.string.sign_sign)));
                dayViewsMap.get(day).statusText.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_round_sign_tips));
                dayViewsMap.get(day).giveText.setBackground(ContextCompat.getDrawable(context, R.drawable.button_orange_normal));
                // Disabling the image stops the same day from being sent to addSign again by a
                // tap.
                dayViewsMap.get(day).signImage.setEnabled(false);

                // For example, day 3 with click type 1 passes 3 < 7 and enables image 4. Day 7
                // fails the check, so no day 8 lookup is made. Click type 0 leaves the next day
                // unchanged.
                if (signClickType != 0 && day < dayViewsMap.size()) {
                    dayViewsMap.get(day + 1).signImage.setEnabled(true);
                }

            } else {
                showInfoToast(signResultDto.Message);
            }
        }
    }


    /**
     * Picks the views for the day given by dayNO and styles them from the sign state. Day 7 has
     * no "next" image.
     */
    public void showSignDay(String signName, String dayNO) {
        // dayNO is matched against MoneyUtils.asString of 1 to 7, and each day passes its own
        // image and the next day's image. The selected icon goes in as failResId, the normal icon
        // as statusResId, grey tips as sign and orange as unsignResId. A dayNO that matches none
        // of these styles nothing.
        if (dayNO.equals(MoneyUtils.asString(1))) {
            applySignStyle(signinImg1, signinImg2, signName,
                    R.mipmap.dialog_signin_ic_selected, R.mipmap.dialog_signin_ic_normal,
                    onetext, R.drawable.grey_round_sign_tips, R.drawable.button_orange_normal,
                    givekangguo1, oneday);
        }
        if (dayNO.equals(MoneyUtils.asString(2))) {
            applySignStyle(signinImg2, signinImg3, signName,
                    R.mipmap.dialog_signin_ic_selected, R.mipmap.dialog_signin_ic_normal,
                    twotext, R.drawable.grey_round_sign_tips, R.drawable.button_orange_normal,
                    givekangguo2, twoday);
        }
        if (dayNO.equals(MoneyUtils.asString(3))) {
            applySignStyle(signinImg3, signinImg4, signName,
                    R.mipmap.dialog_signin_ic_selected, R.mipmap.dialog_signin_ic_normal,
                    threetext, R.drawable.grey_round_sign_tips, R.drawable.button_orange_normal,
                    givekangguo3, threeday);
        }
        if (dayNO.equals(MoneyUtils.asString(4))) {
            applySignStyle(signinImg4, signinImg5, signName,
                    R.mipmap.dialog_signin_ic_selected, R.mipmap.dialog_signin_ic_normal,
                    fourtext, R.drawable.grey_round_sign_tips, R.drawable.button_orange_normal,
                    givekangguo4, fourday);
        }
        if (dayNO.equals(MoneyUtils.asString(5))) {
            applySignStyle(signinImg5, signinImg6, signName,
                    R.mipmap.dialog_signin_ic_selected, R.mipmap.dialog_signin_ic_normal,
                    fivetext, R.drawable.grey_round_sign_tips, R.drawable.button_orange_normal,
                    givekangguo5, fiveday);
        }
        if (dayNO.equals(MoneyUtils.asString(6))) {
            applySignStyle(signinImg6, signinImg7, signName,
                    R.mipmap.dialog_signin_ic_selected, R.mipmap.dialog_signin_ic_normal,
                    sixtext, R.drawable.grey_round_sign_tips, R.drawable.button_orange_normal,
                    givekangguo6, sixday);
        }
        if (dayNO.equals(MoneyUtils.asString(7))) {
            applySignStyle(signinImg7, null, signName,
                    R.mipmap.dialog_signin_ic_selected, R.mipmap.dialog_signin_ic_normal,
                    seventext, R.drawable.grey_round_sign_tips, R.drawable.button_orange_normal,
                    givekangguo7, sevenday);
        }
    }

    /**
     * Chooses one of four cases by comparing signName with three string resources. For the signed
     * text, the image gets failResId and is disabled, the status background comes from sign and
     * the reward text turns orange. For the click-sign text, the image gets statusResId and stays
     * enabled, the status background comes from unsignResId and the reward text turns grey. The
     * not-signed text does the same as click-sign and also disables the next image. Any other
     * value disables the current image and greys the reward text, leaving the icon unchanged. The
     * parameter sixtext receives each day's reward text.
     */
    public void applySignStyle(ImageView currentImage, ImageView nextImage, String signName,
                                int failResId,int statusResId,
                               TextView currentText, int sign, int unsignResId,
                               TextView sixtext, TextView sevenday) {
        if (signName.equals(MoneyUtils.asString(getString(R.string.sign_sign)))) {
            currentImage.setImageResource(failResId);//签到成功
            currentImage.setEnabled(false);

            currentText.setBackground(getResources().getDrawable(sign));
            sixtext.setBackground(getResources().getDrawable(R.drawable.button_orange_normal));
        } else if (signName.equals(MoneyUtils.asString(getString(R.string.sign_clicksign)))) {
            currentImage.setImageResource(statusResId);//点击补签
            currentText.setBackground(getResources().getDrawable(unsignResId));
            sixtext.setBackground(getResources().getDrawable(R.drawable.grey_round_sign_tips));
        } else if (signName.equals(MoneyUtils.asString(getString(R.string.sign_notsign)))) {
            currentImage.setImageResource(statusResId);//未签到
            // Day 7 passes null here because there is no following day.
            if (nextImage != null) {
                nextImage.setEnabled(false);
            }

            currentText.setBackground(getResources().getDrawable(unsignResId));
            sixtext.setBackground(getResources().getDrawable(R.drawable.grey_round_sign_tips));
        } else {
            currentImage.setEnabled(false);
            sixtext.setBackground(getResources().getDrawable(R.drawable.grey_round_sign_tips));
        }
    }


    /**
     * For a null array, all seven images get the disable icon and all reward texts a grey
     * background, with no text changed. Otherwise each item is matched to its day by DayNO. An
     * item with any other DayNO changes nothing, and when two items share a day, the later one in
     * the array wins.
     */
    public void bindSignItems(SignItemDto[] signItems) {
        if (null != signItems) {
            this.signItems = new ArrayList<>();


            List<SignItemDto> signItemDtos = Arrays.asList(signItems);
            for (SignItemDto signItemDto : signItemDtos) {
                if (signItemDto.DayNO.equals(MoneyUtils.asString(1))) {
                    // The grey reward background is set first so showSignDay can replace it with
                    // orange for a signed day. The status text is set before that call, and the
                    // reward text is set afterwards.
                    givekangguo1.setBackground(getResources().getDrawable(R.drawable.sign_num_grey_bg));
                    onetext.setText(signItemDto.SignType);
                    showSignDay(signItemDto.SignType, signItemDto.DayNO);
                    givekangguo1.setText(signItemDto.GiveKangGuo);
                }
                if (signItemDto.DayNO.equals(MoneyUtils.asString(2))) {
                    givekangguo2.setBackground(getResources().getDrawable(R.drawable.sign_num_grey_bg));
                    twotext.setText(signItemDto.SignType);
                    showSignDay(signItemDto.SignType, signItemDto.DayNO);
                    givekangguo2.setText(signItemDto.GiveKangGuo);
                }
                if (signItemDto.DayNO.equals(MoneyUtils.asString(3))) {
                    givekangguo3.setBackground(getResources().getDrawable(R.drawable.sign_num_grey_bg));
                    threetext.setText(signItemDto.SignType);
                    showSignDay(signItemDto.SignType, signItemDto.DayNO);
                    givekangguo3.setText(signItemDto.GiveKangGuo);
                }
                if (signItemDto.DayNO.equals(MoneyUtils.asString(4))) {
                    givekangguo4.setBackground(getResources().getDrawable(R.drawable.sign_num_grey_bg));
                    fourtext.setText(signItemDto.SignType);
                    showSignDay(signItemDto.SignType, signItemDto.DayNO);
                    givekangguo4.setText(signItemDto.GiveKangGuo);
                }
                if (signItemDto.DayNO.equals(MoneyUtils.asString(5))) {
                    givekangguo5.setBackground(getResources().getDrawable(R.drawable.sign_num_grey_bg));
                    fivetext.setText(signItemDto.SignType);
                    showSignDay(signItemDto.SignType, signItemDto.DayNO);
                    givekangguo5.setText(signItemDto.GiveKangGuo);
                }
                if (signItemDto.DayNO.equals(MoneyUtils.asString(6))) {
                    givekangguo6.setBackground(getResources().getDrawable(R.drawable.sign_num_grey_bg));
                    sixtext.setText(signItemDto.SignType);
                    showSignDay(signItemDto.SignType, signItemDto.DayNO);
                    givekangguo6.setText(signItemDto.GiveKangGuo);
                }
                if (signItemDto.DayNO.equals(MoneyUtils.asString(7))) {
                    givekangguo7.setBackground(getResources().getDrawable(R.drawable.sign_num_grey_bg));
                    seventext.setText(signItemDto.SignType);
                    showSignDay(signItemDto.SignType, signItemDto.DayNO);
                    givekangguo7.setText(signItemDto.GiveKangGuo);
                }
            }
        } else {
            // With no items, the days get a disabled look only. Their images are not
            // setEnabled(false), so taps still reach setOnclick.
            signinImg1.setImageResource(R.mipmap.dialog_signin_ic_disable);
            signinImg2.setImageResource(R.mipmap.dialog_signin_ic_disable);
            signinImg3.setImageResource(R.mipmap.dialog_signin_ic_disable);
            signinImg4.setImageResource(R.mipmap.dialog_signin_ic_disable);
            signinImg5.setImageResource(R.mipmap.dialog_signin_ic_disable);
            signinImg6.setImageResource(R.mipmap.dialog_signin_ic_disable);
            signinImg7.setImageResource(R.mipmap.dialog_signin_ic_disable);

            givekangguo1.setBackground(getResources().getDrawable(R.drawable.sign_num_grey_bg));
            givekangguo2.setBackground(getResources().getDrawable(R.drawable.sign_num_grey_bg));
            givekangguo3.setBackground(getResources().getDrawable(R.drawable.sign_num_grey_bg));
            givekangguo4.setBackground(getResources().getDrawable(R.drawable.sign_num_grey_bg));
            givekangguo5.setBackground(getResources().getDrawable(R.drawable.sign_num_grey_bg));
            givekangguo6.setBackground(getResources().getDrawable(R.drawable.sign_num_grey_bg));
            givekangguo7.setBackground(getResources().getDrawable(R.drawable.sign_num_grey_bg));
        }

    }


    /**
     * Starts the panel with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CustomerSignActivity.class);
        context.startActivity(starter);
    }
}
