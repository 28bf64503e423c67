/*
 * Builds a quantity stepper as one centred TableRow of minus button, spacer, value text, spacer
 * and plus button. A tap on a button steps value by one within minValue 0 and maxValue 200; a long
 * press posts repeatRunnable on handler, which keeps stepping every repeatDelay ms until onTouch
 * clears the flags on release or a bound is reached. Each step goes through updateValueView, which
 * notifies the IntValueChangedListener and refreshes the text and the minus button's enabled
 * state. setIntValue sets the value directly, without bounds checks or a listener call.
 */
package com.drarizo.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.drarizo.R;

public class ValueEditorViewGift extends TableLayout implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener {

    private final Handler handler;
    private Context context;
    private TableRow row;

    private View decreaseButton;
    private View increaseButton;
    public TextView valueText;

    int maxValue = 0;
    int minValue = 0;

    int value = 0;
    int repeatDelay = 150;

    /**
     * Shared by onLongClick, onTouch and repeatRunnable: onLongClick sets one of them, onTouch
     * clears both, and the runnable checks increasing first.
     */
    boolean increasing = false;
    boolean decreasing = false;

    private boolean editable;

    IntValueChangedListener listener = null;


    public ValueEditorViewGift(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        row = new TableRow(context);
        row.setGravity(Gravity.CENTER);
        addView(row);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IntValueEditor);

        LayoutInflater factory = LayoutInflater.from(context);

        // Falls back to 1 when the attribute is not set.
        int defaultValue = a.getInt(0, 1);
        value = defaultValue;

        // Both spacers use the same layout resource but are inflated separately, since one view
        // can have only one parent.
        View extStart = factory.inflate(a.getResourceId(5, R.layout.value_editor_space), null);
        decreaseButton = factory.inflate(a.getResourceId(4, R.layout.value_editor_minus), null);
        decreaseButton.setOnClickListener(this);
        decreaseButton.setOnTouchListener(this);
        decreaseButton.setOnLongClickListener(this);
        // The minus button starts disabled for a default of 0 or 1; every later update recomputes
        // it as value > minValue, so with a default of 1 it turns on after the first step up.
        if (defaultValue < 2)
            decreaseButton.setEnabled(false);

        row.addView(decreaseButton);
        row.addView(extStart);

        valueText = (TextView) factory.inflate(a.getResourceId(3, R.layout.value_editor_text), null);
        valueText.setText("" + defaultValue);
        valueText.setOnClickListener(this);
        row.addView(valueText);

        View extEnd = factory.inflate(a.getResourceId(5, R.layout.value_editor_space), null);
        row.addView(extEnd);

        increaseButton = factory.inflate(a.getResourceId(2, R.layout.value_editor_plus), null);
        increaseButton.setOnClickListener(this);
        increaseButton.setOnTouchListener(this);
        increaseButton.setOnLongClickListener(this);
        row.addView(increaseButton);

        boolean editable = a.getBoolean(1, true);
        a.recycle();
        this.editable = editable;
        valueText.setEnabled(editable);

        // Fixed here whatever the attributes say; onClick and repeatRunnable stop at it, e.g. at
        // value 200 a tap on plus shows the input_qty_limited toast instead of stepping.
        this.maxValue = 200;

        // Created on the thread that builds the view, so repeatRunnable runs there and can touch
        // the views.
        handler = new Handler();
    }

    public int getIntValue() {
        return value;
    }

    @Override
    public void onClick(View source) {
        if (source == valueText) {
            if (listener != null)
                listener.onValueTextClicked(getTag());
        } else if (source == increaseButton) {
            if (value < maxValue) {
                value++;
                updateValueView();
            } else {
                Toast.makeText(context, R.string.input_qty_limited, Toast.LENGTH_SHORT).show();
            }
        } else if (value > minValue) {
            value--;
            updateValueView();
        }
    }

    @Override
    public boolean onLongClick(View source) {
        valueText.clearFocus();
        if (increaseButton == source) {
            increasing = true;
            // Posted without delay, so the first repeat step happens at once and later ones every
            // repeatDelay ms. Returning false below leaves the long press unconsumed, so the view
            // can still deliver a click on release.
            handler.post(repeatRunnable);
        } else {
            decreasing = true;
            handler.post(repeatRunnable);
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Releasing or a cancelled touch (e.g. the list scrolls) clears both flags, so the repeat
        // loop stops at its next run. Returning false keeps the view's own press and click handling.
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            increasing = false;
            decreasing = false;
        }
        return false;
    }

    /**
     * Skips the bounds and the listener, e.g. setIntValue(250) shows 250 while plus taps keep
     * toasting until the value drops below 200.
     */
    public void setIntValue(int v) {
        this.value = v;
        valueText.setText("" + value);
        decreaseButton.setEnabled(value > minValue);
    }

    public void setIntValueChangedListener(IntValueChangedListener listener) {
        this.listener = listener;
    }

    /**
     * This steps once per repeatDelay ms (150) while a flag is set. It also stops rescheduling once
     * minValue (when decreasing) or maxValue (when increasing) is reached.
     */
    private final Runnable repeatRunnable = new Runnable() {
        public void run() {
            if (increasing) {
                if (value < maxValue) {
                    value++;
                    updateValueView();
                    // Rescheduling only after a step means reaching the bound ends the loop even
                    // while the finger stays down.
                    handler.postDelayed(this, repeatDelay);
                }
            } else if (decreasing) {
                if (value > minValue) {
                    value--;
                    updateValueView();
                    handler.postDelayed(this, repeatDelay);
                }
            }
        }
    };
    /**
     * Only the text view changes; disabling leaves the buttons as they are, and enabling
     * recomputes just the minus button.
     */
    public void setTvValueEditable(boolean b) {
        valueText.setEnabled(b);
        valueText.setClickable(b);
        if (b) {
            decreaseButton.setEnabled(value > minValue);
        }
    }

    public void setValueEditable(boolean enabled) {
        increaseButton.setClickable(enabled);
        increaseButton.setEnabled(enabled);
        decreaseButton.setClickable(enabled);
        decreaseButton.setEnabled(enabled);
        if (enabled) {
            decreaseButton.setEnabled(value > minValue);
        }
    }

    public void setValueEditableAll(boolean enabled) {
        increaseButton.setClickable(enabled);
        increaseButton.setEnabled(enabled);
        decreaseButton.setClickable(enabled);
        decreaseButton.setEnabled(enabled);
        valueText.setEnabled(enabled);
        valueText.setClickable(enabled);
        if (enabled) {
            decreaseButton.setEnabled(value > minValue);
        }
    }

    private void updateValueView() {
        // The listener runs before the text changes and receives the view's tag, so one listener
        // shared by several editors can tell them apart.
        if (listener != null) listener.onValueChanged(value, getTag());

        valueText.setText("" + value);

        valueText.clearFocus();

        decreaseButton.setEnabled(value > minValue);
    }

    public interface IntValueChangedListener {
        void onValueChanged(int value, Object tag);

        void onValueTextClicked(Object tag);
    }
}
