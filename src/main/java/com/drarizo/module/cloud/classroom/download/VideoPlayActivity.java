/*
 * Plays a local video file in full screen with the AliyunVodPlayerView bound from avp_avpv_player.
 * start puts the path and title into the Intent, and initData reads them back, configures the
 * player and gives it a local source. The layout is applied again on resume, on configuration
 * change and on window focus change. Portrait gives a 16:9 player at full width, and landscape
 * fills the screen. Lifecycle events are passed to the player view, which onDestroy releases and
 * sets to null, so every later callback checks for null first.
 */
package com.drarizo.module.cloud.classroom.download;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.player.utils.ScreenUtils;
import com.drarizo.player.widget.AliyunScreenMode;
import com.drarizo.player.widget.AliyunVodPlayerView;

public class VideoPlayActivity extends BaseActivity {

  @BindView(R.id.avp_avpv_player)
  AliyunVodPlayerView mAliyunVodPlayerView;

  /**
   * The extra keys "title" and "url" must match the keys initData reads; url becomes the local
   * source path.
   */
  public static void start(Context context, String url, String fileName) {
    Intent intent = new Intent(context, VideoPlayActivity.class);
    intent.putExtra("title", fileName);
    intent.putExtra("url", url);
    context.startActivity(intent);
  }

  /**
   * Left empty; the player is set up from initData.
   */
  @Override
  public void initView() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_video_play;
  }

  private void initPlayer() {
    // The cache directory is ktdata at the root of external storage.
    StringBuffer buffer = new StringBuffer();
    mAliyunVodPlayerView.setKeepScreenOn(true);
    buffer.append(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ktdata");
    mAliyunVodPlayerView.setPlayingCache(false, buffer.toString(), 100, 50L);
    mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
    mAliyunVodPlayerView.setAutoPlay(true);
    mAliyunVodPlayerView.setCoverResource(R.mipmap.cloud_pic_banner);
    mAliyunVodPlayerView.setTitleBarCanShow(false);
    mAliyunVodPlayerView.setCirclePlay(false);
    // Local videos open in full screen
    mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Full);
    // On devices where isStrangeDevice is true the player still switches to full mode, but the
    // status and navigation bars stay visible.
    if (!isStrangeDevice()) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // The immersive sticky flags hide both system bars and let a swipe bring them back only
      // briefly.
      mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
          View.SYSTEM_UI_FLAG_FULLSCREEN |
          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }

  private void updateLayoutForOrientation() {

    // The field is null after onDestroy, so a late focus or configuration callback does nothing.
    if (mAliyunVodPlayerView != null) {
      int orientation = getResources().getConfiguration().orientation;
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small);
        // View.VISIBLE is 0, so this clears every system UI flag set for full screen and the bars
        // come back.
        mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
        // The cast assumes the player's parent is a RelativeLayout; any other parent type throws
        // ClassCastException.
        RelativeLayout.LayoutParams aliVcVideoViewLayoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView
            .getLayoutParams();
        // Height keeps a 16:9 ratio to the screen width, for example 1080 * 9 / 16 = 607.5, which
        // the int cast truncates to 607.
        aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
        aliVcVideoViewLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Full);
        if (!isStrangeDevice()) {
          getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
          mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
              View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
              View.SYSTEM_UI_FLAG_FULLSCREEN |
              View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      }
    }
  }

  @Override
  protected void initData() {
    // getExtras returns null if the activity was started without extras, and the next line would
    // then throw; start always supplies both keys.
    Bundle bundle = getIntent().getExtras();
    String url = bundle.getString("url");
    String fileName = bundle.getString("title");
    // The player is configured first so that full-screen mode and auto play are already set when
    // the source arrives.
    initPlayer();
    setLocalSource(url, fileName);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    updateLayoutForOrientation();
  }

  private void setLocalSource(String url, String fileName) {

    AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
    alsb.setSource(url);
    alsb.setTitle(fileName);
    AliyunLocalSource localSource = alsb.build();
    mAliyunVodPlayerView.setLocalSource(localSource);
  }

  @Override
  protected void onDestroy() {
    // The player is released before the superclass tears down the activity, and the null stops
    // later lifecycle calls from reaching it.
    if (mAliyunVodPlayerView != null) {
      mAliyunVodPlayerView.onDestroy();
      mAliyunVodPlayerView = null;
    }
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Orientation may have changed while the activity was stopped, so the layout is applied again
    // before playback resumes.
    updateLayoutForOrientation();
    if (mAliyunVodPlayerView != null) {
      mAliyunVodPlayerView.onResume();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mAliyunVodPlayerView != null) {
      mAliyunVodPlayerView.onStop();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Focus changes can reset the system UI, so the full-screen or portrait flags are applied
    // again here.
    updateLayoutForOrientation();
  }

  @OnClick(R.id.avp_ib_back)
  protected void setOnClick(View view) {
    // Only the back button is bound to this handler, so every click it receives closes the
    // activity.
    switch (view.getId()) {
      case R.id.avp_ib_back:
        finish();
        break;
    }
  }

}
