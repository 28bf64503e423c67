/*
 * Screen that binds a phone number to a third-party login. It reads addMode, a user id, a nickname
 * and an avatar URL from the intent and shows the avatar. It then asks for a phone and an SMS
 * code. Requesting a code validates the phone and calls presenter.sendSmsCode; login validates the
 * phone, then the code, and calls presenter.bindMobile with the intent values. Blur handlers on
 * both fields share one reminder line, and the public count-down methods relabel and disable the
 * code button for 60 or 5 seconds.
 */
package com.drarizo.module.person.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.ValidationUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ThirdPartyActivity extends BaseActivity {

    /**
     * Written by the focus listeners, getSmsCode and login from the field text; the last writer's
     * value is what remains.
     */
    String phone;
    String smsCode; // 短信验证码
    @BindView(R.id.apw_et_phone)
    EditText etPhone;
    @BindView(R.id.apw_iv_phone)
    ImageView ivPhone;
    @BindView(R.id.apw_v_phone)
    View vPhone;
    @BindView(R.id.apw_et_smscode)
    EditText etSmsCode;
    @BindView(R.id.apw_iv_smscode)
    ImageView ivSmsCode;
    @BindView(R.id.apw_v_smscode)
    View vSmsCode;
    @BindView(R.id.ar_tv_reminder)
    TextView tvReminder;

    @BindView(R.id.fm_civ_head)
    CircleImageView civHead;

    ThirdPartyLoginPresenter presenter;
    /**
     * Taken from the intent and 0 if absent; it is sent unchanged to bindMobile.
     */
    long wxUserId; // 微信 用户id
    short addMode;
    String nickname = "";
    String headUrl = "";
    /**
     * Keys shared by start and initViews, which must use the same ones for the values to arrive.
     */
    static String EXTRA_ADD_MODE = "ADD_MODE";
    static String EXTRA_WX_USER_ID = "WX_USERINFO_ID";
    static String EXTRA_NICKNAME = "NICKNAME";
    static String EXTRA_HEAD_URL = "HEADURL";

    public static void start(Context context, short addMode, long wxUserId, String nickname, String headUrl) {
        Intent intent = new Intent(context, ThirdPartyActivity.class);
        // addMode is a short, so it is stored as a short extra that initViews reads back with
        // getShortExtra. A value of another type there would be read as the default 0.
        intent.putExtra(EXTRA_ADD_MODE, addMode);
        intent.putExtra(EXTRA_WX_USER_ID, wxUserId);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        intent.putExtra(EXTRA_HEAD_URL, headUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_wechat;
    }

    @Override
    public void initPresenter() {
        presenter = new ThirdPartyLoginPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initViews() {
        addMode = getIntent().getShortExtra(EXTRA_ADD_MODE, (short) 0);
        wxUserId = getIntent().getLongExtra(EXTRA_WX_USER_ID, 0);
        // getStringExtra returns null when an extra is absent, so nickname and headUrl can become
        // null here despite their initializers.
        nickname = getIntent().getStringExtra(EXTRA_NICKNAME);
        headUrl = getIntent().getStringExtra(EXTRA_HEAD_URL);
        // 头像
        if (headUrl != null && !headUrl.equalsIgnoreCase("")) {
            // Placeholder, error and fallback all use the default head image. When there is no
            // URL, the view keeps the image set by its layout.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop().placeholder(R.mipmap.default_pic_head)
                    .error(R.mipmap.default_pic_head)
                    .fallback(R.mipmap.default_pic_head);
            Glide.with(this).load(headUrl).apply(requestOptions).thumbnail(Glide.with(this).asDrawable().apply(requestOptions)).into(civHead);
        }
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivPhone.setImageDrawable(ContextCompat.getDrawable(ThirdPartyActivity.this, R.mipmap.login_ic_phone_selected));
                    vPhone.setBackground(ContextCompat.getDrawable(ThirdPartyActivity.this, R.color.CB));
                } else {
                    // On blur, an empty field resets styling and shows the empty-phone reminder. A
                    // non-empty invalid number keeps the highlight and shows the format reminder,
                    // and a valid one hides the reminder. Because the reminder is shared with the
                    // code field, the last blur decides what it shows.
                    phone = etPhone.getText().toString();
                    if (phone.length() == 0) {
                        ivPhone.setImageDrawable(ContextCompat.getDrawable(ThirdPartyActivity.this, R.mipmap.login_ic_phone_normal));
                        vPhone.setBackground(ContextCompat.getDrawable(ThirdPartyActivity.this, R.color.CL));
                        tvReminder.setVisibility(View.VISIBLE);
                        tvReminder.setText(getResources().getString(R.string.mobile_empty));
                    } else if (!ValidationUtils.isMobileNumber(phone)) {
                        tvReminder.setVisibility(View.VISIBLE);
                        tvReminder.setText(getResources().getString(R.string.mobile_places));
                    } else {
                        tvReminder.setVisibility(View.GONE);
                    }
                }
            }
        });
        etSmsCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivSmsCode.setImageDrawable(ContextCompat.getDrawable(ThirdPartyActivity.this, R.mipmap.login_ic_code_selected));
                    vSmsCode.setBackground(ContextCompat.getDrawable(ThirdPartyActivity.this, R.color.CB));
                } else {
                    // Only emptiness is checked on blur; any non-empty code hides the reminder.
                    smsCode = etSmsCode.getText().toString();
                    if (smsCode == null || smsCode.length() == 0) {
                        ivSmsCode.setImageDrawable(ContextCompat.getDrawable(ThirdPartyActivity.this, R.mipmap.login_ic_code_normal));
                        vSmsCode.setBackground(ContextCompat.getDrawable(ThirdPartyActivity.this, R.color.CL));
                        tvReminder.setVisibility(View.VISIBLE);
                        tvReminder.setText(getResources().getString(R.string.smscode_empty));
                    } else {
                        tvReminder.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Routes the three controls by id; back only finishes and posts no event.
     */
    @OnClick({R.id.apw_btn_login, R.id.apw_btn_getsmscode, R.id.ar_iv_back})
    protected void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.apw_btn_getsmscode: // 获取短信验证码
                getSmsCode();
                break;
            case R.id.apw_btn_login:
                login();
                break;
            case R.id.ar_iv_back: // 返回
                finish();
                break;

        }
    }

    private void getSmsCode() {
        // Reads the field again here, so the value is current even if the phone field never lost
        // focus.
        phone = etPhone.getText().toString();
        if (!ValidationUtils.isMobileNumber(phone)) {
            showMessage(getResources().getString(R.string.mobile_places));
        } else {
            presenter.sendSmsCode(phone, (short) 90, "");
        }
    }

    /**
     * Checks the phone format first, then only that a code was entered. Both values, along with
     * the intent values, then go to bindMobile.
     */
    private void login() {
        phone = etPhone.getText().toString();
        if (!ValidationUtils.isMobileNumber(phone)) {
            showMessage(getResources().getString(R.string.mobile_places));
            return;
        } else {
            smsCode = etSmsCode.getText().toString();
            if (smsCode.length() == 0) {
                showMessage(getResources().getString(R.string.smscode_empty));
                return;
            }
        }
        presenter.bindMobile(phone, smsCode, wxUserId, nickname, headUrl, addMode);
    }

    private CountDownTimer smsTimer;

    @Override
    protected void onDestroy() {
        // Cancels the 60-second timer so its callbacks do not touch the button after the activity
        // is destroyed.
        if (smsTimer != null)
            smsTimer.cancel();
        super.onDestroy();
    }

    /**
     * 60-second lockout. Each tick shows whole seconds left, e.g. 42500 ms shows 42. The button is
     * disabled on every tick and re-enabled only in onFinish. The timer is kept so that
     * onDestroy can cancel it.
     */
    public void startLongCountDown() {
        final Button btn = (Button) findViewById(R.id.apw_btn_getsmscode);
        CountDownTimer timer = smsTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                btn.setText(getResources().getString(R.string.smscode_resend) + getResources().getString(R.string.left_bracket) + millisUntilFinished / 1000 + getResources().getString(R.string.right_bracket));
                btn.setEnabled(false);
            }

            public void onFinish() {
                btn.setText(getResources().getString(R.string.get_smscode));
                btn.setEnabled(true);
            }
        };
        timer.start();
    }

    public void startShortCountDown() {
        final Button btn = (Button) findViewById(R.id.apw_btn_getsmscode);
        // Same relabel-and-disable rule as startLongCountDown, lasting 5000 ms with 1000 ms ticks;
        // for example, 3200 ms left shows 3.
        CountDownTimer timer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                btn.setText(getResources().getString(R.string.smscode_resend) + getResources().getString(R.string.left_bracket) + millisUntilFinished / 1000 + getResources().getString(R.string.right_bracket));
                btn.setEnabled(false);
            }

            public void onFinish() {
                btn.setText(getResources().getString(R.string.get_smscode));
                btn.setEnabled(true);
            }
        };
        timer.start();
    }
}
