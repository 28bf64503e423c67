/*
 * Drives the cloud classroom detail screen by sending server requests and routing each reply to
 * the screen object given at construction. Each public method fills a parameter map or object and
 * wraps it in an HttpRequest with one of the callback fields, the service locator URL, an endpoint
 * path, and a key that is either "-1" or a parity value computed from the current mobile number.
 * It then hands the request to a request helper, which performs the call. The callbacks are
 * anonymous inner classes that read activity only when a reply arrives, turning texts such as "ok"
 * or "true", or a Code of 1, into calls on the activity. Some callbacks ignore errors entirely,
 * and nothing here orders the replies of calls made together.
 */
package com.drarizo.module.cloud.classroom.detail;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.CloudClassroomDto;
import com.drarizo.bean.CloudClassroomWatchDetail;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.Parameter;
import com.drarizo.bean.ProductDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.bean.Wallet;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.HttpRequest.ResponseCallback;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.module.product.detail.ProductDetailActivity;
import com.drarizo.request.CloudClassroomRequest;
import com.drarizo.request.CollectApiCaller;
import com.drarizo.request.ParameterApiCaller;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.request.ProductApiCaller;
import com.drarizo.request.WalletRequest;
import com.drarizo.services.requestparams.CollectParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CloudClassroomDetailPresenter extends ComponentHolder {


    /**
     * Receives every result and error; the callbacks look this field up at reply time, so it must
     * be set before any request is sent.
     */
    private CloudClassroomDetailActivity2 activity;

    /**
     * daoSession and eventBus go into fields inherited from ComponentHolder; this class itself
     * only uses activity.
     */
    public CloudClassroomDetailPresenter(CloudClassroomDetailActivity2 activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }


    private ResponseCallback<CloudClassroomDto> detailCallback = new ResponseCallback<CloudClassroomDto>() {

        @Override
        public void onSuccess(CloudClassroomDto result) {
            activity.bindClassroom(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showError(error.getErrorMessage());
        }
    };

    /**
     * personId arrives as a String here, while the other methods take a long, and it is sent as
     * given.
     */
    public void loadDetail(long id, String personId) {
        // Sized for the three entries put below.
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("cloudClassroomid", id);
        params.put("personid", personId);
        params.put("mobile", AppPreferences.getCurrentMobile());
        // Uses "-1" as the key where the collect and real-name calls pass a parity value over the
        // mobile number.
        HttpRequest request = new HttpRequest(detailCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/CloudClassroom/GetCloudClassroomDetail", "-1", CloudClassroomDto.class, true, true, false);
        new CloudClassroomRequest(request).getCloudClassroomDetail();
    }

    private ResponseCallback<String> collectExistsCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // The raw reply text is passed on unparsed; the activity decides what it means.
            activity.setCollectStatus(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showError(error.getErrorMessage());
        }
    };


    /**
     * 检查收藏是否存在
     *
     * @param relationId 课程id
     * @param personId   用户id
     */
    public void checkCollectExists(long relationId, long personId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", relationId);
        params.put("personID", personId);

        // The key is the parity computed from the name "mobile" and the current mobile number, the
        // same form used by addCollect, cancelCollect and loadRealName.
        HttpRequest request = new HttpRequest(collectExistsCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/Collect/ExistsCollect",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                String.class, false, true, false);
        new CollectApiCaller(request).callGetExistsCollect();
    }

    private ResponseCallback addCollectCallback = new ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> result) {

            // A Code other than 1 reaches neither onAddCollectResult nor showError, so the screen
            // gets no signal at all in that case.
            if (result.Code == 1) {
                activity.onAddCollectResult("ok");
                // The server message is shown only when it is non-null and non-empty.
                if (result.Message != null && !"".equals(result.Message))
                    activity.showMessage(result.Message);
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showError(error.getErrorMessage());
        }
    };


    /**
     * 添加收藏
     *
     * @param relationId 视频id
     * @param personId   用户id
     */
    public void addCollect(long relationId, long personId) {
        // The body is a CollectParams object rather than a map; CollectType is fixed at 2 here.
        CollectParams params = new CollectParams();
        params.PersonID = personId;
        params.CollectType = 2;
        params.RelationID = relationId;
        params.Mobile = AppPreferences.getCurrentMobile();
        HttpRequest request = new HttpRequest(addCollectCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/Collect/AddCloudClassRoom",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                AjaxResultDto.class, true, true, false);
        new CollectApiCaller(request).callAddCloudClassRoom();
    }

    private HttpRequest.ResponseCallback cancelCollectCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // The reply text is forwarded unchecked, unlike addCollect, which inspects a result
            // code.
            activity.onUncollectResult(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showError(error.getErrorMessage());
        }
    };

    public void cancelCollect(long relationId, long personId) {
        // Only PersonID and RelationID are set, while addCollect also sets CollectType and Mobile;
        // the parity key is still derived from the current mobile.
        CollectParams params = new CollectParams();
        params.PersonID = personId;
        params.RelationID = relationId;
        HttpRequest request = new HttpRequest(cancelCollectCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/Collect/DeleteByRelationID",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                String.class, true, true, false);
        new CollectApiCaller(request).callDelCollect();
    }

    private ResponseCallback<Parameter[]> rewardParamsCallback = new ResponseCallback<Parameter[]>() {
        @Override
        public void onSuccess(Parameter[] result) {
            // An empty array goes to onRewardParamsFailed rather than to showRewardParams with an
            // empty list.
            List<Parameter> temp = Arrays.asList(result);
            if (temp.size() < 1) {
                activity.onRewardParamsFailed();
            } else {
                activity.showRewardParams(temp);
            }
        }

        @Override
        public void onError(ApiError error) {
            // The failure hook runs before the error text is shown, the same hook used for an
            // empty result.
            activity.onRewardParamsFailed();
            activity.showError(error.getErrorMessage());
        }
    };

    /**
     * 获取观看赠送康果的标记值
     */
    public void loadRewardMark() {
        HashMap<String, Object> params = new HashMap<>();
        // The pCode value selects which server parameter GetPValue returns; the reply is handled
        // by rewardMarkCallback.
        params.put("pCode", "CloudClassRoom_Video_GiftKangGuo_Mark");
        HttpRequest request = new HttpRequest(rewardMarkCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/Parameter/GetPValue",
                "-1", String.class, false, true, false);
        new ParameterApiCaller(request).callGetPValue();
    }

    /**
     * 获得打赏康果参数
     */
    public void loadRewardParams() {
        // No parameter map is sent; the endpoint path alone selects the data.
        HttpRequest request = new HttpRequest(rewardParamsCallback, activity, BaseApplication.getServiceLocatorUrl(), null, null, "/CloudClassroom/GetRewardKangGuoParams", "-1", Parameter[].class, false, true, false);
        new CloudClassroomRequest(request).getRewardParam();
    }

    private HttpRequest.ResponseCallback rewardMarkCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {

            // Double.valueOf throws on text that is not a number. A value of zero means no watch
            // gift, so setGiftRatio is not called for it; for example "0.5" is passed on as
            // 0.5.
            if (result != null && Double.valueOf(result) != 0) {
                activity.setGiftRatio(Double.valueOf(result));
            }
        }

        // Errors are ignored, so setGiftRatio is never called and the activity keeps whatever
        // ratio it already had.
        @Override
        public void onError(ApiError error) {
        }
    };

    private HttpRequest.ResponseCallback<String> praisedCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // Only the exact, case-sensitive text "true" marks the course as praised; "True" or
            // "1" both give false.
            if (result.equals("true")) {
                activity.setPraised(true);
            } else {
                activity.setPraised(false);
            }
        }

        @Override
        public void onError(ApiError error) {
            // A failed lookup is shown as not praised, the same as a "false" reply.
            activity.setPraised(false);
        }
    };

    public void checkPraised(long id, long personID) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cloudClassroomID", id);
        params.put("personID", personID);
        HttpRequest request = new HttpRequest(praisedCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/CloudClassroom/GetExistsPraise", "-1", String.class, false, true, false);
        new CloudClassroomRequest(request).getExistsPraise();
    }

    private ResponseCallback<PageDto<CloudClassroomDto>> relatedVideosCallback = new ResponseCallback<PageDto<CloudClassroomDto>>() {
        @Override
        public void onSuccess(PageDto<CloudClassroomDto> result) {
            activity.setupRecommendList(result);
        }

        // Errors are dropped, so the recommendation list is simply not set up.
        @Override
        public void onError(ApiError error) {

        }
    };

    public void loadRelatedVideos(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cloudClassRoomID", id);
        HttpRequest request = new HttpRequest(relatedVideosCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/CloudClassroom/GetRelatedVideoList", "-1", PageDto.class, false, true, false);
        new CloudClassroomRequest(request).getRelatedCloudClassroomList();
    }

    /**
     * Declared with the raw callback type; the reply is read as AjaxResultDto<String>.
     */
    private ResponseCallback giftShareCallback = new ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> result) {
            // On Code 1 only the message is shown; any other code sends the message to
            // showFail.
            if (result.Code == 1) {
                activity.showMessage(result.Message);
            } else {
                activity.showFail(result.Message);
            }
        }

        // Errors are ignored here, so a failed share request shows nothing to the user.
        @Override
        public void onError(ApiError error) {
        }
    };

    /**
     * 分享获得康果
     */
    public void giftShare(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cloudClassRoomID", id);
        // The person id is read from preferences at call time rather than passed in as with
        // checkCollectExists.
        params.put("personID", AppPreferences.getPersonId());
        HttpRequest request = new HttpRequest(giftShareCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/CloudClassroom/GiftShareKangGuo", "-1", AjaxResultDto.class, false, true, false);
        new CloudClassroomRequest(request).giftShareKangGuo();
    }


    private ResponseCallback<ProductDto> productCallback = new ResponseCallback<ProductDto>() {
        @Override
        public void onSuccess(ProductDto result) {

            // 只有专享或可换购的产品才打开详情页
            if (result == null || result.Product == null || (result.Product.IsZX != 1 && result.Product.IsChangeBuy != 1)) {
            } else {
                // Worked cases: IsZX 1 with IsChangeBuy 1 gives 0, because IsZX is tested first;
                // IsZX 0 with IsChangeBuy 1 gives 1.
                short iscancart;
                if (result.Product.IsZX == 1) {
                    iscancart = 0;
                } else if (result.Product.IsChangeBuy != 1) {
                    iscancart = 0;
                } else {
                    iscancart = 1;
                }
                ProductDetailActivity.start(activity, result.Product.ProductID, iscancart);
            }
        }

        // Errors are ignored, so no detail page opens when the product cannot be loaded.
        @Override
        public void onError(ApiError error) {
        }
    };

    /**
     * 加载视频课程的产品
     *
     * @param id 产品id
     */
    public void loadProduct(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        // This is the only request here passing false as the second boolean flag; every other
        // request passes true there.
        HttpRequest request = new HttpRequest(productCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/Product/GetProductDto", "-1", ProductDto.class, false, false, false);
        new ProductApiCaller(request).callGetEntity();
    }

    private HttpRequest.ResponseCallback<RealNameDto> realNameCallback = new HttpRequest.ResponseCallback<RealNameDto>() {
        @Override
        public void onSuccess(RealNameDto result) {
            activity.onRealNameChecked(result);
        }

        @Override
        public void onError(ApiError error) {
        }
    };

    /**
     * 获取实名认证
     */
    public void loadRealName() {
        HashMap<String, Object> params = new HashMap<>();
        // The key here is capitalised "Mobile", and the same preference is read again below to
        // compute the parity key.
        params.put("Mobile", AppPreferences.getCurrentMobile());
        String mobile = AppPreferences.getCurrentMobile();
        HttpRequest request = new HttpRequest(realNameCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/MobilePerson/GetRealName", KeyParityUtil.computeParity("mobile", mobile), RealNameDto.class, false, true, false);
        new PersonApiCaller(request).callGetRealName();
    }

    private HttpRequest.ResponseCallback<Wallet> walletCallback = new HttpRequest.ResponseCallback<Wallet>() {
        @Override
        public void onSuccess(Wallet result) {

            // Only Balance is passed on; the rest of the Wallet is not used.
            activity.showKangGuoCount(result.Balance);
        }

        @Override
        public void onError(ApiError error) {
            activity.showError(error.getErrorMessage());
        }
    };

    /**
     * 加载钱包信息
     */
    public void loadWallet() {
        HashMap<String, Object> param = new HashMap<>();
        // The person id is made a Long and passed through MoneyUtils.format, and that formatted
        // value is what the server receives as entityID.
        param.put("entityID", MoneyUtils.format(Long.valueOf(AppPreferences.getPersonId())));
        param.put("entityType", "mobileperson");
        // The cast makes the map hold a Short rather than an Integer, so the value is serialised
        // from that boxed type.
        param.put("accountType", (short) 9);

        HttpRequest request = new HttpRequest(walletCallback, activity, BaseApplication.getServiceLocatorUrl(), param, null, "/Wallet/GetByAccountType", "-1", Wallet.class, false, true, false);
        new WalletRequest(request).getByAccountType();
    }

    private HttpRequest.ResponseCallback addRewardCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // Only the exact reply "ok" counts as success; any other text is passed to
            // showFail as the failure reason.
            if (result.equals("ok")) {
                // The success text comes from the string resource, not from the server reply.
                activity.showMessage(activity.getString(R.string.add_reward_success));
            } else {
                activity.showFail(result);
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showError(error.getErrorMessage());
        }
    };

    /**
     * 打赏康果
     */
    public void addReward(long id, double kangguoCount) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("personID", AppPreferences.getPersonId());
        params.put("cloudClassroomID", id);
        // The amount is sent as a double, so fractional counts such as 0.5 reach the server as
        // given.
        params.put("kangguoCount", kangguoCount);
        HttpRequest request = new HttpRequest(addRewardCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/CloudClassroom/AddReward", "-1", String.class, false, true, false);
        new CloudClassroomRequest(request).gotoReward();
    }

    /**
     * Success is ignored; only errors reach the screen, through showError.
     */
    private HttpRequest.ResponseCallback watchDetailCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onError(ApiError error) {
            activity.showError(error.getErrorMessage());
        }
    };

    /**
     * 记录观看记录
     *
     * @param detail 观看详情
     */
    public void addWatchDetail(CloudClassroomWatchDetail detail) {
        // The watch detail object itself is the request body rather than a map.
        HttpRequest request = new HttpRequest(watchDetailCallback, activity, BaseApplication.getServiceLocatorUrl(), detail, null, "/CloudClassroom/AddCloudClassroomWatchDetail", "-1", String.class, false, true, false);
        new CloudClassroomRequest(request).addCloudClassroomWatchDetail();
    }

    private HttpRequest.ResponseCallback giftWatchCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> result) {
            // Code 1 marks the gift as done and shows the server message; any other code marks it
            // not done, with no message.
            if (result.Code == 1) {
                activity.setGiftDone(true);
                activity.showMessage(result.Message);
            } else {
                activity.setGiftDone(false);
            }
        }

        @Override
        public void onError(ApiError error) {
            // An error also marks the gift as done, unlike a non-1 code, which marks it not done.
            activity.setGiftDone(true);
        }
    };

    /**
     * 提交观看康果
     */
    public void submitGiftWatch(long id, long personId, long timePerViewer, long timePerViewerReal) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cloudClassRoomID", id);
        params.put("personID", personId);
        // Keys must match the names the endpoint reads, so this key is sent exactly as written.
        params.put("timePerViewerk", timePerViewer);
        params.put("timePerViewerReal", timePerViewerReal);
        HttpRequest request = new HttpRequest(giftWatchCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/CloudClassroom/GiftWathchKangGuo", "-1", AjaxResultDto.class, false, true, false);
        new CloudClassroomRequest(request).giftWatchKangGuo();
    }

    private HttpRequest.ResponseCallback addPraiseCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // Null or any text other than "ok" counts as failure, the same outcome as a request
            // error.
            if (result != null && result.equals("ok")) {
                activity.onPraiseSuccess();
            } else {
                activity.onPraiseFailed();
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.onPraiseFailed();
        }
    };

    /**
     * 点赞
     */
    public void addPraise(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cloudClassRoomID", id);
        params.put("personID", AppPreferences.getPersonId());
        // The person id comes from preferences at call time, as in giftShare and addReward.
        HttpRequest request = new HttpRequest(addPraiseCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/CloudClassroom/AddPraise", "-1", String.class, false, true, false);
        new CloudClassroomRequest(request).addPraise();
    }

}
