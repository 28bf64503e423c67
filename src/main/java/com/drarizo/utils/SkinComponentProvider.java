package com.drarizo.utils;

import android.app.Activity;
import android.content.Context;

import com.renvozo.my.skinsdk.arch.component.f_2;

/**
 * b() and d() build a new policy object on each call.
 */
public class SkinComponentProvider implements f_2{

	@Override
	public void onRegistered(@android.support.annotation.NonNull Context context) {

	}

	@Override
	public f_2.b_2 b() {
		return new AllowAllPolicy();
	}

	@Override
	public f_2.a_2 d() {
		return new ActivityPolicy();
	}

	/**
	 * The no-argument checks always return true, and the Activity overloads always return false.
	 */
	private class AllowAllPolicy extends f_2.b_2 {

		@Override
		public boolean a() {
			return true;
		}

		@Override
		public boolean a(Activity activity) {
			return false;
		}

		@Override
		public boolean b() {
			return true;
		}

		@Override
		public boolean b(Activity activity) {
			return false;
		}

		@Override
		public boolean c() {
			return true;
		}
	}

	/**
	 * Only b(Activity) returns true, and it does so for every activity.
	 */
	private class ActivityPolicy extends f_2.a_2 {

		@Override
		public boolean a(Activity activity) {
			return false;
		}


		@Override
		public boolean b(Activity activity) {
			return true;
		}

		@Override
		public boolean d(Activity activity) {
			return false;
		}
	}


}
