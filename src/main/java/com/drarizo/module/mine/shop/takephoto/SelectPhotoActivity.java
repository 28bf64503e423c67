/*
 * Lets the user take or pick one photo for a shop image slot, shows it, and returns it to the
 * calling screen as JSON. start() passes the slot's sort number and image type as string extras,
 * and initView parses them back and asks StsTokenPresenter for temporary storage credentials,
 * which come back through saveCredentials. The choice sheet sends the camera or gallery path to
 * PhotoPickHelper, and takeSuccess records the first image's local path in shopImg and posts it to
 * a main-thread handler that loads it with Glide. uploadImage reads the saved credentials, so it
 * depends on saveCredentials having run first.
 */
package com.drarizo.module.mine.shop.takephoto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.R;
import com.drarizo.bean.Credentials;
import com.drarizo.bean.ShopImg;
import com.drarizo.module.mine.personcenter.TakePhotoActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.PhotoPickHelper;
import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class SelectPhotoActivity extends TakePhotoActivity {

    @BindView(R.id.asp_iv_shopimg)
    ImageView ivShopImg;
    PhotoPickHelper photoPicker;
    /**
     * Copied into shopImg.SortNO whenever an image is taken or uploaded; the delete button resets
     * shopImg.SortNO to 0 but leaves this field alone.
     */
    short sortNo; //排序号
    /**
     * Also picks the result code on leaving: 1 gives 100, and any other value gives 200.
     */
    short imageType; //图片类型
    HashMap<Short,String> imageUrlMap = new HashMap<Short,String>();
    /**
     * Fixed once, when the activity object is built, as "shop-img/" plus a 17-digit
     * yyyyMMddHHmmssSSS timestamp plus ".jpg".
     */
    String objectKey = buildObjectKey("shop-img");
    /**
     * The only value handed back to the caller, serialized under "ImgUrls" by both the back key
     * and the back button.
     */
    ShopImg shopImg = new ShopImg();
    String uploadedUrl = "";
    private static final String BUCKET_NAME = "YOUR_BUCKET_NAME";
    private OSS ossClient;
    StsTokenPresenter presenter;
    /**
     * All three stay null until saveCredentials receives non-null credentials, and initOssClient
     * reads whatever they hold at upload time.
     */
    private String accessKeyId; /// 从接口请求获得
    private String accessKeySecret;  /// 从接口请求获得
    private String securityToken; //从接口请求获得

    /**
     * Bound to the main looper, so the Glide load into ivShopImg runs on the UI thread whichever
     * thread sent the message; only what == 1 is acted on.
     */
    Handler imageHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 1) {
                Glide.with(SelectPhotoActivity.this).load(msg.obj).into(ivShopImg);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Both ints travel as strings and initView parses them with Short.valueOf, so a value outside
     * -32768..32767, such as 40000, makes that parse throw NumberFormatException.
     */
    public static void start(Context context,int sortNo,int type){
        Intent intent = new Intent(context,SelectPhotoActivity.class);
        intent.putExtra("sortno",String.valueOf(sortNo));
        intent.putExtra("type",String.valueOf(type));
        context.startActivity(intent);
    }

    /**
     * 生成OSS上传文件key
     *
     * @param ossFilePre OSS上传文件前缀
     */
    public static String buildObjectKey(String ossFilePre) {
        // Uses the default locale and millisecond resolution, so two calls within the same
        // millisecond return the same key.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        String timestamp = simpleDateFormat.format(date);
        return ossFilePre + "/" + timestamp + ".jpg";
    }

    /**
     * Shows a bottom sheet with three buttons: cancel, which only closes it, take photo, and
     * choose photo.
     */
    private void showPhotoChoiceDialog(){

        PromptButton cancelbutton = new PromptButton("取消", null);
        cancelbutton.setTextColor(Color.parseColor("#0076ff"));
        PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.showAlertSheet(true,"",true,new PromptButton[]{cancelbutton,new PromptButton("拍照", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                // A result of 0 means the camera permission is granted; any other value shows a
                // warning whose confirm button opens this app's settings page instead of the
                // camera.
                int rs = ContextCompat.checkSelfPermission(SelectPhotoActivity.this, "android.permission.CAMERA");
                if (rs != 0) { //表示未开启相机权限
                    PromptDialog dialog = new PromptDialog(SelectPhotoActivity.this);
                    PromptButton okButton = new PromptButton("确定", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // On API 9 and later this opens the app-details settings screen for
                            // this package; the other branch targets the legacy
                            // InstalledAppDetails activity.
                            if (Build.VERSION.SDK_INT >= 9) {
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT <= 8) {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                            }
                            startActivity(intent);
                        }
                    });
                    okButton.setFocusBacColor(Color.parseColor("#FAFAD2"));
                    okButton.setFocus(true);

                    dialog.showWarnAlert("需要相机权限为您提供服务，是否去设置？", new PromptButton("取消", null), okButton);
                } else {
                    // The camera and gallery paths differ only in which button view is handed to
                    // photoPicker along with the TakePhoto instance.
                    Button btnByTake = findViewById(R.id.btnPickByTake);
                    photoPicker.onPickClicked(btnByTake, getTakePhoto());
                }

            }
        }),new PromptButton("选择照片", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                Button btnBySelect = findViewById(R.id.btnPickBySelect);
                photoPicker.onPickClicked(btnBySelect, getTakePhoto());
            }
        })});
    }

    /**
     * Rebuilt on every upload so that it uses the newest saved credentials, against the endpoint
     * from BaseApplication.getUploadHost(), with 15-second connect and socket timeouts, up to 12
     * concurrent requests and 2 retries.
     */
    private void initOssClient() {


        //初始化OSSClient，并传入上传文件上下文参数
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                SelectPhotoActivity.this.accessKeyId,SelectPhotoActivity.this.accessKeySecret,
                SelectPhotoActivity.this.securityToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(12);
        conf.setMaxErrorRetry(2);

        ossClient = new OSSClient(getApplicationContext(), BaseApplication.getUploadHost(), credentialProvider, conf);
    }

    @Override
    public void initPresenter() {

        // The presenter keeps this activity so it can hand the fetched credentials back through
        // saveCredentials or report an error.
        presenter = new StsTokenPresenter(this,daoSession,eventBus);
    }

    @Override
    public void initView() {
        super.initView();
        setHeadTitle("");
        // A missing extra gives Short.valueOf a null string, which throws NumberFormatException,
        // so this screen has to be opened through start(). For example, start(ctx, 3, 1) yields
        // sortNo 3 and imageType 1.
        sortNo = Short.valueOf(getIntent().getStringExtra("sortno"));
        imageType = Short.valueOf(getIntent().getStringExtra("type"));
        // PhotoPickHelper is created from a freshly inflated copy of the layout, not from the view
        // attached to this activity.
        View contentView = LayoutInflater.from(SelectPhotoActivity.this).inflate(R.layout.activity_select_photo, null);
        photoPicker = PhotoPickHelper.create(contentView);
        // The request runs asynchronously; the credentials arrive later through saveCredentials,
        // and initView uses presenter, so initPresenter has to have run first.
        presenter.fetchCredentials(AppPreferences.getCurrentMobile());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_photo;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Consumes the back press instead of calling super, so the activity finishes only after
        // the result intent is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            /**
             * 返回上一个界面，同时传递一个字符串给上一个界面
             */
            Intent intent = new Intent();
            intent.putExtra("ImgUrls", appSession.toJson(shopImg));
            if(imageType == 1){
                setResult(100,intent);
            }else {
                setResult(200,intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @OnClick({R.id.asp_head_ib_back,R.id.asp_ll_takephoto,R.id.common_head_iv_del})
    protected void setOnClick(final View view) {
        switch (view.getId()) {
            case R.id.asp_ll_takephoto:
                showPhotoChoiceDialog();
                break;
            case R.id.common_head_iv_del:
                // Clears the sort number and URL but keeps Type, then shows a placeholder image in
                // place of the photo.
                shopImg.SortNO = 0;
                shopImg.ImgUrl = "";
                ivShopImg.setImageResource(R.mipmap.num_minus);
                break;
            // Does the same as the hardware back key: returns shopImg as JSON with result code 100
            // for image type 1 and 200 otherwise.
            case R.id.asp_head_ib_back:
                /**
                 * 返回上一个界面，同时传递一个字符串给上一个界面
                 */
                Intent intent = new Intent();
                intent.putExtra("ImgUrls", appSession.toJson(shopImg));
                if(imageType == 1){
                    setResult(100,intent);
                }else {
                    setResult(200,intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images;
        images = result.getImages();
        handleTakenImages(images);
    }

    private void handleTakenImages(ArrayList<TImage> images)
    {
        // Only the first image is used; an empty list or a null first entry leaves shopImg
        // unchanged.
        if (images.size() > 0) {
            TImage img = images.get(0);
            if(img != null){
                String url = img.getOriginalPath();
                Log.e("url", img.getOriginalPath());
                shopImg.SortNO = sortNo;
                shopImg.Type = imageType;
                // At this point ImgUrl holds the local original path, and a successful upload
                // later replaces it with the remote address.
                shopImg.ImgUrl = url;
                Message msg = new Message();
                msg.what = 1;
                msg.obj = url;
                // Sent through the handler so that the Glide load happens on the main thread.
                imageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Builds a fresh client, then starts an asynchronous put of the local file at source under
     * objectKey, showing a loading dialog until a completion callback dismisses it.
     */
    public void uploadImage(final String objectKey,String source) {
        initOssClient();
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME,objectKey , source);

        OSSProgressCallback<PutObjectRequest> progressCallback = new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                // Integer percentage of bytes sent: for example, 512 of 2048 bytes gives 25.
                long val = currentSize * 100 / totalSize;

            }
        };
        put.setProgressCallback(progressCallback);

        /**
         * Show waiting bar in the screen center
         */
        showLoading("正在上传图片");

        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                progressDialog.dismiss();
                // The object key is turned into a full address by adding the CDN host in front,
                // and shopImg then takes the type, sort number and this remote URL.
                uploadedUrl = objectKey;

                if(uploadedUrl != ""){
                    uploadedUrl = "http://imgcdn.photostore.example/" + uploadedUrl;
                    shopImg.Type = imageType;
                    shopImg.SortNO = sortNo;
                    shopImg.ImgUrl = uploadedUrl;
                }

            }


            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // On failure shopImg is left as it was, so any local path set by takeSuccess stays
                // in place.
                progressDialog.dismiss();
                showToast("图片上传失败，请重新上传");
            }
        });

    }

    /**
     * Null credentials are ignored and leave any earlier values in place.
     */
    protected void saveCredentials(Credentials credentials) {

        if (credentials != null) {
            this.accessKeyId = credentials.AccessKeyId;
            this.accessKeySecret = credentials.AccessKeySecret;
            this.securityToken = credentials.SecurityToken;
        }

    }

}
