package com.renvozo.puff;

import android.text.TextUtils;

import n.b.a.d_2;

public class PuffStepInfo {

	private final String mStep;

	/**
	 * A null or empty step becomes "unknown", so getStep never returns null.
	 */
	public PuffStepInfo(String step) {
		this.mStep = TextUtils.isEmpty(step) ? "unknown" : step;
	}

	public @d_2 String getStep() {
		return mStep;
	}
	
}
