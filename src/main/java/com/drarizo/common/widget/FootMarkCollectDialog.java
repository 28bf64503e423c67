package com.drarizo.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.drarizo.R;

/**
 * The long-press menu of a browsed product: add it to the collection or delete the footmark. The
 * listener gets the product, whether it is already collected, and the chosen action's text.
 */
public class FootMarkCollectDialog {

    public interface OnCollectActionListener {
        void onCollectAction(long productId, boolean isCollect, String action);
    }

    private final Context context;
    private final long productId;
    private final String collectText;
    private final String deleteText;
    private OnCollectActionListener listener;
    private AlertDialog dialog;

    public FootMarkCollectDialog(Context context, long productId, String collectText, String deleteText) {
        this.context = context;
        this.productId = productId;
        this.collectText = collectText;
        this.deleteText = deleteText;
    }

    public FootMarkCollectDialog attachTo(View anchor) {
        return this;
    }

    public void setOnCollectListener(OnCollectActionListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setItems(new String[]{collectText, deleteText}, (d, which) -> listener.onCollectAction(productId, false,
                        which == 0 ? context.getString(R.string.collect_no) : deleteText))
                .show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
