/*
 * Composes one JPEG from several local images on a background thread. It creates a blank canvas of
 * the requested size and copies a source rectangle of each listed image into a destination
 * rectangle. It then saves the result to the cache image path and replies with that path, or with
 * an error if saving fails. Entries whose file is missing or fails to decode are skipped, and the
 * rest still draw.
 */
package com.renvozo.skinwebview.mtscript;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.skinwebview.utils.BitmapUtils;
import com.renvozo.skinwebview.utils.WebFileUtils;
import com.renvozo.skinwebview.utils.storage.FileUtils2;

import java.util.List;

final class DrawImageRunnable implements Runnable
{
    final DrawImageCallback callback;
    final MTCommandDrawImageScript.Model model;

    DrawImageRunnable(DrawImageCallback callback, MTCommandDrawImageScript.Model model)
    {
        this.callback = callback;
        this.model = model;
    }

    @Override
    public final void run()
    {
        final JsCommandScript jsCommandScript = this.callback.owner;
        final MTCommandDrawImageScript.Model model = this.model;

        // width and height must be positive, because createBitmap throws for zero or negative
        // sizes. The canvas starts fully transparent.
        Bitmap target = Bitmap.createBitmap(model.width, model.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        List<MTCommandDrawImageScript.Model.DrawImageModel> data = model.data;
        Paint paint = new Paint();
        if (data != null && !data.isEmpty())
        {
            for (MTCommandDrawImageScript.Model.DrawImageModel info : data)
            {
                String path = info.url;
                if (FileUtils2.existsOnStorage(path))
                {
                    Bitmap bitmap = BitmapUtils.decodeOriented(path);
                    if (bitmap != null)
                    {
                        // Rectangles come as origin plus size, e.g. sx 10 with swidth 100 gives
                        // left 10, right 110. The source part is scaled to fill the destination
                        // rectangle.
                        RectF src = new RectF(
                                (float)info.sx,
                                (float)info.sy,
                                (float)(info.sx + info.swidth),
                                (float)(info.sy + info.sheight));
                        RectF dst = new RectF(
                                (float)info.dx,
                                (float)info.dy,
                                (float)(info.dx + info.dwidth),
                                (float)(info.dy + info.dheight));
                        canvas.drawBitmap(bitmap, new Rect((int)src.left, (int)src.top, (int)src.right, (int)src.bottom), dst, paint);
                        // Each source bitmap is freed right after drawing, so only one decoded
                        // source sits in memory beside the target.
                        BitmapUtils.recycle(bitmap);
                    }
                }
            }

        }
        // This is always the same cache path, so each draw overwrites the previous output.
        // Base64Runnable accepts reads from this file's folder.
        final String modelImageCache = WebFileUtils.getCacheImagePath();
        boolean isSave = BitmapUtils.saveToFile(target, modelImageCache, Bitmap.CompressFormat.JPEG);
        BitmapUtils.recycle(target);
        // The success object uses unquoted keys and single quotes, so it is a JavaScript literal,
        // not strict JSON.
        final String script = isSave ? JsMessageBuilder.buildResponse(jsCommandScript.getHandlerId(), "{code: 0, img:'" + modelImageCache + "'}") : JsMessageBuilder.buildErrorResponse(jsCommandScript.getHandlerId());
        jsCommandScript.loadUrl(script);
    }
}
