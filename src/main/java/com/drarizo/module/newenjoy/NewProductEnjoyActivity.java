/*
 * Shows the new-product trial campaigns as cards on a rotating carousel, but only when
 * checkLoginOrPrompt() passes; otherwise the activity finishes. initData sets up retry handlers
 * and two seek bars that tilt the carousel, then asks the presenter for the list. showProducts
 * inflates one card per campaign, fills it in and picks its button action. It then sizes the
 * carousel from the screen width and selects the first card. An empty result shows the empty view
 * instead.
 */
package com.drarizo.module.newenjoy;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.NewProductEnjoyDto;
import com.drarizo.bean.PageDto;
import com.drarizo.common.widget.LoopRotarySwitchView;
import com.drarizo.module.base.BaseActivity;

public class NewProductEnjoyActivity extends BaseActivity {

    @BindView(R.id.mLoopRotarySwitchView)
    LoopRotarySwitchView mLoopRotarySwitchView;
    @BindView(R.id.anpe_rl_error)
    RelativeLayout mRLError;
    @BindView(R.id.common_load_error)
    LinearLayout mError;
    @BindView(R.id.anpe_rl_empty)
    RelativeLayout mRLEmpty;

    private int screenWidth;
    NewProductEnjoyPresenter presenter;
    private SeekBar seekBarX;
    private SeekBar seekBarZ;

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewProductEnjoyActivity.class);
        context.startActivity(intent);
    }

    private void initLoopRotarySwitchView() {

        // The radius is the screen width in pixels, so screenWidth must be measured first, as
        // showProducts does before calling this. Cards are scaled to 0.8 and auto rotation is off,
        // though the direction and interval are still set.
        mLoopRotarySwitchView.setRadius((float) (screenWidth))
                .setScaleRatio(0.8f)
                .setAutoRotation(false)
                .setAutoScrollDirection(LoopRotarySwitchView.AutoScrollDirection.left)
                .setAutoRotationTime(1500L);

    }

    public void showErrorView(boolean isVisible) {
        if (isVisible) {
            mRLError.setVisibility(View.VISIBLE);
        } else {
            mRLError.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_product_enjoy;
    }

    @Override
    public void initView() {
        presenter = new NewProductEnjoyPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        // Every setup step, including the first load, runs only when this check passes.
        if (checkLoginOrPrompt()) {

            setHeadTitle(getString(R.string.new_product_enjoy));

            // Both error views retry the same list load.
            mRLError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadEnjoyList();
                }
            });
            mError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadEnjoyList();
                }
            });

         seekBarX = (SeekBar) findViewById(R.id.seekBarX);
         seekBarZ = (SeekBar) findViewById(R.id.seekBarZ);

        // Both bars start at the middle before their listeners are attached, so this first value
        // causes no rotation change. The middle stands for zero tilt.
        seekBarX.setProgress(seekBarX.getMax() / 2);
        seekBarZ.setProgress(seekBarZ.getMax() / 2);

        seekBarX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Turns progress into a signed tilt around the middle. Example: with a max of 100,
                // progress 50 gives 0, 80 gives 30 and 10 gives -40. The views are redrawn after
                // each change.
                mLoopRotarySwitchView.setLoopRotationX(progress - seekBar.getMax() / 2);
                mLoopRotarySwitchView.refreshViews();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarZ.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Uses the same mapping as the X bar, applied to the Z rotation.
                mLoopRotarySwitchView.setLoopRotationZ(progress - seekBar.getMax() / 2);
                mLoopRotarySwitchView.refreshViews();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        presenter.loadEnjoyList();
    } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    public void showProducts(PageDto<NewProductEnjoyDto> data) {
        // The error view is hidden only for a non-empty result. The empty branch shows the empty
        // view and leaves the error view as it is.
        if (data != null && data.PageData.size() > 0) {

            mRLError.setVisibility(View.GONE);
            // Looks up the carousel again by ID and replaces the bound reference before any cards
            // are added.
            mLoopRotarySwitchView = (LoopRotarySwitchView) findViewById(R.id.mLoopRotarySwitchView);
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            // This pixel width of the default display becomes the carousel radius in
            // initLoopRotarySwitchView.
            screenWidth = dm.widthPixels;

            for (int i = 0; i < data.PageData.size(); i++) {
                // The item is inflated without a parent, so it gets no layout params from the XML
                // root. Full-size params are set explicitly before it is added.
                final View view = LayoutInflater.from(this).inflate(R.layout.newproduct_item, null);

                TextView productName = (TextView) view.findViewById(R.id.ni_tv_productname);
                TextView title = (TextView) view.findViewById(R.id.ni_tv_title);
                TextView describe = (TextView) view.findViewById(R.id.ni_tv_describe);
                ImageView pig = (ImageView) view.findViewById(R.id.ni_iv_pig);
                TextView activityTime = (TextView) view.findViewById(R.id.ni_tv_activitytime);
                TextView applyCount = (TextView) view.findViewById(R.id.ni_tv_applycount);
                Button goTo = (Button) view.findViewById(R.id.ni_btn_goto);


                // Copied into a final local for each item, so each card's click handler opens its
                // own campaign.
                final long newProductEnjoyID = data.PageData.get(i).NewProductEnjoyID;

//按钮显示隐藏逻辑
                if (data.PageData.get(i).ButtonStatus == 0) {
                    goTo.setText("敬请期待");
                } else {
                    if (data.PageData.get(i).PartakeStatus == 1) {
                        goTo.setText("前往开奖");
                        goTo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyEnjoyActivity.start(NewProductEnjoyActivity.this);
                            }
                        });
                    } else if (data.PageData.get(i).PartakeStatus == 2) {
                        goTo.setText("前往开奖");
                        goTo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyEnjoyActivity.start(NewProductEnjoyActivity.this);
                            }
                        });
                    } else {
                        goTo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NewProductEnjoyDetailActivity.start(NewProductEnjoyActivity.this, newProductEnjoyID);
                            }
                        });
                    }
                }

                // The image address joins the image server base, a fixed upload folder and the
                // item's ProductUrl as plain strings.
                String imgUrl = BaseApplication.getImageServerUrl() + "upload/pi/N7/" + data.PageData.get(i).ProductUrl;
                RequestOptions options = new RequestOptions();
                // The same default picture is used while loading, on error and when the model is
                // null. The same options also apply to the thumbnail request.
                options.centerCrop()
                        .placeholder(R.mipmap.default_pic_details_commodity)
                        .error(R.mipmap.default_pic_details_commodity)
                        .fallback(R.mipmap.default_pic_details_commodity);
                Glide.with(this).load(imgUrl)
                        .apply(options)
                        .thumbnail(Glide.with(this).asDrawable().apply(options))
                        .into(pig);

                describe.setText(data.PageData.get(i).Describe);
                title.setText(data.PageData.get(i).Title);
                activityTime.setText("活动时间：" + data.PageData.get(i).BeginTimeText + " ~ " + data.PageData.get(i).EndTimeText);
                applyCount.setText("报名人数：" + data.PageData.get(i).ApplyCount + "人");
                productName.setText(data.PageData.get(i).ProductName);

                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // Cards are appended to whatever the carousel already holds, and nothing here
                // removes earlier children.
                mLoopRotarySwitchView.addView(view);
            }
            initLoopRotarySwitchView();
            // Selects the first card once all cards are added and the carousel is configured.
            mLoopRotarySwitchView.setSelectItem(0);

        } else {
            mRLEmpty.setVisibility(View.VISIBLE);
        }
    }


}
