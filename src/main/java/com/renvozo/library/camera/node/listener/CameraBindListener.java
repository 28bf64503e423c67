/*
 * Single callback handing over a possibly null camera; BaseNode uses it to register its children
 * with its server.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.types.Base;

public interface CameraBindListener extends Base {
    void  bindCamera(@Nullable MTCamera camera);

}
