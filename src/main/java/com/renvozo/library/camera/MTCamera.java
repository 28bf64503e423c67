/*
 * Declares the abstract camera facade that hosts drive through lifecycle callbacks, along with its
 * preview, focus, metering, flash, zoom and recording controls, and the value types and constants
 * those calls exchange. Builder collects options and feature nodes, picks a camera backend,
 * constructs MTCameraImpl from itself, and then wires the new camera into the nodes.
 * ParamsDefaults holds overridable default choices. Size, AspectRatio and PreviewParams carry
 * preview geometry with their own equality rules, and SecurityProgram is a Parcelable record that
 * derives a channel tag from its manufacturer or package name.
 */
package com.renvozo.library.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.AnyThread;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;

import com.renvozo.library.camera.component.preview.MTSurfaceView;
import com.renvozo.library.camera.device.Camera1Api;
import com.renvozo.library.camera.base.CameraApi;
import com.renvozo.library.camera.device.CameraDevice;
import com.renvozo.library.camera.device.camera2.Camera2Api;
import com.renvozo.library.camera.exposure.FocusController;
import com.renvozo.library.camera.node.PlainNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.NodesServerAware;
import com.renvozo.library.camera.node.listener.CameraBindListener;
import com.renvozo.library.camera.node.listener.types.Base;
import com.renvozo.library.camera.util.DebugUtil;
import com.renvozo.library.camera.util.DeviceUtil;
import com.renvozo.library.camera.util.CameraLog;

import framework.render.core.arch.gl.texture.Texture;
import framework.render.core.arch.provider.annotation.CameraEvent;
import framework.render.core.arch.provider.annotation.ThreadRequired;
import sdk.media.camera.lifecycle.detect.frame.data.ByteArrayData;
import sdk.media.camera.lifecycle.detect.frame.data.ByteBufferData;
import camera.preview.pause.PauseTimer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

/**
 * Concrete cameras come from Builder.build, which returns an MTCameraImpl. The constants, value
 * types and Builder live here as nested types, so callers need only this one import.
 */
public abstract class MTCamera {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public MTCamera() {
    }

    /**
     * 只接受已定义的闪光灯模式，其它返回null
     */
    public static String normalizeFlashMode(String flashMode) {
        // A String switch matches with equals, so only the exact value of one of the four
        // FlashModeDef constants is returned; a different case or an unknown mode gives null. A
        // null flashMode throws NullPointerException from the switch itself, so callers must pass
        // a non-null string.
        switch (flashMode) {
            case FlashModeDef.FLASH_OFF:
                return FlashModeDef.FLASH_OFF;
            case FlashModeDef.FLASH_AUTO:
                return FlashModeDef.FLASH_AUTO;
            case FlashModeDef.FLASH_ON:
                return FlashModeDef.FLASH_ON;
            case FlashModeDef.FLASH_TORCH:
                return FlashModeDef.FLASH_TORCH;
            default:
                return null;
        }
    }

    /**
     * 只接受已定义的聚焦模式，其它返回null
     */
    public static String normalizeFocusMode(String focusMode) {
        // Follows the same rules as normalizeFlashMode over the seven FocusModeDef values: an
        // exact, case-sensitive match returns the constant, anything else returns null, and null
        // input throws NullPointerException.
        switch (focusMode) {
            case FocusModeDef.FOCUS_AUTO:
                return FocusModeDef.FOCUS_AUTO;
            case FocusModeDef.FOCUS_CONTINUOUS_PICTURE:
                return FocusModeDef.FOCUS_CONTINUOUS_PICTURE;
            case FocusModeDef.FOCUS_CONTINUOUS_VIDEO:
                return FocusModeDef.FOCUS_CONTINUOUS_VIDEO;
            case FocusModeDef.FOCUS_FIXED:
                return FocusModeDef.FOCUS_FIXED;
            case FocusModeDef.FOCUS_INFINITY:
                return FocusModeDef.FOCUS_INFINITY;
            case FocusModeDef.FOCUS_MACRO:
                return FocusModeDef.FOCUS_MACRO;
            case FocusModeDef.FOCUS_EDOF:
                return FocusModeDef.FOCUS_EDOF;
            default:
                return null;
        }
    }

    /**
     * @return 当前的相机数据
     */
    @AnyThread
    @Nullable
    public abstract CameraConfig getConfig();

    /**
     * These callbacks share names with the host's own lifecycle callbacks, so a host can forward
     * each one directly to the matching method.
     */
    public abstract void onCreate(@Nullable Bundle savedInstanceState);

    public abstract void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    public abstract void onSaveInstanceState(@NonNull Bundle outState);

    public abstract void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    @ThreadRequired
    public abstract void setSurfaceHolder(SurfaceHolder surfaceHolder);

    @ThreadRequired
    public abstract void setSurfaceTexture(SurfaceTexture surfaceTexture);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void setSurfaceView(MTSurfaceView view);

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void takePicture();

    public abstract boolean isZoomSupported();

    public abstract boolean isSmoothZoomSupported();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void startSmoothZoom();

    public abstract void setFocusArea(int layerWidth, int layerHeight, Rect focusRect, int displayWidth,
                                      int displayHeight, boolean autoFocus);

