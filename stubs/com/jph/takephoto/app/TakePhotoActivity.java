package com.jph.takephoto.app;

import android.app.Activity;

/**
 * Stand-in for the TakePhoto library's own picking screen; the app names it but opens its own.
 */
public class TakePhotoActivity extends Activity {
}
