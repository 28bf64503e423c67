package f.h.camera.lifecycle;

/**
 * What the detect nodes found on one preview frame; extras holds the values by node key, rotation the
 * frame's rotation.
 */
public class PreviewResult {
    public Object extras;
    public int rotation;
}
