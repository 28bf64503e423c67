/*
 * Plays a matchmaking intro: two circles pulse, the two avatars and names slide in from opposite
 * sides, and a VS image zooms in. After 1800 ms the same views play their exit animations and are
 * hidden. The view fields are filled by PKMatchingActivity_ViewBinding. loadHeadPhoto puts the
 * image from a result's Data into the rival's round head view, and shows a default head picture
 * while it loads, on failure, or when there is no image.
 */
package com.drarizo.module.cloudevent;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.module.base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class PKMatchingActivity extends BaseActivity {
    //试剪头像
    @BindView(R.id.apm_civ_head)
    CircleImageView civHead;
    //用户头像
    @BindView(R.id.apm_civ_myphoto)
    CircleImageView civMyPhoto;
    @BindView(R.id.apm_vw_round1)
    View vwRound1;
    @BindView(R.id.apm_vw_round2)
    View vwRound2;
    @BindView(R.id.apm_rl_photo1)
    RelativeLayout rlPhoto1;
    @BindView(R.id.apm_rl_photo2)
    RelativeLayout rlPhoto2;
    @BindView(R.id.apm_iv_vs)
    ImageView ivVs;
    //用户昵称
    @BindView(R.id.apm_tv_myname)
    TextView tvMyName;
    //试剪昵称
    @BindView(R.id.apm_tv_rivalname)
    TextView tvRivalName;

    @Override
    public void initView() {

    }

    public  void loadHeadPhoto(AjaxResultDto<String> entity){
        RequestOptions options = new RequestOptions();
        // centerCrop fills the round view. One default head picture covers loading, a failed load,
        // and Glide's fallback case, which is a null model such as a null entity.Data.
        options.centerCrop()
                .placeholder(R.mipmap.default_pic_head)
                .error(R.mipmap.default_pic_head)
                .fallback(R.mipmap.default_pic_head);
        // The thumbnail request is built with the same options, so its placeholder matches the
        // main request.
        Glide.with(this)
                .load(entity.Data).apply(options).thumbnail(Glide
                .with(this).asDrawable().apply(options))
                .into(civHead);
    }


    @Override
    protected void initData() {
        setHeadTitle("PK");
        // The first circle starts at once. The second starts from a posted runnable that runs
        // after this method returns.
        Animation outAlpha=AnimationUtils.loadAnimation(this,R.anim.pk_matching);
        vwRound1.startAnimation(outAlpha);
//        通过 View 的postDelayed方法启动第二个圆饼的动画
        vwRound1.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation outAlpha=AnimationUtils.loadAnimation(PKMatchingActivity.this,R.anim.pk_matching);
                vwRound2.startAnimation(outAlpha);
            }
        },0);
      // The photo and the name share one Animation instance, so they slide in together from the
      // left. The rival side does the same from the right.
      Animation leftInAlpha= AnimationUtils.loadAnimation(this,R.anim.left_in);
        rlPhoto1.startAnimation(leftInAlpha);
        tvMyName.startAnimation(leftInAlpha);
        Animation rightInAlpha= AnimationUtils.loadAnimation(this,R.anim.right_in);
        rlPhoto2.startAnimation(rightInAlpha);
        tvRivalName.startAnimation(rightInAlpha);
        Animation zoomInAlplh=AnimationUtils.loadAnimation(this,R.anim.zoom_in);
        ivVs.startAnimation(zoomInAlplh);
//        设置 1800 毫秒后启动退出动画
        ivVs.postDelayed(new Runnable() {
            @Override
            public void run() {
               Animation leftOutAlpha=AnimationUtils.loadAnimation(PKMatchingActivity.this,R.anim.left_out);
                rlPhoto1.startAnimation(leftOutAlpha);
                tvMyName.startAnimation(leftOutAlpha);
                Animation rightOutAlpha= AnimationUtils.loadAnimation(PKMatchingActivity.this,R.anim.right_out);
                rlPhoto2.startAnimation(rightOutAlpha);
                tvRivalName.startAnimation(rightOutAlpha);
                Animation zoomOutAlpha=AnimationUtils.loadAnimation(PKMatchingActivity.this, R.anim.zoom_out);
                ivVs.startAnimation(zoomOutAlpha);
                rlPhoto1.setVisibility(View.INVISIBLE);
                rlPhoto2.setVisibility(View.INVISIBLE);
                ivVs.setVisibility(View.INVISIBLE);
                tvMyName.setVisibility(View.INVISIBLE);
                tvRivalName.setVisibility(View.INVISIBLE);

            }
        },1800);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pk_matching;
    }
}
