/*
 * Process-wide holder of the latest forehead, nose and face results and of one bitmap per image
 * type. putBitmap replaces and recycles the earlier bitmap for the same type. clear resets the
 * three results and recycles every stored bitmap. The holder owns the bitmaps passed to it, so
 * callers must not use one after it has been replaced or cleared.
 */
package com.renvozo.my.skinsdk.mtkey.result;

import android.graphics.Bitmap;

import com.renvozo.my.skinsdk.mtkey.analysis.FaceResult;
import com.renvozo.my.skinsdk.mtkey.analysis.ForeHeadResult;
import com.renvozo.my.skinsdk.mtkey.analysis.NoseResult;
import com.renvozo.my.skinsdk.mtkey.scene.DetectorImageType;
import com.renvozo.my.skinsdk.util.BitmapUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DetectResultHolder {

  public ForeHeadResult foreHeadResult;
  public NoseResult noseResult;
  public FaceResult faceResult;
  /**
   * Starts with a capacity of 15 and keeps at most one bitmap per DetectorImageType key.
   */
  private Map<DetectorImageType, Bitmap> bitmaps = new HashMap<>(15);

  /**
   * Private, so the only instance is the one DetectResultInstance creates.
   */
  private DetectResultHolder() {
    foreHeadResult = new ForeHeadResult();
    noseResult = new NoseResult();
    faceResult = new FaceResult();
  }

  /**
   * Returns null for a type with no stored bitmap; a returned bitmap is still owned and may later
   * be recycled here.
   */
  public final Bitmap getBitmap(DetectorImageType type) {
    return bitmaps.get(type);
  }

  public final void clear() {
    // Fresh objects replace the fields; callers still holding the old result objects keep the old
    // data.
    foreHeadResult = new ForeHeadResult();
    noseResult = new NoseResult();
    faceResult = new FaceResult();
    Iterator<Map.Entry<DetectorImageType, Bitmap>> iterator =
        bitmaps.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<DetectorImageType, Bitmap> next = iterator.next();
      // The entry is removed through the iterator before its bitmap is recycled, which avoids a
      // ConcurrentModificationException during the loop.
      iterator.remove();
      BitmapUtil.recycleSafely(next.getValue());
    }
  }

  public final void putBitmap(DetectorImageType type, Bitmap bitmap) {
    // For a type not stored yet, get returns null and that null is what reaches recycleSafely.
    BitmapUtil.recycleSafely(bitmaps.get(type));
    bitmaps.put(type, bitmap);
  }

  public static final class DetectResultInstance {

    /**
     * Created eagerly when DetectResultInstance is first loaded.
     */
    private static DetectResultHolder instance = new DetectResultHolder();

    public static DetectResultHolder getInstance() {
      return instance;
    }
  }
}
