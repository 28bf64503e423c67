/*
 * A full-screen capture flow that photographs three skin areas in a fixed order: forehead, then
 * nose, then face. The embedded preview fragment reports each capture, water/oil reading and
 * filtered photo through captureCallback. Those reports move currentScene forward, fill the shared
 * SceneDataStore and DetectResultHolder singletons, and start per-scene analysis. After the third
 * capture, ReportTask runs the combined analysis off the main thread. It then either returns the
 * three results to the caller as JSON extras or clears everything and starts again from the
 * forehead. refreshSteps redraws the three step indicators from currentScene after every change.
 */
package com.renvozo.my.skinsdk.mtkey.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.arch.component.ActivityComponent;
import com.renvozo.my.skinsdk.common.WeakTargetAsyncTask;
import com.renvozo.my.skinsdk.dialog.BaseDialog;
import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.mtkey.analysis.FaceResult;
import com.renvozo.my.skinsdk.mtkey.analysis.ForeHeadResult;
import com.renvozo.my.skinsdk.mtkey.analysis.NoseResult;
import com.renvozo.my.skinsdk.mtkey.analysis.SceneDataStore;
import com.renvozo.my.skinsdk.mtkey.analysis.SkinAnalysisHelper;
import com.renvozo.my.skinsdk.mtkey.result.DetectResultHolder;
import com.renvozo.my.skinsdk.mtkey.scene.DetectingScene;
import com.renvozo.my.skinsdk.mtkey.scene.DetectorImageType;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.my.skinsdk.mtkey.widget.CircleImageView;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.repo.SkinCacheRepo;
import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;
import com.renvozo.my.skinsdk.util.BitmapUtil;
import com.renvozo.my.skinsdk.util.DefaultValues;
import com.renvozo.my.skinsdk.util.DisplayUtil;
import com.renvozo.my.skinsdk.util.ExecutorUtil;
import com.renvozo.my.skinsdk.util.JsonUtil;
import com.renvozo.my.skinsdk.util.toast.ToastUtils;
import com.renvozo.seine.info.FaceDetectResult2;
import com.renvozo.seine.DeviceConnection.LightFilter;
import com.renvozo.seine.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ThreePointDetectingActivity extends FragmentActivity implements
    DetectingPreviewFragment.PreviewCallback {

  /**
   * Created in onCreate; its scene field is kept equal to currentScene after every scene change so
   * the preview knows which area it is capturing.
   */
  private DetectingPreviewFragment previewFragment;
  private CircleImageView foreheadView;
  private CircleImageView noseView;
  private CircleImageView faceView;
  private ImageView foreheadMaskView;
  private ImageView noseMaskView;
  private ImageView faceMaskView;
  private TextView foreheadTitle;
  private TextView noseTitle;
  private TextView faceTitle;
  private TextView foreheadStepText;
  private TextView noseStepText;
  private TextView faceStepText;

  /**
   * Moves FOREHEAD, NOSE, FACE, Week only in onCaptureStart; resetAnalysis puts it back to
   * FOREHEAD.
   */
  private DetectingScene currentScene = DetectingScene.FOREHEAD;
  /**
   * Built lazily on the first ReportTask run and reused after that; it stays null if the
   * interceptor blocks every start.
   */
  private BaseDialog loadingDialog;
  /**
   * Taken from the "SKIN_FUNCTION_FLOW" component in onCreate; when it intercepts, ReportTask
   * neither shows nor dismisses the loading dialog.
   */
  @Nullable
  private ActivityComponent.ActivityInterceptor flowStage;

  /**
   * Handed to the preview fragment in onCreate; every callback reads currentScene to decide which
   * scene its data belongs to.
   */
  private DetectingPreviewFragment.PhotoCallback captureCallback = new DetectingPreviewFragment.PhotoCallback() {
    @Override
    public final void onCaptureStart() {
      // Each branch moves the scene forward first and then starts analysis of the area just
      // captured, so after this call currentScene names the next area to shoot.
      if (currentScene == DetectingScene.FOREHEAD) {
        Logger.log("额头部位拍照完成");
        currentScene = DetectingScene.NOSE;
        SkinAnalysisHelper.InstanceHolder.getInstance().analyzeScene(DetectingScene.FOREHEAD);
      } else if (currentScene == DetectingScene.NOSE) {
        Logger.log("鼻翼部位拍照完成");
        currentScene = DetectingScene.FACE;
        SkinAnalysisHelper.InstanceHolder.getInstance().analyzeScene(DetectingScene.NOSE);
      } else {
        Logger.log("脸颊部位拍照完成");
        SkinAnalysisHelper.InstanceHolder.getInstance().analyzeScene(DetectingScene.FACE);
        currentScene = DetectingScene.Week;
        Logger.log("拍照完成，开始获取报告数据");
        refreshSteps();
        // The report runs on the shared executor rather than the default serial one, so it does
        // not wait behind other AsyncTasks.
        new ReportTask(ThreePointDetectingActivity.this).executeOnExecutor(ExecutorUtil.getExecutor());
        return;
      }
      // Tells the preview which area comes next before the indicators are redrawn.
      if (previewFragment != null) {
        previewFragment.scene = currentScene;
      }
      refreshSteps();
    }

    @Override
    public final void onWaterOilValue(@NonNull FaceDetectResult2 detectResult) {
      // Results are kept per scene, so readings taken under the forehead step never mix with nose
      // or face readings.
      SceneDataStore dataStore = SceneDataStore.SceneDataHolder.getInstance();
      DetectingScene scene = currentScene;
      List<FaceDetectResult2> results = dataStore.sceneLists.get(scene);
      // The first reading for a scene creates the list; it is always put back into the map below.
      if (results == null) {
        results = new ArrayList<>();
      }
      int validCount = DefaultValues.orDefault(dataStore.sceneCounts.get(scene));
      // results are collected until ten values below 1000 have been seen for this scene
      if (validCount < 10) {
        // Every reading is kept while fewer than ten are under 1000, but only readings under 1000
        // raise the count. For example, the sequence 1500, 800 gives a list of two and a count of
        // one. So the list can hold more than ten entries, and readings are dropped only once the
        // count reaches ten.
        if (detectResult.getValue() < 1000) {
          validCount++;
          dataStore.sceneCounts.put(scene, validCount);
        }
        results.add(detectResult);
      }
      dataStore.sceneLists.put(scene, results);
    }

    @Override
    public final void onPhotoTaken(Bitmap bitmap, LightFilter lightFilter) {
      // Files each photo under an image type built from the current area and the light filter.
      // Filters without a branch, and photos arriving after the flow has reached Week, are not
      // stored.
      switch (currentScene) {
        case FOREHEAD:
          // Only white and polarized photos are kept for the forehead.
          if (lightFilter == LightFilter.WHITE) {
            Logger.log("拍照图片：额头白光");
            DetectResultHolder.DetectResultInstance.getInstance().putBitmap(DetectorImageType.FOREHEAD_WHITE, bitmap);
          } else if (lightFilter == LightFilter.POL) {
            DetectResultHolder.DetectResultInstance.getInstance().putBitmap(DetectorImageType.FOREHEAD_POLARIZED, bitmap);
            Logger.log("拍照图片：额头偏振光");
          }
          break;
        case NOSE:
          if (lightFilter == LightFilter.WHITE) {
            Logger.log("拍照图片：鼻翼白光");
            DetectResultHolder.DetectResultInstance.getInstance().putBitmap(DetectorImageType.NOSE_WHITE, bitmap);
          } else if (lightFilter == LightFilter.POL) {
            Logger.log("拍照图片：鼻翼偏振光");
            DetectResultHolder.DetectResultInstance.getInstance().putBitmap(DetectorImageType.NOSE_POLARIZED, bitmap);
          } else {
            Logger.log("拍照图片：鼻翼蓝光");
            DetectResultHolder.DetectResultInstance.getInstance().putBitmap(DetectorImageType.NOSE_BLUE, bitmap);
          }
          break;
        case FACE:
          if (lightFilter == LightFilter.WHITE) {
            Logger.log("拍照图片：脸颊白光");
            DetectResultHolder.DetectResultInstance.getInstance().putBitmap(DetectorImageType.FACE_WHITE, bitmap);
          } else if (lightFilter == LightFilter.POL) {
            Logger.log("拍照图片：脸颊偏振光");
            DetectResultHolder.DetectResultInstance.getInstance().putBitmap(DetectorImageType.FACE_POLARIZED, bitmap);
          } else if (lightFilter == LightFilter.UV) {
            Logger.log("拍照图片：脸颊蓝光");
            DetectResultHolder.DetectResultInstance.getInstance().putBitmap(DetectorImageType.FACE_BLUE, bitmap);
          }
          break;
        default:
          break;
      }
    }
  };

  /**
   * Redraws all three indicators from currentScene: areas before the current one show as complete,
   * the current one as selected, and later ones as pending. Each of the three areas logs its
   * analytics event every time this runs, including the first draw from onCreate.
   */
  private void refreshSteps() {
    switch (currentScene) {
      case FOREHEAD:
        SkinAnalyticsAgent.logEvent("cf_etou_done");
        updateForeheadStep(false, true);
        updateNoseStep(false, false);
        updateFaceStep(false, false);
        break;
      case NOSE:
        SkinAnalyticsAgent.logEvent("cf_biyi_done");
        updateForeheadStep(true, false);
        updateNoseStep(false, true);
        updateFaceStep(false, false);
        break;
      case FACE:
        SkinAnalyticsAgent.logEvent("cf_lianjia_done");
        updateForeheadStep(true, false);
        updateNoseStep(true, false);
        updateFaceStep(false, true);
        break;
      // Week is reached only after the face capture; all three indicators show as complete and no
      // event is logged.
      case Week:
        updateForeheadStep(true, false);
        updateNoseStep(true, false);
        updateFaceStep(true, false);
        break;
      default:
    }
  }

  /**
   * Chooses the activity class from SkinKeyStore.getUsbConnect and opens it for a result, so the
   * caller gets the report or a cancel through onActivityResult with requestCode.
   */
  public static void start(Activity activity, int requestCode) {
    Intent intent;
    if (SkinKeyStore.getUsbConnect()) {
      intent = new Intent(activity, ThreePointDetectingActivity.class);
    } else {
      intent = new Intent(activity, ThreePointDetectingActivityAP.class);
    }
    // CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and drops whatever sits
    // above it, instead of stacking a second capture screen.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Sets the forehead indicator to one of three looks; complete wins over selected when both are
   * true. Complete shows a tick, the captured thumbnail and a mask that shrinks back to normal
   * size. Selected shows step number 2 on black and enlarges the mask. Otherwise it shows a greyed
   * number 2 with the mask at normal size.
   */
  private void updateForeheadStep(boolean complete, boolean selected) {
    if (complete) {
      foreheadStepText.setBackgroundResource(R.drawable.skin_detector_complete_ic);
      foreheadStepText.setText("");
      foreheadTitle.setTextColor(MYSkin.getContext().getResources().getColor(R.color.skinsdk_black50));
      // The forehead thumbnail uses the white-light photo; if that photo is not usable, the circle
      // keeps its previous image.
      Bitmap bitmap = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.FOREHEAD_WHITE);
      if (BitmapUtil.isAvailable(bitmap)) {
        foreheadView.setImageBitmap(bitmap);
      }
      // The mask background is cleared only when the shrink animation ends, so the outline fades
      // out after it returns to normal size.
      foreheadMaskView.setImageLevel(0);
      ViewCompat.animate(foreheadMaskView).scaleX(1.0F).scaleY(1.0F).setDuration(300L)
          .setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(View view) {
              foreheadMaskView.setBackground(null);
            }
          }).start();
    } else if (selected) {
      foreheadStepText.setText("2");
      foreheadTitle.setTextColor(
          MYSkin.getContext().getResources().getColor(R.color.skinsdk_black));
      foreheadStepText.setBackgroundResource(R.drawable.skin_black_circle_shape);
      foreheadStepText.setTextColor(MYSkin.getContext().getResources().getColor(R.color.skinsdk_white));
      // Image level 1 switches the mask drawable to its selected state; the pending and complete
      // looks use level 0.
      foreheadMaskView.setImageLevel(1);
      foreheadMaskView.setBackgroundResource(R.drawable.skin_detector_three_point_forehead_ic);
      // Unlike the nose and face steps, the forehead mask jumps straight to 1.41 times its size
      // without animating, around the pivot set in onCreate.
      foreheadMaskView.setScaleX(1.41f);
      foreheadMaskView.setScaleY(1.41f);
    } else {
      foreheadTitle.setTextColor(
          MYSkin.getContext().getResources().getColor(R.color.skinsdk_black50));
      foreheadStepText.setBackgroundResource(R.drawable.skin_alpha_circle_shape);
      foreheadStepText.setText("2");
      foreheadStepText.setTextColor(
          MYSkin.getContext().getResources().getColor(R.color.skinsdk_color979797));
      foreheadMaskView.setImageLevel(0);
      foreheadMaskView.setBackgroundResource(R.drawable.skin_detector_three_point_forehead_ic);
      // The pending look animates back to normal size, undoing a scale left by an earlier selected
      // state, for example after a failed report resets the flow.
      ViewCompat.animate(foreheadMaskView).scaleX(1.0F).scaleY(1.0F).setDuration(300L)
          .start();
    }
  }

  /**
   * Works like the forehead indicator but shows step number 3. Its complete thumbnail is the nose
   * blue-light photo, and the selected enlargement is animated over 300 ms.
   */
  private void updateNoseStep(boolean complete, boolean selected) {
    if (complete) {
      noseStepText.setBackgroundResource(R.drawable.skin_detector_complete_ic);
      noseStepText.setText("");
      noseTitle.setTextColor(MYSkin.getContext().getResources().getColor(R.color.skinsdk_black50));
      Bitmap bitmap = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.NOSE_BLUE);
      if (BitmapUtil.isAvailable(bitmap)) {
        noseView.setImageBitmap(bitmap);
      }
      noseMaskView.setImageLevel(0);
      ViewCompat.animate(noseMaskView)
          .scaleX(1.0F).scaleY(1.0F)
          .setDuration(300L).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(View view) {
              noseMaskView.setBackground(null);
            }
          }).start();
    } else if (selected) {
      noseStepText.setText("3");
      noseTitle.setTextColor(
          MYSkin.getContext().getResources().getColor(R.color.skinsdk_black));
      noseStepText.setBackgroundResource(R.drawable.skin_black_circle_shape);
      noseStepText.setTextColor(MYSkin.getContext().getResources().getColor(R.color.skinsdk_white));
      noseMaskView.setImageLevel(1);
      noseMaskView.setBackgroundResource(R.drawable.skin_detector_three_point_nose_ic);
      ViewCompat.animate(noseMaskView).scaleX(1.41F).scaleY(1.41F).setDuration(300L).start();
    } else {
      noseTitle.setTextColor(
          MYSkin.getContext().getResources().getColor(R.color.skinsdk_black50));
      noseStepText.setBackgroundResource(R.drawable.skin_alpha_circle_shape);
      noseStepText.setTextColor(
          MYSkin.getContext().getResources().getColor(R.color.skinsdk_color979797));
      noseStepText.setText("3");
      noseMaskView.setImageLevel(0);
      noseMaskView.setBackgroundResource(R.drawable.skin_detector_three_point_nose_ic);
      ViewCompat.animate(noseMaskView).scaleX(1.0F).scaleY(1.0F).setDuration(300L).start();
    }
  }

  /**
   * Works like the nose indicator but shows step number 4, and its complete thumbnail is the face
   * polarized-light photo.
   */
  private void updateFaceStep(boolean complete, boolean selected) {
    if (complete) {
      faceStepText.setBackgroundResource(R.drawable.skin_detector_complete_ic);
      faceStepText.setText("");
      faceTitle.setTextColor(MYSkin.getContext().getResources().getColor(R.color.skinsdk_black50));
      Bitmap bitmap = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(DetectorImageType.FACE_POLARIZED);
      if (BitmapUtil.isAvailable(bitmap)) {
        faceView.setImageBitmap(bitmap);
      }
      faceMaskView.setImageLevel(0);
      ViewCompat.animate(faceMaskView)
          .scaleX(1.0F).scaleY(1.0F)
          .setDuration(300L)
          .setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(View view) {
              faceMaskView.setBackground(null);
            }
          }).start();
    } else if (selected) {
      faceStepText.setText("4");
      faceTitle.setTextColor(
          MYSkin.getContext().getResources().getColor(R.color.skinsdk_black));
      faceStepText.setTextColor(MYSkin.getContext().getResources().getColor(R.color.skinsdk_white));
      faceStepText.setBackgroundResource(R.drawable.skin_black_circle_shape);
      faceMaskView.setImageLevel(1);
      faceMaskView.setBackgroundResource(R.drawable.skin_detector_three_point_face_ic);
      ViewCompat.animate(faceMaskView).scaleX(1.41F).scaleY(1.41F).setDuration(300L).start();
    } else {
      faceTitle.setTextColor(
          MYSkin.getContext().getResources().getColor(R.color.skinsdk_black50));
      faceStepText.setTextColor(
          MYSkin.getContext().getResources().getColor(R.color.skinsdk_color979797));
      faceStepText.setBackgroundResource(R.drawable.skin_alpha_circle_shape);
      faceStepText.setText("4");
      faceMaskView.setImageLevel(0);
      faceMaskView.setBackgroundResource(R.drawable.skin_detector_three_point_face_ic);
      ViewCompat.animate(faceMaskView).scaleX(1.0F).scaleY(1.0F).setDuration(300L).start();
    }
  }

  /**
   * Restores the start-of-flow state. It rewinds the scene, empties the shared photo and reading
   * stores, and re-arms the analysis helper, so the next run cannot see data from an earlier one.
   */
  private void resetAnalysis() {
    currentScene = DetectingScene.FOREHEAD;
    DetectResultHolder.DetectResultInstance.getInstance().clear();
    SceneDataStore.SceneDataHolder.getInstance().clear();
    SkinAnalysisHelper helper = SkinAnalysisHelper.InstanceHolder.getInstance();
    // one count per detected scene
    helper.analysisLatch = new CountDownLatch(3);
    // Marks every scene as not yet analysed; it runs together with the new latch so the helper
    // starts a new round.
    helper.statusMap.put(DetectingScene.FOREHEAD, SkinAnalysisHelper.AnalysisStatus.Init);
    helper.statusMap.put(DetectingScene.NOSE, SkinAnalysisHelper.AnalysisStatus.Init);
    helper.statusMap.put(DetectingScene.FACE, SkinAnalysisHelper.AnalysisStatus.Init);
  }

  /**
   * Runs the combined analysis in the background and handles its outcome on the main thread. The
   * activity passed to super comes back as target in both callbacks.
   */
  static final class ReportTask extends WeakTargetAsyncTask {
    private ReportTask(ThreePointDetectingActivity threePointDetectingActivity) {
      super(threePointDetectingActivity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
      return SkinAnalysisHelper.InstanceHolder.getInstance().analyzeAll();
    }

    /**
     * On success, returns the three area results as JSON strings plus the key version with
     * RESULT_OK and closes. On failure, shows a toast and restarts capture from the forehead.
     */
    @Override
    protected final void onPostExecuteWithType(@NonNull Object target,
        Object result) {
      ThreePointDetectingActivity activity = (ThreePointDetectingActivity) target;
      Boolean success = (Boolean) result;
      ActivityComponent.ActivityInterceptor interceptor = activity.flowStage;
      // The interceptor check matches the one in onPreExecute, so the dialog is dismissed only in
      // the same case in which it was shown.
      if (interceptor == null || !interceptor.shouldInterceptStart(activity)) {
        if (activity.loadingDialog != null) {
          activity.loadingDialog.dismiss();
        }
      }
      if (success) {
        ForeHeadResult foreHeadResult = DetectResultHolder.DetectResultInstance.getInstance().foreHeadResult;
        NoseResult noseResult = DetectResultHolder.DetectResultInstance.getInstance().noseResult;
        FaceResult faceResult = DetectResultHolder.DetectResultInstance.getInstance().faceResult;
        Intent intent = new Intent();
        intent.putExtra("meitu_key_data_forehead", JsonUtil.toJson(foreHeadResult));
        intent.putExtra("meitu_key_data_nose", JsonUtil.toJson(noseResult));
        intent.putExtra("meitu_key_data_face", JsonUtil.toJson(faceResult));
        // The key version comes from SkinKeyStore and is sent alongside the three result payloads.
        intent.putExtra("meitu_key_version", SkinKeyStore.getKeyVersion());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
      } else {
        ToastUtils.showToastByResId(R.string.skin_analysis_failure);
        // Failure puts currentScene back to FOREHEAD; the next two steps push that scene to the
        // preview and redraw the indicators so the user can retake all three photos.
        activity.resetAnalysis();
        if (activity.previewFragment != null) {
          activity.previewFragment.scene = activity.currentScene;
        }
        activity.refreshSteps();
      }
    }

    /**
     * Shows a loading dialog that the user cannot cancel before the analysis starts, unless the
     * flow interceptor takes over the start.
     */
    @Override
    protected final void onPreExecute(Object target) {
      ThreePointDetectingActivity activity = (ThreePointDetectingActivity) target;
      super.onPreExecute(activity);
      ActivityComponent.ActivityInterceptor interceptor = activity.flowStage;
      if (interceptor == null || !interceptor.shouldInterceptStart(activity)) {
        // The dialog and its inflated layout are built once per activity; later runs only call
        // show again.
        if (activity.loadingDialog == null) {
          activity.loadingDialog = new BaseDialog(activity,
              com.renvozo.my.skinsdk.core.R.style.Skinsdk_MDDialog_Translucent);
          View contentView =
              LayoutInflater.from(activity).inflate(R.layout.skinsdk_common_loading_layout, null);
          activity.loadingDialog.setCancelable(false);
          activity.loadingDialog.setCanceledOnTouchOutside(false);
          activity.loadingDialog.setContentView(contentView);
        }
        activity.loadingDialog.show();
      }
    }
  }

  /**
   * Puts the given bitmap into the separate all-points circle; onCreate fills it from the cached
   * thumbnail in SkinCacheRepo.
   */
  protected final void showThumbnail(Bitmap thumbnail) {
    CircleImageView imageView =
        (CircleImageView) findViewById(R.id.skin_detector_three_point_all_iv);
    imageView.setImageBitmap(thumbnail);
  }

  /**
   * Only requestCode 1 is handled. When SkinKeyStore reports the step as skipped, this screen
   * finishes with RESULT_OK and no data, passing the skip on to its own caller.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1) {
      if (SkinKeyStore.isSkipped()) {
        setResult(RESULT_OK);
        finish();
      }
    }
  }

  /**
   * Finishes without setting a result, so the caller receives RESULT_CANCELED, the same as the
   * header back button.
   */
  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.skinsdk_detector_three_point_activity);
    // Pivot for all three masks, in pixels: the shorter screen side minus 136 dp, divided by 8.
    // For example, with a 1080 px side and 136 dp equal to 408 px, the pivot is 84.
    float pivotPoint = (DisplayUtil.getScreenMinSide() - DisplayUtil.dpToPxRounded(136.0F)) / 8.0F;
    foreheadView = (CircleImageView) findViewById(R.id.skin_detector_three_point_forehead_iv);
    noseView = (CircleImageView) findViewById(R.id.skin_detector_three_point_nose_iv);
    faceView = (CircleImageView) findViewById(R.id.skin_detector_three_point_face_iv);

    foreheadMaskView = (ImageView) findViewById(R.id.skin_detector_three_point_forehead_mask_view);
    // Scaling to 1.41 and back happens around this point, so every mask grows from the same place
    // relative to its top-left corner.
    foreheadMaskView.setPivotX(pivotPoint);
    foreheadMaskView.setPivotY(pivotPoint);

    noseMaskView = (ImageView) findViewById(R.id.skin_detector_three_point_nose_mask_view);
    noseMaskView.setPivotX(pivotPoint);
    noseMaskView.setPivotY(pivotPoint);
    faceMaskView = (ImageView) findViewById(R.id.skin_detector_three_point_face_mask_view);
    faceMaskView.setPivotX(pivotPoint);
    faceMaskView.setPivotY(pivotPoint);
    foreheadTitle = (TextView) findViewById(R.id.skin_detector_three_point_forehead_tv);
    foreheadStepText = (TextView) findViewById(R.id.skin_detector_three_point_forehead);

    faceTitle = (TextView) findViewById(R.id.skin_detector_three_point_face_tv);
    faceStepText = (TextView) findViewById(R.id.skin_detector_three_point_face);

    noseTitle = (TextView) findViewById(R.id.skin_detector_three_point_nose_tv);
    noseStepText = (TextView) findViewById(R.id.skin_detector_three_point_nose);
    View back = findViewById(R.id.skin_guide_back_iv);
    back.setOnClickListener(new BackClickListener(this));
    TextView title = (TextView) findViewById(R.id.skin_guide_title_tv);
    title.setText(getResources().getText(R.string.skin_detector_title));
    // The first draw happens while currentScene is FOREHEAD, so the forehead shows as selected and
    // the other two as pending.
    refreshSteps();
    showThumbnail(SkinCacheRepo.getInstance().getThumbBitmap());

    // The component may not be registered; flowStage then stays null and the loading dialog is
    // always used.
    ActivityComponent flowStageComponent =
        (ActivityComponent) ComponentRegistry.getInstance().get("SKIN_FUNCTION_FLOW");
    if (flowStageComponent != null) {
      flowStage = flowStageComponent.getListener();
    }

    previewFragment =
        new DetectingPreviewFragment();
    // Callback and starting scene are set before the transaction commits, so the fragment has both
    // before it can report anything.
    previewFragment.photoCallback = captureCallback;
    previewFragment.scene = currentScene;
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    String simpleName = DetectingPreviewFragment.class.getSimpleName();
    // Replace swaps out whatever fragment is in the preview container; the class simple name is
    // used as its tag.
    fragmentTransaction.replace(R.id.skin_detector_three_point_preview_rl, previewFragment, simpleName);
    fragmentTransaction.commit();
    SkinAnalyticsAgent.logEvent("cf_tuxiang_done");
  }

  /**
   * Clears the shared singletons when the screen goes away so no partial results outlive it.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    resetAnalysis();
    // Stops any pending mask scale animations tied to this screen's views.
    ViewCompat.animate(foreheadMaskView).cancel();
    ViewCompat.animate(noseMaskView).cancel();
    ViewCompat.animate(faceMaskView).cancel();
  }
}
