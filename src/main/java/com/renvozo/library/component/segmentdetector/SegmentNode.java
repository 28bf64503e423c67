/*
 * Contract for pipeline nodes that consume segmentation masks. The detector reads the four enabled
 * flags to choose a target and calls setCacheMode before building a segmenter. After each frame it
 * calls the current target's apply method with the mask texture id and size.
 */
package com.renvozo.library.component.segmentdetector;

import com.renvozo.library.camera.node.PlainNode;
import framework.render.core.arch.provider.annotation.ThreadRequired;

public interface SegmentNode extends PlainNode {
    boolean isBodyEnabled();

    boolean isAirEnabled();

    @ThreadRequired
    void applySkin(int segmentTextureId, int width, int height);

    @ThreadRequired
    void applyHair(int segmentTextureId, int width, int height);

    @ThreadRequired
    void setCacheMode(boolean b);

    @ThreadRequired
    void applyBody(int segmentTextureId, int width, int height);

    @ThreadRequired
    void applyAir(int segmentTextureId, int width, int height);


    boolean isSkinEnabled();

    boolean isHairEnabled();

}
