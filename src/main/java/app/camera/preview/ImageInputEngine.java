/*
 * Feeds a still Bitmap frame into the render pipeline as a GL texture. The setters post work
 * through runOnEngineThread to update the CameraPreviewInfoManager inside RenderState.
 * onFrameAvailable queues an event that stores the frame and calls prepareBitmap. prepareBitmap
 * uploads the pixels into a texture from the factory and passes a new RenderPacket to renderFrame.
 * packRenderParamInfo then recomputes the crop, clears the factory's pool when the crop size
 * really changes, copies the geometry into the packet and obtains an output texture of the crop
 * size.
 */
package app.camera.preview;

import static android.opengl.GLES20.GL_RGBA;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.GL_UNSIGNED_BYTE;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glTexImage2D;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.renvozo.library.camera.util.g_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.media.lib.render.arch.annotation.RenderThread;
import app.media.lib.render.arch.data.frame.info.RenderInfo;
import app.media.lib.render.arch.data.frame.info.RenderPacket;
import app.media.lib.render.arch.data.frame.info.RenderParams;
import app.media.lib.render.arch.data.frame.info.RenderTargetInfo;
import app.media.lib.render.arch.input.BaseInputEngine;
import image.frame.BitmapFrame;
import image.frame.FrameInfo;
import app.media.lib.render.gl.texture.Texture;
import app.media.lib.render.gl.texture.pool.GlTextureFactory;
import app.media.lib.render.gl.texture.pool.TextureFactory;

public class ImageInputEngine extends BaseInputEngine {

    /**
     * Written by the queued event in onFrameAvailable and read by prepareBitmap; volatile makes
     * the latest written frame visible to whichever thread reads it.
     */
    private volatile FrameInfo inputData;
    /**
     * Groups the per-engine render values. Its infoManager is the one every setter below updates
     * and the one packRenderParamInfo reads from.
     */
    public class RenderState {
        private long timestamp;
        private float[] textureMatrix;
        private float[] mvpMatrix;
        /**
         * The uploaded bitmap texture. It is returned to the factory before each new upload, so at
         * most one is held at a time.
         */
        private Texture texture;
        private RenderInfo renderInfo = new RenderInfo();
        private CameraPreviewInfoManager infoManager = new CameraPreviewInfoManager();
    }
    private TextureFactory textureFactory;
    private RenderState renderState = new RenderState();
    /**
     * The last crop size seen by packRenderParamInfo. Both start at 0, so the first packet reports
     * sizeChanged unless the crop is 0x0.
     */
    private int previewWidth;
    private int previewHeight;

    protected ImageInputEngine() {
        super(null);
    }

    @Override
    public String getEngineName() {
        return null;
    }

    @Override
    protected void onEnginePrepared() {
        // The factory exists only from here on; prepareBitmap and packRenderParamInfo both use it.
        this.textureFactory = new GlTextureFactory();
        // Tries again for a frame stored earlier; it is uploaded only if the state check in
        // prepareBitmap passes.
        prepareBitmap();
    }

    @Override
    protected void onEngineStopped() {
    }

