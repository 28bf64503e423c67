/* Stand-in for the render SDK's GL preview manager: only the name its lifecycle partners report. */
package media.kit.lib.camera.lifecycle.preview;

public class PreviewManager {
    public static final String NAME = "MTPreviewManager";
}
