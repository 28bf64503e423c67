/*
 * Shows a skin-analysis report page in a web view and connects that page to native back, share,
 * file-chooser, camera and album handling. loadReportConfig runs ReportConfigTask on a background
 * executor, which takes the common init config from CommonInitConfigRepo or requests it and caches
 * it, then picks a link by report type and passes it to loadUrl. loadUrl builds one JSON parameter
 * object from SkinCacheRepo, SDK metadata and the config, and for report type 1 adds the face,
 * skin-analysis and key-device data, then gives the URL and the parameters to the web view. A URL
 * requested before onViewCreated has found the web view is parked and loaded by initWebView. The
 * nested listener and chrome client switch the error state, title, share button and back handling
 * as the page reports events.
 */
package com.renvozo.my.skinsdk.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.my.skinsdk.core.ApiHelper;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent;
import com.renvozo.my.skinsdk.arch.component.ShareComponent;
import com.renvozo.my.skinsdk.arch.component.SkinAnalysisComponent;
import com.renvozo.my.skinsdk.arch.component.SkinKeyComponent;
import com.renvozo.my.skinsdk.common.BaseFragment;
import com.renvozo.my.skinsdk.common.QuickerClickHelper;
import com.renvozo.my.skinsdk.common.WeakTargetAsyncTask;
import com.renvozo.my.skinsdk.config.MTSkinSDKMetadata;
import com.renvozo.my.skinsdk.dialog.BaseDialog;
import com.renvozo.my.skinsdk.net.CommonInitApi;
import com.renvozo.my.skinsdk.net.bean.CommonInitConfig;
import com.renvozo.my.skinsdk.net.bean.CommonInitConfigResult;
import com.renvozo.my.skinsdk.repo.CommonInitConfigRepo;
import com.renvozo.my.skinsdk.repo.SkinCacheRepo;
import com.renvozo.my.skinsdk.report.script.ScriptDispatcher;
import com.renvozo.my.skinsdk.report.util.SkinJsonBuilder;
import com.renvozo.my.skinsdk.report.util.WebSkinKeyDataConverter;
import com.renvozo.my.skinsdk.report.widget.SkinWebView;
import com.renvozo.my.skinsdk.util.ExecutorUtil;
import com.renvozo.my.skinsdk.util.JsonUtil;
import com.renvozo.my.skinsdk.util.MTLog;
import com.renvozo.my.skinsdk.util.StatusBarUtils;
import com.renvozo.my.skinsdk.util.toast.ToastUtils;
import com.renvozo.skinwebview.core.CommonWebChromeClient;
import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.mtscript.MTCommandOpenAlbumScript;
import com.renvozo.skinwebview.mtscript.MTCommandOpenCameraScript;
import com.renvozo.skinwebview.utils.H5ModuleManager;
import com.renvozo.skinwebview.utils.NetworkUtils2;
import com.renvozo.skinwebview.utils.WebViewUtils;

import web.bridge.NoopWebBridgeListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 皮肤检测诊断报告
 */
public class SkinWebViewFragment extends BaseFragment {

    /**
     * Shown by showErrorState and hidden again in onPageFinished; while it is visible,
     * onReceivedTitle leaves the title alone.
     */
    private View netErrorGroup;
    private TextView titleView;
    private ViewGroup topBar;
    private ImageView shareButton;
    private SkinWebView webView;
    /**
     * Set from the page through onVisibilityChanged; while true, back presses go to the page as a
     * JS event instead of walking web history.
     */
    private boolean backHandlerEnabled;
    /**
     * Empty until loadUrl runs, so the refresh button can tell a failed or unfinished config fetch
     * (fetch again) from a loaded page (reload).
     */
    private String currentUrl;//当前url
    /**
     * Holds a URL passed to loadUrl before the web view was found; initWebView loads it once and
     * clears it.
     */
    private String pendingUrl;
    /**
     * Created on the first showShareDialog and reused after that; dismissShareDialog resets it to
     * null so the next call builds it again.
     */
    private BaseDialog shareDialog;
    /**
     * Sharer from the "SHARE" registry component; when it is null, page share requests fall back
     * to this fragment's own bottom dialog.
     */
    private ShareComponent.Sharer shareHandler;
    /**
     * Latest share request from the page when no sharer is registered; the dialog buttons read it
     * at click time, so they always act on the newest request.
     */
    private ShareComponent.ShareParam shareParam;
    private SkinWebBitmapShareDefaultImp shareImp;
    /**
     * Supplies the activity that starts the link-sharing chooser.
     */
    private ActivityHolder shareLinkHelper;

    /**
     * 检测报告
     */
    private int reportType;

    /**
     * Drops the entry when the key, the value or the target object is null, so cache values that
     * are missing become absent keys instead of JSON nulls; an empty string is still added.
     */
    private void addParam(JsonObject params, String key, String value) {
        if (key != null && value != null && params != null) {
            params.addProperty(key, value);
        }
    }

