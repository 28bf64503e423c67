/*
 * A title-less dialog that fills the screen's width. It sits at the end edge in full screen and at
 * the bottom otherwise.
 */
package com.drarizo.player.download;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.drarizo.player.widget.AliyunScreenMode;

/**
 * 选择下载清晰度的对话框：全屏时靠右，小屏时在底部
 */
public class DownloadChoiceDialog extends Dialog {

    public DownloadChoiceDialog(Context context, AliyunScreenMode screenMode) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // Any mode other than Full gets the bottom position.
            window.setGravity(screenMode == AliyunScreenMode.Full ? Gravity.END : Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
