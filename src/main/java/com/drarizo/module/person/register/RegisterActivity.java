/*
 * Registration form with phone, password, confirm password, referral code, SMS code and an
 * agreement checkbox. Focus listeners give feedback for each field in a single shared reminder
 * line. The SMS and register buttons both run validateInput first, then call RegisterPresenter.
 * The agreement link opens AgreementActivity for a result, which ticks the checkbox.
 * startSmsCooldown and startShortSmsCooldown lock the SMS button for 60 or 5 seconds with a
 * countdown label.
 */
package com.drarizo.module.person.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.utils.ValidationUtils;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.ar_et_phone)
    EditText etPhone;
    @BindView(R.id.ar_et_password)
    EditText etPassWord;
    @BindView(R.id.ar_et_password2)
    EditText etPassWord2;
    @BindView(R.id.ar_et_referralcode)
    EditText etReferralCode;
    @BindView(R.id.ar_et_smscode)
    EditText etSmsCode;
    @BindView(R.id.ar_iv_phone)
    ImageView ivPhone;
    @BindView(R.id.ar_iv_password)
    ImageView ivPassWord;
    @BindView(R.id.ar_iv_password2)
    ImageView ivPassWord2;
    @BindView(R.id.ar_iv_referralcode)
    ImageView ivReferralCode;
    @BindView(R.id.ar_iv_smscode)
    ImageView ivSmsCode;
    @BindView(R.id.ar_v_phone)
    View vPhone;
    @BindView(R.id.ar_v_password)
    View vPassWord;
    @BindView(R.id.ar_v_password2)
    View vPassWord2;
    @BindView(R.id.ar_v_referralcode)
    View vReferralCode;
    @BindView(R.id.ar_v_smscode)
    View vSmsCode;
    /**
     * One reminder line shared by all fields; each blur overwrites it, so only the message for the
     * last field that lost focus is shown.
     */
    @BindView(R.id.ar_tv_reminder)
    TextView tvReminder;
    @BindView(R.id.ar_cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.ar_tv_agreement)
    TextView tvAgreement;

    RegisterPresenter presenter;

    /**
     * Filled by validateInput and by the focus listeners; register and requestSmsCode read them
     * only after validateInput has refreshed them.
     */
    String phone;
    String passWord;
    String passWord2;
    String referralCode;
    String smsCode;

    short sourceType;
    short clientType;
    short userRole;
    short codeLength;

    /**
     * Request code matched in onActivityResult to tick the agreement box.
     */
    final static int REQUEST_AGREEMENT = 100;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);

        context.startActivity(intent);
    }

    /**
     * Requests an SMS code after the full form passes validation, agreement
     * checkbox included.
     */
    private void requestSmsCode() {
        String result = validateInput();
        if (!"ok".equals(result)) {
            showInfoToast(result);
            return;
        }
        presenter.sendSmsCode(phone, (short) 10, "");
    }

    /**
     * Runs the same form checks as the SMS request, then also requires a non-empty SMS code, which
     * validateInput does not check, before sending fixed source, client, role and code-length
     * values with the form.
     */
    private void register() {
        String result = validateInput();
        if (!"ok".equals(result)) {
            showInfoToast(result);
            return;
        }
        // The SMS code is read here rather than in validateInput, so a code can be requested
        // before one has been typed.
        smsCode = etSmsCode.getText().toString();
        if (smsCode.length() == 0) {
            showInfoToast(getResources().getString(R.string.smscode_empty));
            return;
        }
        sourceType = 1001;
        clientType = 1;
        userRole = 0;
        codeLength = 6;

        presenter.register(phone, passWord, passWord2, smsCode, sourceType, clientType, userRole, codeLength, referralCode);
    }

    /**
     * 跳转至登陆
     */
    private void goToLogin() {
        LoginActivity.start(RegisterActivity.this, 0);
        finish();
    }

    /**
     * Returns "ok" or the first failing message, in this order: phone format, empty password,
     * empty confirm, mismatch, password format, confirm format, agreement unchecked. It also
     * refreshes the phone, password and referral fields as a side effect. Both passwords are
     * lower-cased first, so "Abc123" and "abc123" count as equal and are sent as "abc123".
     */
    private String validateInput() {
        phone = etPhone.getText().toString();
        passWord = etPassWord.getText().toString().toLowerCase();
        passWord2 = etPassWord2.getText().toString().toLowerCase();
        referralCode = etReferralCode.getText().toString();
        if (!ValidationUtils.isMobile(phone)) {
            return getResources().getString(R.string.mobile_places);
        }
        if (passWord == null || passWord.length() == 0) {
            return getResources().getString(R.string.password_empty);
        }
        if (passWord2 == null || passWord2.length() == 0) {
            return getResources().getString(R.string.password2_empty);
        }
        if (!passWord.equals(passWord2)) {
            return getResources().getString(R.string.password_different);
        }
        if (!ValidationUtils.isPassword(passWord)) {
            return getResources().getString(R.string.password_check);
        }
        if (!ValidationUtils.isPassword(passWord2)) {
            return getResources().getString(R.string.password2_check);
        }
        // The agreement check comes last, so field errors are reported before the agreement
        // prompt.
        if (!cbAgreement.isChecked()) {
            return getString(R.string.please_fill_in_agreement);
        }
        return "ok";
    }

    @Override
    public void initView() {
        presenter = new RegisterPresenter(this, daoSession, eventBus);
    }

    /**
     * Only the presence of data is checked, not resultCode, so any returned Intent for this
     * request ticks the box. Nothing here ever unticks it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_AGREEMENT:
                cbAgreement.setChecked(true);
                break;

            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // ORs in the underline flag so that the paint's existing flags are kept.
        tvAgreement.getPaint().setFlags(tvAgreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Every field listener follows the same pattern: on focus, show the selected icon and the
        // CB underline colour. On blur with empty text, revert to the normal icon and CL colour;
        // otherwise run the format check. A non-empty field keeps its selected styling after blur.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    ivPhone.setImageDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.mipmap.login_ic_phone_selected));
                    vPhone.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.color.CB));
                } else {
                    phone = etPhone.getText().toString();
                    if (phone.length() == 0) {
                        ivPhone.setImageDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.mipmap.login_ic_phone_normal));
                        vPhone.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.color.CL));
                        tvReminder.setVisibility(View.VISIBLE);
                        tvReminder.setText(getResources().getString(R.string.mobile_empty));
                    } else {
                        if (!ValidationUtils.isMobile(phone)) {
                            tvReminder.setVisibility(View.VISIBLE);
                            tvReminder.setText(getResources().getString(R.string.mobile_places));
                        } else {
                            tvReminder.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        etPassWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    ivPassWord.setImageDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.mipmap.login_ic_password1_selected));
                    vPassWord.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.color.CB));
                } else {
                    // Read without lower-casing, unlike the confirm field, so isPassword sees the
                    // raw text here; validateInput lower-cases later.
                    passWord = etPassWord.getText().toString();
                    if (passWord == null || passWord.length() == 0) {
                        ivPassWord.setImageDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.mipmap.login_ic_password1_normal));
                        vPassWord.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.color.CL));
                        tvReminder.setVisibility(View.VISIBLE);
                        tvReminder.setText(getResources().getString(R.string.password_empty));
                    } else {
                        if (!ValidationUtils.isPassword(passWord)) {
                            tvReminder.setVisibility(View.VISIBLE);
                            tvReminder.setText(getResources().getString(R.string.password_check));
                        } else {
                            tvReminder.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        etPassWord2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    ivPassWord2.setImageDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.mipmap.login_ic_password2_selected));
                    vPassWord2.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.color.CB));
                } else {
                    passWord2 = etPassWord2.getText().toString().toLowerCase();
                    if (passWord2 == null || passWord2.length() == 0) {
                        ivPassWord2.setImageDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.mipmap.login_ic_password2_normal));
                        vPassWord2.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.color.CL));
                        tvReminder.setVisibility(View.VISIBLE);
                        tvReminder.setText(getResources().getString(R.string.password2_empty));
                    } else {
                        if (!ValidationUtils.isPassword(passWord2)) {
                            tvReminder.setVisibility(View.VISIBLE);
                            tvReminder.setText(getResources().getString(R.string.password2_check));
                        } else {
                            // Re-reads and lower-cases the first password so this mismatch check
                            // uses the same rule as validateInput; it also overwrites the passWord
                            // field.
                            passWord = etPassWord.getText().toString().toLowerCase();
                            if (!passWord.equals(passWord2)) {
                                tvReminder.setVisibility(View.VISIBLE);
                                tvReminder.setText(getResources().getString(R.string.password_different));
                            } else {
                                tvReminder.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        etSmsCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    ivSmsCode.setImageDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.mipmap.login_ic_code_selected));
                    vSmsCode.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.color.CB));
                } else {
                    smsCode = etSmsCode.getText().toString();
                    if (smsCode == null || smsCode.length() == 0) {
                        ivSmsCode.setImageDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.mipmap.login_ic_code_normal));
                        vSmsCode.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.color.CL));
                        tvReminder.setVisibility(View.VISIBLE);
                        tvReminder.setText(getResources().getString(R.string.smscode_empty));
                    } else {
                        tvReminder.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The referral code is optional: blurring it empty only resets the styling and shows no
        // reminder.
        etReferralCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    ivReferralCode.setImageDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.mipmap.login_ic_invite_selected));
                    vReferralCode.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.color.CB));
                } else {
                    referralCode = etReferralCode.getText().toString();
                    if (referralCode == null || referralCode.length() == 0) {
                        ivReferralCode.setImageDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.mipmap.login_ic_invite_normal));
                        vReferralCode.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.color.CL));
                    }
                }
            }
        });
    }

    @OnClick({R.id.ar_iv_back, R.id.ar_btn_getsmscode, R.id.ar_btn_register, R.id.ar_btn_tologin, R.id.ar_tv_agreement})
    protected void setOnclick(View v) {

        switch (v.getId()) {
            case R.id.ar_iv_back:
                finish();
                break;
            case R.id.ar_btn_getsmscode:
                requestSmsCode();
                break;
            case R.id.ar_btn_register:
                register();
                break;
            case R.id.ar_btn_tologin:
                goToLogin();
                break;
            case R.id.ar_tv_agreement:
                // Started for a result so that agreeing delivers data to onActivityResult under
                // REQUEST_AGREEMENT.
                startActivityForResult(new Intent(this, AgreementActivity.class), REQUEST_AGREEMENT);
                break;
        }
    }

    /**
     * Holds only the 60-second timer, so that onDestroy can stop it.
     */
    private CountDownTimer smsTimer;

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to the button of a destroyed activity.
        if (smsTimer != null)
            smsTimer.cancel();
        super.onDestroy();
    }

    /**
     * Counts down 60000 ms in 1000 ms ticks, disabling the button on each tick and restoring its
     * label and enabled state on finish. Calling it again replaces the reference in smsTimer with
     * the new timer.
     */
    public void startSmsCooldown() {
        Button button = (Button) findViewById(R.id.ar_btn_getsmscode);
        CountDownTimer timer = smsTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time: 42999 ms shows 42. The label is the
                // resend text plus the seconds inside bracket strings.
                button.setText(getResources().getString(R.string.smscode_resend) + getResources().getString(R.string.left_bracket) + (millisUntilFinished / 1000) + getResources()
                        .getString(R.string.right_bracket));
                button.setEnabled(false);
            }

            @Override
            public void onFinish() {
                button.setText(getResources().getString(R.string.get_smscode));
                button.setEnabled(true);
            }
        };
        timer.start();
    }

    /**
     * Same countdown over 5000 ms. This timer is held only in a local variable and is not stored
     * in smsTimer.
     */
    public void startShortSmsCooldown() {
        Button button = (Button) findViewById(R.id.ar_btn_getsmscode);
        CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(getResources().getString(R.string.smscode_resend) + getResources().getString(R.string.left_bracket) + (millisUntilFinished / 1000) + getResources()
                        .getString(R.string.right_bracket));
                button.setEnabled(false);
            }

            @Override
            public void onFinish() {
                button.setText(getResources().getString(R.string.get_smscode));
                button.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}
