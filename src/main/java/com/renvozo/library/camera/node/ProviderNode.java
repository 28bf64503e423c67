/*
 * Named node that supplies a per-frame value through provide; NodesServer files implementers in
 * its provider list.
 */
package com.renvozo.library.camera.node;

import framework.media.camera.render.arch.annotation.GlThread;
import sdk.media.camera.lifecycle.detect.frame.data.FrameConfig;

public interface ProviderNode extends NamedNode{
    @GlThread
    Object provide(FrameConfig detectContext);

    boolean isReady();
}
