/*
 * Collects an ID card's front and back photos, the holder's name and the card number, and submits
 * them through ContractRealNamePresenter. Tapping either card area opens PictureSelector with its
 * own request code. onActivityResult turns the pick into a screen-sized Bitmap, shows it, and
 * passes it to uploadPicture, which sends a Base64 PNG to presenter.uploadImage. handleOcrResult
 * stores the returned picture names and fills the name, card number and address. The next button
 * submits only once both picture names and both text fields are non-empty, and onVerifySuccess
 * closes the screen.
 */
package com.drarizo.module.contract;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.ContractSaveIDCardBean;
import com.drarizo.bean.ImageResultBean;
import com.drarizo.bean.ImgDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ContractRealNameActivity extends BaseActivity {
    /**
     * Request codes passed to PictureSelector. onActivityResult uses them to tell a front pick
     * from a back pick.
     */
    public static final int FRONT_REQUEST_CODE = 100;
    public static final int BACK_REQUEST_CODE = 200;
    @BindView(R.id.acs_rl_idCardFront)
    RelativeLayout rlidCardFront;
    @BindView(R.id.acs_rl_idCardBack)
    RelativeLayout rlidCardBack;
    @BindView(R.id.acs_et_fullname)
    EditText etFullName;
    @BindView(R.id.acs_et_card)
    EditText etCard;
    @BindView(R.id.acs_btn_next)
    Button btnNext;

    @BindView(R.id.apr_iv_idCard1)
    ImageView ivFront;
    @BindView(R.id.apr_iv_idCard2)
    ImageView ivBack;
    @BindView(R.id.acs_tv_title)
    TextView tvTitle;
    ContractRealNamePresenter presenter;
    private Bitmap frontBitmap, backBitmap;
    private Uri frontUri, backUri;
    /**
     * Names of the uploaded pictures as returned in the upload reply. An empty string means no
     * accepted upload yet, and the next button refuses to submit while either is empty.
     */
    private String frontPicName = "", backPicName = "";
    /**
     * Filled from the front-side reply and sent unchanged in the save request.
     */
    private String address = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, ContractRealNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_step2;
    }

    /**
     * Resolves a content Uri to a file, falling back to the Uri path.
     *
     * @param uri
     */
    private File getFileFromUri(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        @SuppressWarnings("deprecation") Cursor cursor = managedQuery(uri, proj, null, null, null);
        String path;
        if (cursor == null) {
            path = uri.getPath();
        } else {
            int column_index = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        return new File(path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null Intent are checked. resultCode is not looked at.
        if (requestCode == FRONT_REQUEST_CODE && data != null) {
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            Uri mNewUri;
            // A cut picture exists only as a file path. It is inserted into the media store so
            // that it can be read back through a content Uri like an uncut pick.
            if (pictureBean.isCut()) {
                Bitmap bitmap = BitmapFactory.decodeFile(pictureBean.getPath());
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
                mNewUri = Uri.parse(url);
                frontBitmap = decodeSampledBitmap(mNewUri);
                ivFront.setVisibility(View.VISIBLE);
                ivFront.setImageBitmap(frontBitmap);
                frontUri = mNewUri;
            } else {
                ivFront.setVisibility(View.VISIBLE);
                ivFront.setImageURI(pictureBean.getUri());
                frontBitmap = decodeSampledBitmap(pictureBean.getUri());
                frontUri = pictureBean.getUri();
            }
            // A new front image invalidates the name, card number and front picture name taken
            // from the previous one. They stay empty until the new upload's reply refills them.
            etFullName.setText("");
            etCard.setText("");
            frontPicName = "";
            // Type 1 marks the front side. The Uri path is sent as the picture's name.
            uploadPicture(frontBitmap, frontUri.getPath(), (short) 1);
        }

        if (requestCode == BACK_REQUEST_CODE && data != null) {
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            Uri mNewUri;
            if (pictureBean.isCut()) {
                Bitmap bitmap = BitmapFactory.decodeFile(pictureBean.getPath());
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
                mNewUri = Uri.parse(url);
                backBitmap = decodeSampledBitmap(mNewUri);

                ivBack.setVisibility(View.VISIBLE);
                ivBack.setImageBitmap(backBitmap);
                backUri = mNewUri;
            } else {
                ivBack.setVisibility(View.VISIBLE);
                ivBack.setImageURI(pictureBean.getUri());
                backBitmap = decodeSampledBitmap(pictureBean.getUri());
                backUri = pictureBean.getUri();
            }
            // Only the back picture name is reset, because the text fields come from the front
            // side.
            backPicName = "";
            // Type 2 marks the back side.
            uploadPicture(backBitmap, backUri.getPath(), (short) 2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. If checkLogin reports false, the screen closes instead of staying
        // open without a logged-in user.
        if (!checkLogin()) {
            finish();
        }
    }


    /**
     * 下面是重写父类的方法
     **/
    @Override
    public void initPresenter() {
        presenter = new ContractRealNamePresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initView() {
        setHeadTitle("身份核验");
        // Shows the current mobile number from AppPreferences in the instruction text, so the user
        // can match the card to the registered number.
        tvTitle.setText("请使用与注册手机号码(" + AppPreferences.getCurrentMobile() + ")实名信息一致的身份证信息进行登记，否则将影响提现功能。");
    }

    @OnClick({R.id.acs_rl_idCardFront, R.id.acs_rl_idCardBack, R.id.acs_btn_next})
    protected void setOnclick(View v) {

        switch (v.getId()) {
            case R.id.acs_rl_idCardFront:
                // The false argument is passed to PictureSelector.selectPicture unchanged. The
                // chosen picture comes back through onActivityResult with FRONT_REQUEST_CODE.
                PictureSelector.create(this,FRONT_REQUEST_CODE).selectPicture(false);
                break;
            case R.id.acs_rl_idCardBack:
                PictureSelector.create(this,BACK_REQUEST_CODE).selectPicture(false);
                break;
            case R.id.acs_btn_next:
                // The checks run in order and stop at the first failure with its own toast.
                // Comparing against "" ignoring case is just an emptiness test, so text made only
                // of spaces passes.
                if ("".equalsIgnoreCase(etFullName.getText().toString())) {
                    showToast("姓名不能为空");
                    return;
                }
                if ("".equalsIgnoreCase(etCard.getText().toString())) {
                    showToast("身份证号码不能为空");
                    return;
                }
                if ("".equalsIgnoreCase(frontPicName)) {
                    showToast("身份证识别失败，请您重新上传身份证正面照");
                    return;
                }
                if ("".equalsIgnoreCase(backPicName)) {
                    showToast("身份证识别失败，请您重新上传身份证背面照");
                    return;
                }
                ContractSaveIDCardBean contractBean = new ContractSaveIDCardBean();
                // The save request uses the stored mobile number rather than anything typed on
                // this screen.
                contractBean.Mobile = AppPreferences.getCurrentMobile();
                contractBean.name = etFullName.getText().toString();
                contractBean.idcard = etCard.getText().toString();
                contractBean.picname1 = frontPicName;
                contractBean.picname2 = backPicName;
                contractBean.address = address;
                presenter.saveIdCard(contractBean);
                break;
        }
    }

    /**
     * Closes the screen after a successful save.
     */
    public void onVerifySuccess() {
        showToast("认证成功");
        finish();
    }

    /**
     * Decodes in two passes. The first reads only the dimensions, and the second decodes a
     * downsampled Bitmap. It returns null if the Uri cannot be opened or decoded, because any
     * exception is caught and only printed.
     */
    private Bitmap decodeSampledBitmap(Uri mNewUri) {
        Bitmap bitmap = null;
        InputStream parcelFileDescriptor = null;
        InputStream is= null;
        try {
            is = getContentResolver().openInputStream(mNewUri);
            // First pass only reads the image bounds
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this decode returns no pixels and only fills outWidth
            // and outHeight. It still consumes the stream, which is why a second stream is opened
            // for the real decode.
            BitmapFactory.decodeStream(is, null, options);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenHeight = displayMetrics.heightPixels;
            int screenWidth = displayMetrics.widthPixels;

            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;

            // Downsample so the image fits the screen
            int scale = 1;
            // For a 3000x4000 image on a 1080x1920 screen: ceil(4000/1920)=3 and
            // ceil(3000/1080)=3, so the scale is 3. An image already smaller than the screen gives
            // 1, and inSampleSize is left at its default.
            int sx = (int) Math.ceil(imageHeight / (float) screenHeight);
            int sy = (int) Math.ceil(imageWidth / (float) screenWidth);
            scale = Math.max(sx, sy);
            if (scale > 1) {
                options.inSampleSize = scale;
            }
            options.inJustDecodeBounds = false;
            parcelFileDescriptor = getContentResolver().openInputStream(mNewUri);

            bitmap = BitmapFactory.decodeStream(parcelFileDescriptor, null, options);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether or not decoding succeeded. A close failure is only
            // printed.
            try {
                if (is !=null){
                   is.close();
                }
                if (parcelFileDescriptor!=null){
                    parcelFileDescriptor.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public void handleOcrResult(AjaxResultDto<ImageResultBean> result) {
        // Replies whose res is not "1" are ignored, so the related picture name stays empty and
        // the next button keeps asking for a new photo.
        if ("1".equals(result.Data.res)) {
            // A reply that carries an idcard is treated as the front side and fills the text
            // fields. Any other accepted reply sets only the back picture name.
            if (result.Data.idcard != null) {
                etFullName.setText(result.Data.name);
                etCard.setText(result.Data.idcard);
                frontPicName = result.Data.url;
                address = result.Data.address;

            } else {
                backPicName = result.Data.url;

            }
        }
    }

    public String uploadPicture(Bitmap resized, String filename, short imgType) {
        // A failed decode skips the upload entirely but still returns "ok", so the caller cannot
        // tell the difference.
        if (resized == null) {
            return "ok";
        }
        Matrix matrix = new Matrix();
        // 长和宽放大缩小的比例
        matrix.setScale(0.5f, 0.5f);
        Bitmap newbitmap = Bitmap.createBitmap(resized, 0, 0, resized.getWidth(),
                resized.getHeight(), matrix, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output size.
        newbitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // NO_WRAP keeps the Base64 text on a single line with no inserted line breaks.
        String picString = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);

        ImgDto imgDto = new ImgDto();
        imgDto.base64Str = picString;
        imgDto.name = filename;
        imgDto.type = imgType;
        presenter.uploadImage(imgDto);


        // Clears PictureSelector's cached images once the bytes are already in memory, right after
        // the upload request is handed to the presenter.
        com.wildma.pictureselector.FileUtils.deleteAllCacheImage(this);
        return "ok";
    }


}
