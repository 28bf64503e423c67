package com.renvozo.library.camera.node;

import framework.media.camera.render.arch.annotation.GlThread;
import framework.media.camera.render.arch.model.frame.DetectContext;

/**
 * addNode files these in providerNodes. provide is marked for the GL thread.
 */
public interface ProviderNode extends NamedNode{
    @GlThread
    Object provide(DetectContext detectContext);

    boolean isReady();
}
