/*
 * A dialog whose show and dismiss catch and print any exception from the base calls instead of
 * throwing, and whose show logs an analytics event each time. TipsDialogBuilder assembles one: it
 * inflates the guide layout and hands the texture view and a video file name to
 * VideoTextureController. It then wires the button to log a click and dismiss, and sizes the
 * window to 83% of the screen's shorter side.
 */
package com.renvozo.my.skinsdk.mtkey.preview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvozo.my.skinsdk.dialog.BaseDialog;
import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.mtkey.widget.player.VideoTextureController;
import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;
import com.renvozo.my.skinsdk.util.DisplayUtil;

public final class TipsDialog extends BaseDialog {
    public TipsDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void show() {
        // Logged before the try, so the event counts even when showing fails.
        SkinAnalyticsAgent.logEvent("cf_tips_popup");
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class TipsDialogBuilder {
        private Context context;

        public TipsDialogBuilder(Context context) {
            this.context = context;
        }

        public final TipsDialog build() {
            final TipsDialog dialog = new TipsDialog(context, R.style.Skinsdk_MDDialog_Translucent);
            View guideView =
                LayoutInflater.from(context).inflate(R.layout.skinsdk_guide_capture_layout, null);

            final TextureView videoView = (TextureView) guideView.findViewById(R.id.skin_key_capture_mp4);
            new VideoTextureController(videoView, "skinsdk_key_capture.mp4");

            final Button iKnow = (Button) guideView.findViewById(R.id.skin_guide_btn);
            iKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    SkinAnalyticsAgent.logEvent("cf_tips_popup_clk");
                    // Goes through the overriding dismiss, so a failure there is printed, not
                    // thrown.
                    dialog.dismiss();
                }
            });

            // The back key closes the dialog, but a touch outside it does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(guideView, new ViewGroup.LayoutParams((int) (DisplayUtil.getScreenMinSide() * 0.83),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            return dialog;
        }
    }
}
