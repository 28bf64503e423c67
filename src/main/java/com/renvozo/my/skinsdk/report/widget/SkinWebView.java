/*
 * A CommonWebView whose constructors only pass through to the parent, and which answers the
 * parent's file-provider authority query with the authority SkinWebFileProvider derives from the
 * view's context.
 */
package com.renvozo.my.skinsdk.report.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvozo.my.skinsdk.report.provider.SkinWebFileProvider;
import com.renvozo.skinwebview.core.CommonWebView;

public class SkinWebView extends CommonWebView {

  public SkinWebView(final Context context) {
    super(context);
  }

  public SkinWebView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public SkinWebView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The authority is looked up from getContext() on every call, so the view caches nothing.
   */
  @Override
  public String getFileProviderAuthority() {
    return SkinWebFileProvider.getAuthority(getContext());
  }
}
