package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the GifView library (com.cunoraz.gifview, not served by Maven Central): the loading animation of a
 * list, shown here as the platform's spinning progress.
 */
public class GifView extends ProgressBar {
    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
