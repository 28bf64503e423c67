/*
 * Resolves a content Uri to a file-system path by reading the DATA column from a media content
 * provider. getPathFromMediaUri extracts an image id from the Uri text and queries external images
 * by that id. getFilePathFromUri queries the Uri itself and falls back to its path when no cursor
 * is returned.
 */
package com.renvozo.skinwebview.utils.storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 媒体路径解析工具类
 */

public final class MediaPathResolver {
    /**
     * 获取媒体路径
     *
     * @param context 上下文
     * @param uri     媒体uri
     * @return 媒体路径
     */
    public static String getPathFromMediaUri(Context context, Uri uri) {
        Cursor cursor = null;
        String photo_path = null;
        try {
            String strUri = uri.toString();
            String id = strUri.substring(strUri.lastIndexOf("%") + 1, strUri.length());
            id = id.substring(id.lastIndexOf("A") + 1, id.length());
            String selection = MediaStore.Images.Media._ID + " = ?";
            String[] selectionArgs = new String[]{id};
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    selection, selectionArgs, null);
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (cursor != null) {
                // When several rows match, the DATA value of the last one wins; no rows leave the
                // result null, as does any exception.
                while (cursor.moveToNext()) {
                    photo_path = cursor.getString(column_index);
                }
            } else {
                photo_path = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return photo_path;
    }

    public static String getFilePathFromUri(Context context, final Uri uri) {

        if (null == uri) {
            return null;
        }
        String data = null;
        Cursor cursor = null;
        final String[] projection = {MediaStore.Images.ImageColumns.DATA};
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);

            if (null != cursor) {
                // getColumnIndexOrThrow throws if DATA is absent, and this method has no catch, so
                // such exceptions reach the caller while finally still closes the cursor.
                final int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                cursor.moveToFirst();
                // An empty cursor leaves the result null.
                if (cursor.getCount() != 0) {
                    data = cursor.getString(index);
                }
            } else {
                // With no cursor the Uri's own path is returned.
                data = uri.getPath();
            }
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return data;
    }
}
