/*
 * Static facade that sends every image load, decode, save and info request to one shared
 * ImageCodec, created lazily on first use. getLoader picks the codec class by reflection, falls
 * back to DefaultImageCodec, and calls init with the application context before publishing it.
 * Every public method reaches the codec through getLoader, so the first call from any thread pays
 * for creation and later calls reuse the same instance.
 */
package com.renvozo.core.image;

import android.graphics.Bitmap;

import com.renvozo.core.MteApplication;
import com.renvozo.core.types.DebugLog;
import com.renvozo.core.types.NativeBitmap;

public class BitmapLoader {
	/**
	 * Volatile so a thread doing the unlocked null check sees a codec whose init has already
	 * finished.
	 */
	private static volatile ImageCodec loader;
	private static Object lock = new Object();

	/**
	 * Creates the shared codec once, using double-checked locking on lock. The second class name
	 * is tried only when the first is absent. If neither is found, the default codec is used.
	 */
	private static ImageCodec getLoader() {
		if (loader == null) {
			synchronized (lock) {
				if (loader == null) {
					Class<?> claz = null;
					ImageCodec codec = null;
					try {
						claz = Class
								.forName("com.renvozo.core.imageloader.MteSkiaImageLoader");
					} catch (ClassNotFoundException e) {
						try {
							claz = Class.forName("com.renvozo.core.a.a");
						} catch (ClassNotFoundException e1) {
						}
					}
					if (null != claz) {
						try {
							// Needs an accessible no-argument constructor; on failure only a stack
							// trace is printed and codec stays null, which leads to the fallback
							// below.
							codec = (ImageCodec) claz.newInstance();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
					// Reached when no class was found or it could not be instantiated; a then
					// takes its place.
					if (codec == null) {
						DebugLog.w("jdoe",
								"警告: 无法找到meitu skia 加载库, 现在使用的是系统图片加载方法。");
						codec = new DefaultImageCodec();
					}
					// MteApplication.getInstance() must already be set up before the first image
					// call, otherwise creation fails here.
					codec.init(MteApplication.getInstance().getContext());
					// Assigned only after init returns, so readers outside the lock never get a
					// codec that has not been initialised.
					loader = codec;
				}
			}
		}
		return loader;
	}

	public static NativeBitmap loadNativeBitmap(String path, int sampleSize,
			boolean onlyInSample, boolean fixExif) {
		return getLoader().loadNativeBitmap(path, sampleSize, onlyInSample,
				fixExif);
	}

	public static NativeBitmap loadNativeBitmapFromBytes(byte[] data,
			int sampleSize, boolean onlyInSample, boolean fixExif) {
		return getLoader().loadNativeBitmap(data, sampleSize, onlyInSample,
				fixExif);
	}

	public static NativeBitmap loadNativeBitmapSimple(String path, int sampleSize) {
		// Shorthand that fixes onlyInSample and fixExif to true.
		return loadNativeBitmap(path, sampleSize, true, true);
	}

	public static Bitmap loadBitmap(String path, int sampleSize,
			boolean onlyInSample, boolean fixExif) {
		return getLoader().loadBitmap(path, sampleSize, onlyInSample, fixExif);
	}

	public static Bitmap loadBitmapFromBytes(byte[] data, int sampleSize,
			boolean onlyInSample, boolean fixExif) {
		// Byte input goes to the codec's decodeBitmap, while the path overload above goes to
		// loadBitmap.
		return getLoader().decodeBitmap(data, sampleSize, onlyInSample,
				fixExif);
	}

	public static boolean saveNativeBitmap(NativeBitmap bitmap, String path,
			int jpegQuality) {
		return getLoader().saveBitmap(bitmap, path, jpegQuality);
	}

	/**
	 * Returns the codec's boolean result directly, the same way as saveNativeBitmap.
	 */
	public static boolean saveNativeBitmapAsync(NativeBitmap nativeBitmap,
			String path, int quality,
			ImageInfo.ImageFormat dstImageFormat) {
		return getLoader().saveBitmap(nativeBitmap, path, quality,
				dstImageFormat);
	}

	public static boolean saveBitmapAsync(Bitmap bitmap, String path,
			int quality,
			ImageInfo.ImageFormat dstImageFormat) {
		return getLoader().saveBitmap(bitmap, path, quality,
				dstImageFormat);
	}

	public static ImageInfo loadImageInfo(String path, boolean checkdecode) {
		return getLoader().readInfo(path, checkdecode);
	}

	public static ImageInfo loadImageInfoFromBytes(byte[] data,
			boolean checkdecode) {
		return getLoader().readInfo(data, checkdecode);
	}
}
