/*
 * Base for camera screens. onCreate builds an MTCamera from a builder that gets permission, face
 * detection, focus and preview components plus subclass extras; each fragment lifecycle call and
 * permission result is then forwarded to that camera. Subclasses supply the layout and view ids,
 * camera defaults, renderer order and whether onStart requests camera permission. A permission
 * dialog lives in a PermissionDialogHolder, is built on first show, is dismissed in onStop, and
 * its button finishes the host activity. The root view size is cached, and subclasses hear about
 * changes through onRootViewSizeChanged.
 */
package com.renvozo.my.skinsdk.camera;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.makeup.library.camerakit.component.FocusComponent;
import com.renvozo.makeup.library.camerakit.component.PermissionComponent;
import com.renvozo.makeup.library.camerakit.component.PreviewComponent;
import com.renvozo.makeup.library.camerakit.component.PreviewHelper;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent;
import com.renvozo.my.skinsdk.camera.facedetect.FaceDetectController;
import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.dialog.BaseDialog;
import com.renvozo.my.skinsdk.core.ComponentRegistry;

import java.util.List;

import render.core.engine.gl.pipeline.effect.RenderPipeline.EffectFilter;

public abstract class BaseCameraFragment extends Fragment {
    /**
     * Assigned in onCreate; every lifecycle override below dereferences it, so none may run before
     * onCreate.
     */
    protected MTCamera mCamera;
    protected PreviewComponent mPreviewComponent;
    protected FocusComponent mFocusComponent;
    protected FaceDetectController mFaceDetectComponent;
    protected PermissionComponent mCameraPermissionComponent;
    protected MTCameraLayout mCameraLayout;

    protected PreviewHelper mRenderManager;

    /**
     * Subclass-maintained flag, combined with the camera's own state in isCameraProcessing.
     */
    protected boolean mIsTakingPicture;


    /**
     * Created lazily on the first show and kept; only its dialog field is cleared on dismiss, so
     * the next show builds a new dialog.
     */
    private PermissionDialogHolder mCameraPermissionDialogHelper;
    /**
     * Cached root view size. It starts at 0, so the first layout with a non-zero size always
     * reports a change.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;


    /**
     * mRenderManager must be built before the preview component, because PreviewComponent takes
     * mRenderManager.getRenderManager().
     */
    private void addBaseCameraComponent(MTCamera.Builder builder) {
        mCameraPermissionComponent = new PermissionComponent(builder);
        // The dialog is shown every time programs are reported, whatever the list holds, including
        // null.
        mCameraPermissionComponent.addCallback(new PermissionComponent.SecurityProgramListener() {
            @Override
            public void onProgramsReady(@Nullable List<MTCamera.SecurityProgram> programs) {
                showPermissionDialog();
            }
        });

        // The cast requires the object registered under "FACE_DETECT" to be a FaceDetectComponent.
        FaceDetectComponent component = (FaceDetectComponent) ComponentRegistry.getInstance().get("FACE_DETECT");
        // Each fragment instance gets its own detector proxy, wrapped by its own
        // FaceDetectController.
        FaceDetectComponent.FaceDetector faceDetector = component.createFaceDetectProxy();
        mFaceDetectComponent = new FaceDetectController(builder, faceDetector);
        mFocusComponent = new FocusComponent(builder, getCameraFocusViewId(), getContext());
        // The frame listener comes from createOnFrameCaptureListener, which returns null unless
        // overridden.
        mRenderManager = new PreviewHelper(builder, createOnFrameCaptureListener(), null);
        mPreviewComponent = new PreviewComponent(builder, this, getCameraContainerId(), mRenderManager.getRenderManager());
    }


    private void dismissPermissionDialog() {
        // Returns quietly when nothing was ever shown, because onStop calls this unconditionally.
        if (mCameraPermissionDialogHelper == null) {
            return;
        }
        BaseDialog dialog = mCameraPermissionDialogHelper.dialog;
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        // Clearing the reference makes showPermissionDialog inflate a fresh dialog next time.
        mCameraPermissionDialogHelper.dialog = null;

    }

