/*
 * Provides playback credentials for a video id in two ways. The asynchronous getVidSts sends a
 * request to the classroom's VidSts endpoint and passes the returned key id, secret and token to a
 * listener on the main thread. The synchronous overload builds an AliyunVidSts from credentials
 * already held in PlayParameter and asks the server for nothing. The two paths share no state in
 * this class.
 */
package com.drarizo.player.utils;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.drarizo.api.endpoint.CloudClassroomEndpoints;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.SecurityTokenInfo;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.HttpRequest.ResponseCallback;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.player.constants.PlayParameter;
import com.drarizo.services.api.ICloudClassroomApi;

import android.os.Handler;
import android.os.Looper;

/**
 * 取得播放/下载用的临时凭证：向服务器请求 (CloudClassroom/GetVidSts)；同步取用时使用 PlayParameter 中已保存的凭证，尚无凭证时返回 null
 */
public class VidStsUtil {

    public interface OnStsResultListener {
        void onSuccess(String vid, String akId, String akSecret, String token);

        void onFail();
    }

    /** Asks the server for the video's credentials; the listener gets them, or the failure, on the main thread. */
    public static void getVidSts(final String vid, final OnStsResultListener listener) {
        // Bound to the main looper so the listener always runs on the UI thread, whichever thread
        // delivers the response.
        final Handler main = new Handler(Looper.getMainLooper());
        HttpRequest request = new HttpRequest(new ResponseCallback<SecurityTokenInfo>() {
            @Override
            public void onSuccess(final SecurityTokenInfo info) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null body or a missing AccessKeyId counts as a failure, so onSuccess
                        // always receives a key id.
                        if (info == null || info.AccessKeyId == null) {
                            listener.onFail();
                        } else {
                            listener.onSuccess(vid, info.AccessKeyId, info.AccessKeySecret, info.SecurityToken);
                        }
                    }
                });
            }

            @Override
            public void onError(ApiError error) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any API error reaches the listener only as onFail, without the error
                        // detail.
                        listener.onFail();
                    }
                });
            }
        }, null, BaseApplication.getServiceLocatorUrl(), null, null, CloudClassroomEndpoints.getVidSts, "-1", SecurityTokenInfo.class, false, true, false);
        // The service call takes the URL and headers that HttpRequest built from the constructor
        // arguments; the result comes back through the callback above.
        request.execute(request.getServiceFactory().create(ICloudClassroomApi.class).getVideoSts(request.getUrl(), request.getHeaderMap()));
    }

    public static AliyunVidSts getVidSts(String vid) {
        // A null or empty stored key id means no credentials are held yet, so the caller gets null
        // and can fetch them with the asynchronous overload.
        if (PlayParameter.PLAY_PARAM_AK_ID == null || PlayParameter.PLAY_PARAM_AK_ID.isEmpty()) {
            return null;
        }
        AliyunVidSts vidSts = new AliyunVidSts();
        vidSts.setVid(vid);
        vidSts.setAcId(PlayParameter.PLAY_PARAM_AK_ID);
        vidSts.setAkSceret(PlayParameter.PLAY_PARAM_AK_SECRE);
        vidSts.setSecurityToken(PlayParameter.PLAY_PARAM_SCU_TOKEN);
        return vidSts;
    }
}
