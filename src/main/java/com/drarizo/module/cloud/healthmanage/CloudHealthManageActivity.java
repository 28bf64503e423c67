/*
 * Hub screen for the cloud health service, gating each entry on a real-name card number and a
 * report-enabled flag. onResume asks the presenter to load the user's cloud-health status, and
 * onCloudHealthLoaded stores the audit and report flags, fills the card number if it is still
 * empty, shows the unread badge, and closes the screen after two seconds when either check fails.
 * Click handlers read that state to open web pages, the notification list or an online chat. The
 * card number and unread count are static, so they outlive any single instance and are shared with
 * whoever called launchWithCardInfo.
 */
package com.drarizo.module.cloud.healthmanage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.CloudHealthDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.notify.list.NotifyListActivity;
import com.drarizo.module.order.health.PackageListActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.ChatHelper;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.UrlUtils;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.requesturl.RequestUrl;

public class CloudHealthManageActivity extends BaseActivity {

    CloudHealthManagePresenter presenter;

    /**
     * Static, so it keeps its value across instances; launch() leaves any earlier value in place,
     * and only launchWithCardInfo or an empty-value fill in onCloudHealthLoaded changes it.
     */
    static String realCardNo = "";

    /**
     * Stays -1 until the first status load; only 1 lets the screen stay open.
     */
    int cardAuditStatus = -1;

    /**
     * Stays -1 until loaded, so every gated button shows the no-report warning before the first
     * successful load.
     */
    int reportStatus = -1;

    String currentUrl = "";

    @BindView(R.id.achm_tv_unread_count)
    TextView tvUnReadCount;

    /**
     * Static badge count, set by launchWithCardInfo and reset to zero only by onUnreadCleared.
     */
    static int unreadCount;

    public static void launchWithCardInfo(Context context, String realCardNo, int unreadNotifyCount) {
        Intent intent = new Intent(context, CloudHealthManageActivity.class);
        CloudHealthManageActivity.realCardNo = realCardNo;
        CloudHealthManageActivity.unreadCount = unreadNotifyCount;
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        presenter = new CloudHealthManagePresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initView() {
        setTitleText(getResources().getString(R.string.cloud_good_health));

    }

    @OnClick({R.id.achm_ll_buy_order, R.id.achm_ll_question_search, R.id.achm_ll_tips, R.id.achm_ll_health_report, R.id.achm_ll_online_ask, R.id.achm_ll_health_self_test, R.id.achm_ll_health_service_introduce})
    protected void setOnClick(View v){
        // Every case except the service introduction first requires a non-empty card number and
        // then reportStatus == 1.
        switch (v.getId()){
            //购卡预约
            case R.id.achm_ll_buy_order:
                if(realCardNo == null || realCardNo.equalsIgnoreCase("")){
                    showToast("请您先实名认证");
                }else {
                    if(reportStatus != 1){
                        showToast(getResources().getString(R.string.warn_no_report));
                    }else {
                        PackageListActivity.start(this);
                    }
                }

                break;
                //问题查询
            case R.id.achm_ll_question_search:
                if(realCardNo == null || realCardNo.equalsIgnoreCase("")){
                    showToast("请您先实名认证");
                }else {
                    if(reportStatus != 1){
                        showToast(getResources().getString(R.string.warn_no_report));
                    }else {
                        // Formats the UrlUtils template with the card number first and the mobile
                        // number second, the same order the other URL cases use.
                        currentUrl = String.format(UrlUtils.buildQuestionSearchUrl(),realCardNo,AppPreferences.getCurrentMobile());
                        CloudHealthActivity.launch(this, currentUrl);
                    }
                }

                break;
                //健康提醒
            case R.id.achm_ll_tips:
                if(realCardNo == null || realCardNo.equalsIgnoreCase("")){
                    showToast("请您先实名认证");
                }else {
                    if(reportStatus != 1){
                        showToast(getResources().getString(R.string.warn_no_report));
                    }else {
                        // With unread items, the list opens only after the presenter's mark-read
                        // call answers "ok" in onUnreadCleared; otherwise it opens at once.
                        if (unreadCount > 0) {
                            presenter.editNotifyRead(AppPreferences.getPersonId(), (short) 5);
                        } else {
                            NotifyListActivity.start(this, (short) 5, "健康提醒");
                        }
                    }

                }
                break;
                //健康体检报告
            case R.id.achm_ll_health_report:
                if(realCardNo == null || realCardNo.equalsIgnoreCase("")){
                    showToast("请您先实名认证");
                }else {
                    if(reportStatus != 1){
                        showToast(getResources().getString(R.string.warn_no_report));
                    }else {
                        currentUrl = String.format(UrlUtils.buildHealthReportUrl(),realCardNo,AppPreferences.getCurrentMobile());
                        CloudHealthActivity.launch(this, currentUrl);
                    }
                }

                break;
                //健康自检
            case R.id.achm_ll_health_self_test:
                if(realCardNo == null || realCardNo.equalsIgnoreCase("")){
                    showToast("请您先实名认证");
                }else {
                    if(reportStatus != 1){
                        showToast(getResources().getString(R.string.warn_no_report));
                    }else {
                        currentUrl = String.format(UrlUtils.buildHealthSelfTestUrl(),realCardNo,AppPreferences.getCurrentMobile());
                        CloudHealthActivity.launch(this, currentUrl);
                    }
                }

                break;
                //在线问诊
            case R.id.achm_ll_online_ask:
                if(realCardNo == null || realCardNo.equalsIgnoreCase("")){
                    showToast("请您先实名认证");
                }else {
                    if(reportStatus != 1){
                        showToast(getResources().getString(R.string.warn_no_report));
                    }else {
                        // requestPermissions returns immediately, so the chat setup below runs
                        // without waiting for the user's answer and also runs when permissions
                        // were already granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            {
                                requestPermissions(
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_PHONE_STATE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        1);
                            }
                        }
                        // Quits any running chat SDK session before pointing it at the endpoints
                        // on the next line and starting a new chat.
                        IMChatManager.getInstance().quitSDk();
                        RequestUrl.setRequestUrl(9939, "203.0.113.6", "https://webchat.example:9916/sdkChat", "https://webchat.example:9916/sdkChat");
                        ChatHelper chatHelper = new ChatHelper(this);
                        chatHelper.init();
                        // The person id is turned into a string by appending an empty string.
                        chatHelper.startChat("YOUR_ACCESS_ID", AppPreferences.getCurrentMobile(), AppPreferences.getPersonId() + "");

                    }
                }
                break;
                //服务介绍
            case R.id.achm_ll_health_service_introduce:
                // Not gated: the card number can still be empty here and is formatted in as an
                // empty string.
                currentUrl = String.format(UrlUtils.buildServiceIntroduceUrl(),realCardNo,AppPreferences.getCurrentMobile());
                CloudHealthActivity.launch(this, currentUrl);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_health_manage;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CloudHealthManageActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // finish() does not return from this method, so return right after a logged-out finish.
        if (!isLoggedIn()) {
            finish();
            return;
        }
        // Reloads on every resume, so statuses and the badge refresh after returning from a child
        // screen.
        presenter.loadCloudHealth();
    }

