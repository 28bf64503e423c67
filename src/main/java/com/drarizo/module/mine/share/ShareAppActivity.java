/*
 * Shows the user's invite code on a share screen and lets them send a snapshot of that screen to a
 * social platform, save it as an image, or copy the code. On start, initView builds the presenter,
 * and initData wires the header and share button and asks the presenter to load the code. The code
 * comes back through showShareCode. A share panel (rlShare) is opened by the share button and
 * hidden by Back or by any panel button. A completed platform share triggers the presenter's
 * reward request through shareListener.
 */
package com.drarizo.module.mine.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.ShareAppDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.share.detail.ShareDetailActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.BitmapUtil;
import com.drarizo.utils.ShareHelper;
import com.drarizo.utils.WebUrls;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareAppActivity extends BaseActivity {

    @BindView(R.id.asa_iv_qrcode)
    ImageView ivQRCode;
    @BindView(R.id.asa_tv_sharecode)
    TextView tvShareCode;
    @BindView(R.id.asa_tv_dialog_sharecode)
    TextView tvDialogShareCode;
    @BindView(R.id.asa_tv_showtext)
    TextView tvShowText;
    @BindView(R.id.asa_rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.asa_rl_savething)
    RelativeLayout rlSaveThing;

    ShareAppPresenter presenter;
    /**
     * Set from rlShare's visibility on each share-button tap and flipped again by the close
     * button; onShareClick reads it right after setting it.
     */
    boolean shareMenuOpen;

    /**
     * Created with the activity on the main thread, so the delayed save runs on the main thread,
     * where the view's drawing cache may be touched.
     */
    Handler handler = new Handler();
    /**
     * Set to this in initData and null until then, so the share and save helpers that pass it on
     * must not run earlier.
     */
    protected Context context = null;

    /**
     * 平台分享
     *
     * @param type
     */
    private void shareToPlatform(short type) {
        // Renders the current rlSaveThing layout into a bitmap, so the shared image matches what
        // is on screen.
        Bitmap bitmap = BitmapUtil.viewToBitmap(rlSaveThing);
        // Results come back through shareListener, which relies on onActivityResult forwarding to
        // the share SDK.
        ShareHelper.shareImage(context, type, bitmap, shareListener);
    }

    public UMShareListener shareListener = new UMShareListener() {

        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only a completed share asks the server for the reward; errors and cancels just show
            // a toast.
            presenter.requestGiftShare();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showInfoToast(t.getLocalizedMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showInfoToast(getString(R.string.share_cancel));
        }
    };

    /**
     * Saves the on-screen rlSaveThing layout as a JPEG named PCode_ plus a 14-digit timestamp from
     * year to second, so two saves in the same second get the same name.
     */
    private void saveShareImage() {
        //允许此View缓存
        rlSaveThing.setDrawingCacheEnabled(true);
        //抓取此View为缓存的图片
        rlSaveThing.buildDrawingCache();
        // Reading the cache is deferred 100 ms to a later main-thread turn. Destroying it
        // afterwards makes the next save rebuild it from the current layout instead of reusing
        // this bitmap.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                Bitmap cacheBmp = rlSaveThing.getDrawingCache();
                BitmapUtil.saveBitmap(context, cacheBmp, "PCode_" + time + ".jpg", true);
                //清除此View的缓存
                rlSaveThing.destroyDrawingCache();

            }
        }, 100);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_app;
    }

    @Override
    public void initView() {
        // Created in initView because initData calls presenter.loadShareData and the share
        // listener calls it later.
        presenter = new ShareAppPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        context = this;

        // The main share button is wired here by hand, not through the ButterKnife bindings, and
        // gets both a click and a touch listener.
        TextView mShared = (TextView) findViewById(R.id.asa_tv_share);
        mShared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });
        mShared.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dims the button to 90% opacity while pressed or dragged, and restores it on
                // release or cancel.
                int action = event.getAction();
                if ((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_MOVE)) {
                    v.setAlpha(0.9f);
                }
                if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
                    v.setAlpha(1.0f);
                }
                //注意！！不要在此截获点击事件
                return false;
            }
        });

        setHeadTitle("");
        setHeadEndText(getString(R.string.title_detail));
        setHeadEndClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDetailActivity.start(context);
            }
        });
        String url = String.format(WebUrls.registerNewViewUrl(), AppPreferences.getCurrentMobile());

        //获取分享数据
        presenter.loadShareData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can finish a share started in another app and report
        // it to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open share panel and leaves the screen only when the panel is
        // already hidden; either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (rlShare.getVisibility() == View.VISIBLE) {
                rlShare.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * shareMenuOpen is taken from rlShare's visibility on each tap, so a panel hidden by Back or
     * the share buttons reopens on the next tap.
     */
    @Override
    public void onShareClick() {
        shareMenuOpen = rlShare.getVisibility() != View.VISIBLE;
        if (shareMenuOpen) {
            rlShare.setVisibility(View.VISIBLE);
        } else {
            rlShare.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.arp_tv_share_wechat, R.id.arp_tv_share_qq, R.id.arp_tv_share_wechat_circle, R.id.asa_tv_share_close, R.id.asa_tv_share_down, R.id.asa_tv_copy})
    protected void setOnShareClick(View view) {
        // Without login the panel is still hidden, but no action runs.
        if (!checkLoginOrPrompt()) {
            rlShare.setVisibility(View.GONE);
            return;
        }
        rlShare.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.asa_tv_share_close:
                shareMenuOpen = !shareMenuOpen;
                break;
            case R.id.arp_tv_share_wechat:
                // The short passed is the platform code ShareHelper receives for this button; the
                // three platform buttons use 1, 2 and 4.
                shareToPlatform((short) 1);
                break;
            case R.id.arp_tv_share_qq:
                shareToPlatform((short) 2);
                break;
            case R.id.arp_tv_share_wechat_circle:
                shareToPlatform((short) 4);
                break;
            case R.id.asa_tv_share_down:
                saveShareImage();
                break;
            case R.id.asa_tv_copy:
                // Copies the text in tvShareCode, which is whatever showShareCode last set.
                copyToClipboard("邀请码", tvShareCode.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Called by the presenter with the server reply. A null reply shows an error and closes the
     * screen; otherwise both code fields get the same ShareCode.
     */
    public void showShareCode(ShareAppDto shareAppDto) {
        if (shareAppDto == null) {
            showDataError();
            finish();
            return;
        }
        tvShareCode.setText(shareAppDto.ShareCode);
        tvDialogShareCode.setText(shareAppDto.ShareCode);
    }

    /**
     * 复制文本内容到剪贴板
     * @param label 标签
     * @param text 被复制的内容
     */
    private void copyToClipboard(String label, String text) {
        // Any failure getting the clipboard or setting the clip is caught and reported as a
        // failure toast instead of being thrown.
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            //创建ClipData对象
            ClipData clipData = ClipData.newPlainText(label, text);
            //添加ClipData对象到剪切板中
            cmb.setPrimaryClip(clipData);
            showInfoToast("复制成功");
        } catch (Exception e) {
            showInfoToast("复制失败");
        }
    }
}
