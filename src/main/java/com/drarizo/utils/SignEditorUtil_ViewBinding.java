/*
 * Connects a SignEditorUtil instance to views in its layout. The constructor looks each view up by
 * id, assigns it to the target's fields and attaches debounced click listeners that call
 * onSelectedColor or onClickAction. unbind undoes this. Lookups go through Utils.findRequiredView,
 * which fails when an id is missing from source.
 */
package com.drarizo.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public final class SignEditorUtil_ViewBinding implements Unbinder {
    private SignEditorUtil target;

    /**
     * Clickable views are kept here so unbind can remove their listeners after the target's fields
     * are cleared.
     */
    private View viewBrushBlack;

    private View viewEraser;

    private View viewBrush;

    private View viewDrag;

    @android.support.annotation.UiThread
    public SignEditorUtil_ViewBinding(SignEditorUtil target, View source) {
        this.target = target;

        target.mEraserWidthSb = Utils.findRequiredViewAsType(source, R.id.design_sb_eraser_width, "field 'mEraserWidthSb'",
            SeekBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.design_iv_brush_black, "field 'mBlackBrushIv' and method 'onSelectedColor'");
        target.mBlackBrushIv = Utils.castView(view, R.id.design_iv_brush_black, "field 'mBlackBrushIv'", ImageView.class);
        viewBrushBlack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectedColor(v);
            }
        });
        target.mSaveIv = Utils.findRequiredViewAsType(source, R.id.design_iv_save, "field 'mSaveIv'", ImageView.class);
        // Eraser, brush and drag all report to onClickAction, so that handler must tell them apart
        // by the View it receives.
        view = Utils.findRequiredView(source, R.id.design_iv_eraser, "method 'onClickAction'");
        viewEraser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAction(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.design_iv_brush, "method 'onClickAction'");
        viewBrush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAction(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.design_iv_drag, "method 'onClickAction'");
        viewDrag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAction(v);
            }
        });
        // The same three views are also gathered into mOperationIvs in eraser, brush, drag order,
        // and any code indexing that list depends on this order.
        target.mOperationIvs = Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.design_iv_eraser, "field 'mOperationIvs'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.design_iv_brush, "field 'mOperationIvs'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.design_iv_drag, "field 'mOperationIvs'", ImageView.class));
    }

    @Override
    public void unbind() {
        SignEditorUtil target = this.target;
        // target is nulled before anything else, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEraserWidthSb = null;
        target.mBlackBrushIv = null;
        target.mSaveIv = null;
        target.mOperationIvs = null;

        viewBrushBlack.setOnClickListener(null);
        viewBrushBlack = null;
        viewEraser.setOnClickListener(null);
        viewEraser = null;
        viewBrush.setOnClickListener(null);
        viewBrush = null;
        viewDrag.setOnClickListener(null);
        viewDrag = null;
    }
}
