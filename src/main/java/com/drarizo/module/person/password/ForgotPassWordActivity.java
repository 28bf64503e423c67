/*
 * Runs the first step of password recovery: the user types a mobile number, asks for an SMS code,
 * then submits that code. Both button actions read the number through validatePhone, which stores
 * it in phone and returns either the literal "ok" or a message to toast. Only on "ok" is
 * ForgotPassWordPresenter called. The presenter's replies call back into startSmsCooldown,
 * startShortSmsCooldown and openResetPassword, which is why those three are public. The click
 * handlers depend on the presenter that initView creates.
 */
package com.drarizo.module.person.password;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.ValidationUtils;

public class ForgotPassWordActivity extends BaseActivity {

    /**
     * Set in initView; every network action on this screen goes through it.
     */
    ForgotPassWordPresenter presenter;
    /**
     * phone is rewritten by validatePhone and whenever the phone box loses focus, and
     * openResetPassword forwards whatever it holds when the verify reply arrives. smsCode is
     * likewise refreshed on each confirm and on blur.
     */
    String phone,smsCode;

    @BindView(R.id.afp_et_phone)
    EditText etPhone;
    @BindView(R.id.afp_et_code)
    EditText etSmsCode;
    @BindView(R.id.afp_iv_phone)
    ImageView ivPhone;
    @BindView(R.id.afp_v_phone)
    View vPhone;
    @BindView(R.id.afp_iv_code)
    ImageView ivSmsCode;
    @BindView(R.id.afp_v_code)
    View vSmsCode;

    /**
     * Routes the three bound views by id: get-code sends a code, confirm checks it, and back
     * closes the screen.
     */
    @OnClick({R.id.afp_btn_getsmscode,R.id.afp_btn_confirm,R.id.afp_iv_back})
    protected void setOnclick(View view) {
        switch (view.getId()){
            case R.id.afp_btn_getsmscode:requestSmsCode();break;
            case R.id.afp_btn_confirm:verifySmsCode();break;
            case R.id.afp_iv_back:finish();break;
        }
    }

    /**
     * Starts the screen with no extras; the number is typed here rather than passed in.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,ForgotPassWordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Checks the phone first, then the code. Only a non-empty code starts the 60-second cooldown
     * on the get-code button and sends phone and code to the presenter, whose reply decides
     * whether the reset screen opens.
     */
    private void verifySmsCode() {
        String smScode=validatePhone();
        if(!"ok".equals(smScode)){
            showInfoToast(smScode);
        }else {
            smsCode=etSmsCode.getText().toString();
            if(smsCode=="" || smsCode.length()<=0){
                showInfoToast(getResources().getString(R.string.smscode_empty));
            }else {
                startSmsCooldown();
                presenter.verifySmsCode(phone,smsCode);
            }
        }
    }
    /**
     * Sends a request only for a number ValidationUtils accepts. The value 20 and the empty third
     * argument go to the presenter unchanged. The cooldown is started later by the presenter's
     * callback, not here.
     */
    private void requestSmsCode() {
        String sms=validatePhone();
        if(!"ok".equals(sms)){
            showInfoToast(sms);
        }else {
            presenter.sendSmsCode(phone,(short)20,"");
        }
    }
    /**
     * Side effect: the typed number is stored in phone before it is checked, so callers can use
     * phone right after an "ok". Returns the sentinel "ok", or for a rejected number the
     * mobile_places string, which the caller toasts.
     */
    private String validatePhone(){
        phone=etPhone.getText().toString();
        if(!ValidationUtils.isValidMobile(phone)){
            return getResources().getString(R.string.mobile_places);
        }
        return "ok";
    }

    @Override
    public void initView()
    {
        presenter=new ForgotPassWordPresenter(this,daoSession,eventBus);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void initData() {
        // Gaining focus always shows the selected icon and the CB underline. Losing focus restores
        // the normal icon and CL only when the box is empty, so a filled box keeps the selected
        // look.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean b){
                if(b){
                    ivPhone.setImageDrawable(ContextCompat.getDrawable(ForgotPassWordActivity.this,R.mipmap.login_ic_phone_selected));
                    vPhone.setBackground(ContextCompat.getDrawable(ForgotPassWordActivity.this,R.color.CB));
                }else {
                    phone=etPhone.getText().toString();
                    if(phone.length()==0){
                        ivPhone.setImageDrawable(ContextCompat.getDrawable(ForgotPassWordActivity.this,R.mipmap.login_ic_phone_normal));
                        vPhone.setBackground(ContextCompat.getDrawable(ForgotPassWordActivity.this,R.color.CL));
                    }
                }
            }
        });
        // Same focus rule as the phone box, applied to the code box.
        etSmsCode.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    ivSmsCode.setImageDrawable(ContextCompat.getDrawable(ForgotPassWordActivity.this,R.mipmap.login_ic_code_selected));
                    vSmsCode.setBackground(ContextCompat.getDrawable(ForgotPassWordActivity.this,R.color.CB));
                }else {
                    smsCode=etSmsCode.getText().toString();
                    if(smsCode==null || smsCode.length()==0){
                        ivSmsCode.setImageDrawable(ContextCompat.getDrawable(ForgotPassWordActivity.this,R.mipmap.login_ic_code_normal));
                        vSmsCode.setBackground(ContextCompat.getDrawable(ForgotPassWordActivity.this,R.color.CL));
                    }
                }
            }
        });
    }
    /**
     * Holds the 60-second timer so onDestroy can cancel it before its callbacks touch the button
     * of a destroyed screen.
     */
    private CountDownTimer smsTimer;

    @Override
    protected void onDestroy() {
        if (smsTimer != null)
            smsTimer.cancel();
        super.onDestroy();
    }

    /**
     * Disables the get-code button for 60000 ms, ticking every 1000 ms. Each tick shows the resend
     * text plus the whole seconds left in brackets; for example, 42500 ms left shows 42 because
     * the long division truncates. onFinish restores the label and re-enables the button.
     */
    public void startSmsCooldown(){
        final Button button=(Button) findViewById(R.id.afp_btn_getsmscode);
        smsTimer = new CountDownTimer(60000,1000){
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(getResources().getString(R.string.smscode_resend)+getResources().getString(R.string.left_bracket)+millisUntilFinished/1000+getResources().getString(R.string.right_bracket));
                button.setEnabled(false);
            }
            @Override
            public void onFinish() {
                button.setText(getResources().getString(R.string.get_smscode));
                button.setEnabled(true);
            }
        }.start();
    }
    // Shorter cooldown, used when sending the code fails
    public void startShortSmsCooldown(){
        final Button button=(Button) findViewById(R.id.afp_btn_getsmscode);
        // Same display as the long timer but over 5000 ms, so the button re-enables after about
        // five seconds.
        new CountDownTimer(5000,1000){
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(getResources().getString(R.string.smscode_resend)+getResources().getString(R.string.left_bracket)+millisUntilFinished/1000+getResources().getString(R.string.right_bracket));
                button.setEnabled(false);
            }
            @Override
            public void onFinish() {
                button.setText(getResources().getString(R.string.get_smscode));
                button.setEnabled(true);
            }
        }.start();
    }
    /**
     * Hands the stored phone to the reset screen, which reads it back from the Mobile extra.
     */
    public void openResetPassword(){
        ResetPasswordActivity.start(this,phone);
    }
}
