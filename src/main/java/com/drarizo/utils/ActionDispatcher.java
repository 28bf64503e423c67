/*
 * Routes a numeric action code to a screen. Most codes start an Activity directly; codes 11, 13
 * and 18 first call the server and decide in a callback. dispatch stores the Context in a static
 * field, and every helper and all three response callbacks read that field instead of taking a
 * parameter. So a late callback uses whichever Context the most recent dispatch stored. Each
 * callback is a single static instance shared by every request of its kind, and its error handler
 * is empty, so a failed request leaves the user where they were.
 */
package com.drarizo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Product;
import com.drarizo.bean.ProductDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.module.Auction.AuctionActivity;
import com.drarizo.module.cloud.classroom.CloudClassroomActivity;
import com.drarizo.module.cloud.classroom.detail.CloudClassroomDetailActivity2;
import com.drarizo.module.cloud.doctor.CloudDoctorActivity;
import com.drarizo.module.cloud.healthcheck.CloudHealthCheckAgreeActivity;
import com.drarizo.module.cloud.healthtree.CloudHealthTreeActivity;
import com.drarizo.module.cloud.news.CloudNewsActivity;
import com.drarizo.module.cloud.news.CloudNewsDetailActivity;
import com.drarizo.module.cloud.share.CloudShareActivity;
import com.drarizo.module.cloud.share.CloudShareDetailActivity;
import com.drarizo.module.home.questionnaire.QuestionnaireActivity;
import com.drarizo.module.knowledge.KnowledgeTypeListActivity;
import com.drarizo.module.mine.drugbox.list.DrugBoxListActivity;
import com.drarizo.module.mine.sign.CustomerSignNewActivity;
import com.drarizo.module.order.kangguosale.KangguoListActivity;
import com.drarizo.module.product.detail.ProductDetailActivity;
import com.drarizo.module.seckill.SecKillActivity;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.request.ProductApiCaller;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.requesturl.RequestUrl;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;

/**
 * 根据操作类型跳转到对应页面:<br>
 * 1 拍卖活动页面<br>
 * 2 秒杀活动页面<br>
 * 3、4 无操作<br>
 * 5 云课堂页面<br>
 * 6 云新闻页面<br>
 * 7 云分享页面<br>
 * 8 云课堂详情页面<br>
 * 9 云新闻详情页面<br>
 * 10 云分享详情页面<br>
 * 11 查询产品后打开产品详情页面<br>
 * 12 Kangguo 列表页面<br>
 * 13 查询产品后打开专享价产品详情页面<br>
 * 14 云健康树页面<br>
 * 15 云医生页面<br>
 * 16 问卷页面<br>
 * 17 知识库分类列表页面<br>
 * 18 已实名认证时启动在线客服, 否则提示先实名认证<br>
 * 19 药箱列表页面<br>
 * 20 健康检测同意页面<br>
 * 21 顾客签单页面<br>
 * 其他值 无操作<br>
 */

public class ActionDispatcher {
    /**
     * Shared by dispatch and every helper below. It must be set before any helper runs, which
     * dispatch does as its first step, and it keeps a reference to the last Context passed in.
     */
    static Context context;

