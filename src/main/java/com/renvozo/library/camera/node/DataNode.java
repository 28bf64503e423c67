/*
 * Contract for a named node that receives per-frame values; NodesServer.addNode files every
 * implementer in its data node list, and BaseNode supplies execute.
 */
package com.renvozo.library.camera.node;

import android.support.annotation.Nullable;

import framework.media.camera.render.arch.annotation.GlThread;
import sdk.media.camera.lifecycle.detect.frame.data.FrameConfig;
import f.h.camera.lifecycle.PreviewResult;

public interface DataNode extends NamedNode {
    @GlThread
    void onValueWithContext(@Nullable Object value, FrameConfig frameContext);

    void execute(FrameConfig config, PreviewResult result);


    void onValue(Object value);

    boolean isEnabled();

    int getPriority();
}
