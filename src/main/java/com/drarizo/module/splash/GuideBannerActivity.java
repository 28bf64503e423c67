/*
 * Shows advertisement banners with a skip countdown before opening MainActivity. initData asks the
 * presenter to load ads, starts a one-second countdown timer and posts jumpRunnable to open
 * MainActivity after 3000 ms. showBanner either plays the ads that have a picture URL or, when
 * none has one, opens MainActivity at once. The skip click, onRestart and the empty-banner path
 * each open MainActivity and remove the pending jumpRunnable, and onDestroy removes it too.
 * Without that removal, a second MainActivity could be started once the delay expires.
 */
package com.drarizo.module.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.AdBean;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.main.MainActivity;
import com.drarizo.utils.ActionDispatcher;
import com.drarizo.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GuideBannerActivity extends BaseActivity {
    @BindView(R.id.gb_iv_banner)
    ImageView ivBanner;
    @BindView(R.id.fh_banner_pi)
    Banner adBanner;

    GuideBannerPresenter presenter;
    private TextView skipText;
    private Runnable jumpRunnable;
    private Handler handler;
    /**
     * Decremented before it is displayed, so the ticks at 1, 2, 3 and 4 s set 2, 1, 0 and -1. At
     * -1 the timer stops and the label is hidden.
     */
    private int countdown = 3;
    Context context;

    @Override
    public void initView() {
        presenter = new GuideBannerPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        context = this;
        presenter.loadAds();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        skipText = (TextView) findViewById(R.id.tv);

        // The first tick comes after 1000 ms and later ticks every 1000 ms. Ticks run on the
        // Timer's own thread, which is why countdownTask hops to the UI thread.
        timer.schedule(countdownTask,1000,1000);

        // Created without a looper argument, so it posts to the looper of the thread running
        // initData.
        handler = new Handler();
        jumpRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(GuideBannerActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
         //默认3秒后跳转主界面
        handler.postDelayed(jumpRunnable, 3000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.guide_banner;
    }

    /**
     * jumpRunnable is removed after the start call; otherwise the delayed runnable would open a
     * second MainActivity after 3 s.
     */
    @OnClick({R.id.tv})
    public void onClick(View v) {
        if (v.getId() == R.id.tv) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            if (null != jumpRunnable) {
                handler.removeCallbacks(jumpRunnable);
            }
        }
    }



    /**
     * Coming back to this activity after it was stopped, for example from a page opened by a
     * banner click, goes straight to MainActivity instead of showing the ads again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        startActivity(new Intent(this, MainActivity.class));
        finish();
        if (null != jumpRunnable) {
            handler.removeCallbacks(jumpRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        if (null != jumpRunnable) {
            handler.removeCallbacks(jumpRunnable);
        }
        super.onDestroy();
    }

    /**
     * images and shownAds are filled in step, so index i in one matches index i in the other.
     */
    public void showBanner(List<AdBean> adArr) {
        List<String> images = new ArrayList<>();
        List<AdBean> shownAds = new ArrayList<>();
        for (AdBean ad : adArr) {
            String adPictureUrl = ad.AdPictureUrl;
            // Ads with a null or empty picture URL are skipped entirely, so they can neither be
            // shown nor clicked.
            if (adPictureUrl != null && !adPictureUrl.equals("")) {
                images.add(adPictureUrl);
                shownAds.add(ad);
            }
        }
        if (images.size() > 0) {
            adBanner.setImages(images).setImageLoader(new GlideImageLoader())
                    .isAutoPlay(true)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // A banner click cancels the automatic jump, so MainActivity does not
                            // cover the page the ad opens.
                            if (null != jumpRunnable) {
                                handler.removeCallbacks(jumpRunnable);
                            }
                            // position indexes the shown images, so it reads the shown ads, not adArr.
                            ActionDispatcher.dispatch(context, shownAds.get(position).RedirectObject, shownAds.get(position).ObjectID);
                        }
                    }).setBannerStyle(2).start();
        } else {
            // With no usable image there is nothing to show, so the activity leaves at once and
            // cancels the pending jump.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            if (null != jumpRunnable) {
                handler.removeCallbacks(jumpRunnable);
            }
        }
    }
    /**
     * Both fields are initialised at construction, before initData schedules the task. A cancelled
     * Timer cannot be scheduled again.
     */
    Timer timer = new Timer();
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 更新文本并将秒数减一
                    countdown--;
                    skipText.setText("跳过 " + countdown);

                    // 倒数小于0时停止计时器并隐藏文本
                    if (countdown < 0) {
                        timer.cancel();
                        skipText.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

}
