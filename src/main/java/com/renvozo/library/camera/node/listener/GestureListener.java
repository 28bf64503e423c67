/*
 * Touch and gesture callbacks built on Android MotionEvent; extending Base files an implementer in
 * NodesServer's camera node list, and it is also an Event. Most callbacks return a boolean, while
 * onZoom, onTouchMove, onGestureEnd, onCancel and onShowPress return nothing.
 */
package com.renvozo.library.camera.node.listener;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.renvozo.library.camera.node.listener.types.Base;
import com.renvozo.library.camera.node.listener.types.Event;

public abstract interface GestureListener extends Event, Base
{
  public abstract boolean isGestureEnabled();
  
  public abstract void onZoom(float scaleFactor);
  
  public abstract void onTouchMove(MotionEvent e1, MotionEvent e2, boolean inSurface);
  
  public abstract void onGestureEnd();
  
  public abstract void onCancel(PointF point, MotionEvent event);
  
  /**
   * Receives three events, unlike onTap, which receives two.
   */
  public abstract boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent e3);
  
  public abstract boolean onDown(MotionEvent e);

  public abstract boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

  /**
   * The four direction-specific fling callbacks take the same arguments as onFling.
   */
  public abstract boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

  public abstract boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

  public abstract boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

  public abstract boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
  
  public abstract boolean onLongPress(MotionEvent e);
  
  public abstract boolean onLongPressUp(MotionEvent e);
  
  public abstract boolean onMajorFingerDown(MotionEvent e);
  
  public abstract boolean onMajorFingerUp(MotionEvent e);
  
  /**
   * Only the major finger has a scroll callback with distances; the minor finger has down and up
   * alone.
   */
  public abstract boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
  
  public abstract boolean onMinorFingerDown(MotionEvent e);
  
  public abstract boolean onMinorFingerUp(MotionEvent e);
  
  public abstract boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
  
  public abstract void onShowPress(MotionEvent e);
  
  public abstract boolean onTap(MotionEvent e1, MotionEvent e2);
  
  public abstract boolean onTouchEvent(MotionEvent event);
}
