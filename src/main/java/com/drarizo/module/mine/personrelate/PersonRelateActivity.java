/*
 * Lets a logged-in user link a customer number to their account. initView creates the presenter.
 * initData first checks the login and closes the screen if the check fails. It then sets the
 * title, adds a header action that opens the customer list, and wires the save button to validate
 * the input and call relateCustomer. The presenter reports success through onRelateSuccess, which
 * clears the field.
 */
package com.drarizo.module.mine.personrelate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.personsetting.RelateCustomerListActivity;

/**
 * 我的>关联用户
 */
public class PersonRelateActivity extends BaseActivity {

    @BindView(R.id.apr_btn_save)
    Button    aprBtnSave;
    @BindView(R.id.apr_et_relateno)
    EditText etRelateNO;
    PersonRelatePresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonRelateActivity.class));
    }

    /**
     * Opens the related customer list, passing this screen and the value 1.
     */
    private View.OnClickListener customerListClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            RelateCustomerListActivity.start(PersonRelateActivity.this,1);
        }
    };

    @Override
    public void initView() {
        presenter=new PersonRelatePresenter(this,daoSession,eventBus);
    }

    @Override
    protected void initData() {
        // When the login check returns false, the screen closes before any title or listener is
        // set up.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        setHeadTitle(getResources().getString(R.string.title_person_relate));
        setHeadSettingAction(getResources().getString(R.string.customer_list), customerListClickListener);
        aprBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming is used only for the emptiness check; the text is sent untrimmed, so "
                // " shows a toast while " 123 " is sent as " 123 ".
                if(etRelateNO.getText().toString().trim().isEmpty()){
                    showInfoToast(PersonRelateActivity.this.getString(R.string.customerno_empty));
                }else{
                    presenter.relateCustomer(etRelateNO.getText().toString());
                }
            }
        });
    }

    public void onRelateSuccess(){
        showInfoToast(getString(R.string.person_relate_success));
        // Clears the field so the next customer number starts from an empty input.
        etRelateNO.setText("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_relate;
    }
}
