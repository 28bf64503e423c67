/*
 * Click handler that closes the activity it was built with, so the clicked view works as a back
 * button.
 */
package com.renvozo.my.skinsdk.mtkey.preview;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  final ThreePointDetectingActivity activity;

  BackClickListener(ThreePointDetectingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
