/*
 * Decides where the app goes after launch. initData makes the window full screen and compares the
 * installed version name with the stored one. On a mismatch it stores the new name and opens
 * WelcomeGuideActivity instead. Otherwise it shows a launch image and waits one second through an
 * Rx timer. It then zooms the image by 1.15 over 2000 ms and opens GuideBannerActivity when the
 * zoom ends. Back presses are consumed, so the sequence cannot be cut short.
 */
package com.drarizo.module.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SplashActivity extends BaseActivity {

  /**
   * Holds a single entry, so the random pick in showLaunchImage always yields index 0.
   */
  private static final int[] LAUNCH_IMAGES = new int[] {
      R.mipmap.loading
  };

  private ImmersionBar immersionBar;

  /**
   * Kept so onDestroy can cancel the one-second delay if the activity goes away before the zoom
   * has started.
   */
  private Subscription mDelaySubscription;

  private static final float SCALE_FACTOR = 1.15f;
  private static final int ANIMATION_DURATION = 2000;

  @BindView(R.id.iv_entry)
  ImageView mIVEntry;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  public void initView() {
  }

  private void startZoomAnimation() {
    //scale it up a tiny bit to provide a subtle Ken Burns effect.
    ObjectAnimator zoomInX = ObjectAnimator.ofFloat(mIVEntry, "scaleX", 1, SCALE_FACTOR);
    ObjectAnimator zoomInY = ObjectAnimator.ofFloat(mIVEntry, "scaleY", 1, SCALE_FACTOR);

    AnimatorSet zoomIn = new AnimatorSet();
    zoomIn.setDuration(ANIMATION_DURATION).play(zoomInX).with(zoomInY);
    zoomIn.start();
    // Adding the listener after start still works, because onAnimationEnd only fires when the
    // two-second zoom finishes.
    zoomIn.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        startActivity(new Intent(SplashActivity.this, GuideBannerActivity.class));
        finish();
      }
    });
  }

  private void showLaunchImage() {
    // Seeded from elapsed time since boot; with one image, nextInt(1) always returns 0.
    Random rand = new Random(SystemClock.elapsedRealtime());
    mIVEntry.setImageResource(LAUNCH_IMAGES[rand.nextInt(LAUNCH_IMAGES.length)]);

    //need a small delay before starting animation.
    mDelaySubscription = Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
      @Override
      public void call(Long aLong) {
        startZoomAnimation();
      }
    });
  }

  @Override
  protected void initData() {
    immersionBar = ImmersionBar.with(this);
    immersionBar.init();
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // On first load the disclaimer flag is stored as "1" before the version check runs.
    if (AppPreferences.isFirstLoad()) {
      AppPreferences.setShowDisclaimer("1");
    }
    // Any exception here, such as a null versionName in equalsIgnoreCase, is only printed, and the
    // launch image is shown as usual.
    try {
      PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(),
          PackageManager.GET_CONFIGURATIONS);
      String verName = packageInfo.versionName;
      // A differing version name (case ignored) is saved first, so the next pass through this
      // activity continues to the launch image.
      if (!verName.equalsIgnoreCase(AppPreferences.getAppVersionName())) {
        AppPreferences.setAppVersionName(verName);
        startActivity(new Intent(this, WelcomeGuideActivity.class));
        SplashActivity.this.finish();
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    showLaunchImage();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling prevents startZoomAnimation from running on an activity that has already been
    // destroyed.
    if (mDelaySubscription != null && !mDelaySubscription.isUnsubscribed()) {
      mDelaySubscription.unsubscribe();
    }
    if (immersionBar != null) {
      immersionBar.destroy();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes Back, so the splash cannot be dismissed before it moves on.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
