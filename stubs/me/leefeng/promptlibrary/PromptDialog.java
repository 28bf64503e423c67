package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

/**
 * Stand-in for promptlibrary's PromptDialog (me.leefeng, not served by Maven Central): the members the app calls.
 * showWarnAlert shows the text with its buttons (the first on the left, a focused one as the positive choice); each
 * button closes the prompt and then runs its listener, and only a button closes it (back and a touch outside leave it
 * open). showInfo shows a short notice.
 */
public class PromptDialog {
    private final Activity activity;
    private AlertDialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showWarnAlert(String text, PromptButton... buttons) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(text).setCancelable(false);
        for (int i = 0; i < buttons.length && i < 3; i++) {
            final PromptButton button = buttons[i];
            android.content.DialogInterface.OnClickListener click = (d, which) -> {
                if (button.getListener() != null) {
                    button.getListener().onClick(button);
                }
            };
            if (i == buttons.length - 1 || button.isFocus()) {
                builder.setPositiveButton(button.getText(), click);
            } else if (i == 0) {
                builder.setNegativeButton(button.getText(), click);
            } else {
                builder.setNeutralButton(button.getText(), click);
            }
        }
        dialog = builder.show();
    }

    /** A sheet of choices (each button's text); a tap closes it and runs that button's listener. */
    public void showAlertSheet(boolean withAnimation, String title, boolean cancelable, PromptButton... buttons) {
        String[] items = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            items[i] = buttons[i].getText();
        }
        dialog = new AlertDialog.Builder(activity).setCancelable(cancelable).setItems(items, (d, which) -> {
            if (buttons[which].getListener() != null) {
                buttons[which].getListener().onClick(buttons[which]);
            }
        }).show();
    }

    /** Without text: closes the prompt shown. */
    public void showInfo() {
        dismiss();
    }

    public void showInfo(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