    public abstract boolean isFocusAreaSupported();

    public abstract boolean isMeteringAreaSupported();

    /**
     * Focus (and metering, when asked) on the area around (x, y) of a width x height view.
     */
    public abstract void setFocusArea(int x, int y, Rect area, int width, int height, boolean setFocusArea, boolean setMeteringArea);

    /**
     * Metering on the area around (x, y) of a width x height view; reset drops the metering area.
     */
    public abstract void setMeteringArea(int x, int y, Rect area, int width, int height, boolean reset);

    public abstract void setMeteringArea(int layerWidth, int layerHeight, Rect focusRect, int displayWidth,
                                         int displayHeight, boolean rectIsRate, boolean autoFocus);

    public abstract void cancelAutoFocus();

    public abstract void lockAutoExposure();

    public abstract void unlockAutoExposure();

    public abstract void setFaceDetectionEnabled(boolean faceDetectionEnabled);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void stopFaceDetection();

    /**
     * The 10 to 24 bounds are IntRange annotations, which lint checks at call sites; nothing in
     * this declaration enforces them at runtime.
     */
    public abstract void setFpsRange(@IntRange(from = 10, to = 24) int min, @IntRange(from = 10, to = 24) int max);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void startRecording();

    public abstract boolean isRecording();

    public abstract void setFlashEnabled(boolean enabled);
    public abstract boolean isOpened();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void openCamera();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void setCameraOpened(boolean opened);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void closeCamera();

    public abstract boolean isCameraOpened();

    public abstract void setFlashAndFocus(boolean enabledFlash, boolean autoFocus);

    @ThreadRequired
    public abstract void setOutputTexture(SurfaceTexture surfaceTexture);

    @ThreadRequired
    public abstract void setOutputSurface(SurfaceHolder surfaceHolder);

    public abstract void setPreviewSize(PreviewSize size);

    public abstract void setPreviewFpsRange(int[] previewFpsRange);

    /**
     * The 0 to 7 range on quarterCount is likewise a lint annotation only.
     */
    public abstract void setRotation(@IntRange(from = 0, to = 7) int quarterCount);

    public abstract void setMirrored(boolean mirrored);

    public abstract boolean setPreviewParams(PreviewParams copy);

    @ThreadRequired
    public abstract void setPreviewDisplay(SurfaceHolder surfaceHolder);

    @ThreadRequired
    public abstract void setPreviewTexture(SurfaceTexture surfaceTexture);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void startPreview();

    @CameraEvent
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void stopPreview();

    public abstract boolean isPreviewing();

    public abstract boolean isTakingPicture();

    public abstract PreviewParams getPreviewParams();

    public abstract ComponentManager getComponentManager();

    public abstract Handler getHandler();

    public abstract void setDisplayRotation(int degrees);

    public abstract boolean isVideoRecording();

    public abstract boolean setFocusMode(String focusMode);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void reLock();

    public abstract boolean isFocusModeSupported(String focusMode);

    public abstract boolean setFlashMode(String flashMode);

    public abstract boolean isFlashModeSupported(String flashMode);

    public abstract boolean setCameraApi(CameraApi cameraApi);

    public abstract boolean setZoomRatio(float zoomRatio);

    public abstract void setFocusLocked(boolean isFocusLocked);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void setTakingPicture(boolean takingPicture);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void setPreviewRunning(boolean previewRunning);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract PauseTimer createPauseTimer(@NonNull PauseTimer.PauseListener pauseListener);

    public abstract PauseTimer addPauseListener(@NonNull PauseTimer.PauseListener pauseListener);

    public abstract boolean isFlashSupported();

    public abstract boolean isWhiteBalanceSupported(String whiteBalance);

    public abstract void switchCamera();

    /**
     * 自定义MTCamera的创建过程，在调用setXXX之后，调用build创建MTCamera对象。
     */
    public static class Builder {
        /**
         * Fields left package-private here are visible to MTCameraImpl, which lives in the same
         * package and receives this builder in build.
         */
        int layoutId;
        /**
         * This field is optional. When it is null, or when its createDevice returns null,
         * createCameraDevice falls back to one of the built-in APIs.
         */
        private CameraProviderFactory deviceFactory;
        ParamsDefaults paramsDefaults = new ParamsDefaults();
        boolean debugMode = false;
        /**
         * Holds every node passed to addFeature. build later asks it for camera nodes and plain
         * nodes separately to run the binding loops.
         */
        public NodesServer featureManager = new NodesServer.Builder().build();
        /**
         * Defaults: autoStart on, face detection on, camera2 off and preview mirroring off until a
         * setter changes them.
         */
        boolean autoStart = true;
        boolean faceDetectionEnabled = true;
        /**
         * In this class this flag becomes true only inside setUseCamera2, after that method has
         * checked the API level and hardware support.
         */
        protected boolean useCamera2 = false;
        boolean mirrorPreview = false;
        /**
         * Wraps the object given to the constructor. Its context feeds the environment check in
         * build, device creation and the camera2 support query.
         */
        public CameraHost host;

