/*
 * Lets the logged-in user confirm their phone by SMS code before contract registration continues.
 * On start the screen shows the stored mobile with its middle digits masked and at once asks the
 * presenter to send a code. The reply lands in onSmsSent, which keeps the returned token and
 * starts a 60-second resend lock. Six one-character boxes move focus forward as digits are typed
 * and back as they are cleared. The Next button joins the boxes into the code that is sent with
 * the token to register. A success hook then opens the real-name screen and closes this one.
 */
package com.drarizo.module.contract;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;

/**
 * 签约用户注册
 */
public class ContractRegActivity extends BaseActivity {

  @BindView(R.id.acs_tv_sendmsg) TextView tvSendMsg;
  @BindView(R.id.acs_tv_phone) TextView tvPhone;
  @BindView(R.id.acs_tv_msg) TextView tvMsg;
  @BindView(R.id.acs_btn_timer) Button btnTimer;
  @BindView(R.id.acs_tv_back) TextView tvBack;
  @BindView(R.id.acs_btn_next) Button btnNext;
  @BindView(R.id.acs_et_smscode1) EditText etSmsCode1;
  @BindView(R.id.acs_et_smscode2) EditText etSmsCode2;
  @BindView(R.id.acs_et_smscode3) EditText etSmsCode3;
  @BindView(R.id.acs_et_smscode4) EditText etSmsCode4;
  @BindView(R.id.acs_et_smscode5) EditText etSmsCode5;
  @BindView(R.id.acs_et_smscode6) EditText etSmsCode6;
  /**
   * Holds the token from the last successful send. An empty value means no code has been issued
   * yet, and the Next button checks for that before registering.
   */
  private String smsToken = "";

  ContractRegPresenter presenter;

  /**
   * Holds only the 60-second timer, so that onDestroy can cancel it.
   */
  private CountDownTimer resendTimer;

  public static void start(Context context) {
    Intent starter = new Intent(context, ContractRegActivity.class);
    context.startActivity(starter);
  }

  /**
   * 手机号处理
   */
  private String maskPhone(String phone) {
    // Phones of six characters or fewer come back unchanged. Longer ones keep indices 0 to 2 and
    // everything from index 7 on, with stars in between. For example, "13812345678" becomes
    // "138****5678", and the 7-character "1234567" becomes "123****".
    if (phone.length() > 6) {
      StringBuilder strBuilder = new StringBuilder();
      for (int i = 0; i < phone.length(); i++) {
        char crt;
        crt = phone.charAt(i);
        if (i < 3 || i > 6) {
          strBuilder.append(crt);
        } else {
          strBuilder.append('*');
        }
      }
      phone = strBuilder.toString();
    }

    return phone;
  }

