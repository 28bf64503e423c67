package com.renvozo.my.skinsdk.util;

import android.support.annotation.Keep;

import java.util.List;

public class ListUtil {

  @Keep
  public static boolean isEmpty(final List pList) {
    return (pList == null || pList.isEmpty());
  }
}