    /**
     * actionId is handed to the screens for codes 6 to 10 and sent as the product id for 11 and
     * 13. Codes 3, 4 and any value without a case do nothing. For 11, 13 and 18 the Context must
     * be an RxAppCompatActivity, because the request builders cast it; otherwise a
     * ClassCastException is thrown.
     */
    public static void dispatch(Context context, short action, long actionId) {
        ActionDispatcher.context=context;
        switch (action) {
            case 1:
                openAuction();
                break;
            case 2:
                openSecKill(actionId);
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                openCloudClassroom();
                break;
            case 6:
                openCloudNews(actionId);
                break;
            case 7:
                openCloudShare(actionId);
                break;
            case 8:
                openCloudClassroomDetail(actionId);
                break;
            case 9:
                openCloudNewsDetail(actionId);
                break;
            case 10:
                openCloudShareDetail(actionId);
                break;
            case 11:
                queryProductDetail(actionId);
                break;
            case 12:
                openKangguoList();
                break;
            case 13:
                queryProductZx(actionId);
                break;
            case 14:
                openCloudHealthTree();
                break;
            case 15:
                openCloudDoctor();
                break;
            case 16:
                QuestionnaireActivity.start(context);
                break;
            case 17:
                KnowledgeTypeListActivity.start(context);
                break;
            case 18:
                queryRealName();
                break;
            case 19:
                DrugBoxListActivity.start(context);
                break;
            case 20:
                CloudHealthCheckAgreeActivity.start(context);
                break;
            case 21:
                CustomerSignNewActivity.start(context);
                break;
        }
    }

