package com.youth.banner.listener;

/** Stand-in for the youth banner library's OnBannerListener (not served by Maven Central): a tap on a page. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
