/*
 * Lets the user draw a signature, uploads it to an OSS bucket as a PNG and reports the resulting
 * link through EditSignPresenter. loadData asks for STS credentials, which arrive in
 * saveCredentials. Submitting with the agreement box ticked renders the DoodleView, builds an OSS
 * client from those credentials and uploads under objectKey. On upload success the prefixed link
 * goes to submitSignUrl.
 */
package com.drarizo.module.mine.shop.autograph;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.image.DoodleView;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.R;
import com.drarizo.bean.Credentials;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.module.mine.shop.agreement.AgreementActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.BitmapUtil;
import com.drarizo.utils.SignEditorUtil;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 签名生成和OSS存储
 */
public class EditSignFragment extends BaseFragment {

    // 获取Token和提交签名地址的Presenter
    EditSignPresenter presenter;

    // OSS配置信息
    private String accessKeyId;
    /**
     * These and accessKeyId are filled only by saveCredentials; initOss reads whatever they hold
     * at the moment of each submit.
     */
    private String accessKeySecret;
    private String securityToken;

    @BindView(R.id.adse_iv_test) ImageView ivText;
    @BindView(R.id.dfse_cb_confirm) CheckBox cbSubmit;
    @BindView(R.id.design_dv_doodle) DoodleView mDoodleView;

    /**
     * Wraps the tools panel and the DoodleView; the undo menu item delegates to it.
     */
    private SignEditorUtil signEditor;
    private static final String bucketName = "ktpubimg";
    private OSS ossClient;

    /**
     * Computed once when the fragment is created, so every upload from this instance, including a
     * repeat after a failure, uses the same object path.
     */
    String objectKey = buildObjectKey("shop-autograph-img"); // 要上传的文件的地址
    String imageUrl = ""; // 返回的文件服务器上图片地址
    String submitImageUrl;

    /**
     * 生成图片名称
     */
    public static String buildObjectKey(String img) {
        // The pattern yields 17 digits from year to millisecond, giving keys like
        // shop-autograph-img/<17 digits>.jpg. Two calls in the same millisecond produce the same
        // key.
        Date dt = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()); // 格式化时间
        String time = sdf.format(dt); // 时间戳
        return img +"/" + time + ".jpg";
    }

    public static EditSignFragment newInstance() {
        return new EditSignFragment();
    }

    private void submitSignUrl() { presenter.submitSignUrl(submitImageUrl); }

    /**
     * 初始化OSS客户端
     */
    private void initOss() {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret,securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // The upload endpoint comes from BaseApplication.getUploadHost, not from the service
        // locator URL used for API calls.
        String endpoint = BaseApplication.getUploadHost();
        ossClient = new OSSClient(getActivity().getApplicationContext(), endpoint, credentialProvider, conf);
    }


    @Override
    public void initPresenter() {
        presenter = new EditSignPresenter(this, daoSession, eventBus);
    }

    /**
     * Starts the STS credential request for the current mobile number; the reply reaches
     * saveCredentials through the presenter's callback.
     */
    @Override
    protected void loadData() {
        // 请求服务器获取OSS上传用的STS Token
        presenter.fetchStsToken(AppPreferences.getCurrentMobile());
    }

    @Override
    protected int getLayoutId() { return R.layout.design_fragment_sign_editor; }


    /**
     * 画板回退(Menu菜单使用)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the undo item is added to the host's
        // menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the bound fields and click handlers; signEditor needs mDoodleView, so it is built
        // after this.
        ButterKnife.bind(this, view);
        View toolsContent = view.findViewById(R.id.design_view_sign_tools);
        signEditor = new SignEditorUtil(toolsContent, mDoodleView);
    }

    /**
     * 设置模块Menu菜单
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.add("undo");
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                signEditor.undo();
                return true;
            }
        });
        // 2 is the SHOW_AS_ACTION_ALWAYS flag, so undo sits on the action bar instead of in the
        // overflow.
        MenuItemCompat.setShowAsAction(item, 2);
    }

    /**
     * 设置模块“完成”按钮和“查看协议”按钮
     */
    @OnClick({R.id.cs_btn_submit, R.id.dfse_tv_agreement})
    protected void setOnclick(View v) {
        switch (v.getId()) {
            // 上传签名
            case R.id.cs_btn_submit:
                // Nothing is uploaded until the agreement checkbox is ticked.
                if (!cbSubmit.isChecked()) {
                    showFail("请同意零售店铺授权经营合同！");
                    return;
                }
                Bitmap bitmap = BitmapUtil.viewToBitmap(mDoodleView);
                uploadSignature(objectKey, bitmap);
                break;

            case R.id.dfse_tv_agreement: // 查看协议
                AgreementActivity.start(getActivity()); // 查看合同
                break;
            
            default:break;
        }
    }

    /**
     * 异步上传图片到OSS
     */
    public void uploadSignature(final String objectKey, Bitmap mBitmap) {
        // A new client is built for every upload, so the credentials saved most recently are the
        // ones used.
        initOss();
        // 构造上传请求
        ByteArrayOutputStream output=new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the bytes; the whole image is
        // held in memory as one array for the put request.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, output.toByteArray());

        // 进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Example: 30000 of 120000 bytes gives 30000 * 100 / 120000 = 25; multiplying
                // first keeps integer precision.
                final long uploadProgress = currentSize * 100 / totalSize;
            }
        });

        // 异步上传
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The link is built from the fixed host prefix plus the object key, not from
                // anything in PutObjectResult.
                imageUrl = objectKey;
                if (imageUrl != ""){ // 如果返回的是正确的对象地址，那么就加上地址前缀组成完成的链接地址
                    imageUrl = "http://imgcdn.store.example/" + imageUrl;
                    submitImageUrl = imageUrl;
                    submitSignUrl(); // 请求网络接口,将地址放到服务器中
                }
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,   ServiceException serviceException) {
                // Both client and service failures lead to the same retry message, shown on the
                // main thread since this callback runs on the upload thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError("图片上传失败，请重新上传");
                    }
                });
            }
        });
    }

    /**
     * 存储OSS的配置信息
     */
    protected void saveCredentials(Credentials mCredentials) {
        // A null reply leaves any earlier saved values as they were.
        if (mCredentials != null) {
            accessKeyId = mCredentials.AccessKeyId;
            accessKeySecret = mCredentials.AccessKeySecret;
            securityToken = mCredentials.SecurityToken;
        }
    }

}
