/*
 * Shows a product's introduction, with its HTML text in a WebView and up to two intro videos in a
 * list below it. newInstance stores the product as JSON in the fragment arguments, and loadData
 * parses it back, loads the HTML and fills the video list. loadData also hooks the WebView so that
 * full load progress posts a FinishPromptEvent, and so that its first nonzero measured height
 * becomes its fixed layout height. getContentHeight adds the WebView and list heights. The
 * lifecycle and visibility methods pause, resume and release playback through the shared
 * GSYVideoManager.
 */
package com.drarizo.module.product.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Product;
import com.drarizo.bean.ProductIntroduceVideo;
import com.drarizo.common.adapter.IntroduceVideoAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情 简介
 */
public class ProductDetailIntroduceFragment extends BaseFragment {


    /**
     * Argument key for the product JSON; loadData reads the string back under this same key.
     */
    public static final String PRODUCT_KEY = "product";
    /**
     * The product travels as a JSON string made by BaseApplication.sdkHelper, so it is kept in the
     * arguments Bundle along with the fragment.
     */
    public static ProductDetailIntroduceFragment newInstance(Product product){

        ProductDetailIntroduceFragment fragment = new ProductDetailIntroduceFragment();

        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_KEY, BaseApplication.sdkHelper.toJson(product));
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.fpi_ll_introduce)
    LinearLayout llIntroduce;

    @BindView(R.id.api_wv_detail)
    WebView wvIntroduce;

    @BindView(R.id.apd_lv_video)
    MyListView lvSpecVideo;


    IntroduceVideoAdapter adapter;
    Product product;

    List<ProductIntroduceVideo> videos = new ArrayList<>();

    WebSettings webSettings;

    /**
     * Adds one list entry for each non-empty video URL, paired with the image URL of the same
     * number. For example, an empty URL1 and a set URL2 give a single entry built from the second
     * pair. The adapter is attached only when there is at least one entry, so a product with no
     * videos leaves the list without an adapter.
     */
    private void initVideos(){

        if(!product.IntroduceVideoUrl1.equals("")){

            ProductIntroduceVideo video = new ProductIntroduceVideo();
            video.IntroduceIntroImageUrl = product.IntroduceIntroImageUrl1;
            video.IntroduceVideoUrl = product.IntroduceVideoUrl1;
            videos.add(video);

        }

        if(!product.IntroduceVideoUrl2.equals("")){

            ProductIntroduceVideo video = new ProductIntroduceVideo();
            video.IntroduceIntroImageUrl = product.IntroduceIntroImageUrl2;
            video.IntroduceVideoUrl = product.IntroduceVideoUrl2;
            videos.add(video);
        }

        if(videos.size() > 0){

            adapter = new IntroduceVideoAdapter(getActivity(),videos);
            lvSpecVideo.setAdapter(adapter);
        }


    }

    @Override
    protected void loadData() {



        // Clears the WebView's cache and form data before anything is loaded into it.
        wvIntroduce.clearCache(true);
        wvIntroduce.clearFormData();

        String json = getArguments().getString(PRODUCT_KEY);

        // Parses the JSON stored by newInstance; a null result takes the showDataError branch, and
        // none of the WebView or list setup runs.
        product = appService.fromJson(json, Product.class);

        if(product != null){
            // Loads the mobile introduction unless it equals the empty string, in which case it
            // falls back to Introduce.
            WebViewUtils.loadHtml(wvIntroduce,product.IntroduceMobile.equals("") ? product.Introduce : product.IntroduceMobile );

            wvIntroduce.setWebChromeClient(new WebChromeClient(){

                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);

                    // At 100 percent the event goes through lvSpecVideo.post, so it is sent on a
                    // later pass of the UI thread rather than inside the progress callback.
                    if(i == 100){
                        lvSpecVideo.post(new Runnable() {
                            @Override
                            public void run() {
                                eventBus.post(new FinishPromptEvent("draw_view_over_detail"));
                            }
                        });
                    }
                }
            });

            // Runs only after product is parsed and non-null, because initVideos reads its video
            // and image URL fields.
            initVideos();

            wvIntroduce.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    wvIntroduce.measure(0,0);
                    int measuredHeight = wvIntroduce.getMeasuredHeight();


                }
            });

            // Fix the WebView's height once it has been measured
            wvIntroduce.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {


                    // Runs before every draw; a measured height of 0 leaves the listener in place,
                    // so the check repeats on the next draw.
                    final int height = wvIntroduce.getMeasuredHeight();

                    if (height != 0) {
                        // The listener is removed before the height is applied, so the height is
                        // fixed only once and later growth of the page does not change it.
                        wvIntroduce.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Width stays MATCH_PARENT and the height becomes the measured pixel
                        // value, for example 1800.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                        wvIntroduce.setLayoutParams(layoutParams);
                    }

                    return false;
                }
            });

        }else {
            showDataError();
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_introduce;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onDestroy() {
        // Blanks the page and drops its history, then detaches the WebView from its parent,
        // destroys it and nulls the field, all before the base class teardown.
        if (wvIntroduce!=null) {
            wvIntroduce.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wvIntroduce.clearHistory();

            ((ViewGroup) wvIntroduce.getParent()).removeView(wvIntroduce);
            wvIntroduce.destroy();
            wvIntroduce = null;
        }
        super.onDestroy();

        // After the base teardown, releases all videos held by the shared GSYVideoManager.
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing is forwarded to the shared GSYVideoManager, and onResume mirrors it.
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.shuyu.gsyvideoplayer.GSYVideoManager.onResume();
    }

    /** 获取这个fragment占用的高度*/
    public int getContentHeight(){
        Log.e("ccc",""+wvIntroduce.getMeasuredHeight());
        Log.e("ddd",""+wvIntroduce.getContentHeight()*wvIntroduce.getScaleY());
        // measure(0, 0) passes an UNSPECIFIED spec of size 0 on both axes, so the WebView
        // re-measures to its unconstrained height before that height is read.
        wvIntroduce.measure(0,0);



        // Adds the list's laid-out height. For example, a WebView of 1500 and a list of 400 give
        // 1900; the list contributes 0 until it has been laid out.
        return wvIntroduce.getMeasuredHeight() + lvSpecVideo.getHeight();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 如果 Fragment 对于用户是不可见的，没必要播放视频
        if (!isVisibleToUser) {
            com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
        } else {
            com.shuyu.gsyvideoplayer.GSYVideoManager.onResume();
        }
    }


}