        /**
         * The host is wrapped at construction, so setUseCamera2, which needs the host's context,
         * can be called anywhere in the setter chain.
         */
        public Builder(Object host) {
            this.host = new CameraHost(host);
        }

        public Builder setLayoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setDefaults(ParamsDefaults paramsDefaults) {
            this.paramsDefaults = paramsDefaults;
            return this;
        }

        public Builder setDeviceFactory(CameraProviderFactory deviceFactory) {
            this.deviceFactory = deviceFactory;
            return this;
        }

        /**
         * 添加特性到底层
         *
         * @param f 特性
         * @return {@link Builder}
         */
        public Builder addFeature(NodesServerAware f) {
            // The node goes straight into the shared NodesServer. The binding loops run only
            // inside build, so a node added after build is never bound to the camera.
            this.featureManager.addNode(f);
            return this;
        }

        /**
         * Work happens in a fixed order: the environment check, then device creation, then camera
         * construction, then binding. Each later step depends on the object the earlier one
         * produced.
         */
        public MTCamera build() {
            CameraEnvironment.checkEnvironment(host.getContext());
            CameraDevice device = createCameraDevice();
            // The camera exists before either loop runs, so every listener node is bound to a
            // fully constructed instance.
            MTCameraImpl camera = new MTCameraImpl(device, this);
            ArrayList<Base> cameraNodes = featureManager.getCameraNodes();
            // Only camera nodes that implement CameraBindListener are bound; all other camera
            // nodes are skipped without error.
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof CameraBindListener) {
                    ((CameraBindListener) cameraNodes.get(i))
                            .bindCamera(camera);
                }
            }
            ArrayList<PlainNode> plainNodes = featureManager.getPlainNodes();
            for (int i = 0; i < plainNodes.size(); i++) {
                // Each plain node that is a FocusController receives the features of the device
                // created above as its auto-focus callback. Other plain nodes are left untouched.
                if (plainNodes.get(i) instanceof FocusController) {
                    ((FocusController) plainNodes.get(i))
                            .setAutoFocusCallback(device.getFeatures());
                }
            }
            return camera;
        }

        /**
         * Unlike the other setters, this one returns void, so it cannot sit in the middle of a
         * fluent chain.
         */
        public void setMirrorPreview(boolean mirrorPreview) {
            this.mirrorPreview = mirrorPreview;
        }

        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        /**
         * The factory's device takes precedence. Otherwise useCamera2 picks Camera2Api or
         * Camera1Api, so with no factory and useCamera2 true the result wraps a Camera2Api. The
         * NewApi suppression covers the Camera2Api branch, which setUseCamera2 allows only on API
         * 26 and above.
         */
        @SuppressLint("NewApi")
        protected CameraDevice createCameraDevice() {
            CameraApi mtDevice =
                    deviceFactory != null ? deviceFactory.createDevice(host.getContext()) : null;
            if (mtDevice == null) {
                if (useCamera2) {
                    mtDevice = new Camera2Api(host.getContext());
                } else {
                    mtDevice = new Camera1Api(host.getContext());
                }
            }
            // Whichever API object was chosen is wrapped the same way, so the code after this sees
            // one CameraDevice type.
            return new CameraDevice(mtDevice);
        }

        /**
         * Besides storing the flag, this pushes it into DebugUtil through a static call at once.
         * It therefore takes effect before build and is not scoped to this builder.
         */
        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            DebugUtil.setDebugMode(debugMode);
            return this;
        }

        public boolean isUseCamera2() {
            return useCamera2;
        }

        /**
         * Nothing is stored on the builder; the flag goes directly to the static CameraLog
         * setting.
         */
        public Builder setLogEnabled(boolean enabled) {
            CameraLog.setEnabled(enabled);
            return this;
        }

        public Builder setFaceDetectionEnabled(boolean enabled) {
            this.faceDetectionEnabled = enabled;
            return this;
        }

        /**
         * The request holds only when the device passes the checks. For example, a true request on
         * API 28 with FULL hardware level yields true; with LEGACY, or with LIMITED from an
         * unlisted manufacturer, it yields false. Below API 26 the support level is never queried
         * or logged, and a false request stays false whatever the hardware reports.
         */
        public Builder setUseCamera2(boolean useCamera2) {
            boolean canUseCamera2 = false;
            if (useCamera2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int supportLevel = DeviceUtil.getSupportLevel(host.getContext()
                        .getApplicationContext());
                // FULL and LEVEL_3 are the hardware levels accepted for every manufacturer.
                if (supportLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL
                        || supportLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3) {
                    canUseCamera2 = true;
                }
                // 华为的LIMITED设备也允许使用Camera2
                if (supportLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED
                        && "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                    canUseCamera2 = true;
                }
                CameraLog.d("CameraInfo",
                        "camera supportLevel = " + supportLevel);
            }
            // The stored flag is the request ANDed with the support result, so a call with false
            // always turns camera2 off, even on capable hardware.
            this.useCamera2 = useCamera2 && canUseCamera2;
            CameraLog.d("CameraInfo", "UseCamera2 = " + this.useCamera2);
            return this;
        }
    }

    /**
     * 特有的逻辑初始化参数
     */
    public static class ParamsDefaults {

        /**
         * Front takes priority whenever it exists: (true, true) and (true, false) give
         * FACING_FRONT, while (false, true) and (false, false) both give FACING_BACK.
         */
        protected String getDefaultCameraId(boolean hasFrontCamera, boolean hasBackCamera) {
            return hasFrontCamera ? FacingDef.FACING_FRONT : FacingDef.FACING_BACK;
        }

        /**
         * The default returns the same instance it receives. An override may edit that instance or
         * return a new one.
         */
        protected PreviewParams adjustPreviewParams(@NonNull PreviewParams params) {
            return params;
        }

        protected String getDefaultFlashMode(@NonNull CameraConfig data) {
            return FlashModeDef.FLASH_OFF;
        }

        protected String getDefaultFocusMode(@NonNull CameraConfig data) {
            return FocusModeDef.FOCUS_CONTINUOUS_PICTURE;
        }

        protected String getCustomFocusMode(boolean autoFocus, boolean takingPicture) {
            return null;
        }

        protected Boolean getDefaultFaceDetection() {
            return null;
        }

        protected int[] getDefaultFpsRange() {
            return null;
        }

        protected PreviewSize selectPreviewSize(@NonNull CameraConfig data, @Nullable PictureSize pictureSize) {
            return null;
        }

        protected PictureSize selectPictureSize(@NonNull CameraConfig data) {
            return null;
        }

        protected boolean isDefaultEnabled() {
            return true;
        }
    }

    /**
     * 安全中心程序信息
     */
    public static class SecurityProgram implements Parcelable {

        @Nullable
        private String signature;
        @Nullable
        private String manufacturer;
        @Nullable
        private String packageName;
        @Nullable
        private String name;
        @Nullable
        private String versionName;
        private int versionCode;
        private Intent intent;
        @Nullable
        private String iconUrl;
        @Nullable
        private String downloadUrl;

        /**
         * The parameter order here differs from the parcel order. The constructor stores each
         * argument in its matching field without checking it.
         */
        public SecurityProgram(@Nullable String name, Intent intent, int versionCode, @Nullable String versionName,
                               @Nullable String packageName, @Nullable String signature, @Nullable String manufacturer,
                               @Nullable String iconUrl, @Nullable String downloadUrl) {
            this.name = name;
            this.intent = intent;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.packageName = packageName;
            this.signature = signature;
            this.iconUrl = iconUrl;
            this.manufacturer = manufacturer;
            this.downloadUrl = downloadUrl;
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them: name, packageName,
         * versionName, versionCode, intent, iconUrl, signature, manufacturer, downloadUrl. Reordering either
         * side corrupts every field after the change.
         */
        protected SecurityProgram(Parcel in) {
            name = in.readString();
            packageName = in.readString();
            versionName = in.readString();
            versionCode = in.readInt();
            intent = in.readParcelable(Intent.class.getClassLoader());
            iconUrl = in.readString();
            signature = in.readString();
            manufacturer = in.readString();
            downloadUrl = in.readString();
        }

        /**
         * Android requires this CREATOR to rebuild instances from a Parcel. Both of its methods
         * delegate directly to the parcel constructor or to array allocation.
         */
        public static final Creator<SecurityProgram> CREATOR = new Creator<SecurityProgram>() {
            @Override
            public SecurityProgram createFromParcel(Parcel in) {
                return new SecurityProgram(in);
            }

            @Override
            public SecurityProgram[] newArray(int size) {
                return new SecurityProgram[size];
            }
        };

        @Nullable
        public String getSignature() {
            return signature;
        }

        /**
         * Does nothing when either the activity or the stored intent is null. Any exception thrown
         * by startActivity propagates to the caller.
         */
        public void launch(Activity activity) {
            if (null != activity && null != intent) {
                activity.startActivity(intent);
            }
        }

        @Nullable
        public String getManufacturer() {
            return manufacturer;
        }

        @Nullable
        public String getName() {
            return name;
        }

        @Nullable
        public String getPackageName() {
            return packageName;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        /**
         * The manufacturer is consulted first, and the package name only when the manufacturer is
         * null or empty.
         */
        @Nullable
        public String getChannel() {
            // A non-empty manufacturer that matches none of the cases returns null at once;
            // packageName is not tried as a fallback.
            if (!TextUtils.isEmpty(manufacturer)) {
                // Lower-casing makes the manufacturer match case-insensitive, so an upper-case or
                // mixed-case value still reaches its lower-case case label.
                String lowerCaseMan = manufacturer.toLowerCase();
                switch (lowerCaseMan) {
                    case "huawei":
                        return "huawei";
                    case "samsung":
                        return "samsung";
                    case "htc":
                        return "htc";
                    case "xiaomi":
                        return "xiaomi";
                    case "meizu":
                        return "meizu";
                    case "meitu":
                        return "meitu";
                    default:
                        return null;
                }
            } else {
                // This guard is required because switching on a null String throws
                // NullPointerException.
                if (packageName == null) {
                    return null;
                }
                // Package names are matched exactly and case-sensitively. Some tags are reached
                // from two different package names through case fall-through.
                switch (packageName) {
                    case "com.qihoo360.mobilesafe":
                    case "com.qihoo.antivirus":
                        return "qihoo";
                    case "com.tencent.qqpimsecure":
                        return "sjgj";
                    case "com.lenovo.safecenter":
                        return "laq";
                    case "com.lbe.security":
                        return "lbe";
                    case "com.iqoo.secure":
                        return "igj";
                    case "com.kingroot.master":
                        return "jhds";
                    case "com.yulong.android.security":
                    case "com.yulong.android.seccenter":
                        return "kgj";
                    case "com.zte.heartyservice":
                        return "zxgj";
                    case "com.coloros.safecenter":
                        return "oppo";
                    default:
                        return null;
                }

            }
        }

        /**
         * Two programs are equal when any one of packageName, signature or manufacturer is
         * non-null on both sides and identical. For example, the same package name with different
         * signatures is equal, while two instances whose three keys are all null are equal only to
         * themselves.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (null == o) {
                return false;
            }
            // The exact class comparison means a subclass instance never equals a plain
            // SecurityProgram, even when all its fields match.
            if (SecurityProgram.class != o.getClass()) {
                return false;
            }
            SecurityProgram compareData = (SecurityProgram) o;
            return null != packageName && null != compareData.packageName
                    && packageName.equals(compareData.packageName)
                    || null != signature && null != compareData.signature
                    && signature.equals(compareData.signature)
                    || null != manufacturer && null != compareData.manufacturer
                    && manufacturer.equals(compareData.manufacturer);

        }

        @Nullable
        public String getIconUrl() {
            return iconUrl;
        }

        @Nullable
        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getVersionCode() {
            return versionCode;
        }

        @Override
        public int hashCode() {
            // equals matches on any one of packageName, signature or manufacturer, so no single
            // field can be hashed consistently; a constant keeps equal programs in the same bucket.
            return 0;
        }

        @Nullable
        public String getVersionName() {
            return versionName;
        }

        @Override
        public String toString() {
            // The output leaves out signature, manufacturer and both URLs.
            return "SecurityProgram{" + "mPackageName='" + packageName + '\'' + ", mIntent=" + intent + ", mName='" + name
                    + '\'' + ", mVersionName='" + versionName + '\'' + ", mVersionCode=" + versionCode + '}';
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(packageName);
            dest.writeString(versionName);
            dest.writeInt(versionCode);
            // writeParcelable records a null intent too, and the matching readParcelable in the
            // parcel constructor returns null for it, so a missing intent survives the round trip.
            dest.writeParcelable(intent, 0);
            dest.writeString(iconUrl);
            dest.writeString(signature);
            dest.writeString(manufacturer);
            dest.writeString(downloadUrl);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static class CropRegion {

        /**
         * The four ints and rect hold the same bounds. Both constructors fill them from one
         * source, and because all of them are final, the two views stay in agreement.
         */
        public final int index;
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;
        public final Rect rect;

        public CropRegion(int index, int left, int top, int right, int bottom) {
            this.index = index;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            // The Rect is built from the same four values just stored, so rect.left equals left
            // and so on.
            rect = new Rect(left, top, right, bottom);
        }

        public CropRegion(int index, Rect rect) {
            this.index = index;
            left = rect.left;
            top = rect.top;
            right = rect.right;
            bottom = rect.bottom;
            // Copying the argument means later edits to the caller's Rect do not reach this
            // region. A null rect throws NullPointerException at the first field read.
            this.rect = new Rect(rect);
        }
    }

    /**
     * A mutable holder whose fields are all public. Nothing here derives one field from another,
     * so whoever fills it must keep the fields consistent.
     */
    public static class PictureInfo {
        public byte[] data;
        public AspectRatio aspectRatio;
        public RectF cropRect;
        public int exif;
        public int exifRotation;
        public int rotation;
        public int deviceOrientation;
        public boolean needMirror;

        @Override
        public String toString() {
            // data is left out, so the JPEG or raw byte array is never printed.
            return "PictureInfo{" +
                    "aspectRatio=" + aspectRatio +
                    ", cropRect=" + cropRect +
                    ", exif=" + exif +
                    ", exifRotation=" + exifRotation +
                    ", rotation=" + rotation +
                    ", deviceOrientation=" + deviceOrientation +
                    ", needMirror=" + needMirror +
                    '}';
        }
    }

    public static class CameraContext {
        public int cameraId;
        public int rotation;
        public int facing;
    }

    public static class ComponentHolder {

        public ByteArrayData pictureComponent;
        public Texture device;
        public ByteBufferData previewComponent;
    }


    /**
     * createDevice may return null. In that case createCameraDevice picks Camera2Api or Camera1Api
     * itself.
     */
    public interface CameraProviderFactory {

        CameraApi createDevice(Context context);

    }

    /**
     * A view of the camera's current and supported parameters, returned by getConfig.
     * setAspectRatio is its only mutator; every other member reads state.
     */
    public interface CameraConfig {

        /**
         * 获取支持的预览大小
         */
        List<PreviewSize> getSupportedPreviewSizes();

        /**
         * 获取支持的图片大小
         */
        List<PictureSize> getSupportedPictureSizes();

        /**
         * 获取预览图大小
         */
        PreviewSize getPreviewSize();

        /**
         * 获取图片大小
         */
        PictureSize getPictureSize();

        /**
         * 获取图片质量
         */
        int getPictureQuality();

        /**
         * 获取预览图格式
         */
        int getPreviewFormat();

        /**
         * 获取图片自动旋转方位
         */
        int getDisplayRotation();

        /**
         * 获取支持的闪光灯模式
         */
        List<String> getSupportedFlashModes();

        /**
         * 获取当前的闪光灯模式
         */
        String getFlashMode();

        /**
         * 是否支持变焦
         */
        boolean isZoomSupported();
        /**
         * 获取支持的预览帧率范围
         */
        List<int[]> getPreviewFpsRanges();

        /**
         * 获取当前的预览帧率范围
         */
        int[] getPreviewFpsRange();

        /**
         * 获取白平衡
         */
        String getWhiteBalance();

        /**
         * 获取曝光补偿
         */
        float getExposureCompensation();

        /**
         * 获取自动白平衡锁定状态
         */
        boolean isAutoWhiteBalanceLock();

        /**
         * 获取当前image的宽高比
         */
        AspectRatio getAspectRatio();

        /**
         * 获取支持的聚焦模式
         */
        List<String> getSupportedFocusModes();

        /**
         * 获取当前的聚焦模式
         */
        String getFocusMode();

        boolean isHdrEnabled();

        int getMinExposure();

        /**
         * 获取最大的缩放值
         */
        int getMaxZoom();

        /**
         * 获取当前的拍照旋转角度
         */
        int getPictureRotation();

        /**
         * 获取相机的焦距
         */
        float getFocalLength();

        /**
         * 是否支持人脸识别
         */
        boolean isFaceDetectionSupported();

        /**
         * 是否启用了人脸识别
         */
        boolean isFaceDetectionOn();

        /**
         * 获取检测到的人脸数量
         */
        int getFaceCount();

        /**
         * 是否是mirror
         */
        boolean isMirror();

        int getJpegQuality();

        /**
         * 获取垂直视角
         */
        float getVerticalViewAngle();

        /**
         * 获取是否可录制
         */
        boolean isRecordingHint();

        String getSceneMode();

        /**
         * 获取预览缓冲区
         */
        int getPreviewBufferCount();

        /**
         * 设置宽高比
         *
         * @param aspectRatio 宽高比
         */
        void setAspectRatio(@NonNull AspectRatio aspectRatio);
    }

    /**
     * Annotations with SOURCE retention are dropped from class files, but their String fields are
     * compile-time constants inlined at each use, so these codes remain usable at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {

        String ERROR_UNKNOWN = "UNKNOWN";
        String ERROR_OPEN_CAMERA = "OPEN_CAMERA_ERROR";
        String ERROR_CAMERA_PERMISSION_DENIED = "CAMERA_PERMISSION_DENIED";
        String ERROR_CAMERA_IN_USE = "CAMERA_IN_USE";
        String ERROR_CAMERA_DISABLED = "CAMERA_DISABLED";
        String ERROR_FAILED_TO_GET_CAMERA_INFO = "FAILED_TO_GET_CAMERA_INFO";
        String ERROR_OPEN_CAMERA_TIMEOUT = "OPEN_CAMERA_TIMEOUT";
        String ERROR_CLOSE_CAMERA = "CLOSE_CAMERA_ERROR";
        String ERROR_START_PREVIEW = "START_PREVIEW_ERROR";
        String ERROR_STOP_PREVIEW = "STOP_PREVIEW_ERROR";
        String ERROR_SET_SURFACE = "SET_SURFACE_ERROR";
        String ERROR_SET_FLASH_MODE = "SET_FLASH_MODE_ERROR";
        String ERROR_SET_FOCUS_MODE = "SET_FOCUS_MODE_ERROR";
        String ERROR_SET_PREVIEW_SIZE = "SET_PREVIEW_SIZE_ERROR";
        String ERROR_SET_PICTURE_SIZE = "SET_PICTURE_SIZE_ERROR";
        String ERROR_TRIGGER_AUTO_FOCUS = "TRIGGER_AUTO_FOCUS_ERROR";
        String ERROR_INIT_CAMERA_PARAMETERS = "INIT_CAMERA_PARAMETERS_ERROR";
    }

    /**
     * Each value equals the legacy Camera.Parameters string, so these constants can go straight to
     * the Camera1 API, and normalizeFocusMode returns them unchanged.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FocusModeDef {
        String FOCUS_AUTO = android.hardware.Camera.Parameters.FOCUS_MODE_AUTO;
        String FOCUS_CONTINUOUS_PICTURE =
                android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        String FOCUS_CONTINUOUS_VIDEO =
                android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        String FOCUS_FIXED = android.hardware.Camera.Parameters.FOCUS_MODE_FIXED;
        String FOCUS_INFINITY = android.hardware.Camera.Parameters.FOCUS_MODE_INFINITY;
        String FOCUS_MACRO = android.hardware.Camera.Parameters.FOCUS_MODE_MACRO;
        String FOCUS_EDOF = android.hardware.Camera.Parameters.FOCUS_MODE_EDOF;
    }

    /**
     * These values are this library's own strings rather than platform constants;
     * getDefaultCameraId returns FRONT or BACK from this set.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FacingDef {
        /**
         * 前置
         */
        String FACING_FRONT = "FRONT_FACING";
        /**
         * 后置
         */
        String FACING_BACK = "BACK_FACING";
        /**
         * 外置
         */
        String FACING_EXTERNAL = "EXTERNAL";
    }

    /**
     * As with the focus modes, each value is the matching Camera.Parameters flash string.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlashModeDef {
        /**
         * 关闭
         */
        String FLASH_OFF = android.hardware.Camera.Parameters.FLASH_MODE_OFF;
        /**
         * 自动
         */
        String FLASH_AUTO = android.hardware.Camera.Parameters.FLASH_MODE_AUTO;
        /**
         * 打开
         */
        String FLASH_ON = android.hardware.Camera.Parameters.FLASH_MODE_ON;
        /**
         * 一直开着
         */
        String FLASH_TORCH = android.hardware.Camera.Parameters.FLASH_MODE_TORCH;
    }

    /**
     * The constructor is package-private, so new ratios come only from AspectRatios or
     * same-package code. No equals or hashCode override exists, so two ratios are equal only when
     * they are the same instance, which PreviewParams.equals relies on.
     */
    public static class AspectRatio {

        private final String label;

        //宽
        private float width;
        //高
        private float height;

        AspectRatio(String label, float width, float height) {
            this.label = label;
            this.width = width;
            this.height = height;
        }

        /**
         * 获取宽高比值
         *
         * @return float
         */
        public float getRatio() {
            // Computes width divided by height in float: 16:9 gives about 1.778 and 3:4 gives
            // 0.75. FULL_SCREEN returns NaN because both of its dimensions are NaN.
            return width / height;
        }

        /**
         * 宽的比值
         *
         * @param width float
         */
        protected void setWidth(float width) {
            // The predefined ratios are shared static instances, so changing a dimension on one
            // changes the ratio for every holder of that instance.
            this.width = width;
        }

        /**
         * 高的比值
         *
         * @param height float
         */
        protected void setHeight(float height) {
            this.height = height;
        }

        @Override
        public String toString() {
            // Returns the display label, such as "[AspectRatio 4:3]", not the numeric ratio.
            return label;
        }
    }

    /**
     * 预定义的宽高比
     */
    public static class AspectRatios {

        //填充屏幕
        public static AspectRatio FULL_SCREEN =
                new AspectRatio("[Full Screen]", Float.NaN, Float.NaN);
        public static AspectRatio RATIO_18_9 = new AspectRatio("[Ration 18:9]", 18, 9);
        public static AspectRatio RATIO_16_9 = new AspectRatio("[Ration 16:9]", 16, 9);
        public static AspectRatio RATIO_9_16 = new AspectRatio("[Ration 9:16]", 9, 16);
        public static AspectRatio RATIO_4_3 = new AspectRatio("[AspectRatio 4:3]", 4, 3);
        public static AspectRatio RATIO_3_4 = new AspectRatio("[AspectRatio 3:4]", 3, 4);
        public static AspectRatio RATIO_1_1 = new AspectRatio("[AspectRatio 1:1]", 1, 1);
        /**
         * 47 / 20 is exactly 2.35, so whole numbers carry the cinema ratio without rounding in the
         * stored dimensions.
         */
        public static AspectRatio RATIO_2_35_1 =
                new AspectRatio("[AspectRatio 2.35:1]", 47, 20);  // 2.35:1
        public static AspectRatio RATIO_1_2_35 =
                new AspectRatio("[AspectRatio 1:2.35]", 20, 47);  // 1:2.35
    }

    /**
     * 默认支持的宽高比列表
     */
    public static final List<AspectRatio> aspectRatios = new ArrayList<AspectRatio>() {
        {
            add(AspectRatios.RATIO_18_9);
            add(AspectRatios.RATIO_16_9);
            add(AspectRatios.RATIO_2_35_1);
            add(AspectRatios.RATIO_4_3);
            add(AspectRatios.RATIO_1_1);
            add(AspectRatios.RATIO_9_16);
            add(AspectRatios.RATIO_3_4);
            add(AspectRatios.RATIO_1_2_35);
        }
    };

    public static class PreviewSize extends Size {

        /**
         * Both DEFAULT sizes are 640 x 480. Because Size.equals accepts any Size,
         * PreviewSize.DEFAULT equals PictureSize.DEFAULT.
         */
        public static final PreviewSize DEFAULT = new PreviewSize(640, 480);

        public PreviewSize(int width, int height) {
            super(width, height);
        }
    }

    public static class PictureSize extends Size {

        public static final PictureSize DEFAULT = new PictureSize(640, 480);

        public PictureSize(int width, int height) {
            super(width, height);
        }
    }

    /**
     * 相片或预览大小
     */
    public static class Size {

        public final int width;

        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * The cast to float comes before division, so 640 x 480 gives about 1.333 instead of
         * integer 1.
         */
        public float getAspectRatio() {
            return (float) width / height;
        }

        public float getArea() {
            // The product is computed in int and then widened, so 640 x 480 returns 307200.0.
            return width * height;
        }

        @Override
        public boolean equals(Object obj) {
            // instanceof lets sizes of different subclasses compare equal whenever their width and
            // height match.
            if (obj instanceof Size) {
                Size size = (Size) obj;
                return width == size.width && height == size.height;
            }
            return false;
        }

        @Override
        public int hashCode() {
            //noinspection SuspiciousNameCombination
            return width * 32713 + height;
        }

        @Override
        public String toString() {
            return width + " x " + height;
        }
    }

    /**
     * 预览参数
     */
    @SuppressLint("WrongConstant")
    public static class PreviewParams {

        /**
         * 不重新适配
         */
        public static final int ALIGN_NONE = 0;
        /**
         * 顶部对齐
         */
        public static final int ALIGN_TOP = 1;
        /**
         * 底部对齐
         */
        public static final int ALIGN_BOTTOM = 2;

        /**
         * 适配的位置 {@link #ALIGN_NONE} {@link #ALIGN_TOP} {@link #ALIGN_BOTTOM}
         */
        public int surfaceAlign = 0;

        public int surfaceOffsetY = 0;

        /**
         * 左边距偏移
         */
        public int previewMarginLeft = 0;

        /**
         * 上边距偏移
         */
        public int previewMarginTop = 0;

        /**
         * 右边距偏移
         */
        public int previewMarginRight = 0;

        /**
         * 下边距偏移
         */
        public int previewMarginBottom = 0;
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public PreviewParams() {
            // Reassigns the same zeros the field initializers already set; aspectRatio stays null.
            surfaceAlign = 0;
            surfaceOffsetY = 0;
            previewMarginLeft = 0;
            previewMarginTop = 0;
            previewMarginRight = 0;
            previewMarginBottom = 0;
            previewOffsetY = 0;
            previewAlign = 0;
        }

        /**
         * The copy is shallow: aspectRatio is shared by reference, which matches the identity
         * comparison used in equals. The field initializers declared below this constructor still
         * run before its body, so nothing is left uninitialised here.
         */
        protected PreviewParams(PreviewParams copy) {
            this.previewMarginLeft = copy.previewMarginLeft;
            this.previewMarginTop = copy.previewMarginTop;
            this.previewMarginRight = copy.previewMarginRight;
            this.previewMarginBottom = copy.previewMarginBottom;
            this.surfaceAlign = copy.surfaceAlign;
            this.surfaceOffsetY = copy.surfaceOffsetY;
            this.aspectRatio = copy.aspectRatio;
            this.previewOffsetY = copy.previewOffsetY;
            this.previewAlign = copy.previewAlign;
        }
        /**
         * 预览区域的偏移
         */
        public int previewOffsetY = 0;
        /**
         * 预览区域的对齐方式
         */
        public int previewAlign = 0;

        /**
         * 预览宽高比
         */
        public AspectRatio aspectRatio = null;

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public PreviewParams copy() {
            // Always builds a base PreviewParams, even when called on a subclass instance.
            return new PreviewParams(this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }

            // instanceof lets a subclass instance equal a base instance when all nine fields
            // match.
            if (!(o instanceof PreviewParams)) {
                return false;
            }

            PreviewParams that = (PreviewParams) o;

            return this.previewOffsetY == that.previewOffsetY &&
                    this.previewAlign == that.previewAlign &&
                    this.surfaceAlign == that.surfaceAlign &&
                    this.surfaceOffsetY == that.surfaceOffsetY &&
                    this.previewMarginLeft == that.previewMarginLeft &&
                    this.previewMarginTop == that.previewMarginTop &&
                    this.previewMarginRight == that.previewMarginRight &&
                    this.previewMarginBottom == that.previewMarginBottom &&
                    this.aspectRatio == that.aspectRatio;
        }

        @Override
        public int hashCode() {
            int result;
            result = surfaceAlign;
            result = 31 * result + surfaceOffsetY;
            result = 31 * result + previewMarginLeft;
            result = 31 * result + previewMarginTop;
            result = 31 * result + previewMarginRight;
            result = 31 * result + previewMarginBottom;
            result = 31 * result + previewOffsetY;
            result = 31 * result + previewAlign;
            // AspectRatio does not override hashCode, so this uses the identity hash, which
            // matches the == test in equals.
            result = 31 * result + (aspectRatio != null ? aspectRatio.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "PreviewParams{" +
                    "surfaceAlign=" + surfaceAlign +
                    ", surfaceOffsetY=" + surfaceOffsetY +
                    ", previewMarginLeft=" + previewMarginLeft +
                    ", previewMarginTop=" + previewMarginTop +
                    ", previewMarginRight=" + previewMarginRight +
                    ", previewMarginBottom=" + previewMarginBottom +
                    ", previewOffsetY=" + previewOffsetY +
                    ", previewAlign=" + previewAlign +
                    ", aspectRatio=" + aspectRatio +
                    '}';
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.FIELD)
    public @interface FieldMarker {

    }
}
