package com.renvozo.skinwebview.mtscript;

/**
 * The share image a page posts (MTJs.saveShareImage, base64), kept for the page's share until the
 * web view goes.
 */
public final class MTCommandSharePhotoScript {
    private static String shareImage;

    /** Keeps the posted share image. */
    public static void getParam(String image) {
        shareImage = image;
    }

    /** Drops the share image when the web view is destroyed. */
    public static void getParamMap() {
        shareImage = null;
    }
}