    /**
     * Builds one listener that the refresh, back and share buttons share, and branches on the
     * clicked view's id.
     */
    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When QuickerClickHelper.isProcessing() reports true, the click is dropped and no
                // button acts.
                if (QuickerClickHelper.isProcessing()) {
                    return;
                }
                // Refresh does nothing but show a toast while offline; online, it fetches the
                // config again with the stored reportType if no URL was ever loaded, and otherwise
                // reloads the current page.
                if (v.getId() == R.id.skinsdk_web_refresh_btn) {
                    if (!NetworkUtils2.isNetworkConnected(v.getContext())) {
                        ToastUtils.showToastByResId(R.string.skinsdk_web_net_error_msg);
                    } else {
                        if (TextUtils.isEmpty(currentUrl)) {
                            loadReportConfig(reportType);
                        } else {
                            webView.reload();
                        }
                    }
                } else if (v.getId() == R.id.skinsdk_web_top_back_iv) {

                    // The page's back handler and web history get the first try; only when neither
                    // takes the press does the host activity finish.
                    if (!handleBackPressed()) {
                        getActivity().finish();
                    }
                } else if (v.getId() == R.id.skinsdk_web_top_share_iv) {
                    // The share button does not share directly: it fires _shareTap_ in the page,
                    // and the page answers through onJsCall with the share data.
                    webView.executeJavascript("MTJs.dispatchEvent('_shareTap_');", null);
                }
            }
        };
    }

    /**
     * Resetting the field after dismiss means the dialog is built again on the next
     * showShareDialog.
     */
    private void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * Must run after webView is assigned, because the pending URL at the end is loaded through
     * loadUrl, which parks URLs again while webView is null.
     */
    private void initWebView() {
        webView.setIsCanDownloadApk(true);
        webView.setIsCanSaveImageOnLongPress(true);
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setCommonWebViewListener(new CustomWebViewClient());
        // The listener set here receives page events such as share requests, back-handler
        // visibility and load errors (see CustomWebViewClient).
        webView.setMTCommandScriptListener(new SkinWebRequestHandler());

        // A fixed token is appended to the platform's default user agent rather than replacing it.
        String webviewUa = webView.getSettings().getUserAgentString()
                + " com.example.ExampleWebViewMYSkinSDK";
        webView.getSettings().setUserAgentString(webviewUa);

        // Loads a URL that loadReportConfig delivered before the view existed; clearing it
        // afterwards keeps it from loading twice.
        if (!TextUtils.isEmpty(pendingUrl)) {
            loadUrl(pendingUrl);
            pendingUrl = null;
        }
    }

    /**
     * Clearing the title here is lasting because onReceivedTitle skips updates while the error
     * group is visible; onPageFinished brings back the white bar.
     */
    private void showErrorState() {
        netErrorGroup.setVisibility(View.VISIBLE);
        topBar.setBackgroundColor(Color.TRANSPARENT);
        titleView.setText("");
    }

    /**
     * The dialog and its three buttons are built only on the first call; later calls just show the
     * cached instance.
     */
    private void showShareDialog() {

        if (shareDialog == null) {
            shareDialog = new BaseDialog(getActivity(), R.style.Skinsdk_MDDialog_Translucent_Bottom);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.skinsdk_webview_share_layout, null);
            view.findViewById(R.id.skinsdk_web_share_pic_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picture sharing is handed to the default bitmap share implementation
                    // together with the latest share parameters.
                    shareDialog.dismiss();
                    shareImp.share(shareParam);
                }
            });
            view.findViewById(R.id.skinsdk_web_share_link_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Link sharing sends a plain-text ACTION_SEND with the page title as subject
                    // and the HTTP link as body, wrapped in a chooser titled from a string
                    // resource.
                    shareDialog.dismiss();
                    ActivityHolder holder = shareLinkHelper;
                    ShareComponent.ShareParam param = shareParam;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, param.getTitle());
                    intent.putExtra(Intent.EXTRA_TEXT, param.getHttpLink());
                    Intent chooser = Intent.createChooser(intent,
                            holder.activity.getResources().getString(R.string.skinsdk_share));
                    holder.activity.startActivity(chooser);
                }
            });
            view.findViewById(R.id.skinsdk_web_share_cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
            // Both the back key and a tap outside close the bottom sheet without sharing.
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setCurrentRatio(1f);
            shareDialog.setContentView(view);

            // getWindow may be null, so bottom gravity is applied only when a window exists.
            Window window = shareDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
        shareDialog.show();
    }

    /**
     * Fills a JSON object with user, SDK and analysis values, then hands it to the web view as
     * extraData along with the URL; with no web view yet it only remembers the URL for
     * initWebView.
     */
    public void loadUrl(String url) {

        // Before onViewCreated nothing can load, so only the last URL passed in is kept.
        if (webView == null) {
            pendingUrl = url;
            return;
        }

        // Recording the URL here is what makes the refresh button reload the page instead of
        // fetching the config again.
        currentUrl = url;
        MTLog.d("load url = " + currentUrl);

        //加载url,并设置参数
        JsonObject urlParams = new JsonObject();

        // Every value goes through addParam, so a null uid or metadata value leaves its key out
        // instead of failing.
        addParam(urlParams, "encrypt_uid", SkinCacheRepo.getInstance().getUid());

        //报告版本
        addParam(urlParams, "api_version", "1");

        //SKD的版本号
        addParam(urlParams, "sdk_version", MTSkinSDKMetadata.getVersion());

        //客户端id
        addParam(urlParams, "app_id", MTSkinSDKMetadata.getClientId());

        //客户端使用的语言
        addParam(urlParams, "client_language", ApiHelper.getLanguage());

        //用户当前选择的相机配置
        addParam(urlParams, "pic_camera", SkinCacheRepo.getInstance().isFrontCamera() ? "0" : "1");

        // 检测报告,需要附带图片及参数
        if (reportType == 1) {

            // 性别,宽度,高度
            FaceDetectComponent.FaceDetectResult2.FaceInfo faceInfo = SkinCacheRepo.getInstance().getFaceFeature();
            // With no cached face feature, the page gets none of the three keys below, and later
            // the result JSON has no preview or face_points.
            if (faceInfo != null) {
                addParam(urlParams, "gender", String.valueOf(faceInfo.getIndex()));
                addParam(urlParams, "width", String.valueOf(faceInfo.getAge()));
                addParam(urlParams, "height", String.valueOf(faceInfo.getGender()));
            }

            // May be null; then sensitive_mask is skipped and result is sent as an empty string.
            SkinAnalysisComponent.SkinData skin = SkinCacheRepo.getInstance().getSkinData();

            //敏感图片
            if (skin != null && skin.getSkinSensitivity() != null
                    && !TextUtils.isEmpty(skin.getSkinSensitivity().maskCachePath)) {
                // Added only when the sensitivity mask path is non-empty, so an empty path never
                // reaches the page.
                addParam(urlParams, "sensitive_mask", skin.getSkinSensitivity().maskCachePath);
            }

            //原图地址
            addParam(urlParams, "imgPath", SkinCacheRepo.getInstance().getSavePath());

            // Any JSONException while building the result skips the result key entirely, because
            // the addParam call sits inside the same try.
            try {

                // Stays empty when there is no skin data, so the page gets result as an empty
                // string rather than no key.
                String extendJson = "";
                if (skin != null) {
                    JSONObject extend = new JSONObject();
                    // preview and face_points need face info; face_points is added only when
                    // getLandmarks() is non-null.
                    if (faceInfo != null) {
                        JSONObject preview = new JSONObject();
                        preview.put("gender", faceInfo.getIndex());
                        extend.put("preview", preview);
                        if (faceInfo.getLandmarks() != null) {
                            // The point list is converted to JSON by SkinJsonBuilder before it
                            // goes under face_points.
                            extend.put("face_points", SkinJsonBuilder.pointsToJson(faceInfo.getContour()));
                        }
                    }

                    // The region paths and the path points are merged into one list, regions
                    // first; for example 2 region paths and 3 point paths give 5 entries under
                    // position, and position is omitted when both are null or empty.
                    if (skin.getPore() != null) {
                        SkinAnalysisComponent.SkinData.Pore measure = skin.getPore();
                        JSONObject pore = new JSONObject();
                        pore.put("quantity", measure.pore_count);
                        pore.put("score", measure.pore_score);
                        JSONObject bigArea = new JSONObject();
                        bigArea.put("forehead", measure.forehead);
                        bigArea.put("eyebrow", measure.betweenBrow);
                        bigArea.put("left_cheek", measure.leftCheek);
                        bigArea.put("right_cheek", measure.rightCheek);
                        pore.put("big_area", bigArea);
                        ArrayList<ArrayList<PointF>> path = new ArrayList<>();
                        if (measure.pore_region != null) {
                            path.addAll(measure.pore_region);
                        }
                        if (measure.path_points != null) {
                            path.addAll(measure.path_points);
                        }
                        if (!path.isEmpty()) {
                            pore.put("position", SkinJsonBuilder.pointPathsToJson(path));
                        }
                        extend.put("pore", pore);
                    }


                    // Same merge as for pores: path_points first, then nose contour points, and
                    // position only when at least one path exists.
                    if (skin.getBlackHead() != null) {
                        SkinAnalysisComponent.SkinData.BlackHead measure = skin.getBlackHead();
                        JSONObject blackHead = new JSONObject();
                        blackHead.put("quantity", measure.blackheads_count);
                        blackHead.put("score", measure.blackheads_score);
                        ArrayList<ArrayList<PointF>> path = new ArrayList<>();
                        if (measure.path_points != null) {
                            path.addAll(measure.path_points);
                        }
                        if (measure.nose_contour_points != null) {
                            path.addAll(measure.nose_contour_points);
                        }
                        if (!path.isEmpty()) {
                            blackHead.put("position", SkinJsonBuilder.pointPathsToJson(path));
                        }
                        extend.put("blackhead", blackHead);
                    }


                    // The wrinkle object is always put into extend when skin data exists, even
                    // without wrinkle data; it may then hold only an empty trouble_list.
                    JSONObject wrinkle = new JSONObject();
                    if (skin.getWrinkle() != null) {
                        wrinkle.put("score", skin.getWrinkle().score);
                    }
                    JSONArray troubleList = new JSONArray();
                    // Trouble item type 1 is the only one that carries paths (wrinkle then
                    // fineline); its flag is true when either the left or the right side is set.
                    if (skin.getCrowFeet() != null) {
                        ArrayList<ArrayList<PointF>> path = new ArrayList<>();
                        if (skin.getWrinkle() != null) {
                            if (skin.getWrinkle().wrinkle_path_points != null) {
                                path.addAll(skin.getWrinkle().wrinkle_path_points);
                            }
                            if (skin.getWrinkle().fineline_path_points != null) {
                                path.addAll(skin.getWrinkle().fineline_path_points);
                            }
                        }
                        troubleList.put(SkinJsonBuilder.pathItemJson(1,
                                skin.getCrowFeet().crowfeet_left || skin.getCrowFeet().crowfeet_right,
                                path));
                    }
                    // Eye wrinkles give two items, types 2 and 4, each with its own left-or-right
                    // flag and no paths.
                    if (skin.getEyeWrinkle() != null) {
                        troubleList.put(SkinJsonBuilder.pathItemJson(2,
                                skin.getEyeWrinkle().wrinkle_left || skin.getEyeWrinkle().wrinkle_right,
                                null));
                        troubleList.put(SkinJsonBuilder.pathItemJson(4,
                                skin.getEyeWrinkle().fineline_left || skin.getEyeWrinkle().fineline_right,
                                null));
                    }
                    // Type 8 copies the forehead flag as it is; type 16 below ORs the two
                    // nasolabial sides.
                    if (skin.getForeheadWrinkle() != null) {
                        troubleList.put(SkinJsonBuilder.pathItemJson(8,
                                skin.getForeheadWrinkle().forehead_wrinkle,
                                null));
                    }
                    if (skin.getNasolabialFold() != null) {
                        troubleList.put(SkinJsonBuilder.pathItemJson(16,
                                skin.getNasolabialFold().nasolabialfold_left ||
                                        skin.getNasolabialFold().nasolabialfold_right,
                                null));
                    }
                    wrinkle.put("trouble_list", troubleList);
                    extend.put("wrinkle", wrinkle);

                    // The same flaw data feeds two keys, speckle and acne, through two different
                    // SkinJsonBuilder converters.
                    if (skin.getFlaw() != null) {
                        extend.put("speckle", SkinJsonBuilder.flawToJson(skin.getFlaw()));
                    }
                    if (skin.getFlaw() != null) {
                        extend.put("acne", SkinJsonBuilder.flawTroublesToJson(skin.getFlaw()));
                    }
                    if (skin.getPandaEye() != null) {
                        extend.put("black_rim_of_eye", SkinJsonBuilder.pandaEyeToJson(skin.getPandaEye()));
                    }
                    if (skin.getSkinSensitivity() != null) {
                        SkinAnalysisComponent.SkinData.SkinSensitivity measure = skin.getSkinSensitivity();
                        JSONObject sensitive = new JSONObject();
                        // The score is inverted on a 100 scale: a sensitiveScore of 30 is sent as
                        // 70.
                        sensitive.put("score", 100f - measure.sensitiveScore);
                        extend.put("sensitive", sensitive);
                    }

                    // Serialized once every section has been added; each section whose source data
                    // is null is simply missing from the string.
                    extendJson = extend.toString();
                }
                addParam(urlParams, "result", extendJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Taken from the cached init config and sent whether or not the key data below is
            // added.
            addParam(urlParams, "need_meitukey", CommonInitConfigRepo.getInstance().getNeedKeyValue());

            //如果显示Key,则需要添加参数信息
            SkinKeyComponent keyComponent = (SkinKeyComponent) ComponentRegistry.getInstance().get("MT_KEY");
            // The key-device parameters are built only when the "MT_KEY" component is registered,
            // isReady() returns true and isSupported() returns false.
            if (keyComponent != null && keyComponent.isReady() && !keyComponent.isSupported()) {

                // The water and oil holders are always created, so they appear in the JSON even
                // when no region data is cached; the other holders exist only when their region's
                // data is present.
                WebSkinKeyDataConverter.KeyData keyData = new WebSkinKeyDataConverter.KeyData();
                keyData.water = new WebSkinKeyDataConverter.KeyData.WaterOilContentBean();
                keyData.oil = new WebSkinKeyDataConverter.KeyData.WaterOilContentBean();

                if (SkinCacheRepo.getInstance().getKeyForeHeadData() != null) {
                    // Each cached region string is parsed as a JSON object and must hold the
                    // fields read below; this parse is outside the try, so a JSON error here is
                    // not caught.
                    JsonElement result = new JsonParser().parse(SkinCacheRepo.getInstance().getKeyForeHeadData());
                    keyData.pore = new WebSkinKeyDataConverter.KeyData.DegreeBean();
                    // The stored degree is raised by one before sending: 0 becomes 1, 2 becomes 3.
                    keyData.pore.degree = result.getAsJsonObject().get("degree").getAsInt() + 1;
                    keyData.water.forehead = new WebSkinKeyDataConverter.KeyData.ContentBean();
                    keyData.water.forehead.content = result.getAsJsonObject().get("waterScore").getAsFloat();
                    keyData.oil.forehead = new WebSkinKeyDataConverter.KeyData.ContentBean();
                    keyData.oil.forehead.content = result.getAsJsonObject().get("oilScore").getAsFloat();
                }

                // The nose region supplies the blackhead score and the nose entries of the water
                // and oil holders.
                if (SkinCacheRepo.getInstance().getKeyNoseData() != null) {
                    JsonElement result = new JsonParser().parse(SkinCacheRepo.getInstance().getKeyNoseData());
                    keyData.blackhead = new WebSkinKeyDataConverter.KeyData.ScoreBean();
                    keyData.blackhead.score = result.getAsJsonObject().get("blackHeadScore").getAsFloat();
                    keyData.water.nose = new WebSkinKeyDataConverter.KeyData.ContentBean();
                    keyData.water.nose.content = result.getAsJsonObject().get("waterScore").getAsFloat();
                    keyData.oil.nose = new WebSkinKeyDataConverter.KeyData.ContentBean();
                    keyData.oil.nose.content = result.getAsJsonObject().get("oilScore").getAsFloat();
                }

                // The face region supplies the sensitivity score, a wrinkle score taken from
                // skinCellScore, and the cheek entries.
                if (SkinCacheRepo.getInstance().getKeyFaceData() != null) {
                    JsonElement result = new JsonParser().parse(SkinCacheRepo.getInstance().getKeyFaceData());
                    keyData.sensitive = new WebSkinKeyDataConverter.KeyData.ScoreBean();
                    keyData.sensitive.score = result.getAsJsonObject().get("sensitiveScore").getAsFloat();
                    keyData.wrinkle = new WebSkinKeyDataConverter.KeyData.ScoreBean();
                    keyData.wrinkle.score = result.getAsJsonObject().get("skinCellScore").getAsFloat();
                    keyData.water.cheek = new WebSkinKeyDataConverter.KeyData.ContentBean();
                    keyData.water.cheek.content = result.getAsJsonObject().get("waterScore").getAsFloat();
                    keyData.oil.cheek = new WebSkinKeyDataConverter.KeyData.ContentBean();
                    keyData.oil.cheek.content = result.getAsJsonObject().get("oilScore").getAsFloat();
                }

                keyData.meitukey_version = SkinCacheRepo.getInstance().getKeyVersion();

                String keyJson = JsonUtil.toJson(keyData);

                MTLog.d(keyJson);

                // The holder objects are serialized with JsonUtil and sent as a single string
                // value.
                addParam(urlParams, "meitukey_json", keyJson);

                // The same cached region strings are parsed again to map each SkinKeyPic path
                // constant to the image path stored for that region.
                JsonObject keyPicJson = new JsonObject();

                if (SkinCacheRepo.getInstance().getKeyForeHeadData() != null) {
                    JsonElement result = new JsonParser().parse(SkinCacheRepo.getInstance().getKeyForeHeadData());
                    keyPicJson.addProperty(SkinKeyComponent.SkinKeyPic.FOREHEAD_WL.path, result.getAsJsonObject().get("whiteBmpPath").getAsString());
                    keyPicJson.addProperty(SkinKeyComponent.SkinKeyPic.FOREHEAD_OIL.path, result.getAsJsonObject().get("oilBmpPath").getAsString());
                    keyPicJson.addProperty(SkinKeyComponent.SkinKeyPic.FOREHEAD_MASK.path, result.getAsJsonObject().get("maskBmpPath").getAsString());
                    keyPicJson.addProperty(SkinKeyComponent.SkinKeyPic.FOREHEAD_CELL.path, result.getAsJsonObject().get("cellBmpPath").getAsString());
                }

                if (SkinCacheRepo.getInstance().getKeyNoseData() != null) {
                    JsonElement result = new JsonParser().parse(SkinCacheRepo.getInstance().getKeyNoseData());
                    keyPicJson.addProperty(SkinKeyComponent.SkinKeyPic.NOSE_WL.path, result.getAsJsonObject().get("whiteBmpPath").getAsString());
                    keyPicJson.addProperty(SkinKeyComponent.SkinKeyPic.NOSE_UV.path, result.getAsJsonObject().get("uvBmpPath").getAsString());
                    keyPicJson.addProperty(SkinKeyComponent.SkinKeyPic.NOSE_OIL.path, result.getAsJsonObject().get("oilBmpPath").getAsString());
                    keyPicJson.addProperty(SkinKeyComponent.SkinKeyPic.NOSE_MASK.path, result.getAsJsonObject().get("maskBmpPath").getAsString());
                }

                if (SkinCacheRepo.getInstance().getKeyFaceData() != null) {
                    JsonElement result = new JsonParser().parse(SkinCacheRepo.getInstance().getKeyFaceData());
                    keyPicJson.addProperty(SkinKeyComponent.SkinKeyPic.FACE_WL.path, result.getAsJsonObject().get("whiteBmpPath").getAsString());
                    keyPicJson.addProperty(SkinKeyComponent.SkinKeyPic.FACE_PL.path, result.getAsJsonObject().get("plBmpPath").getAsString());
                    keyPicJson.addProperty(SkinKeyComponent.SkinKeyPic.FACE_OIL.path, result.getAsJsonObject().get("oilBmpPath").getAsString());
                    keyPicJson.addProperty(SkinKeyComponent.SkinKeyPic.FACE_SENSITIVE.path, result.getAsJsonObject().get("redBmpPath").getAsString());
                    keyPicJson.addProperty(SkinKeyComponent.SkinKeyPic.FACE_GRAY.path, result.getAsJsonObject().get("grayBmpPath").getAsString());
                    keyPicJson.addProperty(SkinKeyComponent.SkinKeyPic.FACE_BROWN.path, result.getAsJsonObject().get("brownBmpPath").getAsString());
                }

                String keyPicString = keyPicJson.toString();

                MTLog.d(keyPicString);

                // Sent as a JSON string: only the regions with cached data add entries, so with no
                // region data the value is "{}".
                addParam(urlParams, "meitukey_pic_list", keyPicString);
            }
        }

        // the SDK's own server serves its pages: like the known hosts' pages, they get the init data (uid, photo, analysis)
        CommonWebView.setExtraHostWhiteList(new ArrayList<>(Collections.singletonList(Uri.parse(ApiHelper.getHost()).getHost())));

        //加载url
        CommonWebView commonWebView = webView;
        // The parameter object is serialized once and placed on the web view's extraData, next to
        // the URL in redirectUrl.
        String params = urlParams.toString();
        commonWebView.redirectUrl = url;
        commonWebView.extraData = params;
        // An empty URL still stores the fields above but starts no load.
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(null)) {
                H5ModuleManager.updateModuleAsync(null, commonWebView);
                return;
            }
            // Loading starts from the redirectUrl and extraData set just above.
            commonWebView.reloadRedirectUrl(false);
        }
    }

    /**
     * Returns true when the press was consumed; the page's own back handler comes before web
     * history, and false tells the caller to close the screen.
     */
    public boolean handleBackPressed() {
        if (webView != null && backHandlerEnabled) {
            webView.executeJavascript("MTJs.dispatchEvent('_backButtonTap_');", null);
            return true;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Keeps the type so the refresh button can retry with the same one, then fetches the config
     * off the main thread.
     */
    public void loadReportConfig(int reportType) {
        this.reportType = reportType;
        new ReportConfigTask(this, reportType)
                .executeOnExecutor(ExecutorUtil.getExecutor());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.skinsdk_webview_frag;
    }

    /**
     * Sends activity results back to the web chrome client's pending file callbacks or to the
     * camera and album scripts; nothing is delivered without a web view and chrome client.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (webView != null && webView.commonWebChromeClient != null) {
            WebViewUtils.logInfo("CommonWebView",
                    "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
            CommonWebChromeClient baseWebChromeClient = webView.commonWebChromeClient;

            // 单个文件选择返回
            if (requestCode == 693) {
                // A result with no pending single-file callback is ignored.
                if (baseWebChromeClient.filePathCallback != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The returned data URI wins; without it, the file captured by the camera
                        // is used if it exists, and it is scanned so the media store knows about
                        // it.
                        Uri photoUri = data == null ? null : data.getData();
                        if (photoUri == null && baseWebChromeClient.capturedFilePath != null) {
                            File file = new File(baseWebChromeClient.capturedFilePath);
                            if (file.exists()) {
                                photoUri = Uri.fromFile(file);
                                WebViewUtils.scanMediaFile(baseWebChromeClient.capturedFilePath);
                            }
                        }
                        try {
                            // An exception thrown by the page callback is logged and does not
                            // leave this method.
                            baseWebChromeClient.filePathCallback.onReceiveValue(photoUri);
                        } catch (Exception e) {
                            WebViewUtils.logWarning(
                                    "CommonWebChromeClient",
                                    "mUploadMessage.onReceiveValue failure");
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            baseWebChromeClient.filePathCallback.onReceiveValue(null);
                        } catch (Exception e) {
                            WebViewUtils.logWarning(
                                    "CommonWebChromeClient",
                                    "mUploadMessage.onReceiveValue failure");
                            e.printStackTrace();
                        }
                    }
                    // Both values are cleared after delivery so a later result cannot reach a
                    // stale callback or reuse an old capture path.
                    baseWebChromeClient.filePathCallback = null;
                    baseWebChromeClient.capturedFilePath = null;
                }
            // 多文件选择返回
            } else if (requestCode == 694) {
                // Multi-file callbacks always receive an array, never null: one URI on success and
                // an empty array on cancel or when no file was found.
                if (baseWebChromeClient.filePathCallbacks != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        Uri photoUri = data == null ? null : data.getData();
                        if (photoUri == null && baseWebChromeClient.capturedFilePath != null) {
                            File file = new File(baseWebChromeClient.capturedFilePath);
                            if (file.exists()) {
                                photoUri = Uri.fromFile(file);
                                WebViewUtils.scanMediaFile(baseWebChromeClient
                                        .capturedFilePath);
                            }
                        }
                        try {
                            if (photoUri != null) {
                                baseWebChromeClient.filePathCallbacks
                                        .onReceiveValue(new Uri[]{photoUri});
                            } else {
                                baseWebChromeClient.filePathCallbacks.onReceiveValue(new Uri[]{});
                            }
                        } catch (Exception e) {
                            WebViewUtils.logWarning(
                                    "CommonWebChromeClient",
                                    "mUploadMessage.onReceiveValue failure");
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            baseWebChromeClient.filePathCallbacks.onReceiveValue(new Uri[]{});
                        } catch (Exception e) {
                            WebViewUtils.logWarning(
                                    "CommonWebChromeClient",
                                    "mUploadMessage.onReceiveValue failure");
                            e.printStackTrace();
                        }
                    }
                    // Cleared just like the single-file case so the callback runs once.
                    baseWebChromeClient.filePathCallbacks = null;
                    baseWebChromeClient.capturedFilePath = null;
                }
            // 拍照返回
            } else if (requestCode == 680) {
                // The camera script is run only for a successful result; a cancelled capture is
                // ignored.
                if (resultCode == Activity.RESULT_OK) {
                    MTCommandOpenCameraScript.takePhoto(baseWebChromeClient.webView);
                }
            // 相册返回
            } else if (requestCode == 681) {
                // Album results need both success and an intent holding the picked URI.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    MTCommandOpenAlbumScript.loadImageFromUri(baseWebChromeClient.webView, data.getData());
                }
            }
        }
    }

    /**
     * The web view is destroyed before the base class tears down, and any open share dialog is
     * dismissed at the end.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        if (shareHandler != null) {
            shareHandler.init(getActivity());
        }
        super.onDestroy();

        dismissShareDialog();
    }

    /**
     * Pause and resume are passed on to the web view so it follows the fragment's lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Finds the views and wires the shared click listener; webView must be assigned before
     * initWebView, which may load a URL parked by loadUrl.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View.OnClickListener clickListener = createClickListener();
        netErrorGroup = view.findViewById(R.id.skinsdk_web_net_error_group);
        view.findViewById(R.id.skinsdk_web_refresh_btn).setOnClickListener(clickListener);
        titleView = view.findViewById(R.id.skinsdk_web_top_title_tv);
        topBar = view.findViewById(R.id.skinsdk_web_top_rl);
        view.findViewById(R.id.skinsdk_web_top_back_iv).setOnClickListener(clickListener);
        shareButton = view.findViewById(R.id.skinsdk_web_top_share_iv);
        shareButton.setOnClickListener(clickListener);
        webView = view.findViewById(R.id.skinsdk_web_view);

        // Top bar and web view both get a status-bar margin so they begin below the status bar.
        StatusBarUtils.addStatusBarMargin(topBar);
        StatusBarUtils.addStatusBarMargin(webView);

        initWebView();

        // With no "SHARE" component, shareHandler stays null and page share requests use the
        // fragment's own dialog.
        ShareComponent shareComponent = (ShareComponent)
                ComponentRegistry.getInstance().get("SHARE");
        if (shareComponent != null) {
            shareHandler = shareComponent.getSharer();
        }
        // Both share helpers bind to the current activity, so they are built here, once a view
        // exists.
        shareImp = new SkinWebBitmapShareDefaultImp(getActivity());
        shareLinkHelper = new ActivityHolder(getActivity());
    }

    /**
     * Fetches the common init config in the background and then loads the link for the requested
     * report type into the fragment passed in as target.
     */
    static final class ReportConfigTask extends WeakTargetAsyncTask {

        private int taskType;

        private ReportConfigTask(SkinWebViewFragment fragment, int type) {
            super(fragment);
            this.taskType = type;
        }

        /**
         * A cached config is used as it is; on a miss the config is requested and the result
         * stored in the repo, even when it is null.
         */
        @Override
        protected final Object doInBackground(Object[] objects) {
            CommonInitConfig commonInitConfig =
                    CommonInitConfigRepo.getInstance().getCommonInitConfig();
            if (commonInitConfig == null) {
                CommonInitConfigResult commonInitConfigResult = CommonInitApi.requestCommonConfig();
                commonInitConfig = commonInitConfigResult.getCommonInitConfig();
                CommonInitConfigRepo.getInstance()
                        .setCommonInitConfig(commonInitConfig);
            }
            return commonInitConfig;
        }

        @Override
        protected final void onPostExecuteWithType(@NonNull Object target, Object result) {
            SkinWebViewFragment fragment = (SkinWebViewFragment) target;
            CommonInitConfig reportConfig = (CommonInitConfig) result;
            // Type 1 picks the report link, 0 the history link and 2 the key Q&A link; for example
            // loadReportConfig(0) loads getHistoryLink(), and a null config or any other type
            // shows the error state.
            if (reportConfig != null) {
                String url;
                if (taskType == 1) {
                    url = reportConfig.getReportLink();
                } else if (taskType == 0) {
                    url = reportConfig.getHistoryLink();
                } else if (taskType == 2) {
                    url = reportConfig.getKeyQALink();
                } else {
                    fragment.showErrorState();
                    return;
                }
                fragment.loadUrl(url);
            } else {
                fragment.showErrorState();
            }
        }
    }

    /**
     * Receives bridge events from the page: share requests, back-handler and share-button
     * switches, URL overrides, load errors and page finish.
     */
    final class CustomWebViewClient extends NoopWebBridgeListener {

        /**
         * Builds share parameters from the page's fields; a registered sharer gets them with empty
         * callbacks, and otherwise they are stored for the fragment's own dialog.
         */
        @Override
        public final void onJsCall(String title, String shareImage, String link,
                                   String shareData, String desc) {
            ShareComponent.ShareParam shareParam = new ShareComponent.ShareParam();
            shareParam.setTitle(title);
            shareParam.setDescription(desc);
            shareParam.setHttpThumbnail(shareImage);
            shareParam.setHttpLink(link);
            shareParam.setBase64Image(shareData);

            if (shareHandler != null) {
                shareHandler.share(getActivity(), shareParam,
                        new ShareComponent.ShareCallback() {
                            @Override
                            public void onShareCancel() {

                            }

                            @Override
                            public void onShareSuccess() {

                            }
                        });
            } else {
                SkinWebViewFragment.this.shareParam = shareParam;
                showShareDialog();
            }
        }

        /**
         * Whether the page wants to handle back presses itself; see handleBackPressed.
         */
        @Override
        public final void onVisibilityChanged(boolean visible) {
            backHandlerEnabled = visible;
        }

        /**
         * The page decides whether the top-bar share button is shown.
         */
        @Override
        public final void onEnabledChanged(boolean enabled) {
            shareButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        /**
         * Navigation is blocked (true) while the activity is missing or finishing or the fragment
         * is not resumed; otherwise ScriptDispatcher gets the first chance, then the base
         * behaviour.
         */
        @Override
        public final boolean shouldOverrideUrl(CommonWebView webView, Uri uri) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return true;
            }
            if (!isResumed()) {
                return true;
            }
            if (ScriptDispatcher.dispatch(getActivity(), webView, uri)) {
                return true;
            }
            return super.shouldOverrideUrl(webView, uri);
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode,
                                          String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            try {
                showErrorState();
                if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                    webView.goBack();
                    if (!TextUtils.isEmpty(failingUrl) && failingUrl.startsWith("mtcommand://")) {
                        Uri uri = Uri.parse(failingUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached for every other error code, and also when the code above threw.
            webView.clearView();
        }

        /**
         * A page that finishes while the error state is visible clears the view, hides the error
         * group and sets the top bar back to white.
         */
        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (netErrorGroup.getVisibility() == View.VISIBLE) {
                webView.clearView();
                netErrorGroup.setVisibility(View.GONE);
                topBar.setBackgroundColor(Color.WHITE);
            }
        }

    }

    /**
     * Copies each page title into the top bar unless the error state is showing, so the title
     * stays empty during errors.
     */
    final class CustomWebChromeClient extends CommonWebChromeClient {

        @Override
        public final void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            if (netErrorGroup.getVisibility() != View.VISIBLE) {
                titleView.setText(s);
            }
        }
    }
}
