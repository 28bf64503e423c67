package com.drarizo.module.mine.myfirend.myrqcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.RQCodeDataDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.QRCodeUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Shows the signed-in person's own code image together with their name, location and a sex icon.
 * initData sets the title, then either asks MyRQCodePresenter for the code data or closes the
 * screen if the login check fails. The reply comes back to showRQCode, which draws the image and
 * fills in the fields.
 */
public class MyRQCodeActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, MyRQCodeActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.amr_tv_rqcode)
    ImageView ivRQCode;
    @BindView(R.id.amr_tv_name)
    TextView tvName;
    @BindView(R.id.amr_tv_address)
    TextView tvLocationName;
    @BindView(R.id.amr_tv_sex)
    ImageView tvSex;

    MyRQCodePresenter presenter;

    @Override
    public void initView() {
        presenter = new MyRQCodePresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_rqcode;
    }

    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.title_my_rqcode));

        if(checkLoginOrPrompt()){
            presenter.loadRQCode();
        } else {
            finish();
        }
    }

    public void showRQCode(BaseResult<RQCodeDataDto> baseResult){
        // Only a result code of 1 is treated as success. Any other code shows the server's message
        // as a toast, and the views are left unchanged.
        if(baseResult.getCode() == 1) {
            // The encoded content is the person ID, a "|" and the CodeCreateTime from the reply.
            // It is passed through QRCodeUtils.encode and drawn as a 400 by 400 image with the
            // launcher icon as its logo.
            Bitmap bitmap = CodeUtils.createImage(QRCodeUtils.encode(AppPreferences.getPersonId() + "|" + baseResult.getData().CodeCreateTime), 400, 400,
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            tvName.setText(baseResult.getData().PersonName);
            tvLocationName.setText(baseResult.getData().LocationName);
            // Sex 1 shows the man icon and 2 shows the woman icon. Any other value leaves the icon
            // the layout set.
            if (baseResult.getData().Sex == 1) {
                tvSex.setImageResource(R.mipmap.friend_ic_man);
            } else if (baseResult.getData().Sex == 2){
                tvSex.setImageResource(R.mipmap.friend_ic_woman);
            }
            ivRQCode.setImageBitmap(bitmap);
        } else {
            showInfoToast(baseResult.getMessage());
        }
    }
}
