/*
 * Shows the outcome of one answer batch (score, right and wrong counts and a formatted
 * KangGuoCount) and lets the user share a snapshot of the result card or save it as an image.
 * start passes the batch number as an extra, initData reads it back and asks the presenter to load
 * the answers, and showResult fills the views from a loaded KnowledgeAnswerDto. The share panel's
 * state is tracked in sharePanelShown, which onShareClick, the back key, the share buttons and the
 * share listener read or flip. Both sharing and saving render the llSaveThing layout to a bitmap.
 */
package com.drarizo.module.knowledge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.KnowledgeAnswerDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.BitmapUtil;
import com.drarizo.utils.MoneyUtils;
import com.drarizo.utils.ShareHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KnowledgeResultActivity extends BaseActivity {
    @BindView(R.id.akr_tv_number)
    TextView tvNumber;//分数
    @BindView(R.id.akr_tv_good)
    TextView tvGood;
    @BindView(R.id.akr_tv_resultcount)
    TextView tvResultCount;//答对绿色
    @BindView(R.id.akr_tv_errorcount)
    TextView tvErrorCount;//答错红色
    @BindView(R.id.akr_tv_kangguocount)
    TextView tvKangGuoCount;//糠果
    @BindView(R.id.akr_tv_dialog_resultcount)
    TextView tvDialogResultCount;//答对绿色
    @BindView(R.id.akr_tv_dialog_errorcount)
    TextView tvDialogErrorCount;//答错红色
    @BindView(R.id.akr_tv_dialog_kangguocount)
    TextView tvDialogKangGuoCount;//糠果
    @BindView(R.id.akr_iv_excellent)
    ImageView ivExcellent;
    @BindView(R.id.akr_tv_percent)
    TextView tvPercent;
    @BindView(R.id.akr_rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.akr_rl_savething)
    RelativeLayout llSaveThing;
    KnowledgeAnswerPresenter presenter;

    /**
     * Batch whose answers are shown; 0 means none was passed.
     */
    long batchNo;
    /**
     * The extra key written here must match the one initData reads; a batch number of 0 can never
     * be shown, since initData treats 0 as missing.
     */
    public static void start(Context context, long bantchNo) {
        Intent intent = new Intent(context, KnowledgeResultActivity.class);
        intent.putExtra("BantchNO", bantchNo);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The presenter has to exist before initData calls loadAnswer on it.
        presenter = new KnowledgeAnswerPresenter(this, daoSession,eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_result;
    }

    /**
     * Assigned in initData and read by saveShareImage and share, so both rely on initData having
     * run first.
     */
    protected Context context = null;
    /**
     * Meant to mirror whether rlShare is visible; onShareClick decides from this flag rather than
     * from the view, so the two must stay in step.
     */
    boolean sharePanelShown = false;
    /**
     * Created along with the activity on the main thread, so the delayed save below runs on the UI
     * thread where the drawing cache is read.
     */
    Handler handler = new Handler();
    private void saveShareImage() {
        sharePanelShown=!sharePanelShown;
        // The drawing cache is enabled and built now, read 100 ms later in the posted task, and
        // then destroyed so the bitmap does not stay cached.
        llSaveThing.setDrawingCacheEnabled(true);
        llSaveThing.buildDrawingCache();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The file name is stamped to the second, as PCode_ followed by 14 digits, so two
                // saves within the same second produce the same name.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                Date curDate = new Date(System.currentTimeMillis());
                String strDate = formatter.format(curDate);
                Bitmap bitmap = llSaveThing.getDrawingCache();
                BitmapUtil.saveBitmap(context, bitmap, "PCode_" + strDate + ".jpg",true);
                llSaveThing.destroyDrawingCache();
            }
        }, 100);
    }

    @Override
    protected void initData() {
        context=this;
        setHeadTitle(getResources().getString(R.string.knowledge));
        // A missing extra yields 0, which shows the error state and skips loading.
        batchNo = getIntent().getLongExtra("BantchNO", 0);
        if(batchNo==0){
            showDataError();
            return;
        }
        presenter.loadAnswer(batchNo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open share panel; only when the panel is hidden does back finish
        // the activity. Either way the key event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (rlShare.getVisibility() == View.VISIBLE) {
                rlShare.setVisibility(View.GONE);
                sharePanelShown = false;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onShareClick() {
        // Visibility follows the flipped flag: starting from false, one call shows the panel and
        // the next hides it.
        sharePanelShown = !sharePanelShown;
        if (sharePanelShown) {
            rlShare.setVisibility(View.VISIBLE);
        } else {
            rlShare.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.akr_tv_share_wechat, R.id.akr_tv_share_qq, R.id.akr_tv_share_wechat_circle, R.id.akr_tv_share_close, R.id.akr_tv_share_down})
    protected void setOnShareClick(View v) {
        // Every share-panel button hides the panel before acting, including the save and close
        // buttons.
        rlShare.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.akr_tv_share_wechat://微信
                // The button ids map to the channel codes 1, 2 and 4 that share hands to
                // ShareHelper along with the rendered card.
                share((short) 1);
                break;
            case R.id.akr_tv_share_qq://QQ
                share((short) 2);
                break;
            case R.id.akr_tv_share_wechat_circle://微信朋友圈
                share((short) 4);
                break;
            case R.id.akr_tv_share_down://下载图片
                saveShareImage();
                break;
            case R.id.akr_tv_share_close://取消分享
                sharePanelShown =!sharePanelShown;
                break;
        }
    }

    @OnClick({R.id.akr_btn_back, R.id.akr_btn_share})
    protected void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.akr_btn_back:
                // Opens a new type list screen before closing this one.
                KnowledgeTypeListActivity.start(this);
                finish();
                break;
            case R.id.akr_btn_share:
                onShareClick();
                break;
        }

    }
    public void showResult(KnowledgeAnswerDto data){
        // A null result shows the error state and leaves every result view untouched.
        if(data==null){
            showDataError();
            return;
        }
        // The font is loaded from assets on each call and applied to the score, percent and count
        // views.
        Typeface mtypes = Typeface.createFromAsset(KnowledgeResultActivity.this.getAssets(), "fonts/DIN-Medium.otf");
        tvNumber.setTypeface(mtypes);
        tvPercent.setTypeface(mtypes);
        tvNumber.setText(data.AnswerCount);
        // Scores above 70 get the first gradient and the praise text; 70 or lower takes the other
        // branch, which also swaps the card picture. For example 71 goes to the first branch and
        // 70 to the second.
        if(Integer.valueOf(data.AnswerCount)>70){
            applyTextGradient(tvNumber,ContextCompat.getColor(this,R.color.C3), Color.rgb(255, 225, 146),0,1);
            applyTextGradient(tvPercent,ContextCompat.getColor(this,R.color.C3), Color.rgb(255, 225, 146),0,1);
            tvGood.setText("好厉害！快去分享吧~");
        }else {
            applyTextGradient(tvNumber,ContextCompat.getColor(this,R.color.C3), Color.rgb(214, 214, 214),0,1);
            applyTextGradient(tvPercent,ContextCompat.getColor(this,R.color.C3), Color.rgb(214, 214, 214),0,1);
            ivExcellent.setImageResource(R.mipmap.knowledge_card_pic_noexcellent);
            tvGood.setText("继续加油哦，努力一下你就是学霸！");
        }

        tvResultCount.setTypeface(mtypes);

        tvResultCount.getPaint().setFakeBoldText(true);

        tvResultCount.setText(String.valueOf(data.AnswerResultCount));
        // Each count is written both to the result card and to the matching dialog view, so the
        // two show the same numbers.
        tvDialogResultCount.setText(String.valueOf(data.AnswerResultCount));
        tvErrorCount.setTypeface(mtypes);
        tvErrorCount.getPaint().setFakeBoldText(true);
        tvErrorCount.setText(String.valueOf(data.AnswerErrorCount));
        tvDialogErrorCount.setText(String.valueOf(data.AnswerErrorCount));
        tvKangGuoCount.setText("x " + MoneyUtils.format(Double.valueOf(data.KangGuoCount)));
        tvDialogKangGuoCount.setText("x " + MoneyUtils.format(Double.valueOf(data.KangGuoCount)));



    }
    public void applyTextGradient(TextView view,int color1,int color2, float position1, float position2 ) {
        // The gradient runs vertically from the top of the text over one text-size height, and
        // CLAMP holds the end colors outside that span; positions 0 and 1 spread the two colors
        // over the whole span.
        LinearGradient gradient = new LinearGradient(0f, 0f, 0f, view.getPaint().getTextSize(),
                new int[]{
                        color1,
                        color2},
                new float[]{ position1, position2},
                Shader.TileMode.CLAMP);
        view.getPaint().setShader(gradient);
    }
    private void share(short channel) {
        // The layout is rendered at share time, so the shared image carries whatever values
        // showResult last wrote.
        Bitmap bitmap = BitmapUtil.viewToBitmap(llSaveThing);
        ShareHelper.shareImage(context, channel, bitmap, shareListener);
    }
    /**
     * Reports each share outcome with a toast; an error shows the throwable's localized message.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            sharePanelShown = !sharePanelShown;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showInfoToast(getString(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showInfoToast(t.getLocalizedMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showInfoToast(getString(R.string.share_cancel));
        }
    };
}
