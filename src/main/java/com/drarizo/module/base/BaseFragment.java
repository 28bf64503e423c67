/*
 * Abstract base for support fragments. In onCreateView it inflates the subclass layout, binds its
 * views with ButterKnife, takes the application-wide Gson and DaoSession, and registers itself on
 * the default EventBus. It then builds FragmentComponents before calling initPresenter, so
 * presenters can use them. It runs loadData at most once, and only after the view exists and the
 * fragment is visible. Every show method writes one shared progressDialog field, and each dialog
 * closes itself on a timer.
 */
package com.drarizo.module.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.progress.LoadingDialog;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * [碎片基类]
 *
 */
public abstract class BaseFragment extends com.trello.rxlifecycle.components.support.RxFragment {

    /**
     * Filled from BaseApplication.sdkHelper in onCreateView, so it is null until the view is first
     * created.
     */
    public Gson appService;
    public DaoSession daoSession;
    public EventBus eventBus;

    private LoadingDialog progressDialog;

    public Unbinder unbinder;
    /**
     * viewCreated and dataLoaded gate lazyLoad; nothing here clears dataLoaded, so loadData runs
     * at most once per instance.
     */
    boolean viewCreated;
    boolean dataLoaded;

    FragmentComponents components;

    /**
     * The filtered show methods display nothing when a message contains either of these JSON
     * bodies.
     */
    protected String[] errorMessages = {
            "{\"Message\":\"出现错误。\"}",
            "{\"Message\":\"An error has occurred.\"}"};

