/*
 * Shows a list of notices one at a time in a ViewFlipper, with one TextView child per string and
 * slide-in and slide-out animations set up by init from both constructors. Each of the three
 * setters replaces the stored list and rebuilds every child, tagging each TextView with its list
 * index. onClick reads that tag to map a tapped view back to its entry and pass it to the
 * registered listener. The list passed to the last setter is kept by reference and indexed on each
 * tap, so it must still hold the same entries when a notice is clicked.
 */
package com.drarizo.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drarizo.R;

import java.util.Calendar;
import java.util.List;

/***
 * 公告轮播控件
 */

public class NoticeView extends ViewFlipper implements View.OnClickListener {
    /**
     * Last list passed to a setter; onClick indexes into it using the tag of the tapped view.
     */
    private List<String> notices;
    private OnNoticeClickListener listener;


    // 公告轮播时间,以毫秒为单位
    private int flipInterval = 3000;


    // 是否自定义动画时间
    private boolean customDuration = false;

    // 动画时间
    private int animDuration = 500;



    /**
     * Saved by init and used by every setter to build TextViews and resolve the text colour.
     */
    private Context context;

    /**
     * This constructor runs init, so interval, animations and context are set before the setters
     * build TextViews.
     */
    public NoticeView(Context context) {
        super(context);
        init(context);
    }



    private void init(Context context){
        this.context = context;

        // The default interval is applied first and replaced with 1000 ms when the device clock's
        // hour is 6 through 21; at 14:30 the hour is 14 and notices switch every second, while at
        // 23:00 they keep 3000 ms.
        this.setFlipInterval(flipInterval);
        Calendar c = Calendar.getInstance();
        int time = c.get(Calendar.HOUR_OF_DAY);//时
        if (time>=6&&time<22){
            this.setFlipInterval(1000);
        }
        // Both animations come from resources; their duration is overridden only when
        // customDuration is true.
        Animation animIn = AnimationUtils.loadAnimation(this.context, R.anim.right_in);
        if (customDuration)
            animIn.setDuration(animDuration);
        this.setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(this.context, R.anim.left_out);
        if (customDuration)
            animOut.setDuration(animDuration);
        this.setOutAnimation(animOut);
    }

    public void setNotices(List<String> notices) {

        this.notices = notices;
        // Old children are dropped first, so the tag of each new TextView matches its position in
        // the new list.
        this.removeAllViews();

        // An empty list leaves the flipper with no children; a null list throws here on size().
        for (int i = 0; i < this.notices.size(); i++) {

            String notice = notices.get(i);
            TextView tv = new TextView(context);
            tv.setSingleLine();
            tv.setText(notice);
            tv.setTextSize(12);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(ContextCompat.getColor(context, R.color.C1));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            // The index tag is what onClick reads to find the notice.
            tv.setTag(i);
            tv.setOnClickListener(this);
            // Each child fills the flipper, so only the current notice shows and its text is
            // vertically centred.
            this.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        }

    }

    /**
     * Same rebuild as setNotices, but each string is parsed as HTML so its markup becomes styled
     * text, and the text is centred both ways.
     */
    public void setHtmlNotices(List<String> notices) {

        this.notices = notices;

        this.removeAllViews();

        for (int i = 0; i < this.notices.size(); i++) {

            String notice = notices.get(i);
            TextView tv = new TextView(context);
            tv.setSingleLine();
            tv.setText(Html.fromHtml(notice));
            tv.setTextSize(12);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            tv.setLayoutParams(layoutParams);
            tv.setTag(i);
            this.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        }

    }

    @Override
    public void onClick(View v) {

        // The tag is the index set when the view was built; the cast and unboxing expect every
        // tapped child to come from one of the setters.
        int position = (Integer) v.getTag();
        String notice = notices.get(position);

        // With no listener registered the tap is ignored.
        if (listener != null) {
            listener.onNoticeClick(position, notice);
        }

    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.listener = listener;
    }

    public interface OnNoticeClickListener {
        void onNoticeClick(int position, String notice);
    }

    /**
     * The XML constructor also runs init.
     */
    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Like setNotices, but the text is centred horizontally as well as vertically.
     */
    public void setCenteredNotices(List<String> notices) {

        this.notices = notices;

        this.removeAllViews();

        for (int i = 0; i < this.notices.size(); i++) {

            String notice = notices.get(i);
            TextView tv = new TextView(context);
            tv.setSingleLine();
            tv.setText(notice);
            tv.setTextSize(12);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(ContextCompat.getColor(context, R.color.C1));
            tv.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            tv.setLayoutParams(layoutParams);
            tv.setTag(i);
            tv.setOnClickListener(this);
            this.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        }
    }

}