  /**
   * 短信验证码输入框的联动
   */
  private void setupSmsCodeInputs() {
    // Each box moves focus to the next box once it holds text. Boxes 2 to 6 also step back to the
    // previous box when emptied and put the cursor at its end, so further deleting continues in
    // that box. The first box has no earlier box to return to.
    etSmsCode1.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
          etSmsCode2.requestFocus();
        }
      }
    });

    etSmsCode2.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
          etSmsCode3.requestFocus();
        } else {
          etSmsCode1.requestFocus();
          etSmsCode1.setSelection(etSmsCode1.getText().toString().length());
        }
      }
    });

    etSmsCode3.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
          etSmsCode4.requestFocus();
        } else {
          etSmsCode2.requestFocus();
          etSmsCode2.setSelection(etSmsCode2.getText().toString().length());
        }
      }
    });

    etSmsCode4.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
          etSmsCode5.requestFocus();
        } else {
          etSmsCode3.requestFocus();
          etSmsCode3.setSelection(etSmsCode3.getText().toString().length());
        }
      }
    });

    etSmsCode5.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
          etSmsCode6.requestFocus();
        } else {
          etSmsCode4.requestFocus();
          etSmsCode4.setSelection(etSmsCode4.getText().toString().length());
        }
      }
    });

    etSmsCode6.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        // The last box has no next box, so filling it keeps focus where it already is.
        if (s.toString().length() > 0) {
          etSmsCode6.requestFocus();
        } else {
          etSmsCode5.requestFocus();
          etSmsCode5.setSelection(etSmsCode5.getText().toString().length());
        }
      }
    });
  }

  /**
   * 短信发送回调方法
   */
  public void onSmsSent(AjaxResultDto<String> result) {
    // Stores the token the server returned. The Next button refuses to register until this value
    // is non-empty.
    smsToken = result.Data;
    startResendTimer();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_contract_step1;
  }

  @Override protected void onResume() {
    super.onResume();
    // This check runs on every resume, so a logout that happened elsewhere closes this screen when
    // the user comes back.
    if(!isLoggedIn()){
      ContractRegActivity.this.finish();
    }
  }

  @Override protected void initViews() {
    setTitleText("短信认证");
    tvMsg.setVisibility(View.GONE);
    tvPhone.setText(maskPhone(AppPreferences.getCurrentMobile()));
    // This line uses the presenter, so createPresenter must already have run when initViews is
    // called. Opening the screen therefore sends a code without any tap.
    presenter.sendCheckCode(AppPreferences.getCurrentMobile());
    setupSmsCodeInputs();
  }

  @Override public void createPresenter() {
    presenter = new ContractRegPresenter(this, daoSession, eventBus);
  }

  @OnClick({ R.id.acs_btn_next, R.id.acs_btn_timer, R.id.acs_tv_back })
  protected void setOnclick(View view) {
    switch (view.getId()) {
      case R.id.acs_tv_back:
        ContractMainActivity.start(ContractRegActivity.this);
        ContractRegActivity.this.finish();
        break;
      case R.id.acs_btn_timer:
        presenter.sendCheckCode(AppPreferences.getCurrentMobile());
        break;
      case R.id.acs_btn_next:
        // A null or empty token means no code has been issued, so nothing is sent.
        if (smsToken == null || "".equalsIgnoreCase(smsToken)) {
          showToast("请您先获取验证码");
          return;
        }
        // Empty boxes contribute nothing to the joined text. With one box left blank the code has
        // fewer than six characters and the check below rejects it.
        String smsCode = etSmsCode1.getText().toString() + etSmsCode2.getText().toString()
            + etSmsCode3.getText().toString() + etSmsCode4.getText().toString()
            + etSmsCode5.getText().toString() + etSmsCode6.getText().toString();
        if (smsCode.length() < 6) {
          showToast("请输入验证码");
          return;
        }
        presenter.register(AppPreferences.getCurrentMobile(), smsCode, smsToken);
        break;
      default:
        break;
    }
  }

  public void startResendTimer() {
    final Button timerButton = (Button) findViewById(R.id.acs_btn_timer);
    // Locks the resend button for 60 seconds and updates it once a second. The label shows whole
    // seconds left by integer division, so 42,700 ms reads as 42. onFinish restores the label and
    // re-enables the button.
    resendTimer = new CountDownTimer(60000, 1000) {
      public void onTick(long millisUntilFinished) {
        timerButton.setText(getResources().getString(R.string.smscode_resend)
            + getResources().getString(R.string.left_bracket)
            + (millisUntilFinished / 1000) + getResources().getString(R.string.right_bracket));
        timerButton.setEnabled(false);
      }

      public void onFinish() {
        timerButton.setText(getResources().getString(R.string.get_smscode));
        timerButton.setEnabled(true);
      }
    }.start();
  }

  @Override protected void onDestroy() {
    // Stops a running countdown before the activity goes away, so its ticks no longer touch the
    // button.
    if (resendTimer != null) {
      resendTimer.cancel();
    }
    super.onDestroy();
  }

  /**
   * Applies the same button lock and labels as startResendTimer, but for five seconds.
   */
  public void startShortResendTimer() {
    final Button timerButton = (Button) findViewById(R.id.acs_btn_timer);
    new CountDownTimer(5000, 1000) {
      public void onTick(long millisUntilFinished) {
        timerButton.setText(getResources().getString(R.string.smscode_resend)
            + getResources().getString(R.string.left_bracket)
            + (millisUntilFinished / 1000) + getResources().getString(R.string.right_bracket));
        timerButton.setEnabled(false);
      }

      public void onFinish() {
        timerButton.setText(getResources().getString(R.string.get_smscode));
        timerButton.setEnabled(true);
      }
    }.start();
  }

  /**
   * The result is not read. Success alone moves the flow to the real-name screen, and finishing
   * removes this step from the back stack.
   */
  public void onBindCardSuccess(AjaxResultDto<String> result) {
    ContractRealNameActivity.start(ContractRegActivity.this);
    ContractRegActivity.this.finish();
  }
}