    /**
     * Handles the real-name lookup for action 18. Status 1 leads to the permission check and chat
     * start; a null result or any other status only shows the toast asking the user to verify
     * first.
     */
    private static HttpRequest.ResponseCallback<RealNameDto> realNameCallback =new HttpRequest.ResponseCallback<RealNameDto>() {
        @Override
        public void onSuccess(RealNameDto data) {
            if (data!=null&&data.CardAuditStatus==1){
                // Runtime permissions exist only from API 23, so on older versions these checks
                // are skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    int writeStorage= android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int phoneState= android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                    int readStorage= android.support.v4.content.ContextCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE );
                    // If any of the three is missing, all three are requested together with
                    // request code 1. requestPermissions returns at once, so the chat setup below
                    // runs before the user answers.
                    if (writeStorage!=PackageManager.PERMISSION_GRANTED||phoneState!=PackageManager.PERMISSION_GRANTED||readStorage!=PackageManager.PERMISSION_GRANTED){
                        ((Activity)context).requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE},1);
                    }
                }
                // 重启客服 SDK 并设置服务地址
                IMChatManager.getInstance().quitSDk();
                // Placed between quitSDk and ChatHelper.init, so init runs with these endpoints
                // already set.
                RequestUrl.setRequestUrl(9939,"203.0.113.6","https://webchat.example:9916/sdkChat","https://webchat.example:9916/sdkChat");
                // ChatHelper takes the Context as an Activity, so this cast also requires the
                // stored Context to be one.
                ChatHelper sdkInit = new ChatHelper((Activity) context);
                sdkInit.init();
                // The customer is identified by the mobile number from preferences and by the
                // person id, turned into a String by concatenating it with "".
                sdkInit.startChat("KF_ACCESS_ID_PLACEHOLDER",AppPreferences.getCurrentMobile(),AppPreferences.getPersonId()+"");

            }else {
                Toast.makeText(context,"请您先实名认证", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(ApiError e) {

        }
    };


    /**
     * Looks up the real-name status by the current mobile number; realNameCallback receives the
     * answer and chooses between starting chat and showing the toast.
     */
    private static void queryRealName() {
        HashMap<String, Object> requestBody = new HashMap<>();

        requestBody.put("Mobile", AppPreferences.getCurrentMobile());
        String keyValue = AppPreferences.getCurrentMobile();

        // The parity argument comes from the same mobile number under key "mobile", so only its
        // last digit matters: a number ending in 7 gives "1", one ending in 4 gives "2".
        HttpRequest httpRequest = new HttpRequest(realNameCallback, (RxAppCompatActivity) context, BaseApplication.getServiceLocatorUrl(), requestBody, null,
                "/MobilePerson/GetRealName", KeyParityUtil.computeParity("mobile", keyValue), RealNameDto.class, false, true, false);
        new PersonApiCaller(httpRequest).callGetRealName();
    }

    private static void openCloudClassroom() {
        CloudClassroomActivity.start(context);
    }
    private static void openCloudNews(long actionId) {
        CloudNewsActivity.start(context,actionId);
    }
    private static void openCloudHealthTree() {
        CloudHealthTreeActivity.start(context);
    }
    private static void openKangguoList() {
        KangguoListActivity.start(context);
    }
    /**
     * Handles action 13: opens product detail only for products flagged IsZX or IsChangeBuy,
     * passing a mode that tells which flag applied.
     */
    private static HttpRequest.ResponseCallback<ProductDto> productZxCallback = new HttpRequest.ResponseCallback<ProductDto>() {
        @Override
        public void onSuccess(ProductDto data) {
            Product product=data==null?null:data.Product;
            // Returns silently when the response or its Product is null, or when neither flag is
            // 1, so such products open nothing.
            if (product==null||(product.IsZX!=1&&product.IsChangeBuy!=1)){
                return;
            }
            // The mode is 0 when IsZX is 1, and 1 when only IsChangeBuy is 1; for example IsZX=0
            // with IsChangeBuy=1 gives mode 1.
            ProductDetailActivity.start(context,product.ProductID,(short)(product.IsZX==1?0:(product.IsChangeBuy==1?1:0)));

        }

        @Override
        public void onError(ApiError e) {

        }
    };

    /**
     * Sends actionId as "id" with the parity default "-1"; the result goes to productZxCallback.
     */
    private static void queryProductZx(long actionId) {
        HashMap<String, Object> requestBody = new HashMap<>();
        requestBody.put("id", actionId);

        HttpRequest httpRequest = new HttpRequest(productZxCallback, (RxAppCompatActivity) context, BaseApplication.getServiceLocatorUrl(), requestBody, null,
                "/Product/GetProductDto", KeyParityUtil.DEFAULT_VALUE, ProductDto.class, false, false, false);
        new ProductApiCaller(httpRequest).callGetEntity();
    }
    private static void openSecKill(long actionId) {
        SecKillActivity.start(context);
    }
    private static void openCloudNewsDetail(long actionId) {
        CloudNewsDetailActivity.start(context,actionId);
    }
    private static void openCloudDoctor() {
        CloudDoctorActivity.start(context);
    }
    private static void openCloudShareDetail(long actionId) {
        CloudShareDetailActivity.start(context,actionId);
    }
    private static void openCloudShare(long actionId) {
        CloudShareActivity.startWithTypeId(context,actionId);
    }
    private static void openCloudClassroomDetail(long actionId) {
       // The classroom detail screen takes its id as a String, so the long is converted with
       // String.valueOf.
       CloudClassroomDetailActivity2.start(context, String.valueOf(actionId));
    }
    private static void openAuction() {
        AuctionActivity.start(context);
    }

    /**
     * Handles action 11. Unlike productZxCallback it ignores IsZX, and it opens detail only when
     * IsChangeBuy is 1, always with mode 1.
     */
    private static HttpRequest.ResponseCallback<ProductDto> productCallback = new HttpRequest.ResponseCallback<ProductDto>() {
        @Override
        public void onSuccess(ProductDto data) {
            Product product=data==null?null:data.Product;
            if (product==null||product.IsChangeBuy!=1){
                return;
            }
            ProductDetailActivity.start(context,product.ProductID,(short)1);
        }

        @Override
        public void onError(ApiError e) {

        }
    };

    /**
     * Same endpoint and body as queryProductZx; only the receiving callback differs.
     */
    private static void queryProductDetail(long productId) {
        HashMap<String, Object> requestBody = new HashMap<>();
        requestBody.put("id", productId);

        HttpRequest httpRequest = new HttpRequest(productCallback, (RxAppCompatActivity) context, BaseApplication.getServiceLocatorUrl(), requestBody, null,
                "/Product/GetProductDto", KeyParityUtil.DEFAULT_VALUE, ProductDto.class, false, false, false);
        new ProductApiCaller(httpRequest).callGetEntity();
    }
}
