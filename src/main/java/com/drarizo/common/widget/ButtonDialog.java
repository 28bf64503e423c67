/*
 * Builds the bubble's content once, in the constructor: two labelled entries and a count badge.
 * The badge shows only for a count above 0. Both entries route their taps to this dialog's
 * onClick, which turns the tapped view into its label before calling the listener, so the listener
 * never sees view ids.
 */
package com.drarizo.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;
import com.xujiaji.happybubble.BubbleDialog;

/**
 * The bubble menu under a detail page's menu button: the message entry, with the unread count when
 * there is one, and the search entry. A tap reports the entry's label to the listener.
 */
public class ButtonDialog extends BubbleDialog implements View.OnClickListener {

    public interface OnButtonClickListener {
        void onButtonClick(String label);
    }

    private final String firstLabel;
    private final String secondLabel;
    private OnButtonClickListener listener;

    public ButtonDialog(Context context, String firstLabel, String secondLabel, int count) {
        super(context);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        // Inflated with no parent, so the root's own layout_ attributes are not applied.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_button_menu, null);
        TextView tvFirst = (TextView) contentView.findViewById(R.id.dbm_tv_first);
        TextView tvCount = (TextView) contentView.findViewById(R.id.dbm_tv_count);
        TextView tvSecond = (TextView) contentView.findViewById(R.id.dbm_tv_second);
        tvFirst.setText(firstLabel);
        tvSecond.setText(secondLabel);
        tvCount.setText(String.valueOf(count));
        // A count of 0 or below hides the badge.
        tvCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvFirst.setOnClickListener(this);
        tvSecond.setOnClickListener(this);
        addContentView(contentView);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Any view other than the first entry maps to the second label; with no listener set,
            // a tap does nothing.
            listener.onButtonClick(v.getId() == R.id.dbm_tv_first ? firstLabel : secondLabel);
        }
    }
}
