/*
 * Shows the firmware update notes and asks for confirmation before an upgrade starts. Clicking the
 * upgrade button builds a BaseDialog inside the UpgradeDialogHelper on first use and shows it.
 * Confirming calls the host's onUpgradeRequested, which replaces this fragment with the progress
 * fragment. onDestroyView dismisses any open dialog and drops it, so the next view gets a fresh
 * one. The notes text comes from the shared UpgradeInfoHolder.
 */
package com.renvozo.my.skinsdk.mtkey.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvozo.my.skinsdk.common.BaseFragment;
import com.renvozo.my.skinsdk.dialog.BaseDialog;
import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.mtkey.bean.OTAUpgradeBin;
import com.renvozo.my.skinsdk.mtkey.result.UpgradeInfoHolder;

/**
 * Upgrade page fragment
 */
public class UpgradeIntroduceFragment extends BaseFragment {
    private UpgradeDialogHelper dialogHelper;
    private UpgradeIntroduceListener listener;
    private TextView introduceText;

    @Override
    protected int getLayoutId() {
        return R.layout.skinsdk_detector_upgrade_introduce_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to SkinDetectorUpgradeActivity; any other host throws
        // ClassCastException here.
        listener = (SkinDetectorUpgradeActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onViewCreated having already assigned dialogHelper.
        UpgradeDialogHelper helper = this.dialogHelper;
        BaseDialog dialog = helper.dialog;
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes the next click build a new dialog instead of showing the
            // dismissed one.
            helper.dialog = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new helper is made for every view, with the activity as context; the confirm callback
        // reads listener at click time, so it sees the value set in onAttach.
        this.dialogHelper = new UpgradeDialogHelper(this.getActivity(), new UpgradeDialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onUpgradeRequested();
                }
            }
        });
        view.findViewById(R.id.skin_detector_upgrade_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeDialogHelper helper = dialogHelper;
                // Nothing is shown when the helper has no context, as when getActivity() returned
                // null.
                if (helper.context != null) {
                    // Build the confirmation dialog lazily on first click
                    if (helper.dialog == null) {
                        helper.dialog = new BaseDialog(helper.context, R.style.Skinsdk_MDDialog_Translucent);
                        View dialogView = LayoutInflater.from(helper.context).inflate(R.layout.skinsdk_guide_upgrade_dialog, null);
                        // The dialog can be dismissed with the back key or by touching outside;
                        // 0.82F is passed to setCurrentRatio as is.
                        helper.dialog.setCancelable(true);
                        helper.dialog.setCanceledOnTouchOutside(true);
                        helper.dialog.setCurrentRatio(0.82F);
                        helper.dialog.setContentView(dialogView);
                        dialogView.findViewById(R.id.skinsdk_guide_upgrade_known_btn).setOnClickListener(new UpgradeDialogHelper.KnownClickListener(helper));
                        dialogView.findViewById(R.id.skinsdk_guide_upgrade_cancel_btn).setOnClickListener(new UpgradeDialogHelper.CancelClickListener(helper));
                    }
                    // Later clicks skip the build and show the same dialog again.
                    helper.dialog.show();
                }
            }
        });
        introduceText = (TextView) view.findViewById(R.id.skin_detector_upgrade_introduce_tv);
        OTAUpgradeBin info = UpgradeInfoHolder.UpgradeInfoInstance.getInstance().upgradeBin;
        // Without upgrade info the text view keeps whatever text the layout gives it.
        if (null != info) {
            introduceText.setText(info.getUpdate_text());
        }
    }

    public interface UpgradeIntroduceListener {
        void onUpgradeRequested();
    }
}
