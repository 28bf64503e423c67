/*
 * Login screen with two ways in. Phone and password login runs only once the agreement box is
 * checked: checkInput fills phone and password from the fields, and login sends the encrypted
 * password to LoginPresenter. WeChat login has two steps. oauthListener handles authorization, and
 * on success userInfoListener fetches the profile, stores addMode, nickname and iconUrl, and calls
 * presenter.loginByWx. onTokenResult later reads those stored fields to open ThirdPartyActivity.
 * Both listeners share the one progressDialog.
 */
package com.drarizo.module.person.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.TokenBean;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.About.DisclaimerActivity;
import com.drarizo.module.mine.About.PrivacyPolicyActivity;
import com.drarizo.module.person.password.ForgotPassWordActivity;
import com.drarizo.module.person.register.RegisterActivity;
import com.drarizo.utils.ValidationUtils;
import com.drarizo.utils.PasswordUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.al_et_phone)
    EditText etPhone;

    @BindView(R.id.al_et_password)
    EditText etPassWord;

    @BindView(R.id.al_iv_phone)
    ImageView ivPhone;

    @BindView(R.id.al_v_phone)
    View vPhone;

    @BindView(R.id.al_iv_password)
    ImageView ivPassWord;

    @BindView(R.id.al_v_password)
    View vPassWord;

    @BindView(R.id.ar_cb_agreement)
    CheckBox cbAgreement;

    /**
     * Raw phone field text, written by checkInput and read by login straight after it.
     */
    String phone;

    /**
     * Lowercased password text from checkInput; login encrypts it with PasswordUtils before it
     * reaches the presenter.
     */
    String password;

    LoginPresenter presenter;

    /**
     * Read in initPresenter; a missing extra gives 0.
     */
    public static final String EXTRA_LOGIN_TYPE = "login_type";

    /**
     * Stays 0 unless the intent carries EXTRA_LOGIN_TYPE; it is handed to LoginPresenter in
     * initPresenter.
     */
    int loginType = 0;

    /**
     * Shared by both auth listeners. initViews creates it on this activity, and onDestroy closes
     * it.
     */
    private ProgressDialog progressDialog;

    /**
     * Set only by the WeChat branch of userInfoListener and read by onTokenResult. It becomes null
     * if the profile map lacks "name".
     */
    String nickname = "";

    /**
     * Same life cycle as nickname, filled from the profile's "iconurl" key.
     */
    String iconUrl = "";
    /**
     * 第三方登录方式：9 微信，10 QQ，11 新浪
     */
    short addMode = 9;

    static final int REQUEST_CODE = 100;

    /**
     * Finishing after starting RegisterActivity removes this screen from the back stack, so going
     * back from registration does not return here.
     */
    private void goRegister() {
        RegisterActivity.start(this);
        finish();
    }

    private void goForgotPassword() {
        ForgotPassWordActivity.start(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    // 确定input是否合法
    private String checkInput() {
        phone = etPhone.getText().toString();
        // Lowercasing means "Abc1" and "abc1" give the same value to encrypt.
        password = etPassWord.getText().toString().toLowerCase();
        // Returns the first failing message, with the phone checked before the password, or the
        // sentinel "ok" that login compares against. For example, a bad phone with an empty
        // password reports only the phone message.
        if (!ValidationUtils.isMobileNumber(phone)) {
            return getResources().getString(R.string.mobile_places);
        } else if (password == null || password.length() == 0) {
            return getResources().getString(R.string.password_empty);
        } else {
            return "ok";
        }
    }

    /**
     * Acts only when the input method is active and a focused view with a window token exists;
     * with no focused view it does nothing.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && this.getCurrentFocus() != null) {
            if (this.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Hides the keyboard, then validates. On success it passes the phone, the encrypted password
     * and the literal "password" to the presenter; otherwise it shows the validation message.
     */
    private void login() {
        hideKeyboard();
        String check = checkInput();
        if ("ok".equals(check)) {
            presenter.loginByPassword(phone, PasswordUtils.encrypt(password), "password");
        } else {
            showMessage(check);
        }
    }

    @Override
    public void initPresenter() {
        // loginType is passed by value, so it is read from the intent before the presenter is made.
        loginType = getIntent().getIntExtra(EXTRA_LOGIN_TYPE, 0);
        presenter = new LoginPresenter(this, daoSession, eventBus, loginType);
    }

    @Override
    protected void initViews() {
        progressDialog = new ProgressDialog(this);
        // Highlights the icon and underline on focus. On blur it restores the normal look only
        // when the field is empty, so a filled field keeps the highlight.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivPhone.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.mipmap.login_ic_phone_selected));
                    vPhone.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.color.CB));
                } else if (etPhone.getText().toString().length() == 0) {
                    ivPhone.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.mipmap.login_ic_phone_normal));
                    vPhone.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.color.CL));
                }
            }
        });
        // Same focus styling as the phone field, applied to the password field.
        etPassWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivPassWord.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.mipmap.login_ic_password1_selected));
                    vPassWord.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.color.CB));
                } else if (etPassWord.getText().toString() == null || etPassWord.getText().toString().length() == 0) {
                    ivPassWord.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.mipmap.login_ic_password1_normal));
                    vPassWord.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.color.CL));
                }
            }
        });
    }

    /**
     * One handler for eight views, chosen by view id. Login is blocked until the agreement box is
     * checked, and tapping the agreement row toggles that box.
     */
    @OnClick({R.id.al_btn_login, R.id.al_btn_toregister, R.id.al_tv_forgotpassword, R.id.al_iv_back,
            R.id.al_rl_wechat, R.id.fh_tv_use, R.id.fh_tv_yinsi, R.id.ll_agreement})
    protected void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.al_btn_login:
                // 确认是否同意过相关协议，如果没同意就进行toast提醒
                if (!cbAgreement.isChecked()) {
                    showToast(getString(R.string.please_fill_in_agreement));
                } else {
                    login();
                }
                break;
            case R.id.al_tv_forgotpassword:
                goForgotPassword();
                break;
            case R.id.al_iv_back:
                // Posts "back_home" before finishing, just as the hardware back key does in
                // onKeyDown.
                eventBus.post(new NavigationEvent("back_home"));
                finish();
                break;
            case R.id.al_btn_toregister: // 点击立即注册
                goRegister();
                break;
            case R.id.al_rl_wechat: // 微信登录
                // Starts the WeChat authorization step; oauthListener carries the flow on from
                // here.
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, oauthListener);
                break;
            case R.id.fh_tv_use:
                DisclaimerActivity.start(this);
                break;
            case R.id.fh_tv_yinsi:
                PrivacyPolicyActivity.start(this);
                break;
            case R.id.ll_agreement:
                cbAgreement.setChecked(!cbAgreement.isChecked());
                break;
        }
    }

    /**
     * This overload puts EXTRA_LOGIN_TYPE; the plain start below leaves it out, so initPresenter
     * reads 0.
     */
    public static void start(Context context, int loginType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_LOGIN_TYPE, loginType);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 获取 token 结束
     */
    public void onTokenResult(AjaxResultDto<TokenBean> resultDto) {
        // Message is parsed as a long user id, and a null or non-numeric Message makes
        // Long.parseLong throw NumberFormatException. addMode, nickname and iconUrl are whatever
        // the last userInfoListener completion left.
        ThirdPartyActivity.start(this, addMode, Long.parseLong(resultDto.Message), nickname, iconUrl);
    }

    /**
     * First WeChat step. It shows the dialog while authorizing and closes it on every outcome.
     * Only on success does it request the WeChat profile through userInfoListener.
     */
    UMAuthListener oauthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            SocializeUtils.safeShowDialog(progressDialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //授权成功的回调
            SocializeUtils.safeCloseDialog(progressDialog);
            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, userInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            //授权失败的回调
            SocializeUtils.safeCloseDialog(progressDialog);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //授权取消的回调
            SocializeUtils.safeCloseDialog(progressDialog);
        }
    };

    /**
     * Second step. It receives the profile map, picks addMode by platform, and forwards openid,
     * avatar, name and mode to presenter.loginByWx.
     */
    UMAuthListener userInfoListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

            SocializeUtils.safeShowDialog(progressDialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(progressDialog);
            HashMap<String, Object> params = new HashMap<>();
            StringBuilder result = new StringBuilder();
            // 只记录字段名，不记录令牌等敏感值
            for (String key : data.keySet()) {
                result.append(key).append("\n");
            }
            Log.e("haha34", result.toString());
            // Platforms are matched by name, ignoring case. For QQ or Sina only addMode changes,
            // while nickname and iconUrl keep earlier values. Any other platform leaves addMode as
            // it was.
            if (platform.toString().equalsIgnoreCase(SHARE_MEDIA.WEIXIN.toString())) {
                addMode = 9;
                nickname = data.get("name");
                iconUrl = data.get("iconurl");
            } else if (platform.toString().equalsIgnoreCase(SHARE_MEDIA.QQ.toString())) {
                addMode = 10;
            } else if (platform.toString().equalsIgnoreCase(SHARE_MEDIA.SINA.toString())) {
                addMode = 11;
            }
            // A key missing from the profile map puts a null value into params.
            params.put("openid", data.get("openid"));
            params.put("iconurl", data.get("iconurl"));
            params.put("name", data.get("name"));
            params.put("AddMode", addMode);
            presenter.loginByWx(params);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            SocializeUtils.safeCloseDialog(progressDialog);
            // The throwable's message may be null, and it is passed to showError as it is.
            showError(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            SocializeUtils.safeCloseDialog(progressDialog);
        }
    };

    @Override
    protected void onDestroy() {
        // Closes the dialog if it is still showing, so it does not outlive this activity's window.
        SocializeUtils.safeCloseDialog(progressDialog);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts like the back icon: it posts "back_home", finishes and consumes the event. All
        // other keys return false without being handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            eventBus.post(new NavigationEvent("back_home"));
            finish();
            return true;
        }
        return false;
    }
}
