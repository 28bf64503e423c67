/*
 * Wraps a step name, replacing a null or empty one with "unknown" so getStep never returns null.
 */
package com.renvozo.puff;

import android.text.TextUtils;

import android.support.annotation.NonNull;

public class PuffStepInfo {

	private final String mStep;

	public PuffStepInfo(String step) {
		this.mStep = TextUtils.isEmpty(step) ? "unknown" : step;
	}

	public @NonNull String getStep() {
		return mStep;
	}
	
}