    private void prepareBitmap() {
        if (!"STATE_PREPARE_FINISH".equals(state)||released) {
            g_2.b("ImageInputEngine", "prepareBitmap return .state:" + state);
            return;
        }
        if (inputData == null) {
            if (g_2.a()) {
                g_2.b("ImageInputEngine", "input data is empty!");
            }
            return;
        }
        if (!(inputData instanceof BitmapFrame)) {
            if (g_2.a()) {
                g_2.b("ImageInputEngine", "input data is not instanceof !");
            }
            return;
        }
        Bitmap bitmap = ((BitmapFrame) inputData).getBitmap();
        int texW = bitmap.getWidth();
        int texH = bitmap.getHeight();
        // Sized at 4 bytes per pixel, as GL_RGBA with GL_UNSIGNED_BYTE expects; 640x480 needs
        // 1,228,800 bytes. The buffer is rewound to position 0 after the copy so glTexImage2D
        // reads from the start.
        ByteBuffer buffer = ByteBuffer.allocate(texW * texH * 4);
        bitmap.copyPixelsToBuffer(buffer);
        ((Buffer) buffer).position(0);
        if (renderState.texture != null) {
            textureFactory.recycle(renderState.texture);
        }
        renderState.texture = textureFactory.obtain(texW,texH);
        // glTexImage2D fills level 0 of the texture bound here, so the bind must come first and a
        // GL context must be current on this thread.
        glBindTexture(GL_TEXTURE_2D, renderState.texture.getHandle().getId());
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, texW, texH,0,GL_RGBA, GL_UNSIGNED_BYTE, buffer);
        renderFrame(new RenderPacket());
    }

    private void renderFrame(RenderPacket packet) {
        // The params and textures are packed into the packet before the state check decides
        // whether it is delivered.
        packRenderParamInfo(packet);
        if ("STATE_PREPARE_FINISH".equals(state)||released) {
            deliverFrame(0, packet);
        } else {
            g_2.b("ImageInputEngine", "frame available but surfaceEngine not prepared");
        }
    }

    @RenderThread
    private void packRenderParamInfo(RenderPacket packet) {
        // Returns any texture the packet still holds to the factory and resets the packet before
        // it is refilled.
        if(packet!=null){
            //如果渲染包不为空进行释放
            textureFactory.recycle(packet.texture);
            packet.texture=null;
            packet.reset();
        }
        // Recomputes the crop first so that every crop getter below reflects the latest size,
        // rect, orientation and flag.
        renderState.infoManager.updateCrop();
        boolean reset = false;
        // Marks a change only when the new crop differs from the stored size both as is and
        // swapped. Stored 1080x1920 with a new crop of 1920x1080 counts as unchanged and keeps the
        // old order.
        if ((previewWidth != renderState.infoManager.getCropWidth()
                || previewHeight != renderState.infoManager.getCropHeight())
                && (previewHeight != renderState.infoManager.getCropWidth()
                || previewWidth != renderState.infoManager.getCropHeight())) {
            previewWidth = renderState.infoManager.getCropWidth();
            previewHeight = renderState.infoManager.getCropHeight();
            reset = true;
        }
        //清除纹理工厂之前产生的纹理
        if (reset) {
            //若预览size 改变需要清空之前texture缓存
            g_2.a("ImageInputEngine", "clear cache");
            // Pooled textures of the old size are dropped, so the obtain call below allocates at
            // the new crop size.
            textureFactory.clear();
        }
        // validRect, transform and cropSize are copied with set. The matrices and transformMatrix
        // are shared by reference.
        RenderParams renderParams = packet.params;
        renderParams.timestamp = renderState.timestamp;
        renderParams.sizeChanged = reset;
        renderParams.frameState.valid = true;
        renderParams.correctedOrientation=renderState.infoManager.getCorrectedOrientation();
        renderParams.orientation = renderState.infoManager.getOrientation();
        renderParams.validRect.set(renderState.infoManager.getValidRect());
        RenderTargetInfo targetInfo = renderParams.target;
        targetInfo.transform.set(renderState.infoManager.getTransform());
        targetInfo.cropEnabled = renderState.infoManager.isCropOutputTexture();
        targetInfo.transformMatrix=renderState.infoManager.getTransformMatrix();
        targetInfo.cropSize.set(renderState.infoManager.getCropSize());
        targetInfo.textureMatrix = renderState.textureMatrix;
        targetInfo.mvpMatrix = renderState.mvpMatrix;
        // A one-element array holding the uploaded bitmap texture, so renderState.texture must
        // already be set, as it is when called from prepareBitmap.
        targetInfo.textureIds = new int[]{renderState.texture.getHandle().getId()};
        targetInfo.textureTarget = GL_TEXTURE_2D;
        // renderInfo is copied only while it is dirty. The copy is marked not applied and the flag
        // is cleared, so later packets skip this block until it is set again; the preview size is
        // also replaced by the manager's output size here.
        if (renderState.renderInfo.dirty) {
            renderParams.renderInfo.copyFrom(renderState.renderInfo);
            renderParams.renderInfo.applied = false;
            renderState.renderInfo.dirty = false;
            renderState.infoManager.setPreviewSize(renderState.infoManager.getOutputSize());
            g_2.a("ImageInputEngine", "packRenderParamInfo SurfaceTextureSize w，h:" + renderState.infoManager.getPreviewSize().width + " " + renderState.infoManager.getPreviewSize().height);
        }
        // The output texture matches the crop, which is the full rotated preview when cropping is
        // off.
        packet.texture = textureFactory.obtain(renderState.infoManager.getCropWidth(), renderState.infoManager.getCropHeight());
    }

    public void setPreviewTextureSize(final int width, final int height) {
        runOnEngineThread(new Runnable() {
            @Override
            public void run() {
                if (g_2.a()) {
                    g_2.a("ImageInputEngine", "setPreviewTextureSize w,h:" + width + "," + height);
                }
                // Only stored here; the new size takes effect at the next updateCrop, which runs
                // in packRenderParamInfo.
                renderState.infoManager.setPreviewTextureSize(width, height);
            }
        }, "setPreviewTextureSize");
    }


    public void setValidRect(final RectF rectF) {
        runOnEngineThread(new Runnable() {
            @Override
            public void run() {
                if (g_2.a()) {
                    g_2.a("ImageInputEngine", "handle setValidRect:" + String.valueOf(rectF));
                }
                // The rect is read when the task runs, not when it is posted, so edits the caller
                // makes in between are picked up.
                renderState.infoManager.setValidRect(rectF);
            }
        }, "setValidRect");
    }

    /**
     * 图像可用
     */
    public void onFrameAvailable(final FrameInfo frame) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Replaces any earlier frame that was never uploaded, then tries the upload
                // straight away.
                inputData = frame;
                prepareBitmap();
            }
        });
    }

    public boolean processOrientation(final int orientation) {
        if (g_2.a()) {
            g_2.a("ImageInputEngine", "new processOrientation:" + orientation);
        }
        return runOnEngineThread(new Runnable() {
            @Override
            public void run() {
                renderState.infoManager.processOrientation(orientation);
            }
        }, "setDeviceOrientation");
    }
    public void setActivityOrientation(final int rotation) {
        runOnEngineThread(new Runnable() {
            @Override
            public void run() {
                // The rotation value becomes the display mode, so only 2 selects the first crop
                // mapping.
                renderState.infoManager.setDisplayMode(rotation);
            }
        }, "setActivityOrientation");
    }

    public boolean setEnableCropOutputTexture(final boolean enable) {
        return runOnEngineThread(new Runnable() {
            @Override
            public void run() {
                renderState.infoManager.setEnableCropOutputTexture(enable);
            }
        }, "setEnableCropOutputTexture");
    }
}
