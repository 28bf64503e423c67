/*
 * Handles a router request by opening the product detail screen for the value in routerExtra and
 * returning true to claim it; an empty extra is declined with false, so the router gets to handle
 * it elsewhere.
 */
package com.drarizo.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drarizo.module.product.detail.ProductDetailByNOActivity;
import com.renvozo.my.skinsdk.arch.component.PermissionInterceptor;

public class ProductDetailRouter implements PermissionInterceptor{
	@Override
	public void onRegistered(@android.support.annotation.NonNull Context context) {

	}

	@Override
	public boolean handlePermission( Activity activity, String routerType, String routerExtra ) {
		if(TextUtils.isEmpty(routerExtra)) return false;
		ProductDetailByNOActivity.start(activity, routerExtra);
		return true;
	}

}