    private void showPermissionDialog() {
        if (mCameraPermissionDialogHelper == null) {
            // The holder is bound to the activity present at the first show and keeps it
            // afterwards.
            mCameraPermissionDialogHelper = new PermissionDialogHolder(getActivity());
        }
        PermissionDialogHolder permissionDialogHelper = mCameraPermissionDialogHelper;
        // getActivity() can be null when the fragment is detached; in that case nothing is shown.
        if (permissionDialogHelper.activity != null) {
            if (permissionDialogHelper.dialog == null) {
                permissionDialogHelper.dialog = new BaseDialog(permissionDialogHelper.activity, R.style.Skinsdk_MDDialog_Translucent);
                View view = LayoutInflater.from(permissionDialogHelper.activity).inflate(R.layout.skinsdk_camera_permission_dialog, null);
                // Back press or an outside touch only closes the dialog; only the known button
                // finishes the activity.
                permissionDialogHelper.dialog.setCancelable(true);
                permissionDialogHelper.dialog.setCanceledOnTouchOutside(true);
                permissionDialogHelper.dialog.setContentView(view);
                view.findViewById(R.id.skinsdk_permission_dialog_known_btn).setOnClickListener(new FinishClickListener(permissionDialogHelper));
            }

            permissionDialogHelper.dialog.show();
        }
    }

    /**
     * As a side effect, this shows the dialog whenever isPermissionGranted() reports true.
     */
    private boolean showPermissionDialogIfPermissionDenied() {
        // 相机权限被拒绝时弹出提示
        if (!mCameraPermissionComponent.isPermissionGranted()) return false;
        showPermissionDialog();
        return true;
    }

    /**
     * Order matters. Components are added to the builder before builder.build() builds the camera, and
     * mRenderManager only exists after addBaseCameraComponent.
     */
    private MTCamera createCamera() {
        MTCamera.Builder builder = new MTCamera.Builder(this);
        // Pins the camera builder to its non-Camera2 path with debug output off.
        builder.setUseCamera2(false);
        builder.setDebugMode(false);
        addBaseCameraComponent(builder);
        addExtraCameraComponent(builder);
        builder.setDefaults(createCameraConfig());
        mRenderManager.addRenderers(getPreviewRenderOrder());
        return builder.build();
    }

    /**
     * @return 用于决定是否需要拍照.如果正在拍照,就不需要重复拍照
     */
    protected boolean isCameraProcessing() {
        // The permission check runs first and may show the dialog. mCamera.isTakingPicture() and
        // mIsTakingPicture are consulted only when it returns false.
        return showPermissionDialogIfPermissionDenied() || mCamera.isTakingPicture() || mIsTakingPicture;
    }


    @IdRes
    protected abstract int getCameraContainerId();

    @IdRes
    protected abstract int getCameraFocusViewId();

    @LayoutRes
    protected abstract int getLayoutId();


    protected abstract void addExtraCameraComponent(MTCamera.Builder builder);

    @NonNull
    protected abstract MTCamera.ParamsDefaults createCameraConfig();

    protected abstract EffectFilter[] getPreviewRenderOrder();


    /**
     * The default is null, which is passed straight to PreviewHelper. Subclasses override this to receive
     * frames.
     */
    protected PreviewHelper.QueuedRenderCallback createOnFrameCaptureListener() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera is created before any view exists, so onViewCreated and later callbacks
        // always find it set.
        this.mCamera = this.createCamera();
        this.mCamera.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract boolean requestCameraPermissionIfNeedForM();

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        this.mCamera.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.mCamera.onStart();
        // onStart runs each time the fragment becomes visible, so the permission request can be
        // issued more than once.
        if (requestCameraPermissionIfNeedForM()) {
            mCameraPermissionComponent.requestCameraPermission(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mCamera.onStop();
        // The dialog is closed whenever the fragment stops, and the next show rebuilds it.
        dismissPermissionDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mCamera.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mCamera.onViewCreated(view, savedInstanceState);
        // Uses the same container id that was given to PreviewComponent at build time.
        this.mCameraLayout = view.findViewById(this.getCameraContainerId());

        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A layout from (0,0) to (1080,1920) gives width 1080 and height 1920; only a size
                // that differs from the cached one is stored and reported, so same-size relayouts
                // stay silent.
                int width = right - left;
                int height = bottom - top;
                if (width != BaseCameraFragment.this.mScreenWidth || height != BaseCameraFragment.this.mScreenHeight) {
                    BaseCameraFragment.this.mScreenWidth = width;
                    BaseCameraFragment.this.mScreenHeight = height;
                    BaseCameraFragment.this.onRootViewSizeChanged(width, height);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mCamera.onDestroy();
    }

    /**
     * Empty default; subclasses override it to react to root size changes.
     */
    protected void onRootViewSizeChanged(int rootWidth, int rootHeight) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera receives the results so its permission component learns of the grant or
        // denial.
        this.mCamera.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        // The camera pauses before super.onPause, the reverse of onResume, where super runs first.
        this.mCamera.onPause();
        super.onPause();
    }
}
