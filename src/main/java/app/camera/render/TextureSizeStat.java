package app.camera.render;

/**
 * The render statistic that names the size of the texture rendered, as "width x height".
 */
public class TextureSizeStat extends RenderFpsMonitor.StatItem {
    private String textureSize;

    public void setTextureSize(String textureSize) {
        this.textureSize = textureSize;
    }

    public String getTextureSize() {
        return textureSize;
    }

    @Override
    public boolean hasSamples() {
        return textureSize != null;
    }
}
