/*
 * Mutable holder for the textures, coordinates, transform, render state and orientation that a
 * FrameFilter draws with.
 */
package camera.preview.render;

import f.h.camera.lifecycle.RenderState;

import java.nio.FloatBuffer;

public class FrameData {
    // 纹理信息
    public int textureTarget;
    public int[] textureIds;
    public FloatBuffer vertexBuffer;
    public float[] texCoords;

    // 纹理矩阵
    public float[] transform;

    // 渲染状态
    public final RenderState state = new RenderState();

    // 旋转信息
    public int rotation;
    public boolean mirrored;
}
