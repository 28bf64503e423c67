/*
 * Shows the user's balance and yesterday's income, and routes taps on a set of entries to other
 * screens or to presenter checks. The presenter calls back into showWallet, onRealNameStatus,
 * checkRealNameBeforeCloud, startRealNameVerify and onSignStatusChanged. Those methods store the
 * real-name and sign results in fields, and later taps read them. Each resume reloads the data, or
 * closes the screen if the user is not logged in.
 */
package com.drarizo.module.mine.kangguo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.drarizo.R;
import com.drarizo.bean.RealNameDto;
import com.drarizo.bean.Wallet;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.cloud.CloudActivity;
import com.drarizo.module.home.questionnaire.QuestionnaireActivity;
import com.drarizo.module.knowledge.KnowledgeTypeListActivity;
import com.drarizo.module.mine.kangguo.detail.KangGuoDetailActivity;
import com.drarizo.module.mine.luckydraw.LuckyDrawActivity;
import com.drarizo.module.mine.personrelate.PersonRealNameResultActivity;
import com.drarizo.module.mine.share.ShareAppActivity;
import com.drarizo.module.mine.sign.CustomerSignNewActivity;
import com.drarizo.module.mine.sign.CustomerSignTigerActivity;
import com.drarizo.module.newenjoy.NewProductEnjoyActivity;
import com.drarizo.module.product.detail.ProductDetailActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.ShareHelper;
import com.drarizo.utils.UrlUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class KangGuoActivity extends BaseActivity {
  /** 是否已上传身份证信息 */
  int isCardUploaded = -1;
  int cardAuditStatus = -1;// 身份证审核状态:0未通过，1已通过

  /** 签约状态 */
  int signStatus = 0;

  KangGuoPresenter presenter;

  @BindView(R.id.ak_tv_total)
  TextView tvTotal;
  @BindView(R.id.ak_tv_yesterdayadd)
  TextView tvYesterdayAdd;

  @BindView(R.id.ak_rl_share)
  RelativeLayout rlShare;

  public static void start(Context context) {
    Intent intent = new Intent(context, KangGuoActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void initPresenter() {
    // daoSession and eventBus come from BaseActivity and are handed to the presenter unchanged.
    presenter = new KangGuoPresenter(this, daoSession, eventBus);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_kangguo;
  }

  @Override
  protected void initTitle() {
    setTitleText(getResources().getString(R.string.title_kangguo));
  }

  /**
   * 获取点击事件
   */
  @OnClick({R.id.ak_tv_detail, R.id.ak_ll_sign, R.id.ak_ll_turntable, R.id.ak_ll_verified,
    R.id.ak_ll_yunzhi, R.id.ak_ll_quiz, R.id.ak_ll_questionnaire, R.id.ak_ll_pkanswer,
    R.id.ak_ll_enjoyblue, R.id.ac_ll_newshare, R.id.ak_ll_shareapp, R.id.ak_tv_share_wechat,
    R.id.ak_tv_share_qq, R.id.ak_tv_share_close})
  protected void setOnclick(View view) {
    // Each id here has a binding in the generated binder; an id without a case is ignored.
    switch (view.getId()) {
      case R.id.ac_ll_newshare:
        NewProductEnjoyActivity.start(this);
        break;
      case R.id.ak_tv_detail:
        KangGuoDetailActivity.start(KangGuoActivity.this);
        break;
      case R.id.ak_ll_questionnaire:
        QuestionnaireActivity.start(this);
        break;
      case R.id.ak_ll_sign:
        // The status query runs only while signStatus is 0. Once onSignStatusChanged stores 1 or
        // 2, later taps do nothing until the activity is created again.
        if (signStatus == 0) {
          presenter.checkSignStatus();
        }
        break;
      case R.id.ak_ll_pkanswer:
        showToast("正在建设中");
        break;
      case R.id.ak_ll_enjoyblue:
        // Opens product detail for a fixed product id with a short flag of 0.
        ProductDetailActivity.start(this, 8656368L, (short) 0);
        break;
      case R.id.ak_ll_verified:
        // The verified entry goes through onRealNameStatus, while the cloud entry below goes
        // through checkRealNameBeforeCloud and only opens CloudActivity.
        presenter.checkRealNameStatus();
        break;
      case R.id.ak_ll_yunzhi:
        presenter.checkRealNameForCloud();
        break;
      case R.id.ak_ll_turntable:
        LuckyDrawActivity.start(this);
        break;
      case R.id.ak_ll_shareapp:
        startActivity(new Intent(this, ShareAppActivity.class));
        break;
      case R.id.ak_ll_quiz:
        KnowledgeTypeListActivity.start(this);
        break;
      case R.id.ak_tv_share_wechat:
        // The share panel is hidden first. The link fills the share URL template with the person
        // id from getDesPersonId, and the outcome is reported through shareListener.
        rlShare.setVisibility(View.GONE);
        ShareHelper.shareWebToWeixin(this, String.format(UrlUtils.getShareAppUrl(),
          AppPreferences.getDesPersonId()), "分享App", "您的好友分享给您一个App", "", R.mipmap.ic_launcher,
          shareListener);
        break;
      case R.id.ak_tv_share_qq:
        rlShare.setVisibility(View.GONE);
        ShareHelper.shareWebToQq(this, String.format(UrlUtils.getShareAppUrl(),
          AppPreferences.getDesPersonId()), "分享App", "您的好友分享给您一个App", "", R.mipmap.ic_launcher,
          shareListener);
        break;
      case R.id.ak_tv_share_close:
        rlShare.setVisibility(View.GONE);
        break;
    }
  }

  /** 设置总收益等 */
  public void showWallet(Wallet wallet) {
    // A null wallet shows 0 for both amounts, so the text views never keep stale values from a
    // failed load.
    double total = (wallet == null) ? 0 : wallet.Balance;
    // The font is loaded from assets on each call, and showYesterdayIncome loads it again for its
    // own view.
    Typeface face = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
    tvTotal.setTypeface(face);
    tvTotal.getPaint().setFakeBoldText(true);// 设置粗体
    tvTotal.setText(FormatUtils.formatDouble(total));

    showYesterdayIncome((wallet == null) ? 0 : wallet.YesterDayBalance);
  }

  public void showYesterdayIncome(double yesterdayBalance) {
    Typeface face = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
    tvYesterdayAdd.setTypeface(face);
    tvYesterdayAdd.getPaint().setFakeBoldText(true);// 设置粗体
    tvYesterdayAdd.setText(FormatUtils.formatDouble(yesterdayBalance));
  }

  /**
   * 检查实名信息
   */
  public void checkRealNameBeforeCloud(RealNameDto realNameDto){
    /** 检查实名信息 */
    if (realNameDto != null) {
      // A null dto keeps the cached status. For example, with no earlier result the status stays
      // -1 and the toast is shown.
      cardAuditStatus = realNameDto.CardAuditStatus;
      isCardUploaded = realNameDto.IsCardUpload;
    }

    // Only status 1 opens the cloud screen; -1 and 0 both show the toast.
    if (cardAuditStatus == 1) {
      // 已认证
      CloudActivity.start(this);

    } else  {
      showToast("请您先实名认证");
    }
  }

  public void onRealNameStatus(RealNameDto realNameDto){
    /** 检查实名信息 */
    if (realNameDto != null) {
      cardAuditStatus = realNameDto.CardAuditStatus;
      isCardUploaded = realNameDto.IsCardUpload;
    }

    // Status 1 opens the result screen and 0 asks the presenter for a verify token. Status -1,
    // when nothing has been loaded, does nothing.
    if (cardAuditStatus == 1){
      //已认证
      PersonRealNameResultActivity.start(this);

    } else if (cardAuditStatus == 0){
      //未通过实名认证
      presenter.requestVerifyToken();
    }
  }

  /**
   * 活体检测
   */
  public void startRealNameVerify(String verifyToken) {
    // The SDK is initialised before start on every verification.
    RPSDK.initialize(this);
    RPSDK.start(verifyToken, KangGuoActivity.this, (auditStatus, code, msg) -> {
      // Pass sets the cached status to 1 and fail sets it to 0, and both open the result screen
      // with is_verify 1 or -1. The other audit states change nothing.
      if (auditStatus == RPSDK.AUDIT.AUDIT_PASS) {// success
        cardAuditStatus = 1;//已通过
        Intent intent = new Intent(getBaseContext(), PersonRealNameResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putShort("is_verify", (short) 1);//认证成功
        intent.putExtras(bundle);
        startActivity(intent);
      } else if (auditStatus == RPSDK.AUDIT.AUDIT_FAIL) {// failed
        cardAuditStatus = 0;//认证失败
        Intent intent = new Intent(getBaseContext(), PersonRealNameResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putShort("is_verify", (short) -1);//认证失败
        intent.putExtras(bundle);
        startActivity(intent);
      } else if (auditStatus == RPSDK.AUDIT.AUDIT_IN_AUDIT) {//审核中
      } else if (auditStatus == RPSDK.AUDIT.AUDIT_NOT) {//检测未完成
      } else if (auditStatus == RPSDK.AUDIT.AUDIT_EXCEPTION) {//检测异常
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards the result to the UMeng share API so that callbacks from the share target reach
    // shareListener.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // finish() only schedules the close, so return before the load below.
    if (!isLoggedIn()) {
      finish();
      return;
    }

    // Runs on every resume, so the balance also refreshes after returning from another screen.
    presenter.loadData(true);
  }

  public void onSignStatusChanged(Integer signStatus) {
    // Stored before the branch so later sign taps skip the query. 1 opens CustomerSignNewActivity,
    // 2 opens CustomerSignTigerActivity, and other values are only stored.
    this.signStatus = signStatus;
    if (signStatus == 1) {
      CustomerSignNewActivity.start(this);
    } else if (signStatus == 2) {
      // 跳转到客户签名页
      CustomerSignTigerActivity.start(this);
    }

  }

  /**
   * Passed to both share calls in setOnclick; an error shows the throwable's localized message as
   * the toast.
   */
  public UMShareListener shareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
      showToast(getString(R.string.share_success));
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
      showToast(t.getLocalizedMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
      showToast(getString(R.string.share_cancel));
    }
  };
}
