/*
 * FileProvider subclass whose authority is the app package name plus ".skinsdk.provider"; for
 * package a.b it returns "a.b.skinsdk.provider".
 */
package com.renvozo.my.skinsdk.report.provider;

import android.content.Context;
import android.support.v4.content.FileProvider;

public class SkinWebFileProvider extends FileProvider {
    public static String getAuthority(Context context) {
        return context.getPackageName() +
                ".skinsdk" +
                ".provider";
    }
}
