// Stand-in for the GoodView praise animation library (com.wx.goodview), which no registry serves:
// shows the given image above the clicked view for a moment.
package com.wx.goodview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class GoodView extends PopupWindow {
    private final ImageView imageView;

    public GoodView(Context context) {
        super(context);
        imageView = new ImageView(context);
        setContentView(imageView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Sets the image to show. */
    public void a(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /** Shows the image above the view, then hides it. */
    public void a(View anchor) {
        showAsDropDown(anchor, 0, -2 * anchor.getHeight());
        anchor.postDelayed(this::dismiss, 800);
    }
}
