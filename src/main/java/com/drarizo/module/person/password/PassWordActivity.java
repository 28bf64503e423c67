/*
 * Lets a logged-in user change the password. The confirm button opens a yes/no dialog, and only
 * the yes choice validates the three boxes and passes the old, new and repeated password to
 * ChangePasswordPresenter. validatePasswords stores the lowered values in the three fields and
 * returns either "ok" or the first failing message, so the fields hold the current input when the
 * presenter is called. initData closes the screen when checkLoginOrPrompt returns false.
 */
package com.drarizo.module.person.password;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.ValidationUtils;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class PassWordActivity extends BaseActivity {

    ChangePasswordPresenter presenter;
    String oldPassWord,newPassWord,confirmPassWord;

    @BindView(R.id.ap_et_oldpassword)
    EditText etOldPassWord;
    @BindView(R.id.ap_et_newpassword)
    EditText etNewPassWord;
    @BindView(R.id.ap_et_newpassword2)
    EditText etNewPassWord2;

    /**
     * The yes button gets the CB text colour and a focus background and starts focused. The no
     * button has a null listener, so choosing it runs nothing here.
     */
    @OnClick(R.id.ap_btn_confirm)
    protected void setOnclick(View view) {
        if(view.getId()==R.id.ap_btn_confirm){
            PromptDialog promptDialog = new PromptDialog(this);
            PromptButton promptButton = new PromptButton(getString(R.string.yes), new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    submitPasswordChange();
                }
            });
            promptButton.setTextColor(ContextCompat.getColor(this, R.color.CB));
            promptButton.setFocusBacColor(Color.parseColor("#FAFAD2"));
            promptButton.setFocus(true);
            promptDialog.showWarnAlert(getString(R.string.question_updatepassword_out),
                    new PromptButton(getString(R.string.no), null), promptButton);
        }
    }

    public static void start(Context context){
        Intent intent=new Intent(context,PassWordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Nothing is sent unless every check passes; the toast shows only the first failing check's
     * message.
     */
    private void submitPasswordChange() {
        String pass=validatePasswords();
        if(!"ok".equals(pass)){
            showInfoToast(pass);
        }else {
            presenter.changePassword(oldPassWord,newPassWord,confirmPassWord);
        }
    }
    // Passwords are checked and sent in lower case
    private String validatePasswords(){
        oldPassWord=etOldPassWord.getText().toString().toLowerCase();
        newPassWord=etNewPassWord.getText().toString().toLowerCase();
        confirmPassWord=etNewPassWord2.getText().toString().toLowerCase();
        // Checks run in order and stop at the first failure: the three empty checks (old, new,
        // repeat), then the match, then strength. For example, new "Abc123" and repeat "abc123"
        // pass the match because both were lowered, and then depend on isValidPassword.
        if(oldPassWord==null || oldPassWord.length()==0){
            return getResources().getString(R.string.oldpassword_empty);
        }
        if(newPassWord==null || newPassWord.length()==0){
            return getResources().getString(R.string.newpassword_empty);
        }
        if(confirmPassWord==null || confirmPassWord.length()==0){
            return getResources().getString(R.string.newpassword2_empty);
        }
        if(!newPassWord.equals(confirmPassWord)){
            return getResources().getString(R.string.password_different);
        }
        if(!ValidationUtils.isValidPassword(newPassWord)){
            return getResources().getString(R.string.newpassword_check);
        }
        if(!ValidationUtils.isValidPassword(confirmPassWord)){
            return getResources().getString(R.string.newpassword2_check);
        }
        return "ok";
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_password;
    }

    @Override
    public void initView()
    {
        presenter=new ChangePasswordPresenter(this,daoSession,eventBus);
    }

    @Override
    protected void initData() {
        // Users who are not logged in never see the form; the title is set only for logged-in
        // users.
        if(!checkLoginOrPrompt()){
            finish();
        }else {
            setHeadTitle(getResources().getString(R.string.update_password));
        }
    }
}
