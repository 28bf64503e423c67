/*
 * Holds extras and an app id; saveDirectory overrides where WebFileUtils puts images and videos.
 */
package com.renvozo.skinwebview.mtscript;

import java.util.HashMap;

public final class WebH5Config {
    public HashMap<String,String> extras;
    public String appId;

    // image 图片文件保存的path
    public String saveDirectory;
}
