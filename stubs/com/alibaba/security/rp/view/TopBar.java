// Stand-in for the identity SDK's title bar (com.alibaba.security.rp.view), vendor code: a back button and a title.
package com.alibaba.security.rp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TopBar extends LinearLayout {
    private final FrameLayout ivLeftParent;
    private final TextView title;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ivLeftParent = new FrameLayout(context);
        TextView back = new TextView(context);
        back.setText("<");
        ivLeftParent.addView(back);
        title = new TextView(context);
        addView(ivLeftParent);
        addView(title);
    }

    public View getIvLeftParent() {
        return ivLeftParent;
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
