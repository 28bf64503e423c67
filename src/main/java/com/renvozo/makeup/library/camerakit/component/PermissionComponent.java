/*
 * Tracks camera permission and security-program updates from the camera, and passes program lists
 * to registered listeners. Program changes and security updates are posted to the dispatcher.
 * There, programs with an empty channel are removed and the remaining list is delivered; a
 * security update delivers null instead. Delivery sets the permission flag, and onStop clears it.
 * requestCameraPermission only asks the system; the grant result arrives separately through
 * onPermissionsResult.
 */
package com.renvozo.makeup.library.camerakit.component;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.renvozo.library.camera.CameraHost;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.LifecycleListener;
import com.renvozo.library.camera.node.listener.PermissionListener;
import com.renvozo.library.camera.node.listener.SecurityListener;
import com.renvozo.makeup.library.camerakit.util.RunnableDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 管理授权相关数据
 */
public class PermissionComponent
        implements SecurityListener, LifecycleListener, PermissionListener {
    /**
     * Request code passed with the CAMERA permission request.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private boolean permissionGranted;
    private RunnableDispatcher taskRunner;
    private List<SecurityProgramListener> programCallbacks;

    public PermissionComponent(@NonNull MTCamera.Builder builder) {
        taskRunner = new RunnableDispatcher();
        builder.addFeature(this);
    }

    /**
     * The flag is set even when no listener has been added.
     */
    private void notifyPrograms(List<MTCamera.SecurityProgram> programList) {
        permissionGranted = true;
        if (programCallbacks == null) {
            return;
        }
        for (SecurityProgramListener callback : programCallbacks) {
            callback.onProgramsReady(programList);
        }
    }

    /**
     * Removes entries from the caller's list in place, so listeners receive that same list object.
     * TextUtils.isEmpty also counts a null channel as empty; for example, three programs with one
     * blank channel deliver two.
     */
    private void filterSecurityPrograms(@NonNull List<MTCamera.SecurityProgram> programs) {
        if (!programs.isEmpty()) {
            Iterator<MTCamera.SecurityProgram> iterator = programs.iterator();
            while (iterator.hasNext()) {
                MTCamera.SecurityProgram program = iterator.next();
                if (TextUtils.isEmpty(program.getChannel())) {
                    iterator.remove();
                }
            }
        }
        notifyPrograms(programs);
    }

    private void notifyEmpty() {
        notifyPrograms(null);
    }

    private void resetPermission() {
        permissionGranted = false;
    }

    @Override
    public void onSecurityUpdate() {
        // Security updates always reach listeners through the dispatcher, never inline.
        taskRunner.dispatch(new Runnable() {
            @Override
            public void run() {
                notifyEmpty();
            }
        });
    }

    public boolean isPermissionGranted() {
        return permissionGranted;
    }

    @Override
    public void onCreate(CameraHost cameraProxy, Bundle savedInstanceState) {

    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {

    }

    @Override
    public void onStart(CameraHost cameraProxy, Bundle savedInstanceState) {

    }

    @Override
    public void onResume(CameraHost cameraProxy) {

    }

    @Override
    public void onPause(CameraHost cameraProxy) {

    }

    @Override
    public void onStop(CameraHost cameraProxy) {
        // Cleared on every stop; the next delivery sets it again.
        resetPermission();
    }

    @Override
    public void onSaveInstanceState(CameraHost cameraProxy, Bundle outState) {

    }

    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    @Override
    public void onDestroy(CameraHost cameraProxy) {

    }

    @Override
    public void onRelease(CameraHost cameraProxy) {

    }

    /**
     * The list is created on first use, and duplicate callbacks are ignored.
     */
    public void addCallback(SecurityProgramListener callback) {
        if (programCallbacks == null) {
            programCallbacks = new ArrayList<>();
        }
        if (programCallbacks.contains(callback)) {
            return;
        }
        programCallbacks.add(callback);
    }

    /**
     * Request the camera permission
     */
    public void requestCameraPermission(Fragment fragment) {
        final Context context = fragment.getContext();
        boolean permitted;
        // Below API 23 there are no runtime permissions, so permission is treated as granted. A
        // null context, meaning the fragment is not attached, also skips the request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null) {
            permitted = true;
        } else {
            permitted = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED;
        }
        if (!permitted) {
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onSecurityProgramsChanged(@NonNull final List<MTCamera.SecurityProgram> programs) {
        taskRunner.dispatch(
                new Runnable() {
                    @Override
                    public void run() {
                        filterSecurityPrograms(programs);
                    }
                });
    }

    @Override
    public void onPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Starts true, so a result without CAMERA, including empty arrays, notifies nothing. Only
        // the first CAMERA entry counts.
        boolean cameraReady = true;
        for (int i = 0, len = permissions.length; i < len; i++) {
            String permission = permissions[i];
            if (Manifest.permission.CAMERA.equals(permission)) {
                cameraReady = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                break;
            }
        }

        // Only a denial notifies here, delivering null on the calling thread.
        if (!cameraReady) {
            notifyPrograms(null);
        }
    }

    /**
     * Listen to the {@code SecurityProgram}'s change
     */
    public interface SecurityProgramListener {
        void onProgramsReady(@Nullable List<MTCamera.SecurityProgram> programList);
    }
}
