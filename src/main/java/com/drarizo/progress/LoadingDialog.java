/*
 * Builds a modal dialog with a spinner above a text label inside a padded vertical box, configured
 * through chainable setters. Most setters only record a choice, while setMessage and setCancelable
 * act on the views at once. show applies the colour, spinner visibility and dimming on every call,
 * so settings changed while the dialog is visible take effect at the next show. dismiss and
 * isShowing pass straight through to the dialog.
 */
package com.drarizo.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The screens' HUD: a small centred box with an optional spinner and a message. The style picks the box colour, so a
 * warning, an error, a failure, a plain notice and a success look apart.
 */
public class LoadingDialog {
    public enum Style {
        /**
         * Each constant holds the ARGB colour that show paints on the box.
         */
        SPIN_INDETERMINATE(0xCC333333), WARN(0xCCB26A00), ERROR(0xCCB00020), FAIL(0xCC7B1FA2), KB(0xCC37474F), SUCCESS(0xCC2E7D32);

        final int color;

        Style(int color) {
            this.color = color;
        }
    }

    private final Dialog dialog;
    private final LinearLayout box;
    private final ProgressBar spinner;
    private final TextView label;
    private float dimAmount = 0f;
    /**
     * Only mode 2 dims the background. The default pairs it with an amount of 0, so nothing is
     * dimmed until setDimAmount sets an amount.
     */
    private int dimMode = 2;
    private Style style = Style.SPIN_INDETERMINATE;
    private boolean progressVisible;

    private LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Converts 16dp to pixels by screen density; for example, density 2 gives 32 px on each
        // side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        spinner = new ProgressBar(context);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        box.addView(spinner);
        box.addView(label);
        dialog.setContentView(box);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public LoadingDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** The spinner's speed: the platform spinner has one speed, so this only keeps the builder's shape. */
    public LoadingDialog setAnimationSpeed(int speed) {
        return this;
    }

    public LoadingDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** 2 dims what lies behind the box by the dim amount; any other mode leaves it undimmed. */
    public LoadingDialog setDimMode(int mode) {
        this.dimMode = mode;
        // Leaving mode 2 also zeroes the amount, so returning to mode 2 needs setDimAmount called
        // again afterwards.
        if (mode != 2) {
            dimAmount = 0f;
        }
        return this;
    }

    public LoadingDialog setStyle(Style style) {
        this.style = style;
        return this;
    }

    public LoadingDialog setMessage(String message) {
        label.setText(message);
        // A null or empty message hides the label, leaving the spinner alone in the box.
        label.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public LoadingDialog setProgressVisible(boolean visible) {
        progressVisible = visible;
        return this;
    }

    public String getMessage() {
        return label.getText().toString();
    }

    public Style getStyle() {
        return style;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public LoadingDialog show() {
        box.setBackgroundColor(style.color);
        // SPIN_INDETERMINATE always shows the spinner; every other style shows it only after
        // setProgressVisible(true).
        spinner.setVisibility(style == Style.SPIN_INDETERMINATE || progressVisible ? View.VISIBLE : View.GONE);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background leaves only the coloured box visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimMode == 2 ? dimAmount : 0f);
        }
        // Calling show on a visible dialog restyles it without showing it a second time.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        // Skips the dismiss call when the dialog is not showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
