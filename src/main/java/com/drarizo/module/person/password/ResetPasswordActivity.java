/*
 * Final step of password recovery: receives the verified mobile number in the Mobile extra and
 * asks for the new password twice. On confirm, validatePasswords lowers both entries, stores them
 * and returns "ok" or the first failing message. Only on "ok" are the mobile number and the first
 * entry passed to ResetPasswordPresenter. The focus listeners style the boxes and also overwrite
 * the stored values, which validatePasswords replaces again before anything is sent.
 */
package com.drarizo.module.person.password;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.ValidationUtils;

public class ResetPasswordActivity extends BaseActivity {

    ResetPasswordPresenter presenter;
    /**
     * mobile comes from the launching intent; passWord and confirmPassWord are refilled by
     * validatePasswords on each confirm.
     */
    String mobile,passWord,confirmPassWord;

    @BindView(R.id.acp_et_password)
    EditText etPassWord;
    @BindView(R.id.acp_et_password2)
    EditText etPassWord2;
    @BindView(R.id.acp_iv_password)
    ImageView ivPassWord;
    @BindView(R.id.acp_v_password)
    View vPassWord;
    @BindView(R.id.acp_iv_password2)
    ImageView ivPassWord2;
    @BindView(R.id.acp_v_password2)
    View vPassWord2;

    @OnClick(R.id.acp_btn_confirm)
    protected void setOnclick(View view) {
        if(view.getId()==R.id.acp_btn_confirm){
            submitPasswordReset();
        }
    }

    /**
     * The "Mobile" key must match the one initData reads; ForgotPassWordActivity calls this after
     * the server accepts the code.
     */
    public static void start(Context context, String phone){
        Intent intent=new Intent(context,ResetPasswordActivity.class);
        intent.putExtra("Mobile",phone);
        context.startActivity(intent);
    }

    /**
     * Only the first entry is sent; the repeat exists to be compared with it.
     */
    private void submitPasswordReset() {
        String pass=validatePasswords();
        if(!"ok".equals(pass)){
            showInfoToast(pass);
        }else {
            presenter.resetPassword(mobile,passWord);
        }
    }
    private String validatePasswords(){
        passWord=etPassWord.getText().toString().toLowerCase();
        confirmPassWord=etPassWord2.getText().toString().toLowerCase();
        // Order: both empty checks, then equality, then isValidPassword, returning the first
        // failure's message. For example, "Secret1" and "secret1" are equal after lowering, so
        // they go on to the strength check.
        if(passWord==null || passWord.length()==0){
            return getResources().getString(R.string.password_empty);
        }
        if(confirmPassWord==null || confirmPassWord.length()==0){
            return getResources().getString(R.string.password2_empty);
        }
        if(!passWord.equals(confirmPassWord)){
            return getResources().getString(R.string.password_different);
        }
        if(!ValidationUtils.isValidPassword(passWord)){
            return getResources().getString(R.string.password_check);
        }
        if(!ValidationUtils.isValidPassword(confirmPassWord)){
            return getResources().getString(R.string.password2_check);
        }
        return "ok";
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_change_password;
    }

    @Override
    public void initView()
    {
        presenter=new ResetPasswordPresenter(this,daoSession,eventBus);
    }

    @Override
    protected void initData()
    {
        // Read once here; if the screen is opened without the extra, getStringExtra gives null,
        // and that null is what resetPassword receives.
        mobile=getIntent().getStringExtra("Mobile");
        // Gaining focus shows the selected icon and CB underline; losing it restores the normal
        // icon and CL only if the box is empty.
        etPassWord.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    ivPassWord.setImageDrawable(ContextCompat.getDrawable(ResetPasswordActivity.this,R.mipmap.login_ic_password1_selected));
                    vPassWord.setBackground(ContextCompat.getDrawable(ResetPasswordActivity.this,R.color.CB));
                }else {
                    // This writes an unlowered value into passWord, but validatePasswords
                    // overwrites it before resetPassword reads it.
                    passWord=etPassWord.getText().toString();
                    if(passWord==null ||passWord.length()==0){
                        ivPassWord.setImageDrawable(ContextCompat.getDrawable(ResetPasswordActivity.this,R.mipmap.login_ic_password1_normal));
                        vPassWord.setBackground(ContextCompat.getDrawable(ResetPasswordActivity.this,R.color.CL));
                    }
                }
            }
        });
        etPassWord2.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean b){
                if(b){
                    ivPassWord2.setImageDrawable(ContextCompat.getDrawable(ResetPasswordActivity.this,R.mipmap.login_ic_password2_selected));
                    vPassWord2.setBackground(ContextCompat.getDrawable(ResetPasswordActivity.this,R.color.CB));
                }else {
                    confirmPassWord=etPassWord2.getText().toString().toLowerCase();
                    if(confirmPassWord==null || confirmPassWord.length()==0){
                        ivPassWord2.setImageDrawable(ContextCompat.getDrawable(ResetPasswordActivity.this,R.mipmap.login_ic_password2_normal));
                        vPassWord2.setBackground(ContextCompat.getDrawable(ResetPasswordActivity.this,R.color.CL));
                    }
                }
            }
        });
    }

}
