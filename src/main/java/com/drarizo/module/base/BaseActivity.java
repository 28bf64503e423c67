/*
 * Gives every screen a fixed startup sequence, shared header controls and one reusable
 * LoadingDialog for progress and message popups. onCreate is final: it sets the layout from
 * getLayoutId, registers on the default EventBus, creates a BaseActivityPresenter, binds views,
 * then runs the subclass hooks in a set order before wiring the back button and status bar. On
 * screens opened while logged in, it also runs a once-a-day gift request and a birthday check
 * through the presenter, whose callbacks clear the stored dates on failure so a later screen
 * retries. All show methods share the progressDialog field, and every one except showLoading
 * schedules its dismissal with a Handler delay.
 */
package com.drarizo.module.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alivc.player.VcPlayerLog;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.event.FinishAllEvent;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.progress.LoadingDialog;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.MoneyUtils;
import com.drarizo.utils.StatusBarUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * rx Activity基类
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Layout resource inflated by onCreate before any hook runs, so it must name a valid layout;
     * header helpers below look their views up in it.
     */
    protected abstract int getLayoutId();

    /**
     * The screens' hooks, called in this order by onCreate: a screen overrides the ones it has
     * (initView and initData, or its presenter hook with initView(s), initTitle or initData).
     */
    protected void createPresenter() {
    }

    protected void initPresenter() {
    }

    protected void initTitle() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * Called by the click listeners that setHeadIvShareVisible and setHeadShareVisible attach;
     * does nothing unless a screen overrides it.
     */
    public void onShareClick() {
    }

    /**
     * Raw server error bodies that isErrorMessage matches by substring; protected and non-final,
     * so a subclass can replace the list.
     */
    protected  String[] errorMessages = new String[]{
            "{\"Message\":\"出现错误。\"}",
            "{\"Message\":\"An error has occurred.\"}"
    };//服务异常提示语

    /**
     * Returns true when msg contains any listed body, e.g. a reply text that includes
     * {"Message":"An error has occurred."}; every show method that checks it then returns without
     * showing anything. Null or empty input gives false.
     */
    private boolean isErrorMessage(String msg) {
        if (msg == null || msg.equalsIgnoreCase("")) {
            return false;
        }

        for (String err : errorMessages) {
            if (msg.contains(err)) return true;
        }

        return false;
    }

    /**
     * Requests the day's gift at most once per calendar day, keyed on the stored KangGuo send time
     * in yyyy-MM-dd form.
     */
    private void loadGiftIfNewDay() {
        String sendTime = AppPreferences.getKangGuoSendTime();
        // An empty stored value counts as never sent, so today's date is saved and the request
        // goes out.
        if ("".equals(sendTime)) {
            Date dt = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            String strTime = sdf1.format(dt);
            AppPreferences.setKangGuoSendTime(strTime);
            // The date is saved before the request leaves; giftRecordsCallback clears it on error,
            // so a screen created later the same day sends again.
            presenter.requestGiftRecords(AppPreferences.getPersonId());
        } else {
            Date dt = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            String strTime = sdf1.format(dt);
            // Only a stored day that differs from today's formatted day triggers the request; the
            // same day does nothing.
            if (!sendTime.equals(strTime)) {
                AppPreferences.setKangGuoSendTime(strTime);
                presenter.requestGiftRecords(AppPreferences.getPersonId());
            }
        }
    }

    /**
     * Shares the stored send time with loadGiftIfNewDay, so whichever runs first on a day blocks
     * the other until the value is cleared; this one goes through sendGift and giveGift instead.
     */
    private void loadGiftRecordsIfNewDay() {
        String sendTime = AppPreferences.getKangGuoSendTime();
        if ("".equals(sendTime)) {
            Date dt = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            String strTime = sdf1.format(dt);
            AppPreferences.setKangGuoSendTime(strTime);
            sendGift(String.valueOf(AppPreferences.getPersonId()), AppPreferences.getCurrentMobile());
        } else {
            Date dt = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            String strTime = sdf1.format(dt);
            if (!sendTime.equals(strTime)) {
                AppPreferences.setKangGuoSendTime(strTime);
                sendGift(String.valueOf(AppPreferences.getPersonId()), AppPreferences.getCurrentMobile());
            }
        }
    }

    /**
     * Forces fontScale to 1.0 on every call, so the user's system font size does not enlarge
     * sp-sized text: with a setting of 1.3, layouts still render at the default size.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Created lazily by the first show call, then reused by all of them; each show replaces the
     * message on this same instance.
     */
    public LoadingDialog progressDialog;
    /**
     * The application-wide Gson, taken from BaseApplication.appSession in onCreate.
     */
    public Gson appSession;
    public EventBus eventBus;
    public DaoSession daoSession;
    /**
     * Built in onCreate before any hook runs, so hooks may call setHeadMsgListener and the daily
     * checks, which depend on it.
     */
    private BaseActivityPresenter presenter;

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the framework rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置公共布局
        setContentView(getLayoutId());
        daoSession = BaseApplication.daoSession;

        eventBus = EventBus.getDefault();
        // Registering an already-registered subscriber throws in EventBus, hence the check;
        // onEvent is the subscriber method that registration requires.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        presenter = new BaseActivityPresenter(this, daoSession, eventBus);
        // Runs after setContentView so that bound view fields exist before initView and the other
        // hooks use them.
        ButterKnife.bind(this);
        appSession = BaseApplication.appSession;
        // Hooks run in this fixed order; initView runs before initViews, and initData runs after
        // both.
        createPresenter();
        initPresenter();
        initTitle();
        //调用子类初始化View
        initView();
        initViews();
        //调用子类初始化Data
        initData();

        //调用返回事件
        initBackButton();

        // Tints the status bar with the white colour resource for every screen.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);

        // 友盟推送统计信息
        PushAgent.getInstance(this).onAppStart();

        // The two excluded screens are matched by simple class name, so renaming either class
        // would make it run the daily gift and birthday requests.
        boolean isLoggedIn = AppPreferences.isLogin();
        if (isLoggedIn && !this.getClass().getSimpleName().equals("GuideBannerActivity") &&
                !this.getClass().getSimpleName().equals("SplashActivity")) {
            loadGiftIfNewDay();
            checkBirthdayReminder();
        }
        //如果加载框未主动隐藏，则延迟1毫秒后隐藏
        dismissProgressDelayed();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in onCreate; dismissing the dialog keeps it from
        // outliving its window.
        super.onDestroy();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread to every registered BaseActivity, so each live screen reacts to
     * the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishAllEvent event) {
        String eventName = event.getEventName();
        switch (eventName) {
            // Every live BaseActivity is registered, so this closes all of them.
            case "finish_all":
                finish();
                break;
            // Shows the timeout text as an error, clears the login flag, then the submitted task
            // waits one second, dismisses the dialog and opens LoginActivity.
            case "error_finish_prompt_to_login_out_time":
                showError(getString(R.string.login_time_out));
                AppPreferences.setLogin(false);
                AsyncExecutor.submit2(() -> {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ignored) {
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    LoginActivity.start(BaseActivity.this, 0);
                });
                break;
            // Posted by checkLoginOrPrompt; unlike the timeout case it leaves the login flag as is
            // and relies on showError's own one-second dismissal.
            case "error_finish_prompt_to_login_do":
                showError(getResources().getString(R.string.warn_first_login));
                //使用 show dialog 进行提示
                AsyncExecutor.submit2(() -> {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ignored) {
                    }
                    LoginActivity.start(BaseActivity.this, 0);
                });
            default:
        }
    }

    /**
     * 初始化返回事件；布局中有返回按钮(common_head_ib_back)时该方法才可用
     */
    private void initBackButton() {
        // Only layouts containing common_head_ib_back get the listener; others keep no back
        // handling here.
        ImageButton ib_back = (ImageButton) findViewById(R.id.common_head_ib_back);
        if (ib_back != null) {
            ib_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(0, R.anim.zoomout);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key on press, finishing with the zoomout exit animation; returning
        // true stops the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            overridePendingTransition(0, R.anim.zoomout);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);//必须要调用此，否则Intent不会改变
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any pending dialog when the screen leaves the foreground, using the same 1 ms
        // deferral as onCreate.
        dismissProgressDelayed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 头部END文字的点击事件（appbar）
     */
    protected void setHeadEndClickListener(View.OnClickListener listener) {
        // Looks the view up by id on each call and does nothing when the layout lacks it, as do
        // all header helpers here; it also makes the text visible.
        TextView textView = (TextView) findViewById(R.id.common_head_tv_end);
        if (textView != null) {
            textView.setOnClickListener(listener);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 头部Title
     */
    protected void setHeadTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.common_head_tv_title);
        if (textView != null) {
            textView.setText(title);
        }
    }

    /**
     * 头部 Search 按钮的点击事件（appbar）
     */
    protected void setHeadSearchListener(View.OnClickListener listener) {
        ImageButton imageButton = (ImageButton) findViewById(R.id.common_head_ib_search);
        if (imageButton != null) {
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setOnClickListener(listener);
        }
    }

    /**
     * 显示进度对话框
     */
    public void showLoading(String msg) {
        // Unlike the other show methods, nothing here schedules a dismissal; the dialog stays
        // until hideLoading, onPause, onDestroy or another method's timer closes it.
        if (msg == null || msg.equalsIgnoreCase("")) {
            return;
        }
        if (isErrorMessage(msg)) return;

        // The first call builds the spinner dialog; later calls change the message and show the
        // existing instance again.
        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(this)
                    .setCancelable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.SPIN_INDETERMINATE)
                    .setMessage(msg)
                    .setProgressVisible(true)
                    .show();
        } else {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    /**
     * 显示警告信息,进度 1500毫秒后消失
     */
    public void showWarning(String msg) {
        if (msg == null || msg.equalsIgnoreCase("")) {
            return;
        }
        if (isErrorMessage(msg)) return;

        if (progressDialog == null) {

            progressDialog = LoadingDialog.create(this)
                    .setCancelable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.WARN)
                    .setMessage(msg)
                    .show();
        } else {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
        // A warning stays up for 1500 ms; the timer dismisses whichever dialog is current when it
        // fires.
        dismissProgressAfter(1500);
    }


    /**
     * 显示错误信息,进度在 1000毫秒(1秒)后消失
     */
    public void showError(String msg) {
        if (msg == null || msg.equalsIgnoreCase("")) {
            return;
        }
        if (isErrorMessage(msg)) return;

        if (progressDialog == null) {

            progressDialog = LoadingDialog.create(this)
                    .setCancelable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.ERROR)
                    .setMessage(msg)
                    .show();
        } else {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
        // Errors stay up for 1000 ms, the shortest of the fixed durations.
        dismissProgressAfter(1000);
    }

    /**
     * 显示失败信息
     */
    public void showFail(String msg) {
        if (msg == null || msg.equalsIgnoreCase("")) {
            return;
        }
        if (isErrorMessage(msg)) return;

        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(this)
                    .setCancelable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.FAIL)
                    .setMessage(msg)
                    .show();
        } else {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
        // Uses the FAIL style for 1500 ms.
        dismissProgressAfter(1500);
    }

    /**
     * 显示不带进度条的提示信息,2000毫秒后消失
     */
    public void showInfo(String msg) {
        if (msg == null || msg.equalsIgnoreCase("")) {
            return;
        }
        if (isErrorMessage(msg)) return;

        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(this)
                    .setCancelable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.KB)
                    .setMessage(msg)
                    .show();
        } else {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
        // Uses the KB style with no spinner and stays 2000 ms, the longest fixed duration.
        dismissProgressAfter(2000);
    }

    /**
     * 显示不带进度条的提示信息,1500毫秒后消失
     */
    public void showInfoToast(String msg) {
        if (msg == null || msg.equalsIgnoreCase("")) {
            return;
        }
        if (isErrorMessage(msg)) return;
        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(this)
                    .setCancelable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.KB)
                    .setMessage(msg)
                    .show();
        } else {
            // setMessage returns the dialog, so this chained call shows it just as the two-step
            // form in the other methods does.
            progressDialog.setMessage(msg).show();
        }
        dismissProgressAfter(1500);
    }

    public void showSuccess(String msg) {
        if (msg == null || msg.equalsIgnoreCase("")) {
            return;
        }
        if (isErrorMessage(msg)) return;

        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(this)
                    .setCancelable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.SUCCESS)
                    .setMessage(msg)
                    .show();
        } else {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
        // Uses the SUCCESS style for 1500 ms.
        dismissProgressAfter(1500);
    }


    /**
     * 延迟指定毫秒后隐藏进度条
     */
    private void dismissProgressAfter(long delayTime) {

        // A Handler created without a looper binds to the calling thread's looper, so the
        // dismissal runs on the thread that asked for it; the null check is made when the timer
        // fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, delayTime);

    }

    public void setImmersiveMode() {
        // From KITKAT on, sticky immersive mode hides both bars; older versions get the fullscreen
        // flags with LOW_PROFILE instead.
        int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE :
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE;

        // Any exception from setting the flags is discarded, leaving the bars as they were.
        try {
            //获取当前的窗口对象
            this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } catch (Exception e) {
        }

    }

    /**
     * 是否为特殊设备
     */
    protected boolean isStrangeDevice() {
        // Matches Build.DEVICE against a fixed list, ignoring case; two of the entries also
        // require a matching Build.MANUFACTURER, because && binds tighter than ||.
        boolean deviceResult = false;
        if ("mx5".equalsIgnoreCase(Build.DEVICE) || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE) || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE) || ("V4".equalsIgnoreCase(Build.DEVICE)) &&
                "Meitu".equalsIgnoreCase(Build.MANUFACTURER)
                || ("m1metal".equalsIgnoreCase(Build.DEVICE)) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            // 特殊处理设备列表
            deviceResult = true;
        }
        // Logs the device name and the result on every call.
        VcPlayerLog.e("devtag ", " Build.Device = " + Build.DEVICE + " , isStrange = " + deviceResult);
        return deviceResult;
    }

    /**
     * 显示系统加载提示,进度 1000毫秒 后消失
     */
    public void showSystemLoading() {
        // Goes through showLoadingLong, so unlike showLoading this spinner closes on its own after
        // 1000 ms.
        showLoadingLong(getResources().getString(R.string.system_loading_msg));
    }

    /**
     * 显示系统数据异常
     */
    public void showDataError() {
        // Skips the empty and server-error checks because its text comes from a string resource.
        if (progressDialog == null) {

            progressDialog = LoadingDialog.create(this)
                    .setCancelable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.FAIL)
                    .setMessage(getResources().getString(R.string.system_data_error))
                    .show();
        } else {
            progressDialog.setMessage(getResources().getString(R.string.system_data_error));
            progressDialog.show();
        }
        dismissProgressAfter(1500);
    }

    /**
     * 头部END按钮显示文字
     */
    protected void setHeadEndText(String endTitle) {
        TextView textView = (TextView) findViewById(R.id.common_head_tv_end);
        if (textView != null) {
            textView.setText(endTitle);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set by setHeadMsgListener; while it is null, setMsgCount has nothing to update.
     */
    private TextView msgCountView;

    protected void setHeadMsgListener(View.OnClickListener listener) {
        // The unread count is requested only when the message container exists; the reply reaches
        // setMsgCount through the presenter.
        RelativeLayout rlMsg = (RelativeLayout) findViewById(R.id.common_head_rl_msg);
        msgCountView = (TextView) findViewById(R.id.common_head_tv_msg);
        if (rlMsg != null) {
            presenter.requestUnreadCount();
            rlMsg.setVisibility(View.VISIBLE);
            rlMsg.setOnClickListener(listener);
        }
    }

    /**
     * 头部设置按钮显示文字
     */
    protected void setHeadSettingText(String title) {
        // Makes the setting text visible and sets its label without attaching a click listener.
        TextView imageButton = (TextView) findViewById(R.id.common_head_tv_setting);
        if (imageButton != null) {
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setText(title);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view also gives up its space in the header.
     */
    protected void setHeadSettingVisible(boolean isVisible) {
        TextView imageButton = (TextView) findViewById(R.id.common_head_tv_setting);
        if (imageButton != null) {
            if (isVisible)
                imageButton.setVisibility(View.VISIBLE);
            else
                imageButton.setVisibility(View.GONE);
        }
    }

    /**
     * 1毫秒后隐藏进度条
     */
    public void dismissProgressDelayed() {

        // A 1 ms delay defers the dismissal to a later message on the looper, so it runs after the
        // current callback, such as onCreate, has finished.
        dismissProgressAfter(1);
    }

    /**
     * Combines setHeadSettingText with a click listener on the same view.
     */
    protected void setHeadSettingAction(String title, View.OnClickListener listener) {
        TextView imageButton = (TextView) findViewById(R.id.common_head_tv_setting);
        if (imageButton != null) {
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setText(title);
            imageButton.setOnClickListener(listener);
        }
    }

    protected void setHeadIvShareVisible(boolean isVisible) {
        ImageButton imageButton = (ImageButton) findViewById(R.id.common_head_iv_share);
        // Passing false never hides the button, it only skips making it visible; the click
        // listener is attached either way and calls onShareClick.
        if (isVisible && imageButton != null)
            imageButton.setVisibility(View.VISIBLE);
        if (imageButton != null)
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareClick();
                }
            });
    }

    /**
     * 显示进度对话框,1000毫秒后消失
     */
    public void showLoadingLong(String msg) {
        // Same spinner as showLoading, but dismissed after 1000 ms.
        if (msg == null || msg.equalsIgnoreCase("")) {
            return;
        }
        if (isErrorMessage(msg)) return;

        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(this)
                    .setCancelable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.SPIN_INDETERMINATE)
                    .setMessage(msg)
                    .setProgressVisible(true)
                    .show();
        } else {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
        dismissProgressAfter(1000);
    }

    public void setMsgCount(int count) {
        if (null != msgCountView) {
            // A count of zero or below hides the badge; a positive count shows it, formatted by
            // MoneyUtils.
            if (count > 0) {
                msgCountView.setVisibility(View.VISIBLE);
                msgCountView.setText(MoneyUtils.format(count));
            } else {
                msgCountView.setVisibility(View.GONE);
            }
        }
    }

    protected void setHeadDelListener(View.OnClickListener listener) {
        // Shows the delete button and attaches the listener; does nothing when the layout lacks
        // it.
        ImageButton imageButton = (ImageButton) findViewById(R.id.common_head_iv_del);
        if (imageButton != null) {
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setOnClickListener(listener);
        }
    }

    /**
     * 显示不带进度条的提示信息,指定毫秒后消失
     */
    public void showKbDelayed(String msg, long delayTime) {
        // Same KB style as showInfo, with the caller choosing the delay in milliseconds.
        if (msg == null || msg.equalsIgnoreCase("")) {
            return;
        }
        if (isErrorMessage(msg)) return;

        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(this)
                    .setCancelable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.KB)
                    .setMessage(msg)
                    .show();
        } else {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
        dismissProgressAfter(delayTime);
    }

    protected void setHeadShareVisible(boolean isVisible) {
        // Works on common_head_ib_share, a different view from the common_head_iv_share used by
        // setHeadIvShareVisible; both call onShareClick.
        ImageButton imageButton = (ImageButton) findViewById(R.id.common_head_ib_share);
        if (isVisible && imageButton != null)
            imageButton.setVisibility(View.VISIBLE);
        if (imageButton != null)
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareClick();
                }
            });
    }

    /**
     * A missing stored birthday asks the server; once stored, the server is asked again only on
     * the matching month and day.
     */
    protected void checkBirthdayReminder() {
        String strDate = AppPreferences.getBirthdayTime();
        // The empty-string test comes first and cannot throw on null, so both cases lead to the
        // request.
        if ("".equals(strDate) || strDate == null) {
            presenter.requestBirthday(AppPreferences.getPersonId());
        } else {
            Date dt = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            String strTime = sdf1.format(dt);

            // substring(5) drops the leading year and dash of a yyyy-MM-dd text, leaving MM-dd, so
            // the stored value must use the same layout for the comparison to match.
            if (strTime.substring(5).equalsIgnoreCase(strDate.substring(5))) {
                presenter.requestBirthday(AppPreferences.getPersonId());
            }
        }
    }

    /**
     * When logged out, the posted event reaches every registered BaseActivity, whose onEvent shows
     * the prompt and opens LoginActivity; the caller still receives false.
     */
    protected boolean checkLoginOrPrompt() {
        boolean islogin = AppPreferences.isLogin();
        if (!islogin) {
            eventBus.post(new FinishAllEvent("error_finish_prompt_to_login_do"));
        }
        return islogin;
    }

    /**
     * Hands the gift call to AsyncExecutor rather than making it on the calling thread.
     */
    private void sendGift(final String personid, final String mobile) {
        AsyncExecutor.submit2(() -> {
            presenter.giveGift(personid, mobile);
        });
    }

    /**
     * This and the next three methods are alternate names for showInfoToast, with its 1500 ms
     * duration.
     */
    public void showToast(String msg) {
        showInfoToast(msg);
    }

    public void showMessage(String msg) {
        showInfoToast(msg);
    }

    public void showTip(String msg) {
        showInfoToast(msg);
    }

    public void showHint(String msg) {
        showInfoToast(msg);
    }

    /**
     * Passes the caller's delay straight to showKbDelayed.
     */
    public void showToastWithDuration(String msg, long delayTime) {
        showKbDelayed(msg, delayTime);
    }

    public void showSuccessToast(String msg) {
        showSuccess(msg);
    }

    public void showSuccessMessage(String msg) {
        showSuccess(msg);
    }

    public void showErrorToast(String msg) {
        showError(msg);
    }

    public void showErrorMessage(String msg) {
        showError(msg);
    }

    public void showFailMessage(String msg) {
        showFail(msg);
    }

    public void showFailureMessage(String msg) {
        showFail(msg);
    }

    /**
     * Always shows the fixed data-error resource text, whatever the caller has.
     */
    public void showDefaultError() {
        showDataError();
    }

    /**
     * Goes through the 1 ms deferral rather than dismissing at once.
     */
    public void hideLoading() {
        dismissProgressDelayed();
    }

    protected void setTitleText(String title) {
        setHeadTitle(title);
    }

    protected void setHeaderTitle(String title) {
        setHeadTitle(title);
    }

    protected void showHeadShareButton(boolean isVisible) {
        setHeadShareVisible(isVisible);
    }

    /**
     * Both login checks read the preference on each call rather than caching it.
     */
    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isLoggedIn() {
        return AppPreferences.isLogin();
    }

    /** The daily gift, as the main screen asks for it once logged in. */
    protected void loadCouponAmount() {
        loadGiftIfNewDay();
    }

    /** The birthday check, as the main screen asks for it once logged in. */
    protected void loadAccountInfo() {
        checkBirthdayReminder();
    }

    /**
     * This and checkLoginState are alternate names for checkLoginOrPrompt, so they also post the
     * login prompt event when logged out.
     */
    protected boolean checkLogin() {
        return checkLoginOrPrompt();
    }

    protected boolean checkLoginState() {
        return checkLoginOrPrompt();
    }
}
