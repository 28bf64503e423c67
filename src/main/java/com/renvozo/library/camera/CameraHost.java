/*
 * Wraps the screen that holds the camera, either a support Fragment or an Activity, and gives
 * nodes its context, activity and views in the same way for both.
 */
package com.renvozo.library.camera;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The screen that holds the camera: a support Fragment or an Activity. Nodes reach the screen's
 * context and views through it.
 */
public class CameraHost {
    /**
     * Any host that is not a Fragment is cast to Context or Activity on use, so it must be an
     * Activity or those casts throw.
     */
    private final Object host;

    public CameraHost(Object host) {
        this.host = host;
    }

    @Nullable
    public Context getContext() {
        if (host instanceof Fragment) {
            // A detached Fragment can give null here.
            return ((Fragment) host).getContext();
        }
        return (Context) host;
    }

    @Nullable
    public Activity getActivity() {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return (Activity) host;
    }

    public Object getHost() {
        return host;
    }

    @Nullable
    public View findViewById(int id) {
        if (host instanceof Fragment) {
            View root = ((Fragment) host).getView();
            // Null when the Fragment has no view yet or the id is not found.
            return root == null ? null : root.findViewById(id);
        }
        return ((Activity) host).findViewById(id);
    }
}
