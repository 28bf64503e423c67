/*
 * Updates a TextView once per tick with a prefixed label followed by the remaining time in
 * HH:MM:SS form, using TimeFormatter; onFinish does nothing, so the last tick's text stays on
 * screen.
 */
package com.drarizo.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownLabelTimer extends CountDownTimer{
	private TextView label;
	
	public CountDownLabelTimer(long millisInFuture,long countDownInterval,TextView label) {
		super(millisInFuture, countDownInterval);
		this.label=label;
	}

	@SuppressLint("NewApi")
	@Override
	public void onFinish() {}

	@SuppressLint("NewApi")
	@Override
	public void onTick(long millisUntilFinished) {
		// For example, 3,725,000 ms left shows 01:02:05 after the prefix.
		label.setText(String.format("剩余时间：%s", TimeFormatter.formatDuration(millisUntilFinished)));
	}

}