    /**
     * A null result changes nothing, not even the badge.
     */
    public void onCloudHealthLoaded(CloudHealthDto result) {
        if(result != null){
            cardAuditStatus = result.CardAuditStatus;
            reportStatus = result.IsEnabled;
            // A card number already set by launchWithCardInfo wins over the server's value.
            if(realCardNo == null || realCardNo.equalsIgnoreCase("")){
                realCardNo = result.RealCardNO;
            }
            // Example: CardAuditStatus 0 shows the real-name warning and closes; CardAuditStatus 1
            // with IsEnabled 0 shows the no-report warning and closes; 1 and 1 keeps the screen
            // open.
            if(cardAuditStatus !=1){
                showToast(getResources().getString(R.string.warn_no_realname));
                // The two-second sleep runs off the main thread so the screen stays responsive
                // while the toast shows.
                AsyncExecutor.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            // If the sleep is interrupted, a toast with empty text is shown and
                            // finish still runs.
                            showToast("");
                        }
                        finish();
                    }
                });
            }else {
                if(reportStatus != 1){
                    showToast(getResources().getString(R.string.warn_no_report));
                    AsyncExecutor.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                            } catch (Exception e) {
                                showToast("");
                            }
                            finish();
                        }
                    });
                }
            }
            // The badge reflects the static count, which this method never changes.
            if (unreadCount > 0) {
                tvUnReadCount.setText(String.valueOf(unreadCount));
                tvUnReadCount.setVisibility(View.VISIBLE);
            } else {
                tvUnReadCount.setText("");
                tvUnReadCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the exact string "ok" clears the badge and opens the list; any other result leaves both
     * unchanged.
     */
    public void onUnreadCleared(String result) {
        if ("ok".equals(result)) {
            unreadCount = 0;
            tvUnReadCount.setText("");
            tvUnReadCount.setVisibility(View.GONE);
            NotifyListActivity.start(this, (short) 5, "健康提醒");
        }
    }
}
