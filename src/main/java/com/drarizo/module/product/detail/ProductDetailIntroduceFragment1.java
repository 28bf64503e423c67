/*
 * Shows a product introduction in a WebView from a ProductDto passed as JSON in the fragment
 * arguments. loadData parses the DTO, loads HTML only when that parse succeeds, and otherwise
 * shows the data error. The HTML is read from IntroduceMobile and Introduce through the Product
 * class itself rather than through the parsed DTO. Pause, resume, visibility changes and destroy
 * are forwarded to the shared GSYVideoManager, and lazyLoad returns a stored height.
 */
package com.drarizo.module.product.detail;

import android.os.Bundle;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.ProductDto;
import com.drarizo.bean.ProductIntroduceVideo;
import com.drarizo.common.adapter.IntroduceVideoAdapter;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.player.widget.AliyunVodPlayerView;
import com.drarizo.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情 简介
 */
public class ProductDetailIntroduceFragment1 extends BaseFragment {


    public static final String PRODUCT_DTO_KEY = "product_dto";
    /**
     * Serializes the DTO with BaseApplication.sdkHelper so that loadData can rebuild it from the
     * arguments under PRODUCT_DTO_KEY.
     */
    public static ProductDetailIntroduceFragment1 newInstance(ProductDto productDto){

        ProductDetailIntroduceFragment1 fragment = new ProductDetailIntroduceFragment1();

        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_DTO_KEY, BaseApplication.sdkHelper.toJson(productDto));
        fragment.setArguments(bundle);
        return fragment;
    }



    @BindView(R.id.api_wv_detail)
    WebView wvIntroduce;

    @BindView(R.id.accd_avpv_player)
    AliyunVodPlayerView mAliyunVodPlayerView;


    IntroduceVideoAdapter adapter;
    ProductDto productDto;

    List<ProductIntroduceVideo> videos = new ArrayList<>();

    /**
     * Value returned by lazyLoad; it starts at 0.
     */
    int height;

    @Override
    protected void loadData() {

        // Clears cache and form data before the page is loaded.
        wvIntroduce.clearCache(true);
        wvIntroduce.clearFormData();

        String json = getArguments().getString(PRODUCT_DTO_KEY);

        productDto = appService.fromJson(json, ProductDto.class);

        // The parsed DTO only decides whether content loads or showDataError runs.
        if(productDto != null){

            // Uses IntroduceMobile unless it equals the empty string, in which case it falls back
            // to Introduce.
            WebViewUtils.loadHtml(wvIntroduce,com.drarizo.bean.Product.IntroduceMobile.equals("") ? com.drarizo.bean.Product.Introduce : com.drarizo.bean.Product.IntroduceMobile );


            // The chrome client only forwards progress to the base class; unlike
            // ProductDetailIntroduceFragment, it posts no FinishPromptEvent.
            wvIntroduce.setWebChromeClient(new WebChromeClient(){

                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);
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
        super.onDestroy();

        // Releases all videos held by the shared GSYVideoManager after the base teardown.
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
    }


    @Override
    public void onPause() {
        super.onPause();
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.shuyu.gsyvideoplayer.GSYVideoManager.onResume();
    }

    /** 获取这个fragment占用的高度*/
    public int lazyLoad(){

        // Returns the stored height without measuring anything.
        return height;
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
