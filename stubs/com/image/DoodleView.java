package com.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the doodle view library: a white board that finger strokes draw on with the brush
 * (in its colour) or the eraser (white, wider), that the drag mode moves, and that undoes strokes
 * one by one.
 */
public class DoodleView extends View {

    public enum Mode {
        BRUSH, ERASER, DRAG
    }

    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private Mode mode = Mode.BRUSH;
    private int color = Color.BLACK;
    private int brushWidth = 8;
    private int eraserWidth = 30;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEraserWidth(int eraserWidth) {
        this.eraserWidth = eraserWidth;
    }

    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - offsetX;
        float y = event.getY() - offsetY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mode != Mode.DRAG) {
                    Path path = new Path();
                    path.moveTo(x, y);
                    paths.add(path);
                    paints.add(paint());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.DRAG) {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                } else if (!paths.isEmpty()) {
                    paths.get(paths.size() - 1).lineTo(x, y);
                }
                invalidate();
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        canvas.translate(offsetX, offsetY);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    private Paint paint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(mode == Mode.ERASER ? Color.WHITE : color);
        paint.setStrokeWidth(mode == Mode.ERASER ? eraserWidth : brushWidth);
        return paint;
    }
}
