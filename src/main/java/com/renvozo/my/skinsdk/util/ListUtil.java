package com.renvozo.my.skinsdk.util;

import android.support.annotation.Keep;

import java.util.List;

public class ListUtil {

  @Keep
  public static boolean isEmpty(final List pList) {
    return (pList == null || pList.isEmpty());
  }

  /** Whether the list holds the item; false for a null or empty list. */
  public static <T> boolean contains(T item, final List<T> pList) {
    return pList != null && pList.contains(item);
  }
}