    /**
     * Uses a substring test rather than equality, so a longer response that embeds one of the
     * bodies also matches; msg must be non-null because contains is called on it.
     */
    private boolean isErrorMessage(String msg) {
        for (String errorMsg : errorMessages) {
            if (msg.contains(errorMsg)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        appService = BaseApplication.sdkHelper;
        daoSession = BaseApplication.daoSession;
        //init eventbus
        eventBus = EventBus.getDefault();
        // Avoids registering twice when onCreateView runs again for the same instance, since
        // EventBus rejects a second registration of a subscriber.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        this.components = new FragmentComponents(this, daoSession, eventBus);
        initPresenter();

        // Set before lazyLoad so that a fragment already marked visible loads now rather than
        // waiting for another visibility change.
        this.viewCreated = true;
        lazyLoad();

        setupBackButton(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; the null check covers a fragment destroyed
        // before its view was ever created.
        if (this.eventBus != null && this.eventBus.isRegistered(this)) {
            this.eventBus.unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewCreated = true;
    }

    protected abstract int getLayoutId();

    public abstract void initPresenter();

    protected abstract void loadData();

    public void showDefaultLoading() {
        String msg = getResources().getString(R.string.system_loading_msg);
        showLoading(msg);
    }

    /**
     * Each call creates a new dialog and overwrites progressDialog. A dialog left over from an
     * earlier call is closed by the timer that call scheduled.
     */
    public void showLoading(String msg) {
        // A filtered message shows nothing; otherwise the spinner closes after one second whether
        // or not the work has finished.
        if (!isErrorMessage(msg)) {
            progressDialog = LoadingDialog.create(getActivity());
            progressDialog.setCancelable(true)
                    .setDimMode(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.SPIN_INDETERMINATE)
                    .setMessage(msg)
                    .show();
            this.dismissDelayed(1000);
        }
    }

    /**
     * No filtering here: it always shows the fixed data-error string and closes after 1.5 seconds.
     */
    public void showDataError() {
        progressDialog = LoadingDialog.create(getActivity());
        progressDialog.setCancelable(true)
                .setDimMode(2)
                .setDimAmount(0.5f)
                .setStyle(LoadingDialog.Style.FAIL)
                .setMessage(getResources().getString(R.string.system_data_error))
                .show();
        this.dismissDelayed(1500);
    }

    public void showWarn(String msg) {
        if (!isErrorMessage(msg)) {
            progressDialog = LoadingDialog.create(getActivity());
            progressDialog.setCancelable(true)
                    .setDimMode(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.WARN)
                    .setMessage(msg)
                    .show();
            this.dismissDelayed(1500);
        }
    }

    public void showError(String msg) {
        // Null or empty messages show nothing.
        if (msg == null || msg.equalsIgnoreCase("")) {
            return;
        }

        if (!isErrorMessage(msg)) {
            progressDialog = LoadingDialog.create(getActivity());
            progressDialog.setCancelable(true)
                    .setDimMode(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.ERROR)
                    .setMessage(msg)
                    .show();
            this.dismissDelayed(1500);
        }
    }

    public void showFail(String msg) {
        if (msg == null || msg.equalsIgnoreCase("")) {
            return;
        }

        if (!isErrorMessage(msg)) {
            progressDialog = LoadingDialog.create(getActivity());
            progressDialog.setCancelable(true)
                    .setDimMode(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.FAIL)
                    .setMessage(msg)
                    .show();
            this.dismissDelayed(1500);
        }
    }

    public void showInfo(String msg) {
        // Uses the same KB style as showNotice, but stays for two seconds and has no null or empty
        // check.
        if (!isErrorMessage(msg)) {
            progressDialog = LoadingDialog.create(getActivity());
            progressDialog.setCancelable(true)
                    .setDimMode(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.KB)
                    .setMessage(msg)
                    .show();
            this.dismissDelayed(2000);
        }
    }

    public void showNotice(String msg) {
        if (msg == null || msg.equalsIgnoreCase("")) {
            return;
        }

        if (!isErrorMessage(msg)) {
            progressDialog = LoadingDialog.create(getActivity());
            progressDialog.setCancelable(true)
                    .setDimMode(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.KB)
                    .setMessage(msg)
                    .show();
            this.dismissDelayed(1500);
        }
    }

    public void showSuccess(String msg) {
        if (msg == null || msg.equalsIgnoreCase("")) {
            return;
        }

        if (!isErrorMessage(msg)) {
            progressDialog = LoadingDialog.create(getActivity());
            progressDialog.setCancelable(true)
                    .setDimMode(2)
                    .setDimAmount(0.5f)
                    .setStyle(LoadingDialog.Style.SUCCESS)
                    .setMessage(msg)
                    .show();
            this.dismissDelayed(1500);
        }
    }

    public void dismissProgress() {
        // A 1 ms delay posts the dismissal to the handler queue instead of closing the dialog
        // inside this call; if no dialog was ever shown, nothing is scheduled.
        if (progressDialog != null) {
            this.dismissDelayed(1);
        }
    }

    private void lazyLoad() {
        // Example: an offscreen pager page gets its view while the hint is false, so nothing
        // loads, and a later setUserVisibleHint(true) loads it. If the hint arrives before the
        // view exists, viewCreated is false, and the load happens in onCreateView instead.
        if (this.getUserVisibleHint() && this.viewCreated && !this.dataLoaded) {
            this.loadData();
            this.dataLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        // The super call comes first so that getUserVisibleHint inside lazyLoad returns the new
        // value.
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    /***
     * 公共头部
     *
     * @param titleName : 标题名称
     */
    protected void setTitle(View rootView, String titleName) {
        // Does nothing when the layout lacks the common header title view.
        TextView tv_title = (TextView) rootView.findViewById(R.id.common_head_tv_title);
        if (tv_title != null) {
            tv_title.setText(titleName);
        }
    }

    private void setupBackButton(View rootView) {
        ImageButton ibtn_back = (ImageButton) rootView.findViewById(R.id.common_head_ib_back);
        if (ibtn_back != null) {
            ibtn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    // No enter animation and zoomout as the exit animation of the closing
                    // activity; it is called right after finish so the transition applies to that
                    // activity.
                    getActivity().overridePendingTransition(0, R.anim.zoomout);
                }
            });
        }
    }


    /**
     * Gives the fragment a subscriber method so EventBus.register succeeds. Because it takes
     * Object, EventBus's default event inheritance delivers any posted event here on the main
     * thread, where it is ignored unless a subclass overrides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object eventParam) {
    }

    private void dismissDelayed(long delayMillis) {
        // Captures the current dialog in a local so that a later show call replacing
        // progressDialog does not change which dialog this timer closes.
        final LoadingDialog dialog = progressDialog;
        // new Handler() binds to the calling thread's Looper, so the show and dismiss methods must
        // be called from a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismisses the dialog that was current when this delay was scheduled.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, delayMillis);
    }
}
