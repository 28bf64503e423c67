/*
 * Gives a do-nothing implementation of the library's GestureListener, so a subclass overrides only
 * the gestures it cares about. Every boolean callback returns false and every void callback does
 * nothing. There is no state, no dispatcher and no NodesServer, so each call is handled on
 * whatever thread the caller uses and nothing carries over between calls.
 */
package com.renvozo.makeup.library.camerakit.listener;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.GestureListener;

public class GestureListenerAdapter implements GestureListener {


    /**
     * The server argument is discarded, which is why getNodesServer returns null.
     */
    @Override
    public void setNodesServer(NodesServer server) {

    }

    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onZoom(float percent) {

    }

    /**
     * Returns false unless overridden, and no field or other method here changes that answer.
     */
    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    /**
     * The result is false for every raw touch event, whether down, move or up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onGestureEnd() {

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent event) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onMinorFingerDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent start, MotionEvent current, float diff, float diffX) {
        return false;
    }

    @Override
    public boolean onLongPressUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTap(MotionEvent e1, MotionEvent e2) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent point) {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent event) {
        return false;
    }

    /**
     * Cancellation carries a PointF as well as the event, and both are ignored unless overridden.
     */
    @Override
    public void onCancel(PointF point, MotionEvent event) {

    }

    /**
     * The four directional fling callbacks take the same arguments as onFling and, like it, return
     * false unless overridden.
     */
    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent event) {
        return false;
    }

    /**
     * The byOther flag and both events are ignored unless a subclass overrides this.
     */
    @Override
    public void onTouchMove(MotionEvent e1, MotionEvent e2, boolean byOther) {

    }
}
