/*
 * Contract for a host component that captures key skin images: isSupported and isEnabled report
 * availability, init and release take a Context, startCapture and stopCapture drive capture in an
 * Activity for an int type, and isReady reports whether the work is done. SkinKeyPic maps each
 * image kind to a string path key, and the String constants are further keys for the original
 * picture, the forehead, nose and face data, and a version.
 */
package com.renvozo.my.skinsdk.arch.component;

import android.app.Activity;
import android.content.Context;

import com.renvozo.my.skinsdk.core.RegisterListener;

public interface SkinKeyComponent extends RegisterListener {

    enum SkinKeyPic {
        FOREHEAD_WL("forehead_wl"),
        FOREHEAD_OIL("oil_forehead"),
        FOREHEAD_MASK("pore_forehead_mask"),
        FOREHEAD_CELL("wrinkle_skin_cell"),
        NOSE_WL("nose_wl"),
        NOSE_UV("nose_uv"),
        NOSE_MASK("blackhead_mask"),
        NOSE_OIL("oil_nose"),
        FACE_WL("cheek_wl"),
        FACE_PL("cheek_pl"),
        FACE_OIL("oil_cheek"),
        FACE_SENSITIVE("sensitive_cheek_rbx_red"),
        FACE_GRAY("speckle_cheek_rbx_gray"),
        FACE_BROWN("speckle_cheek_rbx_brown");

        public String path;

        SkinKeyPic(String path) {
            this.path = path;
        }
    }

    String ORI_PIC_KEY = "ori_pic";
    String FOREHEAD_DATA_KEY = "meitu_key_data_forehead";
    String NOSE_DATA_KEY = "meitu_key_data_nose";
    String FACE_DATA_KEY = "meitu_key_data_face";
    String VERSION_KEY = "meitu_key_version";

    /** SDK是否可用 */
    boolean isSupported();

    /** 判断资源是否完备 */
    boolean isEnabled();

    void init(Context context);

    void release(Context context);

    /** 启动详细指标检测页面 */
    void startCapture(Activity activity, int type);

    /** 停止采集 */
    void stopCapture(Activity activity, int type);
    /** 判断key pic 操作是否完成 */
    boolean isReady();


}
