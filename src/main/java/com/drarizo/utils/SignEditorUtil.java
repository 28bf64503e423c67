/*
 * Wires the signature pad's tool views to a DoodleView. The constructor binds the views and passes
 * eraser width changes to the doodle view. The click handlers then switch the doodle view's mode
 * and colour, and mark which tool is selected.
 */
package com.drarizo.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.drarizo.R;
import com.image.DoodleView;

import java.util.List;

/**
 * The signature board's tool bar: black brush, eraser with its width, drag, and undo, applied to
 * the doodle view; the chosen tool is shown selected.
 */
public class SignEditorUtil {
    SeekBar mEraserWidthSb;
    ImageView mBlackBrushIv;
    ImageView mSaveIv;
    /**
     * The tool views as a group: the clicked one is marked selected and each of the others is
     * cleared.
     */
    List<ImageView> mOperationIvs;

    private final DoodleView doodleView;

    public SignEditorUtil(View toolsContent, DoodleView doodleView) {
        this.doodleView = doodleView;
        ButterKnife.bind(this, toolsContent);
        mEraserWidthSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The width never drops below 1, so a progress of 0 still gives an eraser 1 wide.
                doodleView.setEraserWidth(Math.max(progress, 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    void onSelectedColor(View view) {
        doodleView.setColor(Color.BLACK);
        // Sets black, then selects the second view in mOperationIvs, whose id decides the mode.
        onClickAction(mOperationIvs.get(1));
    }

    void onClickAction(View view) {
        int id = view.getId();
        // The eraser id picks ERASER and the drag id picks DRAG; any other view id means BRUSH.
        doodleView.setMode(id == R.id.design_iv_eraser ? DoodleView.Mode.ERASER
                : id == R.id.design_iv_drag ? DoodleView.Mode.DRAG : DoodleView.Mode.BRUSH);
        for (ImageView operation : mOperationIvs) {
            operation.setSelected(operation == view);
        }
    }

    public void undo() {
        doodleView.undo();
    }
}
