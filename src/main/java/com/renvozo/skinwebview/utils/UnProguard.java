package com.renvozo.skinwebview.utils;

/**
 * @desc 混淆接口, 此Model下对象的成员不被混淆
 */
public interface UnProguard {
}
