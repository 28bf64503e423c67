/*
 * Lets a signed-in user pick or photograph two ID card images, compresses and previews them, then
 * uploads both to an OSS bucket and opens PersonRealNameResultActivity with their object keys.
 * initData asks StsTokenPresenter for temporary credentials; saveCredentials stores them, and
 * initOssClient reads them. Tapping an empty slot requests permissions and opens a Matisse picker.
 * onActivityResult then compresses the chosen file with Luban and stores its path in images under
 * img1 or img2. Save posts a message to a main-thread handler that starts img1's upload. That
 * upload's success callback starts img2's upload, with uploadIndex and uploadedKeys carrying the
 * progress between steps.
 */
package com.drarizo.module.mine.personrelate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.drarizo.application.config.BaseApplication;
import com.drarizo.R;
import com.drarizo.bean.Credentials;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.GlideImageEngine;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonRealNameActivity extends BaseActivity {
    /**
     * Every upload goes to this bucket.
     */
    private static final String OSS_BUCKET = "ktsecimg";
    /**
     * Read back in initData from the intent that the three-argument start builds.
     */
    public static final String EXTRA_CARD_URL1 = "card_url1";
    public static final String EXTRA_CARD_URL2 = "card_url2";

    /**
     * Request codes for the two pickers; onActivityResult matches on them.
     */
    private static final int REQUEST_CARD1 = 100;
    private static final int REQUEST_CARD2 = 200;

    @BindView(R.id.apr_btn_save)
    Button aprBtnSave;
    @BindView(R.id.apr_iv_idCard1)
    ImageView aprIvIdCard;
    @BindView(R.id.apr_iv_idCard2)
    ImageView aprIvIdCard2;
    @BindView(R.id.aprn_iv_idCardDelete1)
    ImageView aprIvIdCardDelete1;
    @BindView(R.id.aprn_iv_idCardDelete2)
    ImageView aprIvIdCardDelete2;
    @BindView(R.id.aprn_ll_idCard2)
    LinearLayout aprLayout2;
    @BindView(R.id.aprn_ll_idCard1)
    LinearLayout aprLayout1;

    StsTokenPresenter presenter;
    int uploadIndex;

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    String cardUrl1;
    String cardUrl2;
    /**
     * The first image's key is fixed when the activity is created, from its creation time; the
     * second image gets a fresh key only when its upload begins.
     */
    private String idCardObjectKey = buildObjectKey("kt-idcard");
    private OSS ossClient;
    /**
     * Object keys in upload order: index 0 is always img1 and index 1 is img2, because img2's
     * upload starts only from img1's success callback.
     */
    List<String> uploadedKeys = new ArrayList<>();
    /**
     * Maps "img1" and "img2" to compressed file paths. Its size, not just its keys, decides when
     * the save button is enabled and how many uploads uploadImage will run.
     */
    HashMap<String, Object> images = new HashMap<>();
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // An upload starts only when uploadIndex is 0, which holds before the first upload and
            // after a failure resets it. Save taps while an upload is running therefore do
            // nothing.
            if (message.what == 1 && uploadIndex == 0) {
                uploadImage(idCardObjectKey, images.get("img1").toString());
            }
            super.handleMessage(message);
        }
    };

    /**
     * Returns prefix + "/" + a 17-digit timestamp (year to milliseconds) in the default locale +
     * ".jpg". Two keys built in the same millisecond with the same prefix are equal.
     */
    public static String buildObjectKey(String prefix) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        String strDate = format.format(date);
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append("/");
        sb.append(strDate);
        sb.append(".jpg");
        return sb.toString();
    }

    /**
     * A new client is built on every upload from the current credential fields, so credentials
     * stored after the activity starts are used by the next upload. The settings are 15000 ms
     * connection and socket timeouts, up to 5 concurrent requests and 2 retries per error.
     */
    private void initOssClient() {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000);
        conf.setSocketTimeout(15000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        ossClient = new OSSClient(PersonRealNameActivity.this, BaseApplication.getUploadHost(), credentialProvider, conf);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_real_name;
    }

    @Override
    public void initView() {
        presenter = new StsTokenPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        // Leaves before the title is set, the button is wired or a token is requested, so none of
        // that runs without a login.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        setHeadTitle(getResources().getString(R.string.title_realName));

        cardUrl1 = getIntent().getStringExtra(EXTRA_CARD_URL1);
        cardUrl2 = getIntent().getStringExtra(EXTRA_CARD_URL2);

        aprBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // The checks run in order: no image at all, then a missing front image, then a
                // missing handheld image. The upload message is sent only when both keys are
                // present.
                if (images.isEmpty()){
                    Toast.makeText(PersonRealNameActivity.this, "请先上传身份证图片", Toast.LENGTH_LONG).show();
                }else if (!images.containsKey("img1")){
                    Toast.makeText(PersonRealNameActivity.this, "请先上传身份证正面图片", Toast.LENGTH_LONG).show();
                }else if (!images.containsKey("img2")){
                    Toast.makeText(PersonRealNameActivity.this, "请上传手持身份证图片", Toast.LENGTH_LONG).show();
                }else {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        });

        String currentMobile = AppPreferences.getCurrentMobile();
        // Requests the temporary upload credentials for the current mobile number; an upload
        // started before they are stored uses whatever the credential fields hold.
        presenter.requestStsToken(currentMobile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or non-OK result changes nothing. Only the first path is read, which matches
        // maxSelectable(1) in the picker.
        if (requestCode == REQUEST_CARD1 && resultCode == Activity.RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            File file =new File(paths.get(0));
            // ignoreBy(100) leaves files under 100 KB uncompressed. The filter excludes empty
            // paths and GIF files from compression.
            Luban.with(this)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            // Hides the empty slot and shows the preview and its delete icon; the
                            // stored path is the compressed file's path, not the picked one.
                            aprLayout1.setVisibility(View.GONE);
                            aprIvIdCard.setVisibility(View.VISIBLE);
                            aprIvIdCardDelete1.setVisibility(View.VISIBLE);
                            Glide.with(PersonRealNameActivity.this).load(file).into(aprIvIdCard);
                            String absolutePath = file.getAbsolutePath();
                            images.put("img1", absolutePath);
                            // The button is enabled once two paths are stored; the click handler
                            // still checks for both keys.
                            if (images.size() >= 2) {
                                aprBtnSave.setEnabled(true);
                            }
                        }

                        @Override
                        public void onStart() {
                        }

                        // A compression failure shows a message: no preview appears and the image
                        // key stays unset.
                        @Override
                        public void onError(Throwable e) {
                            showError("图片压缩失败，请重新选择");
                        }
                    }).filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                        }
                    }).launch();
        } else if (requestCode == REQUEST_CARD2 && resultCode == Activity.RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            File file =new File(paths.get(0));
            Luban.with(this)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            aprLayout2.setVisibility(View.GONE);
                            aprIvIdCard2.setVisibility(View.VISIBLE);
                            aprIvIdCardDelete2.setVisibility(View.VISIBLE);
                            Glide.with(PersonRealNameActivity.this).load(file).into(aprIvIdCard2);
                            String absolutePath = file.getAbsolutePath();
                            images.put("img2", absolutePath);
                            if (images.size() >= 2) {
                                aprBtnSave.setEnabled(true);
                            }
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            showError("图片压缩失败，请重新选择");
                        }
                    }).filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                        }
                    }).launch();
        }
    }

    /**
     * The delete icons remove their slot's path and restore the empty slot. The empty slots ask
     * for storage and camera permissions, then open the picker for their own request code.
     */
    @OnClick(value = {R.id.aprn_iv_idCardDelete1, R.id.aprn_iv_idCardDelete2, R.id.aprn_ll_idCard1, R.id.aprn_ll_idCard2})
    public void setOnclick(View view){
        RxPermissions rxPermissions = new RxPermissions(this);
        switch (view.getId()){
            case R.id.aprn_iv_idCardDelete1:
                if (images.containsKey("img1")){
                    images.remove("img1");
                }
                aprLayout1.setVisibility(View.VISIBLE);
                aprIvIdCard.setVisibility(View.GONE);
                aprIvIdCardDelete1.setVisibility(View.GONE);
                break;
            case R.id.aprn_iv_idCardDelete2:
                if (images.containsKey("img2")){
                    images.remove("img2");
                }
                aprLayout2.setVisibility(View.VISIBLE);
                aprIvIdCard2.setVisibility(View.GONE);
                aprIvIdCardDelete2.setVisibility(View.GONE);
                break;
            case R.id.aprn_ll_idCard1:
                // RxPermissions emits true only if both permissions are granted; a single denial
                // shows the denied toast and opens no picker.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    // Opens a JPEG/PNG picker for one image that can also take a
                                    // photo, saving it through the "com.drarizo.fileprovider"
                                    // authority. The result returns to onActivityResult under
                                    // REQUEST_CARD1.
                                    Matisse.from(PersonRealNameActivity.this)
                                            .choose(MimeType.of(MimeType.JPEG,MimeType.PNG))
                                            .theme(R.style.Matisse_Zhihu)
                                            .countable(true)
                                            .capture(true)
                                            .captureStrategy(new CaptureStrategy(true, "com.drarizo.fileprovider"))
                                            .maxSelectable(1)
                                            .restrictOrientation(1)
                                            .thumbnailScale(0.85f)
                                            .imageEngine(new GlideImageEngine())
                                            .forResult(REQUEST_CARD1);
                                } else {
                                    Toast.makeText(PersonRealNameActivity.this, "权限被拒绝", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case R.id.aprn_ll_idCard2:
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    // Same picker as the front slot, but its result is tagged
                                    // REQUEST_CARD2, so it fills img2.
                                    Matisse.from(PersonRealNameActivity.this)
                                            .choose(MimeType.of(MimeType.JPEG,MimeType.PNG))
                                            .theme(R.style.Matisse_Zhihu)
                                            .countable(true)
                                            .capture(true)
                                            .captureStrategy(new CaptureStrategy(true, "com.drarizo.fileprovider"))
                                            .maxSelectable(1)
                                            .restrictOrientation(1)
                                            .thumbnailScale(0.85f)
                                            .imageEngine(new GlideImageEngine())
                                            .forResult(REQUEST_CARD2);
                                } else {
                                    Toast.makeText(PersonRealNameActivity.this, "权限被拒绝", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            default:
                break;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonRealNameActivity.class));
    }

    /**
     * The two card URLs travel as extras under EXTRA_CARD_URL1 and EXTRA_CARD_URL2.
     */
    public static void start(Context context, String cardUrl1, String cardUrl2) {
        Intent intent = new Intent(context, PersonRealNameActivity.class);
        intent.putExtra(EXTRA_CARD_URL1, cardUrl1);
        intent.putExtra(EXTRA_CARD_URL2, cardUrl2);
        context.startActivity(intent);
    }

    /**
     * Increments uploadIndex before checking it and returns when uploadIndex exceeds the number of
     * stored paths. Trace with two paths: the first call makes it 1 and uploads img1; on success 1
     * <= 1, so img2 is uploaded and it becomes 2; on that success 2 <= 1 fails, and the result
     * screen opens.
     */
    public void uploadImage(String idCardObjectKey, String filePath) {
        initOssClient();
        uploadIndex++;
        if (uploadIndex > images.size()) {
            return;
        }
        final String key;
        key = idCardObjectKey;
        PutObjectRequest put = new PutObjectRequest(OSS_BUCKET, key, filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                uploadedKeys.add(key);
                if (uploadIndex <= images.size() - 1) {
                    uploadImage(buildObjectKey("kt-idcard"), images.get("img2").toString());
                } else {
                    // The result screen gets both object keys under img1 and img2, plus is_verify
                    // as short 1; this activity then finishes, so the user cannot return to it.
                    Intent intent = new Intent(getBaseContext(), PersonRealNameResultActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("img1", uploadedKeys.get(0));
                    bundle.putString("img2", uploadedKeys.get(1));
                    bundle.putShort("is_verify", (short) 1);
                    intent.putExtras(bundle);
                    PersonRealNameActivity.this.startActivity(intent);
                    PersonRealNameActivity.this.finish();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Only the client exception's stack trace is printed; the service exception is not
                // logged.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                // start the upload sequence over on the next save
                uploadIndex = 0;
                uploadedKeys.clear();
                // idCardObjectKey is not rebuilt, so a retried upload of img1 reuses the same
                // object key.
                showError("图片上传失败，请重新上传");
            }
        });
    }

    /**
     * A null argument leaves any previously stored credentials in place.
     */
    protected void saveCredentials(Credentials credentials) {
        if (credentials != null) {
            this.accessKeyId = credentials.AccessKeyId;
            this.accessKeySecret = credentials.AccessKeySecret;
            this.securityToken = credentials.SecurityToken;
        }
    }
}
