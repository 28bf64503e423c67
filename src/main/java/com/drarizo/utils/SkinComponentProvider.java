/*
 * Gives the skin SDK's activity component fixed answers: onRegistered does no setup, and each
 * getter returns a new policy object.
 */
package com.drarizo.utils;

import android.app.Activity;
import android.content.Context;

import com.renvozo.my.skinsdk.arch.component.ActivityComponent;

/**
 * getProxy() and getListener() build a new policy object on each call.
 */
public class SkinComponentProvider implements ActivityComponent{

	@Override
	public void onRegistered(@android.support.annotation.NonNull Context context) {

	}

	@Override
	public ActivityComponent.PreviewProxy getProxy() {
		return new AllowAllPolicy();
	}

	@Override
	public ActivityComponent.ActivityInterceptor getListener() {
		return new ActivityPolicy();
	}

	/**
	 * All three enable flags return true and both per-activity checks return false, so preview,
	 * skin analysis and reports are allowed for every activity.
	 */
	private class AllowAllPolicy extends ActivityComponent.PreviewProxy {

		@Override
		public boolean isPreviewEnabled() {
			return true;
		}

		@Override
		public boolean shouldInterceptPreview(Activity activity) {
			return false;
		}

		@Override
		public boolean isSkinAnalysisEnabled() {
			return true;
		}

		@Override
		public boolean interceptAnalysis(Activity activity) {
			return false;
		}

		@Override
		public boolean isReportEnabled() {
			return true;
		}
	}

	/**
	 * Only shouldInterceptStart(Activity) returns true, and it does so for every activity.
	 */
	private class ActivityPolicy extends ActivityComponent.ActivityInterceptor {

		@Override
		public boolean shouldInterceptCreate(Activity activity) {
			return false;
		}


		@Override
		public boolean shouldInterceptStart(Activity activity) {
			return true;
		}

		@Override
		public boolean shouldInterceptDestroy(Activity activity) {
			return false;
		}
	}


}
