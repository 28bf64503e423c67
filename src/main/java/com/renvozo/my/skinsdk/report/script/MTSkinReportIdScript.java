/*
 * Handles the reportId command by turning the page's report parameters into a list of pictures to
 * upload. The list goes to SkinUploadTaskManager under the report id and the encrypted uid. Extra
 * pictures come from a JSON object that maps a key to a local path. The original picture is then
 * appended last under the key "ori_pic", and every item carries the report id.
 */
package com.renvozo.my.skinsdk.report.script;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.my.skinsdk.report.upload.ReportUploadPic;
import com.renvozo.my.skinsdk.report.upload.SkinUploadTaskManager;
import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class MTSkinReportIdScript extends BaseScript {

    MTSkinReportIdScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public final boolean execute() {
        callWithParams(new ParamCallback<Param>(Param.class) {
            @Override
            protected final void onParamsReceived(@NonNull Param param) {
                // All three of id, pic and encrypt_uid are required; if any of them is empty,
                // nothing is uploaded.
                if (TextUtils.isEmpty(param.id)
                        || TextUtils.isEmpty(param.pic)
                        || TextUtils.isEmpty(param.encrypt_uid)) {
                    return;
                }

                // The web view is not used below, but the upload is skipped once it has been
                // released.
                CommonWebView webView = getWebView();
                if (webView == null) {
                    return;
                }

                // 14 is only an initial capacity, and the list grows as needed.
                List<ReportUploadPic> list = new ArrayList<>(14);
                try {
                    // For {"k1":"/a.jpg","k2":"/b.jpg"}, this adds two items keyed k1 and k2, and
                    // ori_pic then makes three. If the text does not parse as a JSON object, the
                    // catch adds no extra pictures and only ori_pic is uploaded.
                    JSONObject jsonObject = new JSONObject(param.meitukey_pic_list);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String pic = jsonObject.getString(key);
                        ReportUploadPic upPic = new ReportUploadPic();
                        upPic.setLocalPath(pic);
                        upPic.setKey(key);
                        upPic.setReportId(param.id);
                        list.add(upPic);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ReportUploadPic oriPic = new ReportUploadPic();
                oriPic.setLocalPath(param.pic);
                oriPic.setKey("ori_pic");
                oriPic.setReportId(param.id);
                list.add(oriPic);
                SkinUploadTaskManager.getInstance().postUpload(param.id, param.encrypt_uid, list);
            }
        });
        return true;
    }

    @Override
    public final boolean shouldThrottle() {
        return false;
    }

    public static class Param implements UnProguard {
        String id;
        String pic;
        String encrypt_uid;
        String meitukey_pic_list;
    }
}
