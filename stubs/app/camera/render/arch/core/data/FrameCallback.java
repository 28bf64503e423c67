/* Stand-in for the camera render SDK's frame tracer (not served): hears where each stage of a frame's work begins and ends. */
package app.camera.render.arch.core.data;

public interface FrameCallback {
    void beginSection(String name);

    void endSection(String name);
}
