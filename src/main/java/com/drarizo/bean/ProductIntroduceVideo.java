/*
 * Pairs one intro image URL string with one video URL string.
 */
package com.drarizo.bean;


public class ProductIntroduceVideo {
    public String IntroduceIntroImageUrl;
    public String IntroduceVideoUrl;

}
