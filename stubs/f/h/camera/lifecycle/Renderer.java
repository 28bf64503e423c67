/* Stand-in for the camera render SDK's GL renderer (not served): the draw call its frame filters make; no GL here. */
package f.h.camera.lifecycle;

import java.nio.FloatBuffer;

public interface Renderer {
    void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int[] textureIds, int textureTarget, int textureId,
              float[] texCoords, float[] textureMatrix);
}
