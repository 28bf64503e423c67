/*
 * Wires an AR makeup renderer into a camera being built. It creates the renderer proxy, wraps it
 * in an ArRenderer added to the builder as a feature, and exposes the proxy's makeup editor. The
 * proxy's GL environment forwards work to the ArRenderer's GL and shared-context queues. The
 * shorter constructors chain down to the five-argument one, which receives no segmentation, no
 * apply callback and the default parameter configuration when these are omitted.
 */
package com.renvozo.makeup.library.camerakit.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.makeup.library.arcorekit.GLRunningEnv;
import com.renvozo.makeup.library.arcorekit.edit.ar.ARMakeupEditor;
import com.renvozo.makeup.library.arcorekit.edit.ar.plistdata.ARPlistDataBase;
import com.renvozo.makeup.library.arcorekit.edit.ar.plistdata.ARPublicParamConfiguration;
import com.renvozo.makeup.library.arcorekit.edit.ar.plistdata.layer.ARPlistDataLayer;
import com.renvozo.makeup.library.arcorekit.edit.ar.step.StepSequence;
import com.renvozo.makeup.library.arcorekit.renderer.impl.ar.ARRendererProxy;
import com.renvozo.makeup.library.camerakit.renderer.ArRenderer;

import java.util.List;

import render.engine.core.pipeline.input.node.EffectRenderer.EffectFilter;

public class ArRendererSession {
    private ARRendererProxy rendererProxy;
    private ArRenderer renderer;
    private ARMakeupEditor makeupEditor;

    /**
     * 不需要segment
     */
    public ArRendererSession(@NonNull MTCamera.Builder builder, @NonNull Context context) {
        this(builder, context, false, null);
    }


    public EffectFilter getRenderConfig() {
        return renderer.getRenderer();
    }

    /**
     * 使用默认{@link ARPublicParamConfiguration#DEFAULT}初始化参数
     */
    public ArRendererSession(@NonNull MTCamera.Builder builder, @NonNull Context context, boolean enableSegment, @Nullable ARMakeupEditor.OnApplyCallback applyCallback) {
        this(builder, context, enableSegment, applyCallback, ARPublicParamConfiguration.DEFAULT);
    }

    public ArRendererSession(@NonNull MTCamera.Builder builder, @NonNull Context context, boolean enableSegment, @Nullable ARMakeupEditor.OnApplyCallback applyCallback, @Nullable ARPublicParamConfiguration publicParamConfiguration) {
        // The anonymous environment reads the renderer field when it is called, so it can only
        // forward work after the renderer is assigned below.
        rendererProxy = new ARRendererProxy(context, true, new GLRunningEnv() {
            @Override
            public void runOnGlThread(Runnable runnable) {
                renderer.queueOnGlThread(runnable);
            }

            @Override
            public void runOnSharedContextThread(Runnable runnable) {
                renderer.queueInSharedContextThread(runnable);
            }
        }, ARPlistDataLayer.DEFAULT, publicParamConfiguration);

        rendererProxy.setEnableSegment(enableSegment);
        renderer = new ArRenderer(rendererProxy);
        builder.addFeature(renderer);
        makeupEditor = rendererProxy.getARMakeupEditor();
        // A null callback is passed through unchanged.
        makeupEditor.setApplyCallback(applyCallback);
    }

    public void setMusicEnabled(boolean enabled) {
        rendererProxy.setEnableMusic(enabled);
    }

    public ARMakeupEditor getMakeupEditor() {
        return makeupEditor;
    }

    public void runOnRenderThread(Runnable runnable) {
        // Uses the renderer's GL queue, the same one the proxy's environment forwards to.
        renderer.queueOnGlThread(runnable);
    }

    /**
     * 默认的调用{@link ARMakeupEditor#apply} 接口使用{@link StepSequence.Builder#removeAll()}
     *
     * @param stepList 渲染数据
     */
    public void applyPlistData(List<ARPlistDataBase> stepList) {
        // Each call builds a new sequence with the removal step before the given list, then
        // applies it through the editor.
        StepSequence stepSequence = new StepSequence.Builder().removeAll().add(stepList).build();
        makeupEditor.apply(stepSequence);
    }
}
